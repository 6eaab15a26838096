/*
 * Keeps the list of users in the live room sorted and current as server notifications arrive. init
 * registers ten listeners with SysNotifyManager. The login listener builds a new user; the other
 * nine look one up by id, then change speaking state, control state or video ssids. After each
 * change the code recomputes videoState through udpateUserVideoDeviceState and posts a
 * LocalUserInfoChangedEvent on EventBus carrying a kind code and the user's index. updateUserList
 * replaces the whole list and posts one LocalUserListInfoChangedEvent instead. Ordering comes from
 * MyCompare, which reads currentUserId, so setCurrentUserId should come before updateUserList.
 */
package com.valteza.ct.managers;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valteza.api.ApiInterface;
import com.valteza.beans.OnlineUser;
import com.valteza.beans.VtcpWindowInfo;
import com.valteza.beans.notifys.NotifyAddVideoDeviceEvent;
import com.valteza.beans.notifys.NotifyNotifyDelVideoDevEvent;
import com.valteza.beans.notifys.NotifyStartRecvVideoEvent;
import com.valteza.beans.notifys.NotifyStartSendVideoEvent;
import com.valteza.beans.notifys.NotifyStopRecvVideoEvent;
import com.valteza.beans.notifys.NotifyStopSendVideoEvent;
import com.valteza.beans.notifys.NotifyUserControlStateEvent;
import com.valteza.beans.notifys.NotifyUserLoginOutRoomEvent;
import com.valteza.beans.notifys.NotifyUserLoginRoomEvent;
import com.valteza.beans.notifys.NotifyUserSpeekStateEvent;
import com.valteza.ct.GlobleConfig;
import com.valteza.ct.bus.LocalUserInfoChangedEvent;
import com.valteza.ct.bus.LocalUserListInfoChangedEvent;
import com.valteza.ct.inter.OnRecieveNotifyListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveRoomUserManager {

    private static final String TAG = "LiveRoomUserManager";
    /**
     * Kept in MyCompare order after every login, logout, control change and full replace; every
     * index posted in an event is a position in this list.
     */
    private List<OnlineUser> userList = Collections.synchronizedList(new ArrayList<OnlineUser>());

    private Handler uiHandler = null;
    private LiveRoomUserManager() {
    }
    //监听开始接收云视频通知
    OnRecieveNotifyListener<NotifyStartRecvVideoEvent> onStartRecVideoChange = new OnRecieveNotifyListener<NotifyStartRecvVideoEvent>() {
        @Override
        public void onRecivedNotify(NotifyStartRecvVideoEvent recv) {
            // The index is read before the null check; for an unknown id it equals the list size,
            // but the method returns before using it.
            OnlineUser user = findUserInfoById(recv.userId);
            int index = findUserIndex(recv.userId);
            if (user == null) return;
            user.videoBroadCastStateMap.put(recv.ssid, true); //更改ssid对应的视频发送状态
            // Passing true makes udpateUserVideoDeviceState post its own kind 3 event, so
            // listeners receive two kind 3 events for this user in a row.
            udpateUserVideoDeviceState(user,true); //更新用户视频设备状态
            EventBus.getDefault().post(new LocalUserInfoChangedEvent(user, 3, index));
        }
    };

    //监听停止接收云视频通知
    OnRecieveNotifyListener<NotifyStopRecvVideoEvent> onStopRecVideoChange = new OnRecieveNotifyListener<NotifyStopRecvVideoEvent>() {
        @Override
        public void onRecivedNotify(NotifyStopRecvVideoEvent recv) {
            OnlineUser user = findUserInfoById(recv.userId);
            int index = findUserIndex(recv.userId);
            if (user == null) return;
            user.videoBroadCastStateMap.put(recv.ssid, false); //更改ssid对应的视频发送状态
            udpateUserVideoDeviceState(user,true); //更新用户视频设备状态
            EventBus.getDefault().post(new LocalUserInfoChangedEvent(user, 3, index));
        }
    };


    //监听开始发送本地视频通知
    OnRecieveNotifyListener<NotifyStartSendVideoEvent> onStartSendVideoChange = new OnRecieveNotifyListener<NotifyStartSendVideoEvent>() {
        @Override
        public void onRecivedNotify(NotifyStartSendVideoEvent send) {
            OnlineUser user = findUserInfoById(send.userId);
            int index = findUserIndex(send.userId);
            if (user == null) return;
            user.videoBroadCastStateMap.put(send.ssid, true); //更改ssid对应的视频发送状态
            udpateUserVideoDeviceState(user,true); //更新用户视频设备状态
            EventBus.getDefault().post(new LocalUserInfoChangedEvent(user, 3, index));
        }
    };

    //监听停止发送本地视频通知
    OnRecieveNotifyListener<NotifyStopSendVideoEvent> onStopSendVideoChange = new OnRecieveNotifyListener<NotifyStopSendVideoEvent>() {
        @Override
        public void onRecivedNotify(NotifyStopSendVideoEvent send) {
            OnlineUser user = findUserInfoById(send.userId);
            int index = findUserIndex(send.userId);
            if (user == null) return;
            // Marks the ssid as not broadcasting even if addVideoSsidInfo never added it;
            // videoState reads this map only when the user has exactly one video ssid.
            user.videoBroadCastStateMap.put(send.ssid, false);
            udpateUserVideoDeviceState(user,true);
            EventBus.getDefault().post(new LocalUserInfoChangedEvent(user, 3, index));
        }
    };

    /**
     * Handles user login: builds an OnlineUser from the event's id, nickname, access type, role
     * and audio ssid.
     */
    OnRecieveNotifyListener<NotifyUserLoginRoomEvent> onRecieveNotifyListener = new OnRecieveNotifyListener<NotifyUserLoginRoomEvent>() {
        @Override
        public void onRecivedNotify(NotifyUserLoginRoomEvent enter) {
            // subscribeOn(mainThread) runs this map on the main looper after onRecivedNotify
            // returns; observeOn(computation) only affects the empty subscriber, so the list
            // change and the posted event both happen on the main thread.
            Observable.just(enter).map(new Func1<NotifyUserLoginRoomEvent, OnlineUser>() {
                @Override
                public OnlineUser call(NotifyUserLoginRoomEvent enter) {
                    OnlineUser user = new OnlineUser();
                    user.id = enter.userId;
                    user.nickName = enter.nickName;
                    user.accessType = enter.accessType;
                    user.role = enter.userRole;
                    user.Audiossids.add(enter.audioSsid);
                    userList.add(user);

                    // Sorting before findUserIndex makes the posted index the new user's final
                    // position; for example, a new user with control state 2 lands at index 1 when
                    // the current user is listed and nobody else holds control state 2.
                    Collections.sort(userList, compare);

                    int index = findUserIndex(enter.userId);
                    EventBus.getDefault().post(
                            new LocalUserInfoChangedEvent(user, 2, index));

                    return user;
                }
            }).observeOn(Schedulers.computation())
                    .subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        }
    };

    OnRecieveNotifyListener<NotifyUserLoginOutRoomEvent> onUserLoginOutNotifyLisenter 
    = new OnRecieveNotifyListener<NotifyUserLoginOutRoomEvent>() {
        @Override
        public void onRecivedNotify(NotifyUserLoginOutRoomEvent exit) {
            Observable.just(exit).map(new Func1<NotifyUserLoginOutRoomEvent, OnlineUser>() {
                @Override
                public OnlineUser call(NotifyUserLoginOutRoomEvent exit) {
                    OnlineUser user = findUserInfoById(exit.userId);
                    // The index is taken before removal, so the kind 1 event reports where the
                    // user was; for an unknown id the index equals the list size and the posted
                    // user is null.
                    int index = findUserIndex(exit.userId);
                    if (user != null) {
                        userList.remove(user);
                    }

                    Collections.sort(userList, compare);
                    EventBus.getDefault().post(
                            new LocalUserInfoChangedEvent(user, 1, index));

                    return user;
                }
            }).observeOn(Schedulers.computation())
                    .subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        }
    };

    //监听用户说话状态变更通知
    OnRecieveNotifyListener<NotifyUserSpeekStateEvent> onUserSpeakStateChanged 
    = new OnRecieveNotifyListener<NotifyUserSpeekStateEvent>() {
        @Override
        public void onRecivedNotify(NotifyUserSpeekStateEvent speak) {
            // Speaking state is not a sort key, so the list is not re-sorted here and the
            // looked-up index stays valid.
            OnlineUser user = findUserInfoById(speak.userId);
            if (user == null) return;
            user.speekState = speak.speekState;
            int index = findUserIndex(speak.userId);
            EventBus.getDefault().post(
                    new LocalUserInfoChangedEvent(user, 3, index));
        }
    };

    //监听用户控制状态变更通知
    OnRecieveNotifyListener<NotifyUserControlStateEvent> onUserControlStateChanged 
    = new OnRecieveNotifyListener<NotifyUserControlStateEvent>() {
        @Override
        public void onRecivedNotify(NotifyUserControlStateEvent control) {
            OnlineUser user = findUserInfoById(control.userId);
            if (user == null) return;
            user.controlState = control.controlState;

            //如果变为主控，发送一条窗口设置消息
            if (mCurrentUser != null && user.id == mCurrentUser.id && user.controlState == 2
                    && !GlobleConfig.haveSyncWindowInfoBefore) {
                // Reached only when the local user (mCurrentUser) gains control state 2 and
                // GlobleConfig shows no earlier window sync: the room's window info is set to
                // split count 4 with wndMode and fullMode 0, then sent to the server with a null
                // callback.
                VtcpWindowInfo windowInfo = LiveRoomInfoManager.getInstance().getWindowInfo();
                windowInfo.splitCount = 4;
                windowInfo.wndMode = 0;
                windowInfo.fullMode = 0;
                ApiInterface.getInstance().SendWndChangeInfowithwndInfo(windowInfo, null);
            }
            
            // Kind 3 goes out with the position before re-sorting. Control state 2 is the second
            // sort key, so the list is then re-sorted and kind 4 carries old and new positions.
            // Example: a non-current user at index 3 gains control state 2 while nobody else holds
            // it, and moves to index 1 behind the current user.
            int index = findUserIndex(control.userId);
            EventBus.getDefault().post(
                    new LocalUserInfoChangedEvent(user, 3, index));

            Collections.sort(userList, compare);
            int newIndex = findUserIndex(control.userId);

            EventBus.getDefault().post(
                    new LocalUserInfoChangedEvent(user, 4, index, newIndex));

            // The raw notification is also posted sticky, so subscribers that register later still
            // get the latest control change.
            EventBus.getDefault().postSticky(control);
        }
    };

    OnRecieveNotifyListener<NotifyAddVideoDeviceEvent> onAddVideoDeviceChanged 
    = new OnRecieveNotifyListener<NotifyAddVideoDeviceEvent>() {
        @Override
        public void onRecivedNotify(NotifyAddVideoDeviceEvent dev) {
            // No null check here because addVideoSsidInfo logs and returns when the user is not
            // found.
            OnlineUser user = findUserInfoById(dev.userId);
            addVideoSsidInfo(user, dev.ssids);
        }
    };

    OnRecieveNotifyListener<NotifyNotifyDelVideoDevEvent> onDeleteVideoChanged 
    = new OnRecieveNotifyListener<NotifyNotifyDelVideoDevEvent>() {
        @Override
        public void onRecivedNotify(NotifyNotifyDelVideoDevEvent dev) {
            OnlineUser user = findUserInfoById(dev.userId);
            if (user == null) {
                Log.e(TAG, "can`t find user!");
                return;
            }

            // Matches are collected first and removed afterwards, because removing from the
            // ArrayList while its for-each loop runs would make the iterator throw
            // ConcurrentModificationException.
            ArrayList<Integer> deleteList = new ArrayList<Integer>();
            for (int i : dev.ssids) {
                for (int j : user.Videossids) {
                    if (j == i) {
                        deleteList.add(i);
                    }
                }
            }

            for (int i : deleteList) {
                // Integer.valueOf selects remove(Object), deleting the ssid by value; a plain int
                // would call remove(int) and delete by position.
                user.Videossids.remove(Integer.valueOf(i));
                user.videoBroadCastStateMap.remove(i);
            }

            // Recomputes videoState from the shortened ssid list and posts kind 3; removing the
            // last ssid gives state 3.
            udpateUserVideoDeviceState(user,true);
        }
    };

    /**
     * Id of the local user; MyCompare and updateUserList both read it.
     */
    private int currentUserId;

    /**
     * Set only in updateUserList and reset in clear; the control-state handler compares ids
     * against it.
     */
    private OnlineUser mCurrentUser;

    /**
     * Listeners are only called once registered here, so this must run before room notifications
     * arrive; uninit removes each of them again.
     */
    public void init() {
        uiHandler = new Handler(Looper.getMainLooper());
        SysNotifyManager.getInstance().regist(NotifyUserLoginRoomEvent.class, onRecieveNotifyListener);
        SysNotifyManager.getInstance().regist(NotifyUserLoginOutRoomEvent.class, onUserLoginOutNotifyLisenter);
        SysNotifyManager.getInstance().regist(NotifyUserSpeekStateEvent.class, onUserSpeakStateChanged);
        SysNotifyManager.getInstance().regist(NotifyUserControlStateEvent.class, onUserControlStateChanged);
        SysNotifyManager.getInstance().regist(NotifyAddVideoDeviceEvent.class, onAddVideoDeviceChanged);
        SysNotifyManager.getInstance().regist(NotifyNotifyDelVideoDevEvent.class, onDeleteVideoChanged);
        SysNotifyManager.getInstance().regist(NotifyStartSendVideoEvent.class, onStartSendVideoChange);
        SysNotifyManager.getInstance().regist(NotifyStopSendVideoEvent.class, onStopSendVideoChange);
        SysNotifyManager.getInstance().regist(NotifyStartRecvVideoEvent.class, onStartRecVideoChange);
        SysNotifyManager.getInstance().regist(NotifyStopRecvVideoEvent.class, onStopRecVideoChange);
    }

    /**
     * Clears first, so a LocalUserListInfoChangedEvent for the emptied list is posted before the
     * listeners are removed.
     */
    public void uninit() {
        clear();
        SysNotifyManager.getInstance().unregist(NotifyUserLoginRoomEvent.class, onRecieveNotifyListener);
        SysNotifyManager.getInstance().unregist(NotifyUserLoginOutRoomEvent.class, onUserLoginOutNotifyLisenter);
        SysNotifyManager.getInstance().unregist(NotifyUserSpeekStateEvent.class, onUserSpeakStateChanged);
        SysNotifyManager.getInstance().unregist(NotifyUserControlStateEvent.class, onUserControlStateChanged);
        SysNotifyManager.getInstance().unregist(NotifyAddVideoDeviceEvent.class, onAddVideoDeviceChanged);
        SysNotifyManager.getInstance().unregist(NotifyNotifyDelVideoDevEvent.class, onDeleteVideoChanged);
        SysNotifyManager.getInstance().unregist(NotifyStartSendVideoEvent.class, onStartSendVideoChange);
        SysNotifyManager.getInstance().unregist(NotifyStopSendVideoEvent.class, onStopSendVideoChange);
        SysNotifyManager.getInstance().unregist(NotifyStartRecvVideoEvent.class, onStartRecVideoChange);
        SysNotifyManager.getInstance().unregist(NotifyStopRecvVideoEvent.class, onStopRecVideoChange);
    }

    /**
     * Derives videoState from the number of video ssids. No ssids gives 3 and more than one gives
     * 4. Exactly one gives 1 when its map entry is true, and 0 when it is false or the map is
     * empty. Example: Videossids [10] with map {10: true} gives 1; [10, 11] gives 4 whatever the
     * map holds.
     */
    private void udpateUserVideoDeviceState(OnlineUser user,boolean isSend) {
        if (user == null || user.Videossids == null) {
            user.videoState = 3;
            return;
        }

        switch (user.Videossids.size()) {
            case 0:
                user.videoState = 3;
                break;
            case 1:
            	 int ssid = user.Videossids.get(0);
                 if(user.videoBroadCastStateMap == null || user.videoBroadCastStateMap.isEmpty()){
                 	user.videoState = 0;//接收视频
                 	return;
                 } else if(user.videoBroadCastStateMap.get(ssid)){
                      user.videoState = 1; //正在广播视频
                 }else{
                      user.videoState = 0;//接收视频
                 }
                break;
            default:
                user.videoState = 4;
        }
        		
		// updateUserList passes false so no event is posted per user; it posts one list event at
		// the end instead.
		if (isSend){
			int index = LiveRoomUserManager.getInstance().findUserIndex(user.id);
			EventBus.getDefault().post(new LocalUserInfoChangedEvent(user,
					3, index));
		}
    }

    /**
     * Linear scan for the first matching id; when none matches it returns the list size rather
     * than -1, e.g. 3 for a three-user list.
     */
    public int findUserIndex(int id) {
        int index = 0;
        for (OnlineUser u : userList) {
            if (u.id == id) {
                return index;
            }

            index += 1;
        }

        return index;
    }

    /**
     * Returns the first user whose id matches, or null when none does.
     */
    public OnlineUser findUserInfoById(int id) {
        for (OnlineUser u : userList) {
            if (id == u.id) {
                return u;
            }
        }
        return null;
    }

    public OnlineUser getmCurrentUser() {
        return mCurrentUser;
    }


    /**
     * Appends every ssid, including ones already listed, and marks each as not broadcasting. It
     * then recomputes videoState and posts kind 3; a null ssids array still triggers both.
     */
    public void addVideoSsidInfo(OnlineUser user, int[] ssids) {
        if (user == null) {
            Log.e(TAG, "can`t find user!");
            return;
        }

        if (user.Videossids == null) {
            user.Videossids = new ArrayList<Integer>();
        }

        if (ssids != null)
            for (int i : ssids) {
                user.Videossids.add(i);
                user.videoBroadCastStateMap.put(i, false);
            }
        udpateUserVideoDeviceState(user,true);
        
    }

    /**
     * The holder class is initialized by the JVM on the first getInstance call, which creates the
     * single instance at that point.
     */
    public static LiveRoomUserManager getInstance() {
        return LiveRoomUserManagerHolder.instance;
    }

    static class LiveRoomUserManagerHolder {
        static LiveRoomUserManager instance = new LiveRoomUserManager();
    }

    /**
     * Runs on the main looper after subscription, like the login handlers. It clears the list,
     * sorts newUserList in place (so the caller's list is reordered too) and copies it in.
     */
    public void updateUserList(List<OnlineUser> newUserList) {
        Observable.just(newUserList).map(new Func1<List<OnlineUser>, List<OnlineUser>>() {

            @Override
            public List<OnlineUser> call(final List<OnlineUser> newUser) {
                userList.clear();
                Collections.sort(newUser, compare);
                userList.addAll(newUser);

                // Resolves to whichever user in the new list has the stored currentUserId, or null
                // when none does.
                mCurrentUser = findUserInfoById(currentUserId);

                // Each ssid gets a false broadcast entry before videoState is recomputed, so a
                // user with exactly one ssid starts at state 0.
                for(OnlineUser user :userList){
                    
                    createUserVideoStateMap(user);
                    udpateUserVideoDeviceState(user,false);
                }
                return newUser;
            }

        }).observeOn(Schedulers.computation())
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<OnlineUser>>() {
            @Override
            public void call(List<OnlineUser> newUser) {
                // Because of observeOn this runs on a computation thread, and EventBus calls
                // default-mode subscribers of this event on that thread.
                EventBus.getDefault().post(new LocalUserListInfoChangedEvent());
            }
        });
    }

    /**
     * Ensures Videossids is non-null and overwrites each listed ssid's entry with false; entries
     * for other ssids stay in the map.
     */
    private void createUserVideoStateMap(OnlineUser user){
        if(user.Videossids == null){
            user.Videossids = new ArrayList<Integer>();
        }else{
            for(int id : user.Videossids){
                user.videoBroadCastStateMap.put(id, false);
            }
        }
    }
    /**
     * Its ordering depends on currentUserId as it is at the time of each sort.
     */
    private MyCompare compare = new MyCompare();

    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
    }

    public int getCurrentUserId() {
        return currentUserId;
    }

    public List<OnlineUser> getUserList() {
        return userList;
    }

    /**
     * Posts the list event even when the list was already empty; mCurrentUser is dropped but
     * currentUserId is kept.
     */
    public void clear() {
        if(userList != null) {
            userList.clear();
            EventBus.getDefault().post(new LocalUserListInfoChangedEvent());
        }
        mCurrentUser = null;
    }

    /**
     * Orders users by four keys, each used only when the earlier ones tie: current user first,
     * then control state 2, then role 0, then role 2. Example with current user id 5: {id 7,
     * control 2}, {id 9, role 0} and {id 5} sort as 5, 7, 9. Collections.sort is stable, so
     * remaining ties keep their prior order.
     */
    private class MyCompare implements Comparator<OnlineUser> {
        @Override
        public int compare(OnlineUser u1, OnlineUser u2) {
            int comid = compareId(u1.id, u2.id);

            if (comid == 0) {
                int comcontrol = compareControlState(u1.controlState, u2.controlState);
                if (comcontrol == 0) {
                    int comrole = compareRole(u1.role, u2.role);
                    if (comrole == 0) {
                        int comRole2 = compareRole2(u1.role, u2.role);
                        return comRole2;
                    } else {
                        return comrole;
                    }
                } else {
                    return comcontrol;
                }
            }

            return comid;
        }

        /**
         * Returns 0 when both or neither id is the current user, passing the decision to the next
         * key.
         */
        private int compareId(int id1, int id2) {
            if (id1 == currentUserId && id2 != currentUserId) {
                return -1;
            } else if (id1 != currentUserId && id2 == currentUserId) {
                return 1;
            }

            return 0;
        }

        // 控制状态为2的用户排在前面
        private int compareControlState(int conrol1, int conrol2) {
            if (conrol1 == 2 && conrol2 != 2) {
                return -1;
            } else if (conrol1 != 2 && conrol2 == 2) {
                return 1;
            }
            return 0;
        }

        // 角色为0的用户排在前面
        private int compareRole(int role1, int role2) {
            if (role1 == 0 && role2 != 0) {
                return -1;
            } else if (role1 != 0 && role2 == 0) {
                return 1;
            }
            return 0;
        }

        // 角色为2的用户排在前面
        private int compareRole2(int role1, int role2) {
            if (role1 == 2 && role2 != 2) {
                return -1;
            } else if (role1 != 2 && role2 == 2) {
                return 1;
            }
            return 0;
        }
    }
}
