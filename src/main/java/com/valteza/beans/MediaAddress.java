package com.valteza.beans;

import java.io.Serializable;

public class MediaAddress implements Serializable,Cloneable{
    /// <summary>
    /// 服务器IP或者站点
    /// </summary>
    public String ip;

    /// <summary>
    /// 服务器端口
    /// </summary>
    public int port;
}
