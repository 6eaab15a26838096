/*
 * Plain record for a shared document: ID, name, source type, type, URL and MD5.
 */
package com.valteza.beans;

public class SharedDocDetail {
    public String id = "";
    public String name = "";
    public String srcType = "";
    public int type = 0;
    public String url = "";
    public String md5 = "";
}
