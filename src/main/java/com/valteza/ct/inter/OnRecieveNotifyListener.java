/*
 * Callback that receives one notification payload of type T; LiveRoomInfoManager registers such
 * listeners with SysNotifyManager.
 */
package com.valteza.ct.inter;

public interface OnRecieveNotifyListener<T> {
    void onRecivedNotify(T data);
}
