/*
 * Notice payload with a time window, title, content, colour and font, built with display defaults
 * from the content text alone.
 */
package com.valteza.beans;

import java.io.Serializable;

public class BulletinInfo extends VtcpReponseBase implements Serializable {
    public int startTime;
    public int endTime;
    public String title = "";
    public String content;
    public int color;
    public FontConfigBean font;

    public BulletinInfo(String content) {
        this.content = content;//公告内容

        // startTime is left at 0, so the default window runs from 0 to 60.
        endTime = 60;//公告结束时间
        font = new FontConfigBean();
        font.weight = 1;
        font.faceName = "\\U9ed1\\U4f53";
        font.height = 28;
        // The same 0xff0000 goes into both the font colour and the notice colour, replacing the
        // font's own default of 0xffffff.
        font.color = 0xff0000;
        color = 0xff0000;//公告显示的颜色
    }
}
