/*
 * Base type for one annotation shape. It stores points as {x, y, page} triples along with a stroke
 * color, a width and a fill flag, and its id alone decides equality and hashing. Callers add
 * points through pushPoint or setDrawData, then call draw once per page. draw prepares the Paint
 * from the zoom matrix and hands off to the subclass's drawSelf, which reads the points back
 * through convertDrawData.
 */
package com.valteza.pdf.ghrapic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 绘图对象，一个绘图的基本单位，每个绘图对象对应一种类型，例如：
 * 
 * <pre>
 * 自由线条：长度不定，可以为点
 * 直线段：连接两点
 * 矩形：任意两个对角点
 * 椭圆：外接矩形的两个对角点
 * </pre>
 *
 */
public abstract class DrawObject {
	/** 是否已经同步到远程服务器 */
	public boolean isSynced = false;

	/** 绘图对象每次准备画的时候，需要判断绘图对象在哪一页开始绘制 */
	public int pageIndex;

	/** 绘图对象id，用来区分每一种绘图(独一无二，同时也是找到绘图对象的索引) */
	private String drawObjectId;

	/** 绘图数据，以一定规则排列 */
	protected List<int[]> graphicDatas = new ArrayList<int[]>();

	/** 边框颜色 */
	private int bordColor = Color.BLACK;

	/** 边框大小，默认为1 */
	private float strokeSize = 1;
	
	/** 是否有填充颜色 */
	private boolean isFill = false;

	protected DrawObject(String drawObjectId) {
		this.drawObjectId = drawObjectId;
	}
	
	public String getDrawObjectId() {
		return drawObjectId;
	}

	public float getStrokeSize() {
		return strokeSize;
	}

	public void setStrokeSize(float strokeSize) {
		// A zero or negative width falls back to 1, so the stroke never vanishes.
		this.strokeSize = strokeSize;
		if (this.strokeSize <= 0)
			this.strokeSize = 1;
	}

	public int getBordColor() {
		return bordColor;
	}

	public void setBordColor(int bordColor) {
		this.bordColor = bordColor;
	}

	public boolean isFill() {
		return isFill;
	}

	public void setFill(boolean isFill) {
		this.isFill = isFill;
	}

	protected DrawObject(int drawObjectId) {
		// An int id becomes its decimal string, so objects of the same class built from 7 and from
		// "7" are equal.
		this(drawObjectId + "");
	}

	/**
	 * 设置绘图数据
	 */
	public void setDrawData(int[][] datas) {
		// A new list replaces the old one, so the previous list is not modified. Only the first
		// three values of each row are copied. pageIndex comes from the first row's page minus one
		// and stays unchanged for an empty input.
		graphicDatas = new ArrayList<int[]>();
		for (int i = 0; i < datas.length; i++) {
			int[] graphicData = { datas[i][0], datas[i][1], datas[i][2] };
			if (i == 0)
				pageIndex = graphicData[2] - 1;
			graphicDatas.add(graphicData);
		}
	}

	/**
	 * 添加绘图点，不同类型的实现自行控制生成。
	 */
	public void pushPoint(int x, int y, int pageIndex) {
		// Plain append; the two-point shapes override this to limit how many points they store per
		// page.
		int[] graphicData = { x, y, pageIndex };
		graphicDatas.add(graphicData);
	}

	/**
	 * 生成数组封装绘图对象
	 */
	public int[][] getArrayData() {
		return graphicDatas.toArray(new int[graphicDatas.size()][3]);
	}

	/**
	 * 判断传入的矩形中是否包含任意有效绘图点
	 */
	public boolean isInRectF(RectF rectF) {
		// Tests the stored, unscaled coordinates and ignores the page field, so rectF must be in
		// that same unscaled space.
		for (int[] datas : graphicDatas) {
			if (rectF.contains(datas[0], datas[1]))
				return true;
		}
		return false;
	}

	/**
	 * 把原始数据的绘图点，转化为当前缩放情况下的绘图数据
	 */
	public List<int[]> convertDrawData(Matrix matrix) {
		// With no matrix the live list itself is returned, so callers must not modify it.
		// Otherwise each point is mapped and truncated to int; for example, (10, 21) under a 1.5
		// scale becomes (15, 31).
		if (matrix == null)
			return graphicDatas;
		List<int[]> newDatas = new ArrayList<int[]>();
		for (int[] datas : graphicDatas) {
			float[] points = new float[2];
			points[0] = datas[0];
			points[1] = datas[1];
			matrix.mapPoints(points);
			newDatas.add(new int[] { (int) points[0], (int) points[1], datas[2] });
		}
		return newDatas;
	}

	/**
	 * 绘图对象自己的画自己的方法，需要子类实现
	 * 
	 * @param canvas
	 *            要绘制者的画布
	 * @param pageIndex
	 *            要绘制的页编号
	 * @param matrix
	 *            当前缩放的情况下的矩阵,可能为空
	 * @param paint
	 *            绘制者的画笔
	 */
	protected abstract void drawSelf(Canvas canvas, int pageIndex, Matrix matrix, Paint paint);

	/**
	 * 绘制对象通用的绘制逻辑：按缩放比例设置画笔后调用 drawSelf
	 */
	public void draw(Canvas canvas, int pageIndex, Matrix matrix, Paint paint) {
		float scale = 1;
		if (matrix != null) {
			float[] values = new float[9];
			matrix.getValues(values);
			// The smaller of the two axis scales is used, so scale x 2 and y 1.5 with stroke 2
			// gives a 3-pixel line.
			scale = Math.min(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y]);
		}
		// Reset clears settings that the previous user of this Paint left behind.
		paint.reset();
		paint.setColor(bordColor);
		// 线条宽度随缩放比例调整
		paint.setStrokeWidth(strokeSize * scale);
		paint.setStyle(isFill ? Paint.Style.FILL : Paint.Style.STROKE);
		drawSelf(canvas, pageIndex, matrix, paint);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((drawObjectId == null) ? 0 : drawObjectId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DrawObject other = (DrawObject) obj;
		if (drawObjectId == null) {
			if (other.drawObjectId != null)
				return false;
		} else if (!drawObjectId.equals(other.drawObjectId))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "DrawObject [drawObjectId=" + drawObjectId + "]";
	}

}
