package com.valteza.pdf.utils;

/**
 * PDF需要回调Activity的事件
 */
public interface DigitalizedEventCallback {
	
	/**
	 * 错误：手绘点不在水平方向上
	 */
	public static final String ERROR_OUTSIDE_HORIZONTAL = "ERROR_OUTSIDE_HORIZONTAL";
	/**
	 * 错误：手绘点不在垂直方向上
	 */
	public static final String ERROR_OUTSIDE_VERTICAL = "ERROR_OUTSIDE_VERTICAL";

	/**
	 * 会话错误
	 * 
	 * @param error
	 *            错误描述
	 */
	void error(String error);

	/**
	 * PDF渲染图片页变化
	 * 
	 * @param newPage
	 *            新的PDF图片页
	 */
	void pageChanged(int newPage);

	/**
	 * 长轻按
	 * 
	 * @param page
	 *            PDF页
	 * @param xOnPdf
	 *            事件在PDF图像上的 X坐标
	 * @param yOnPdf
	 *            事件在PDF图像上的 Y坐标
	 * @param xOnClient
	 *            事件在Client客户区上的 X坐标
	 * @param yOnClient
	 *            事件在Client客户区上的 Y坐标
	 * @return 是否已处理
	 */
	boolean longPressOnPdfPosition(int page, float xOnPdf, float yOnPdf,
			float xOnClient, float yOnClient);

	/**
	 * 单轻按
	 * 
	 * @param page
	 *            PDF页
	 * @param xOnPdf
	 *            事件在PDF图像上的 X坐标
	 * @param yOnPdf
	 *            事件在PDF图像上的 Y坐标
	 * @param xOnClient
	 *            事件在Client客户区上的 X坐标
	 * @param yOnClient
	 *            事件在Client客户区上的 Y坐标
	 * @return 是否已处理
	 */
	boolean singleTapOnPdfPosition(int page, float xOnPdf, float yOnPdf,
			float xOnClient, float yOnClient);

	/**
	 * 双轻按
	 * 
	 * @param page
	 *            PDF页
	 * @param xOnPdf
	 *            事件在PDF图像上的 X坐标
	 * @param yOnPdf
	 *            事件在PDF图像上的 Y坐标
	 * @param xOnClient
	 *            事件在Client客户区上的 X坐标
	 * @param yOnClient
	 *            事件在Client客户区上的 Y坐标
	 * @return 是否已处理
	 */
	boolean doubleTapOnPdfPosition(int page, float xOnPdf, float yOnPdf,
			float xOnClient, float yOnClient);
}
