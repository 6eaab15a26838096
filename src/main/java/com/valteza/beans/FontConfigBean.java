package com.valteza.beans;

import java.io.Serializable;

public class FontConfigBean implements Serializable {
	public int height = 12;
	public int width = 0; // 字体的宽度（一般为0）
	public int escapement = 0; // 字体显示的角度（0-360）
	public int orientation = 0; // 每个字符的旋转角度(0-360)
	public int weight = 400; // 字体的粗细
	public int color = 0xffffff; // 字体的颜色
	public int italic = 0; // 字体是否斜体(0-否 1-是)
	public int underline = 0;// 下划线(0-否 1-是)
	public int strikeOut = 0;// 字体是否带删除线(0-否 1-是)
	public int charSet = 0; // 字体所属的字符集
	public int outPrecision = 0;// 输出精度
	public int clipPrecision = 0;// 剪切精度
	public int quality = 0;// 输出质量
	public int pitchAndFamily = 0;// 字体和字间距
	public String faceName = "宋体";// 字体名称
}
