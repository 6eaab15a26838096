/*
 * Names the push message types the signal server sends, with one string constant for each. They
 * cover user login, quit and kick, speaking and control state, layout changes, chat, bulletins and
 * their cancelling, camera control, audio and video device changes, and video start and stop. They
 * also cover room lock and mode, and server requests for navigation, views, documents, zoom and
 * painting objects. The value of a constant, not its name, is the type text.
 */
package com.valteza.vtcp;

/**
 * Only some fields are final. The rest, such as type_NotifyUserSpeekState, are not compile-time
 * constants, so they cannot serve as switch case labels and can be reassigned at run time. Names
 * and values also differ: type_AddAudioDev holds NotifyAddAudioDev while
 * type_NotifySrvReqCreateView holds SrvReqCreateView, so compare against the values.
 */
public final class SrPushMessageType {


    /* Signal server推送信息，主要是信令服务器消息 */
    // 推送用户登录通知
    public static final String type_NotifyUserLogin = "NotifyUserLogin";

    // 推送用户退出登录通知
    public static final String type_NotifyUserQuit = "NotifyUserQuit";

    // 推送用户被踢通知
    public static final String type_NotifyUserKicked = "NotifyUserKicked";

    // 推送用户讨论状态通知
    public static String type_NotifyUserSpeekState = "NotifyUserSpeekState";

    // 推送用户控制状态通知
    public static final String type_NotifyUserControlState = "NotifyUserControlState";

    // 推送用户当前屏布局变更信息
    public static String type_NotifyWndChangeInfo = "NotifyWndChangeInfo";

    // 推送用户聊天信息
    public static final String type_NotifyChatMessage = "NotifyChatMessage";

    // 推送会议通告信息
    public static String type_NotifyBulletin = "NotifyBulletin";

    // 推送取消会议通告
    public static String type_NotifyCancelBulletin = "NotifyCancelBulletin";

    // 推送远端控制本地摄像头命令（云台 变倍 转向 灯光）
    public static String type_NotifyControlCamera = "NotifyControlCamera";

    // 推送服务器停止向客户端发送视频
    public static final String type_NotifyStopSendVideo = "NotifyStopSendVideo";

    // 推送服务器开始向客户端发送视频
    public static final String type_NotifyStartSendVideo = "NotifyStartSendVideo";

    // 推送添加音频设备命令
    public static String type_AddAudioDev = "NotifyAddAudioDev";

    // 推送服务器主动删除客户端的音频设备通知
    public static String type_NotifyNotifyDelAudioDev = "NotifyDelAudioDev";

    // 推送客户端修改音频设备
    public static String type_NotifyAudioDeviceInfo = "NotifyAudioDeviceInfo";

    // 推送添加视频设备命令
    public static final String type_AddVideoDev = "NotifyAddVideoDev";

    // 推送服务器主动删除客户端的视频设备通知
    public static String type_NotifyNotifyDelVideoDev = "NotifyDelVideoDev";

    //推送客户端开始接收视频
    public static String type_NotifyStartRecvVideo = "NotifyStartRecvVideo";

    //推送客户端停止接收视频
    public static String type_NotifyStopRecvVideo = "NotifyStopRecvVideo";

    //推送服务通知客户端大屏导航
    public static String type_SrvReqNavigate = "SrvReqNavigate";

    //推送服务通知客户端创建布局信息
    public static String type_NotifySrvReqCreateView = "SrvReqCreateView";

    //推送服务通知客户端移除布局信息
    public static String type_NotifySrvReqRemoveView = "SrvReqRemoveView";

    //推送服务通知客户端激活布局
    public static String type_NotifySrvReqActiveView = "SrvReqActiveView";

    //推送服务通知客户端添加图片信息
    public static String type_NotifySrvReqAddPaintingObject = "SrvReqAddPaintingObject";

    //推送服务通知客户端移除图片信息
    public static String type_NotifySrvReqRemovePaintingObject = "SrvReqRemovePaintingObject";

    //推送服务通知客户端打开图片
    public static String type_NotifySrvReqOpenDocument = "SrvReqOpenDocument";

    //推送服务通知客户端新建文档
    public static String type_NotifySrvReqNewDocument = "SrvReqNewDocument";

    //推送服务通知客户端缩放图片
    public static String type_NotifySrvReqZoomPagePosInfo = "SrvReqZoomPagePosInfo";

    //推送服务器主动锁定房间
    public static String type_NotifyLockRoom = "NotifyLockRoom";

    //推送服务器更改会议模式
    public static String type_NotifyRoomMode = "NotifyRoomMode";

    static{init();}
    private static void init(){}
}
