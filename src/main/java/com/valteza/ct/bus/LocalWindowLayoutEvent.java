package com.valteza.ct.bus;

/**
 * 窗口布局变化事件
 */
public class LocalWindowLayoutEvent {
}
