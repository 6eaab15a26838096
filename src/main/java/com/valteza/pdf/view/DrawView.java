package com.valteza.pdf.view;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.valteza.pdf.simple.SimpleReaderView;

/**
 * 用以支持PDF视图支持绘画的接口
 */
public interface DrawView {
	public interface Holder {
		/**
		 * 点击笔事件
		 * 
		 * @param xOnRender
		 *            事件在PDF页上的X坐标
		 * @param yOnRender
		 *            事件在PDF页上的Y坐标
		 */
		void startDraw(float xOnRender, float yOnRender);
		/**
		 * 重新绘制事件
		 * 
		 * @param xOnRender
		 *            事件在PDF页上的X坐标
		 * @param yOnRender
		 *            事件在PDF页上的Y坐标
		 */
		void continueDraw(float xOnRender, float yOnRender);
		/**
		 * 抬笔事件
		 * 
		 * @param xOnRender
		 *            事件在PDF页上的X坐标
		 * @param yOnRender
		 *            事件在PDF页上的Y坐标
		 */
		public void endDraw(float xOnRender, float yOnRender);
		/**
		 * 设置绘画模式
		 * 
		 * @param mode
		 *            绘画模式
		 */
		void setMode(SimpleReaderView.Mode mode);
		/**
		 * 获取页码
		 * 
		 * @return 页码
		 */
		int getPage();
		/**
		 * 设置页码
		 * 
		 * @param page
		 *            页码
		 */
		void setPage(int page);
	}

	/**
	 * 获取绘画处理对象
	 *
	 * @return 绘画处理对象
	 */
	Holder getHolder();
	/**
	 * 放缩画布
	 *
	 * @param matrix
	 *            画布的缩放矩阵
	 */
	void setMetrax(Matrix matrix);
	/**
	 * 绘制
	 * 
	 * @param canvas
	 *            画布
	 */
	void onDraw(Canvas canvas);
	/**
	 * 触发重画事件
	 */
	void invalidate();
}
