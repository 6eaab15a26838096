/*
 * Room listing entry with ID, names, user role, address, current and maximum head count, and a
 * current-room flag.
 */
package com.valteza.beans;

public class RoomInfo implements Cloneable {
    public String name;//房间名称
    public int FID;//房间ID
    public String FName;//房间昵称
    public String FUserRole;//用户角色
    public int FCurUser;//当前人数
    public String FAddress;//房间地址
    public int FMaxUser;//房间最大人数
    public boolean currentRoom;

    @Override
    public RoomInfo clone() throws CloneNotSupportedException {
        // A shallow copy is enough, because every field is a primitive or an immutable String.
        return (RoomInfo) super.clone();
    }

    @Override
    public String toString() {
        return "RoomInfo{" +
                ", name='" + name + '\'' +
                ", FID=" + FID +
                ", FName='" + FName + '\'' +
                ", FUserRole='" + FUserRole + '\'' +
                ", FCurUser=" + FCurUser +
                ", FAddress='" + FAddress + '\'' +
                ", FMaxUser=" + FMaxUser +
                ", currentRoom=" + currentRoom +
                '}';
    }
}
