package com.valteza.ct.bus;

/**
 * 更新教室界面即将返回上一个界面
 */
public class LiveViewWillExitEvent {
}
