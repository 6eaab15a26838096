/*
 * Draws a plain or rounded rectangle from two corner points stored per page. pushPoint keeps the
 * first point fixed and moves the second on later pushes. drawSelf maps both points through the
 * zoom matrix, orders the edges, then picks drawRoundRect or drawRect by the corner flag.
 */
package com.valteza.pdf.ghrapic;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 通过记录矩形两个对角点的坐标画出矩形，即只需要两个点
 *
 */
public class RectObject extends DrawObject {
	/**
	 * 是否是圆角矩形，默认为直角，即普通矩形
	 */
	private boolean isOverCorner = false;
	/**
	 * 圆角半径
	 */
	private float radius = 5;

	public RectObject(int rectObjectId) {
		super(rectObjectId);
	}

	public RectObject(String rectObjectId) {
		super(rectObjectId);
	}

	public boolean isOverCorner() {
		return isOverCorner;
	}

	public void setOverCorner(boolean isOverCorner) {
		this.isOverCorner = isOverCorner;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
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
		// With fewer than two points on this page the new point is appended; otherwise the second
		// point is overwritten in place.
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

		RectF rectF = new RectF();
		rectF.set(start[0], start[1], end[0], end[1]);
		// The edges are sorted so a drag toward the upper left, for example from (40, 40) to (0,
		// 0), still gives left 0, top 0, right 40, bottom 40.
		if (rectF.left > rectF.right) {
			float temp = rectF.left;
			rectF.left = rectF.right;
			rectF.right = temp;
		}
		if (rectF.top > rectF.bottom) {
			float temp = rectF.bottom;
			rectF.bottom = rectF.top;
			rectF.top = temp;
		}
		if (isOverCorner) {
			// The corners are mapped through the matrix, but the radius is passed as stored and is
			// not multiplied by the zoom scale.
			canvas.drawRoundRect(rectF, radius, radius, paint);
		} else {
			canvas.drawRect(rectF, paint);
		}
	}

}
