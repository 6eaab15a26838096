package com.valteza.beans;

public class EnableVideotape {
    public long roomId = 0;
    public int enable = 0; // 是否录像 0-不录像 1-录像
}
