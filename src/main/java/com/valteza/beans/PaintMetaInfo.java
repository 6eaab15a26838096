/*
 * Builds outgoing paint metadata from a DrawObject, using single-letter fields named after the
 * server's JSON keys.
 */
package com.valteza.beans;

import com.valteza.pdf.ghrapic.DrawObject;

// 字段名即服务器画笔数据的JSON键名
public class PaintMetaInfo {
    public int e;
    public int f;
    public int c;
    public int d;
    public int j;
    public int a;
    public int[][] b;

    public PaintMetaInfo(DrawObject drawObject) {
        int color = drawObject.getBordColor();
        // 交换红蓝通道
        c = (color & 0xff00) | ((color & 0xff0000) >> 16) | ((color & 0xff) << 16);
        d = (int) drawObject.getStrokeSize();
        j = 3;
        a = 3;
        b = drawObject.getArrayData();
    }
}
