/*
 * Empty marker event posted by type alone, carrying no data.
 */
package com.valteza.ct.bus;

public class LocalOnLoginRoomSuccess {
    //登陆教室成功,可以进入教室了
}
