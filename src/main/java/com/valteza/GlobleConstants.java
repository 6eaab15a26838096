package com.valteza;

/**
 * c滚动课件默认的常量实现类
 */

public interface GlobleConstants {

    /**
     * 锁屏
     */
    int STATE_LOCKED = 1;
    /**
     * 解屏
     */
    int STATE_UNLOCKED = 0;
    /**
     * 课堂模式 自由模式
     */
    int STATE_CONTROL_MODE_FREE = 0;
    /**
     * 课堂模式 控制模式
     */
    int STATE_CONTROL_MODE_CONTROLLED = 1;


    /**
     * 导航栏类型
     */
    /**
     * 课堂内容
     */
    int DOCTYPE_CLASSIFY = 0;
    /**
     * 文档队列
     */
    int DOCTYPE_DOCUMENT = 1;
    /**
     * 视频队列
     */
    int DOCTYPE_VIDEO = 2;
    /**
     * 音频队列
     */
    int DOCTYPE_AUDIO = 3;
    /**
     * url
     */
    int DOCTYPE_URL = 4;
    /**
     * 视图类型：0 文档，1 视频，2 音频，3 网页
     */

    int VIEWTYPE_DOCUMENT = 0;
    int VIEWTYPE_VIDEO = 1;
    int VIEWTYPE_AUDIO = 2;
    int VIEWTYPE_WEB = 3;


}
