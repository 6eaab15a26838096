/*
 * Deserialisation target for paint data; the single-letter field names have to match the server's
 * JSON keys exactly.
 */
package com.valteza.beans;

// 字段名即服务器画笔数据的JSON键名
public class McuPaintData {
    public int a;
    public int[][] b;
    public int c;
    public int d;
    public int e;
    public int f;
    public String g;
    public int[] h;
    public String i;
    public String id;
    public int j;
}
