package com.valteza.ct.bus;

/*
*右边侧边栏用户变化事件
 */
public class LocalUserListInfoChangedEvent {
    // 如何要刷新列表，请 EventBus.getDefault().post(new LocalUserListInfoChangedEvent());
}
