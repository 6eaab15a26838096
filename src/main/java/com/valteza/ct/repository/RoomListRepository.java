/*
 * Wraps room-related server calls. requestRoomList and loginMCU each build a NetworkBoundResource
 * whose createCall sends one ApiInterface request. Each returns that resource's LiveData, so the
 * request starts when the method runs, and the caller watches loading, success or error. loginMCU
 * also copies the login reply into LiveRoomInfoManager, LiveRoomUserManager and GlobleConfig on a
 * background thread. Only after that does it report success on the main thread and post
 * LocalOnLoginRoomSuccess. The two report methods send device information and do not hand the
 * outcome back to the caller.
 */
package com.valteza.ct.repository;

import android.arch.lifecycle.LiveData;
import android.os.Build;
import android.support.annotation.NonNull;

import com.valteza.api.ApiInterface;
import com.valteza.api.SubscriberResult;
import com.valteza.api.SubscriberResultAdapter;
import com.valteza.beans.AudioDeviceInfo;
import com.valteza.beans.OnlineUser;
import com.valteza.beans.ResponseEntity;
import com.valteza.beans.RoomInfo;
import com.valteza.beans.RoomSetting;
import com.valteza.beans.VtcpLoginResult;
import com.valteza.beans.VtcpReportAVIfoResult;
import com.valteza.beans.VtcpWindowInfo;
import com.valteza.beans.params.WebListRoomParams;
import com.valteza.ct.GlobleConfig;
import com.valteza.ct.GlobleContext;
import com.valteza.ct.bus.LocalOnLoginRoomStartedEvent;
import com.valteza.ct.bus.LocalOnLoginRoomSuccess;
import com.valteza.ct.deviceinfo.DeviceType;
import com.valteza.ct.managers.LiveRoomInfoManager;
import com.valteza.ct.managers.LiveRoomUserManager;
import com.valteza.ct.resource.NetworkBoundResource;
import com.valteza.ct.resource.Resource;
import com.valteza.ct.utils.AppUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Repository handling the work with list.
 */
public class RoomListRepository {

    public RoomListRepository() {

    }


    /**
     * Returns the room list for token. The LiveData starts as loading, or as an error at once if
     * the device has no network, and ends as success with the list or as an error with the
     * server's message.
     */
    public LiveData<Resource<List<RoomInfo>>> requestRoomList(final String token) {
        return new NetworkBoundResource<List<RoomInfo>>() {
            @Override
            @NonNull
            protected void createCall(SubscriberResult<ResponseEntity<List<RoomInfo>>> result) {
                ApiInterface.getInstance().httpListRooms(new WebListRoomParams(token), result);
            }
        }.getAsLiveData();
    }

    public LiveData<Resource<VtcpLoginResult>> loginMCU(final int roomid, final String ip, final int port,
                                                        final String roomName,
                                                        final String username, final String password) {

        // Posted before the resource is built, so listeners get the start event even when the
        // no-network check then fails and no request is sent.
        EventBus.getDefault().post(new LocalOnLoginRoomStartedEvent());

        return new NetworkBoundResource<VtcpLoginResult>() {
            @Override
            @NonNull
            protected void createCall(final SubscriberResult<ResponseEntity<VtcpLoginResult>> callBack) {
                // Describes the client as model, platform and OS release; a model named X3 on
                // release 9 gives "X3/android/9".
                String device_info = Build.MODEL + "/android/" + Build.VERSION.RELEASE;
                final String clientVer = AppUtils.getApkVersionName(GlobleContext.getContext());
                ApiInterface.getInstance().loginMCUWithOneStep(roomid, ip, port,
                        username,
                        password,
                        3,
                        device_info,
                        clientVer,
                        new SubscriberResult<ResponseEntity<VtcpLoginResult>>() {
                    @Override
                    public void onSuccess(final ResponseEntity<VtcpLoginResult> vtcpLoginResultResponseEntity) {
                        // The reply is not passed on directly. Shared state is updated first on a
                        // computation thread, and then callBack gets the reply on the main thread.
                        // callBack is the resource's adapter, which calls setValue and so needs
                        // the main thread.
                        final VtcpLoginResult localResult = vtcpLoginResultResponseEntity.data;
                        Observable.create(new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(Subscriber<? super Void> subscriber) {
                                // The caller's roomName overrides the name in the reply. The
                                // global room id, however, comes from the reply, not from the
                                // roomid argument.
                                localResult.roomInfo.roomName = roomName;

                                GlobleConfig.mCurrentLoginedRoomID = localResult.roomInfo.roomId;

                                // Each login installs a fresh window info. The managers store what
                                // clone() returns rather than the reply's own room and user
                                // objects.
                                VtcpWindowInfo windowInfo = new VtcpWindowInfo();
                                LiveRoomInfoManager.getInstance().setWindowInfo(windowInfo);
                                LiveRoomInfoManager.getInstance().updateRoomInfo(((RoomSetting) localResult.roomInfo.clone()));
                                LiveRoomUserManager.getInstance().updateUserList((List<OnlineUser>) localResult.userArray.clone());
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Void>() {
                                    // Runs on the main thread after the managers are updated, so
                                    // observers that see success can read the new room state. The
                                    // success event is posted after that.
                                    @Override
                                    public void call(Void aVoid) {
                                        if (callBack != null) {
                                            callBack.onSuccess(vtcpLoginResultResponseEntity);
                                        }
                                        //登陆成功。
                                        EventBus.getDefault().post(new LocalOnLoginRoomSuccess());
                                    }
                                });
                    }

                    @Override
                    public void onClientException(Throwable e) {
                        if (callBack != null) {
                            callBack.onClientException(e);
                        }
                    }

                    @Override
                    public void onServerException(String errorMessage, int errorCode) {
                        if (callBack != null) {
                            callBack.onServerException(errorMessage, errorCode);
                        }
                    }

                    // Forwarded at once, while onSuccess is deferred. If ApiInterface calls this
                    // right after onSuccess, callBack gets onComplete before onSuccess.
                    @Override
                    public void onComplete() {
                        if (callBack != null) {
                            callBack.onComplete();
                        }
                    }
                });
            }
        }.getAsLiveData();
    }

    /**
     * Sends a default-constructed AudioDeviceInfo with no callback, so the outcome is ignored.
     */
    public void reportUserAudioDevice() {
        ApiInterface.getInstance().ReportAudioDeviceInfo(new AudioDeviceInfo(), null);
    }

    public void reportVideoDevice() {
        GlobleContext.getContext().getSystemSettingSharePreference().currentDeviceType();
        DeviceType.ut10.getType();
        // On success the returned ssids are attached to the current user. A reply without data or
        // ssids changes nothing.
        ApiInterface.getInstance().AddVideoDev(1, new SubscriberResultAdapter<ResponseEntity<VtcpReportAVIfoResult>>() {
            @Override
            public void onSuccess(ResponseEntity<VtcpReportAVIfoResult> entity) {
                super.onSuccess(entity);
                OnlineUser user = LiveRoomUserManager.getInstance().getmCurrentUser();
                if (entity.data != null && entity.data.ssids != null) {
                    LiveRoomUserManager.getInstance().addVideoSsidInfo(user, entity.data.ssids);
                }
            }
        });
    }
}
