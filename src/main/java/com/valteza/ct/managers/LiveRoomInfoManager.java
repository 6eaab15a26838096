/*
 * Holds the state of the live room the user is in, as one shared instance: the logged-in room
 * info, the room settings, the window layout and an in-room flag. init registers handlers with
 * SysNotifyManager for server notifications about lock, control mode, window layout, chat,
 * bulletins and kicks. Each handler updates that state where relevant and posts an event on the
 * EventBus for the UI. updateRoomInfo supplies the settings that the lock and mode handlers need.
 * uninit clears all state first and then unregisters the handlers.
 */
package com.valteza.ct.managers;

import android.text.TextUtils;
import android.util.Log;

import com.valteza.api.ApiInterface;
import com.valteza.beans.OnlineUser;
import com.valteza.beans.RoomInfo;
import com.valteza.beans.RoomSetting;
import com.valteza.beans.VtcpWindowInfo;
import com.valteza.beans.notifys.NotifyBulletinEvent;
import com.valteza.beans.notifys.NotifyChatMessageEvent;
import com.valteza.beans.notifys.NotifyLockRoomEvent;
import com.valteza.beans.notifys.NotifyRoomModeEvent;
import com.valteza.beans.notifys.NotifyUserKickedEvent;
import com.valteza.beans.notifys.NotifyWndChangeInfo;
import com.valteza.ct.GlobleConfig;
import com.valteza.ct.GlobleContext;
import com.valteza.ct.beans.ChatMsgBean;
import com.valteza.ct.bus.LocalRoomInfoChangedEvent;
import com.valteza.ct.bus.LocalWindowLayoutEvent;
import com.valteza.ct.inter.OnRecieveNotifyListener;
import com.valteza.ct.prefers.MsgCenterDataBase;
import com.valteza.ct.prefers.MsgCenterPref;
import com.valteza.ct.utils.DateTimeUtils;

import de.devland.esperandro.Esperandro;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveRoomInfoManager {

    private RoomInfo loginedRoomInfo;

    public RoomInfo getLoginedRoomInfo() {
        return loginedRoomInfo;
    }


    public void setLoginedRoomInfo(RoomInfo loginedRoomInfo) {
        this.loginedRoomInfo = loginedRoomInfo;
    }

    // room settings
    private RoomSetting roomSetting;
    /**
     * Starts as an empty layout rather than null, and clear resets it the same way, so the
     * window-change handler and getWindowInfo always have an object to work on.
     */
    private VtcpWindowInfo windowInfo = new VtcpWindowInfo();

    /**
     * Returns a clone, not the field that the notification handlers write into.
     */
    public VtcpWindowInfo getWindowInfo() {
        return windowInfo.clone();
    }

    private boolean inRoom = false;

    public boolean isInRoom() {
        return inRoom;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    public RoomSetting getRoomInfo() {
        return roomSetting;
    }

    /**
     * Control mode 0 counts as free. roomSetting is read without a null check, so this method and
     * isLocked need updateRoomInfo to have run since the last clear.
     */
    public boolean isFree() {
        return roomSetting.controlMode == 0;
    }

    public boolean isLocked() {
        return roomSetting.locked == 1;
    }

    public void setWindowInfo(VtcpWindowInfo info) {
        windowInfo = info.clone();
    }

    public static LiveRoomInfoManager getInstance() {
        return LiveRoomInfoManagerHolder.instance;
    }

    /**
     * Also marks the user as in the room; clear resets both.
     */
    public void updateRoomInfo(RoomSetting roomSetting) {
        this.roomSetting = roomSetting;
        this.inRoom = true;
    }

    /**
     * Builds the RTSP stream URL from the live address, room id, requested quality and current
     * user id. For example, room 12, quality 1 and user 7 give the query r=12&q=1&t=1&u=7 after
     * ip:port/vlive. Returns null when there are no settings.
     */
    public String getLiveAddress(int videoQuality) {

        if (roomSetting == null) {
            Log.e("RoomManager", "roomSetting is NULL ---> please check");
            return null;
        }

        // A null or empty ip means no stream address is available, so null is returned.
        if (roomSetting.liveAddress.ip == null || TextUtils.isEmpty(roomSetting.liveAddress.ip))
            return null;

        String rtsp = "rtsp://" + roomSetting.liveAddress.ip + ":" + roomSetting.liveAddress.port + "/vlive?r=" + roomSetting.roomId + "&q=" + videoQuality + "&t=1&u=" + LiveRoomUserManager.getInstance().getCurrentUserId();
        return rtsp;
    }


    /**
     * Holder whose static field creates the single instance when the holder class is first loaded.
     */
    static class LiveRoomInfoManagerHolder {
        static LiveRoomInfoManager instance = new LiveRoomInfoManager();
    }

    // 房间里收到的聊天和公告，设置了接收消息（recieveMsg）时也记入消息中心
    private static void addToMsgCenter(ChatMsgBean msgBean) {
        // Only runs when the recieveMsg system setting is on. Each call builds a MsgCenterDataBase
        // over the Esperandro-backed MsgCenterPref preferences and appends the message.
        if (GlobleContext.getContext().getSystemSettingSharePreference().recieveMsg()) {
            MsgCenterDataBase msgCenterDataBase = new MsgCenterDataBase(Esperandro.getPreferences(MsgCenterPref.class, GlobleContext.getContext()));
            msgCenterDataBase.addNewMsg(msgBean);
        }
    }

    // Notify Handler Listeners>
    OnRecieveNotifyListener<NotifyBulletinEvent> notifyBulletinEventOnRecieveNotifyListener = new OnRecieveNotifyListener<NotifyBulletinEvent>() {
        @Override
        public void onRecivedNotify(NotifyBulletinEvent notification) {

            // subscribeOn makes just emit on a computation thread. Because observeOn comes before
            // map, both the map step and the subscriber run on the Android main thread.
            Observable.just(notification).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation())
                    .map(new Func1<NotifyBulletinEvent, ChatMsgBean>() {
                        @Override
                        public ChatMsgBean call(NotifyBulletinEvent notifyBulletinEvent) {
                            // Bulletins have no sender, so user id 0 and a null name are used.
                            // Type 2 marks a bulletin, and the time string is formatted with a
                            // leading space, e.g. " 14:05:09".
                            ChatMsgBean msgBean = new ChatMsgBean(0, null, notifyBulletinEvent.bulletinInfo.content, DateTimeUtils.getCurrentDateTime(" HH:mm:ss"));
                            msgBean.type = 2;
                            return msgBean;
                        }
                    }).subscribe(new Action1<ChatMsgBean>() {
                @Override
                public void call(ChatMsgBean chatMsgBean) {
                    if (chatMsgBean != null) {
                        // The cache and the message center each get their own clone. Only the
                        // message-center copy is titled 【公告】, so the cached copy and the posted
                        // original keep their own title.
                        GlobleConfig.bullinMessageCache.add(chatMsgBean.clone());
                        ChatMsgBean sysMsg = chatMsgBean.clone();
                        sysMsg.title = "【公告】";
                        addToMsgCenter(sysMsg);
                        EventBus.getDefault().post(chatMsgBean);
                    }
                }
            });
        }
    };
    OnRecieveNotifyListener<NotifyChatMessageEvent> notifyChatMessageOnRecieveNotifyListener = new OnRecieveNotifyListener<NotifyChatMessageEvent>() {
        @Override
        public void onRecivedNotify(NotifyChatMessageEvent notification) {
            Observable.just(notification)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation())
                    .map(new Func1<NotifyChatMessageEvent, ChatMsgBean>() {
                        @Override
                        public ChatMsgBean call(NotifyChatMessageEvent notifyChatMessageEvent) {

                            // Messages from users not found in the online user list map to null,
                            // and the subscriber's null check drops them.
                            OnlineUser user = LiveRoomUserManager.getInstance().findUserInfoById(notifyChatMessageEvent.userId);
                            if (user == null) return null;
                            ChatMsgBean msgBean = new ChatMsgBean(notifyChatMessageEvent.userId, user.nickName, notifyChatMessageEvent.text, DateTimeUtils.getCurrentDateTime(" HH:mm:ss"));
                            // Type 1 marks a chat message, in contrast to type 2 used for
                            // bulletins.
                            msgBean.type = 1;
                            return msgBean;
                        }
                    })
                    .subscribe(new Action1<ChatMsgBean>() {
                        @Override
                        public void call(ChatMsgBean chatMsgBean) {
                            if (chatMsgBean != null) {
                                // The cache and the message center get clones; EventBus
                                // subscribers receive the original object.
                                GlobleConfig.chatMessageCache.add(chatMsgBean.clone());
                                addToMsgCenter(chatMsgBean.clone());
                                EventBus.getDefault().post(chatMsgBean);
                            }
                        }
                    });
        }
    };
    OnRecieveNotifyListener<NotifyLockRoomEvent> notifyLockRoomEventOnRecieveNotifyListener = new OnRecieveNotifyListener<NotifyLockRoomEvent>() {
        @Override
        public void onRecivedNotify(NotifyLockRoomEvent notification) {

            // Ignored until updateRoomInfo has supplied settings, and again after clear.
            if (roomSetting == null) return;

            roomSetting.locked = notification.looked;

            // Posts the new lock value with -1 in the control-mode slot; the mode handler does the
            // reverse.
            EventBus.getDefault().post(new LocalRoomInfoChangedEvent(-1, roomSetting.locked));
        }
    };
    OnRecieveNotifyListener<NotifyRoomModeEvent> notifyRoomModeEventOnRecieveNotifyListener = new OnRecieveNotifyListener<NotifyRoomModeEvent>() {
        @Override
        public void onRecivedNotify(NotifyRoomModeEvent notification) {

            if (roomSetting == null) return;

            roomSetting.controlMode = notification.mode;
            EventBus.getDefault().post(new LocalRoomInfoChangedEvent(roomSetting.controlMode, -1));

            // in control mode 1, a user holding control pushes the current window info to the server
            if (roomSetting.controlMode == 1 && (LiveRoomUserManager.getInstance().getmCurrentUser().controlState == 2)) {
                // controlState 2 is the value IControlState names STATE_CONTROLLED. The shared
                // windowInfo itself, not a clone, is sent, with no callback.
                ApiInterface.getInstance().SendWndChangeInfowithwndInfo(getInstance().windowInfo, null);
            }

        }
    };
    OnRecieveNotifyListener<NotifyWndChangeInfo> notifyWndChangeInfoOnRecieveNotifyListener = new OnRecieveNotifyListener<NotifyWndChangeInfo>() {
        @Override
        public void onRecivedNotify(NotifyWndChangeInfo notification) {

            // Records in GlobleConfig that the server has sent a layout at least once.
            GlobleConfig.haveSyncWindowInfoBefore = true;

            // Each field is copied into the existing windowInfo in place, so clones that
            // getWindowInfo returned earlier keep the old layout until callers fetch it again.
            if (windowInfo.wndMode != notification.wndInfo.wndMode)
                windowInfo.wndMode = notification.wndInfo.wndMode;

            if (windowInfo.fullMode != notification.wndInfo.fullMode)
                windowInfo.fullMode = notification.wndInfo.fullMode;

            if (windowInfo.boardSubWnd != notification.wndInfo.boardSubWnd)
                windowInfo.boardSubWnd = notification.wndInfo.boardSubWnd;

            if (windowInfo.firstUserSsid != notification.wndInfo.firstUserSsid)
                windowInfo.firstUserSsid = notification.wndInfo.firstUserSsid;

            if (windowInfo.firstVideoUserId != notification.wndInfo.firstVideoUserId)
                windowInfo.firstVideoUserId = notification.wndInfo.firstVideoUserId;

            if (windowInfo.fullUserVideo != notification.wndInfo.fullUserVideo)
                windowInfo.fullUserVideo = notification.wndInfo.fullUserVideo;

            if (windowInfo.splitCount != notification.wndInfo.splitCount) {
                windowInfo.splitCount = notification.wndInfo.splitCount;
            }

            // The notification's videossids reference is assigned as is, with no comparison.
            windowInfo.videossids = notification.wndInfo.videossids;

            // The event carries no payload, so the new layout has to be read back through
            // getWindowInfo.
            EventBus.getDefault().post(new LocalWindowLayoutEvent());
        }
    };

    OnRecieveNotifyListener<NotifyUserKickedEvent> kickedRoom = new OnRecieveNotifyListener<NotifyUserKickedEvent>() {
        @Override
        public void onRecivedNotify(NotifyUserKickedEvent notifyUserKickedEvent) {
            // Kick notifications go straight to EventBus subscribers unchanged; the room state is
            // not touched.
            EventBus.getDefault().post(notifyUserKickedEvent);
        }
    };
    // Notify Handler Listeners<<

    public void init() {
        // The listener fields registered here are the same objects that uninit later passes to
        // unregist.
        SysNotifyManager.getInstance().regist(NotifyLockRoomEvent.class, notifyLockRoomEventOnRecieveNotifyListener);
        SysNotifyManager.getInstance().regist(NotifyRoomModeEvent.class, notifyRoomModeEventOnRecieveNotifyListener);
        SysNotifyManager.getInstance().regist(NotifyWndChangeInfo.class, notifyWndChangeInfoOnRecieveNotifyListener);

        SysNotifyManager.getInstance().regist(NotifyChatMessageEvent.class, notifyChatMessageOnRecieveNotifyListener);
        SysNotifyManager.getInstance().regist(NotifyBulletinEvent.class, notifyBulletinEventOnRecieveNotifyListener);
        SysNotifyManager.getInstance().regist(NotifyUserKickedEvent.class, kickedRoom);

        // Posted as sticky, so subscribers that register after init still receive the current
        // control mode. It is only posted when settings already exist.
        if (roomSetting != null)
            EventBus.getDefault().postSticky(new LocalRoomInfoChangedEvent(roomSetting.controlMode, -1));

    }

    public void uninit() {
        // Because clearing comes first, a lock or mode notification that arrives before
        // unregistering finds roomSetting null and is ignored.
        clear();

        SysNotifyManager.getInstance().unregist(NotifyLockRoomEvent.class, notifyLockRoomEventOnRecieveNotifyListener);
        SysNotifyManager.getInstance().unregist(NotifyRoomModeEvent.class, notifyRoomModeEventOnRecieveNotifyListener);
        SysNotifyManager.getInstance().unregist(NotifyWndChangeInfo.class, notifyWndChangeInfoOnRecieveNotifyListener);

        SysNotifyManager.getInstance().unregist(NotifyChatMessageEvent.class, notifyChatMessageOnRecieveNotifyListener);
        SysNotifyManager.getInstance().unregist(NotifyBulletinEvent.class, notifyBulletinEventOnRecieveNotifyListener);
        SysNotifyManager.getInstance().unregist(NotifyUserKickedEvent.class, kickedRoom);
    }

    public void clear() {
        roomSetting = null;
        inRoom = false;
        // A fresh empty layout instead of null keeps getWindowInfo and the window handler usable
        // after leaving the room.
        windowInfo = new VtcpWindowInfo();
        loginedRoomInfo = null;
    }

    public void reset() {
    }

}
