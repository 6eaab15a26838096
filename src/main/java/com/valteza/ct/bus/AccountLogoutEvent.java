package com.valteza.ct.bus;

/**
 * 账号注销成功
 */
public class AccountLogoutEvent {
}
