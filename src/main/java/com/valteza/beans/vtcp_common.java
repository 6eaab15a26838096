/*
 * Integer codes grouped by name prefix for AV type, client type, control mode and state, document
 * type, login state, speaking state and user role. Values repeat across groups; for example,
 * 0x0001 is both AVType_Video and DocType_Document. A code therefore only has meaning together
 * with the field it was read from.
 */
package com.valteza.beans;

public class vtcp_common {

    public static final int AVType_Audio = 0x0003;
    public static final int AVType_None = 0x0000;
    public static final int AVType_Video = 0x0001;
    public static final int AVType_VideoForScreen = 0x0002;
    public static final int ClientType_Desktop = 0x0000;//PC桌面客户
    public static final int ClientType_Mobile = 0x0003;//手机端客户
    public static final int ClientType_Pad = 0x0002;//pad客户
    public static final int ClientType_Terminal = 0x0001;//一体机客户
    public static final int ClientType_Web = 0x0004;//webclient
    public static final int ControlMode_Controlled = 0x0001;
    public static final int ControlMode_Free = 0x0000;
    public static final int ControlState_Controlled = 0x0002;
    public static final int ControlState_None = 0x0000;
    public static final int ControlState_Waiting = 0x0001;
    public static final int DocType_Audio = 0x0003;
    public static final int DocType_Document = 0x0001;
    public static final int DocType_None = 0x0000;
    public static final int DocType_Video = 0x0002;
    public static final int LoginState_InRoom = 0x0001;
    public static final int LoginState_Knocked = 0x0000;
    /**
     * SpeekState uses the same numbers as ControlState: 0 for none, 1 for waiting and 2 for the
     * active state.
     */
    public static final int SpeekState_None = 0x0000;
    public static final int SpeekState_Speeking = 0x0002;
    public static final int SpeekState_Waiting = 0x0001;
    public static final int UserRole_Assistant = 0x0002;
    public static final int UserRole_Recorder = 0x0003;
    public static final int UserRole_Student = 0x0001;
    /**
     * Teacher is 0, so an int role field that was never set reads as teacher.
     */
    public static final int UserRole_Teacher = 0x0000;

}
