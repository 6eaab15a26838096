/*
 * ViewModel for the system message list, backed by a MsgCenterDataBase built over
 * Esperandro-generated MsgCenterPref preferences. loadMsgList and clearMsgs each run their storage
 * call on the RxJava computation scheduler and deliver on the Android main thread, where
 * emptyViewVisible is switched between View.VISIBLE and View.GONE for the empty placeholder.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.view.View;

import com.valteza.ct.GlobleContext;
import com.valteza.ct.beans.SysMsgBean;
import com.valteza.ct.prefers.MsgCenterDataBase;
import com.valteza.ct.prefers.MsgCenterPref;

import de.devland.esperandro.Esperandro;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MsgCenterModel extends HttpApiViewModel {

    private MsgCenterDataBase msgCenterDataBase = new MsgCenterDataBase(Esperandro.getPreferences(MsgCenterPref.class, GlobleContext.getContext()));

    public final MutableLiveData<Integer> emptyViewVisible = new MutableLiveData<>();

    public LiveData<List<SysMsgBean>> loadMsgList() {
        final MutableLiveData<List<SysMsgBean>> result = new MutableLiveData<>();
        // The database is captured in a local so background work keeps its own reference even
        // after onCleared nulls the field.
        final MsgCenterDataBase msgCenterDataBase = this.msgCenterDataBase;
        Observable.create(new Observable.OnSubscribe<List<SysMsgBean>>() {
            @Override
            public void call(Subscriber<? super List<SysMsgBean>> subscriber) {
                subscriber.onStart();
                subscriber.onNext(msgCenterDataBase.queryAllMsg());
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(new Action1<List<SysMsgBean>>() {
            @Override
            public void call(List<SysMsgBean> list) {
                // A null or empty list shows the empty view; any messages hide it.
                if (list == null || list.isEmpty()){
                    emptyViewVisible.setValue(View.VISIBLE);
                }else {
                    emptyViewVisible.setValue(View.GONE);
                }
                result.setValue(list);
            }
        });
        // Returned empty; observers receive the list once the background query finishes.
        return result;
    }

    public void clearMsgs() {
        final MsgCenterDataBase msgCenterDataBase = this.msgCenterDataBase;
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                subscriber.onStart();
                msgCenterDataBase.clearAllMsg();
                // Emits null only to signal completion, so the main-thread action can show the
                // empty view after the clear.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                emptyViewVisible.setValue(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        msgCenterDataBase = null;
    }

}
