package com.valteza.pdf.view;

import android.graphics.Point;
import android.view.MotionEvent;

import com.valteza.pdf.utils.DigitalizedEventCallback;

/**
 * 用以支持PDF视图视图事件的接口
 */
public interface ItemView {
	
	/**
	 * 获取事件回调处理对象
	 * 
	 * @return 事件回调处理对象
	 */
	DigitalizedEventCallback getEventCallback();
	/**
	 * 设置事件回调处理对象
	 * 
	 * @param eventCallback
	 *            事件回调处理对象
	 */
	void setEventCallback(DigitalizedEventCallback eventCallback);
	/**
	 * 父视图大小
	 * 
	 * @param parentSize
	 *            父视图大小
	 */
	void setParentSize(Point parentSize);
	/**
	 * （新）PDF页面显示确认
	 */
	void onSettle();
	/**
	 * 旧PDF页面显示准备
	 */
	void onUnsettle();
	/**
	 * （新）PDF页面显示渲染变化
	 * 
	 * @param scale
	 *            （新）PDF页面显示渲染变化比例
	 */
	void onScaleChild(Float scale);
	/**
	 * 旧PDF页面真正移除显示
	 */
	void onNotInUse();

	/**
	 * 长轻按
	 * 
	 * @param e
	 *            长轻按事件
	 * @return 是否已处理
	 */
	boolean onLongPress(MotionEvent e);
	/**
	 * 单轻触处理
	 * 
	 * @param e
	 *            单轻触事件
	 * @return 是否已处理
	 */
	boolean onSingleTapConfirmed(MotionEvent e);
	/**
	 * 双轻触处理
	 * 
	 * @param e
	 *            双轻触事件
	 * @return 是否已处理
	 */
	boolean onDoubleTap(MotionEvent e);
	/**
	 * 双轻触事件处理
	 * 
	 * @param e
	 *            双轻触事件
	 * @return 是否已处理
	 */
	boolean onDoubleTapEvent(MotionEvent e);
}
