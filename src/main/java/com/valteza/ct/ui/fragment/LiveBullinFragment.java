/*
 * Displays bulletin messages as a chat-style list. It seeds the list from the global bulletin
 * cache, then appends one entry for each NotifyBulletinEvent received from SysNotifyManager while
 * the view exists. The listener is registered at the end of view setup and unregistered in
 * releaseResourceAfterDestroy. Both calls use the same final instance, so each registration is
 * paired with one removal.
 */
package com.valteza.ct.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valteza.beans.notifys.NotifyBulletinEvent;
import com.valteza.ct.GlobleConfig;
import com.valteza.ct.R;
import com.valteza.ct.adapters.ChatMsgAdapter;
import com.valteza.ct.beans.ChatMsgBean;
import com.valteza.ct.inter.OnRecieveNotifyListener;
import com.valteza.ct.managers.SysNotifyManager;
import com.valteza.ct.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveBullinFragment extends BaseFragment {

    private View mRootView;

    private RecyclerView recyclerView;

    private ChatMsgAdapter chatMsgAdapter;

    @Override
    protected View bindView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.phone_fragment_chat_list, container, false);
        // The root and the list are the same view because the layout's root is the RecyclerView.
        mRootView = recyclerView;
        return mRootView;
    }

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        chatMsgAdapter = new ChatMsgAdapter();
        // Builds a fresh list of clone() results so the adapter holds its own list instead of the
        // shared cache list; an empty cache gives an empty list.
        List<ChatMsgBean> list = new ArrayList<>();
        for (int i = 0; i < GlobleConfig.bullinMessageCache.size(); i++) {
            list.add(GlobleConfig.bullinMessageCache.get(i).clone());
        }
        chatMsgAdapter.replaceAll(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(chatMsgAdapter);
        // Registered after the adapter is set, so an event arriving right away finds
        // chatMsgAdapter ready.
        SysNotifyManager.getInstance().regist(NotifyBulletinEvent.class, onRecieveNotifyBuListener);
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        SysNotifyManager.getInstance().unregist(NotifyBulletinEvent.class, onRecieveNotifyBuListener);
    }

    private final OnRecieveNotifyListener<NotifyBulletinEvent> onRecieveNotifyBuListener = new OnRecieveNotifyListener<NotifyBulletinEvent>() {
        @Override
        public void onRecivedNotify(NotifyBulletinEvent event) {
            onNotify(event);
        }
    };

    private void onNotify(NotifyBulletinEvent event) {

        // observeOn comes before map, so both the mapping and the subscriber run on the main
        // thread; subscribeOn only moves the emission of the single event to a computation thread.
        // Being on the main thread lets the subscriber touch the adapter and the list directly.
        Observable.just(event).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).map(new Func1<NotifyBulletinEvent, ChatMsgBean>() {
            @Override
            public ChatMsgBean call(NotifyBulletinEvent event) {
                // Bulletins carry no sender, so the entry gets user id 0 and a null name. Its text
                // is the event content and its time is the current time in the " HH:mm:ss"
                // pattern, leading space included. type is set to 2, where LiveChatFragment uses 1
                // for user chat messages.
                ChatMsgBean chatMsgBean = new ChatMsgBean(0, null, event.bulletinInfo.content, DateTimeUtils.getCurrentDateTime(" HH:mm:ss"));
                chatMsgBean.type = 2;
                return chatMsgBean;
            }
        }).subscribe(new Action1<ChatMsgBean>() {
            @Override
            public void call(ChatMsgBean msgBean) {
                if (msgBean != null) {
                    chatMsgAdapter.append(msgBean);
                    // With n items this scrolls smoothly to index n - 1, the entry just appended.
                    recyclerView.smoothScrollToPosition(chatMsgAdapter.getItemCount() - 1);
                }
            }
        });
    }
}
