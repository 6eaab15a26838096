/*
 * Draws a straight segment between the first two points recorded for a page and caps its far end
 * with a filled triangular arrowhead. pushPoint keeps at most two points per page: the first
 * becomes the tail and every later push moves the head. The head grows and shrinks with both the
 * stroke width and the zoom scale.
 */
package com.valteza.pdf.ghrapic;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class ArrowLineObject extends LineObject {
	public ArrowLineObject(String lineObjectId) {
		super(lineObjectId);
	}

	public ArrowLineObject(int lineObjectId) {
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

		float scale = 1;
		if (matrix != null) {
			float[] values = new float[9];
			matrix.getValues(values);
			scale = Math.min(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y]);
		}
		float dx = end[0] - start[0];
		float dy = end[1] - start[1];
		// The arrowhead length is six stroke widths at the current zoom, so for stroke 2 and scale
		// 1.5 the tip sits 18 pixels beyond the end point along the line direction.
		float offset = getStrokeSize() * 6 * scale;
		double angle = Math.atan2(dy, dx);
		float dxTop = (float) (end[0] + offset * Math.cos(angle));
		float dyTop = (float) (end[1] + offset * Math.sin(angle));
		// 另外两个点
		angle += Math.PI;
		double angle2 = Math.PI / 14;
		double angleLeft = angle + angle2;
		double angleRight = angle - angle2;
		// Dividing by cos(PI/14) makes each base corner project exactly offset back along the
		// shaft, so the triangle's base crosses the line right at the end point.
		double offset2 = Math.abs(offset / Math.cos(angle2));
		float dxLeft = (float) (dxTop + offset2 * Math.cos(angleLeft));
		float dyLeft = (float) (dyTop + offset2 * Math.sin(angleLeft));
		float dxRight = (float) (dxTop + offset2 * Math.cos(angleRight));
		float dyRight = (float) (dyTop + offset2 * Math.sin(angleRight));
		// 画三角形
		Path path = new Path();
		path.moveTo(dxTop, dyTop);
		path.lineTo(dxLeft, dyLeft);
		path.lineTo(dxRight, dyRight);
		path.close(); // 闭合
		// FILL makes the triangle solid, and drawLine does not use the paint style.
		paint.setStyle(Paint.Style.FILL);
		canvas.drawLine(start[0], start[1], end[0], end[1], paint);
		canvas.drawPath(path, paint);
	}
}
