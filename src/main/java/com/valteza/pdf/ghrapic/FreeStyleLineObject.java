/*
 * Draws a freehand stroke by joining every stored point of the requested page in insertion order.
 * Points are added by the inherited append-only pushPoint.
 */
package com.valteza.pdf.ghrapic;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

public class FreeStyleLineObject extends DrawObject {

	public FreeStyleLineObject(String lineObjectId) {
		super(lineObjectId);
	}

	public FreeStyleLineObject(int lineObjectId) {
		super(lineObjectId);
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
			// The first point on this page starts the path and each later one extends it. Points
			// for other pages that fall in between are skipped rather than breaking the stroke.
			if (count == 0) {
				path.moveTo(datas[0], datas[1]);
			} else {
				path.lineTo(datas[0], datas[1]);
			}
			count++;
		}
		paint.setAntiAlias(true);// 去锯齿
		paint.setDither(true);// 防抖动
		paint.setStyle(Paint.Style.STROKE);// 笔触样式，描线
		paint.setStrokeJoin(Paint.Join.ROUND);// 笔触与笔触交接处为圆角
		paint.setStrokeCap(Paint.Cap.ROUND);// 笔触为圆角
		canvas.drawPath(path, paint);
	}
}
