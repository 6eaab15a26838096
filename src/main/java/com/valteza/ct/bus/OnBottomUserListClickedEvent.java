package com.valteza.ct.bus;

/**
 * 课堂管理模块---底部布局学生列表点击
 */
public class OnBottomUserListClickedEvent {
}
