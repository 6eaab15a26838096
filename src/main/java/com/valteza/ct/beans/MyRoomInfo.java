/*
 * Extends room info with a drawable for the user's role: setMyRoomInfo copies a room's fields onto
 * this object and then derives roleRes from the copied role code.
 */
package com.valteza.ct.beans;

import com.valteza.beans.RoomInfo;
import com.valteza.ct.R;

public class MyRoomInfo extends RoomInfo {
    public int roleRes = 0;

    public void setMyRoomInfo(RoomInfo info) {
        currentRoom = info.currentRoom;
        FAddress = info.FAddress;
        FCurUser = info.FCurUser;
        FID = info.FID;
        name = info.name;
        FName = info.FName;
        FUserRole = info.FUserRole;
        FMaxUser = info.FMaxUser;
        // Must run after FUserRole is copied, since the lookup reads this object's own role.
        roleRes = getRoleResource();
    }

    public int getRoleResource() {
        int roleRes = R.drawable.phone_img_role_student;
        // FUserRole is parsed as an int, so a non-numeric string throws NumberFormatException;
        // codes outside 1 to 6 keep the student drawable, e.g. "9" gives student, "5" assistant.
        switch (Integer.parseInt(FUserRole)) {
            case 6:
                roleRes = R.drawable.phone_img_role_recorder;
                break;
            case 5:
                roleRes = R.drawable.phone_img_role_assistant;
                break;
            case 1:
                roleRes = R.drawable.phone_img_role_vistor;
                break;
            case 4:
                roleRes = R.drawable.phone_img__role_terminal;
                break;
            case 3:
                roleRes = R.drawable.phone_img_role_teacher;
                break;
            case 2:
                roleRes = R.drawable.phone_img_role_student;
                break;
            default:
                break;
        }
        return roleRes;
    }
}
