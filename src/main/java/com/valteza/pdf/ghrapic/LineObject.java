/*
 * Draws a straight segment between the first two points recorded for a page. pushPoint keeps at
 * most two points per page, anchoring the first and moving the second on every later push.
 */
package com.valteza.pdf.ghrapic;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * 通过记录需要画直线的起始点的坐标画出直线
 *
 */
public class LineObject extends DrawObject {
	public LineObject(String lineObjectId) {
		super(lineObjectId);
	}

	public LineObject(int lineObjectId) {
		super(lineObjectId);
	}

	@Override
	public void pushPoint(int x, int y, int pageIndex) {
		int[] start = null, end = null;
		int count = 0;
		for (int[] datas : graphicDatas) {
			if (datas[2] != pageIndex)
				continue;
			if (count == 0) {
				count++;
				start = datas;
			} else {
				end = datas;
				break;
			}
		}
		// With zero or one point for this page the new point is appended. After that the second
		// point is overwritten, so dragging only moves the far end.
		if (start == null || end == null) {
			int[] datas = { x, y, pageIndex };
			graphicDatas.add(datas);
		} else {
			end[0] = x;
			end[1] = y;
			end[2] = pageIndex;
		}
	}

	@Override
	protected void drawSelf(Canvas canvas, int pageIndex, Matrix matrix, Paint paint) {
		int[] start = null, end = null;
		int count = 0;
		for (int[] datas : convertDrawData(matrix)) {
			if (datas[2] != pageIndex)
				continue;
			if (count == 0) {
				count++;
				start = datas;
			} else {
				end = datas;
				break;
			}
		}
		if (start == null || end == null)
			return;

		canvas.drawLine(start[0], start[1], end[0], end[1], paint);
	}
}
