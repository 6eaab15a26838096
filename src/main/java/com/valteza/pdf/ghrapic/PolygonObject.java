/*
 * Draws an outline polygon through all points stored for a page and closes it back to the first
 * point. Points are appended by the inherited pushPoint.
 */
package com.valteza.pdf.ghrapic;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

/**
 * 不规则的多边形
 *
 */
public class PolygonObject extends FreeStyleLineObject {

	public PolygonObject(String drawObjectId) {
		super(drawObjectId);
	}

	public PolygonObject(int drawObjectId) {
		super(drawObjectId);
	}

	@Override
	protected void drawSelf(Canvas canvas, int pageIndex, Matrix matrix, Paint paint) {
		List<int[]> newDatas = convertDrawData(matrix);
		Path path = new Path();
		int count = 0;
		for (int i = 0, size = newDatas.size(); i < size; i++) {
			int[] datas = newDatas.get(i);
			// 每次只画当前页的点
			if (datas == null || datas[2] != pageIndex)
				continue;
			if (count == 0) {
				path.moveTo(datas[0], datas[1]);
			} else {
				path.lineTo(datas[0], datas[1]);
			}
			count++;
		}
		path.close();// 闭合，形成闭环
		// This overrides whatever style draw chose from the fill flag, so the polygon is always
		// outlined, never filled.
		paint.setStyle(Paint.Style.STROKE);// 笔触样式，描线
		canvas.drawPath(path, paint);
	}

}
