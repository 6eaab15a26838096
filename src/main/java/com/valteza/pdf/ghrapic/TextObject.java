/*
 * Draws one line of text anchored at a single point per page, sized by a base text size times the
 * zoom scale. Each push replaces that page's anchor instead of adding a new one. Nothing is drawn
 * until non-empty content is set.
 */
package com.valteza.pdf.ghrapic;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class TextObject extends DrawObject {
	/**
	 * 要被绘制的内容，不进行换行(/n)，单行显示
	 */
	protected String content;
	/**
	 * 在缩放比例为1的时候字体显示大小
	 */
	protected float defaultTextSize = 14;

	public TextObject(int drawObjectId) {
		super(drawObjectId);
	}

	public TextObject(String drawObjectId) {
		super(drawObjectId);
	}

	@Override
	public void pushPoint(int x, int y, int pageIndex) {
		int[] data = null;
		for (int[] datas : graphicDatas) {
			if (datas[2] == pageIndex) {
				data = datas;
				break;
			}
		}
		if (data == null) {
			int[] datas = { x, y, pageIndex };
			graphicDatas.add(datas);
		} else {
			data[0] = x;
			data[1] = y;
			data[2] = pageIndex;
		}
	}

	@Override
	protected void drawSelf(Canvas canvas, int pageIndex, Matrix matrix, Paint paint) {
		int[] data = null;
		for (int[] datas : convertDrawData(matrix)) {
			if (datas[2] == pageIndex) {
				data = datas;
				break;
			}
		}
		if (data == null || content == null || "".equals(content))
			return;

		float scale = 1;
		if (matrix != null) {
			float[] values = new float[9];
			matrix.getValues(values);
			scale = Math.min(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y]);
		}

		paint.setStyle(Paint.Style.FILL);
		// The size must be set before ascent() is read, because ascent scales with it. ascent is
		// negative, so subtracting it lowers the baseline and the glyph tops sit at the anchor.
		// The default 14 at scale 2 gives size 28.
		paint.setTextSize(defaultTextSize * scale);
		// 绘制文字
		canvas.drawText(content, data[0], data[1] - paint.ascent(), paint);
	}

	/**
	 * 设置写入内容
	 */
	public void setText(String content) {
		this.content = content;
	}

	public String getText() {
		return content;
	}
}
