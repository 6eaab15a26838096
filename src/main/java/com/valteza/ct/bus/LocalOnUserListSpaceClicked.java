package com.valteza.ct.bus;

/**
 * 用户列表空白区域被点击
 */
public class LocalOnUserListSpaceClicked {
}
