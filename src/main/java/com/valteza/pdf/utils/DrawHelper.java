/*
 * Translates between paint command records (McuPaintData) and drawable shape objects, in both
 * directions. The integer constants are the shape codes carried in a record's a field.
 * convert(McuPaintData) picks a shape class and its fill and round-corner flags from that code,
 * and convert(DrawObject) rebuilds the code from the object's class and flags. Colors are swapped
 * between the record's blue-green-red byte order and the opaque ARGB int that the shapes use.
 */
package com.valteza.pdf.utils;

import com.valteza.beans.McuPaintData;
import com.valteza.pdf.ghrapic.ArrowLineObject;
import com.valteza.pdf.ghrapic.DrawObject;
import com.valteza.pdf.ghrapic.EllipseObject;
import com.valteza.pdf.ghrapic.FreeStyleLineObject;
import com.valteza.pdf.ghrapic.PolygonObject;
import com.valteza.pdf.ghrapic.RectObject;
import com.valteza.pdf.ghrapic.TextObject;

public class DrawHelper {
	public static final int DObj_Type_NO = 0;
	public static final int DObj_Type_Line = 1;
	public static final int DObj_Type_Line_s = 2;
	public static final int DObj_Type_Line_sm = 3;
	public static final int DObj_Type_Rect = 4;
	public static final int DObj_Type_Polygon = 5;
	public static final int DObj_Type_Line_Arrow = 6;
	public static final int DObj_Type_Ellipse = 7;
	public static final int DObj_Type_Rect_Round = 8;
	public static final int DObj_Type_Rect_Fill = 9;
	public static final int DObj_Type_Ellipse_Fill = 10;
	public static final int DObj_Type_Rect_Round_Fill = 11;
	public static final int DObj_Type_Text = 12;
	public static final int DObj_Type_Icon = 13;


	/**
	 * 将画笔指令数据转换为绘图对象，颜色由BGR转换为ARGB
	 * 
	 * @param obj
	 *            画笔指令数据（字段名与JSON键对应）
	 * @return 绘图对象，类型未知或无绘图数据时为null
	 */
	public static DrawObject convert(McuPaintData obj) {
		DrawObject dObj = null;
		// Codes 0 and 13, and any value not listed, match no case, so dObj stays null and the
		// method returns null.
		switch (obj.a) {
		// All three line codes become the same free-style line, so the original code is lost and
		// converting back always gives DObj_Type_Line_sm.
		case DObj_Type_Line_sm:
		case DObj_Type_Line:
		case DObj_Type_Line_s:
			dObj = new FreeStyleLineObject(obj.id);
			break;
		case DObj_Type_Rect:
			dObj = new RectObject(obj.id);
			break;
		case DObj_Type_Rect_Round:
			dObj = new RectObject(obj.id);
			((RectObject) dObj).setOverCorner(true);
			break;
		case DObj_Type_Rect_Fill:
			dObj = new RectObject(obj.id);
			dObj.setFill(true);
			break;
		case DObj_Type_Rect_Round_Fill:
			dObj = new RectObject(obj.id);
			dObj.setFill(true);
			((RectObject) dObj).setOverCorner(true);
			break;
		case DObj_Type_Ellipse:
			dObj = new EllipseObject(obj.id);
			break;
		case DObj_Type_Ellipse_Fill:
			dObj = new EllipseObject(obj.id);
			dObj.setFill(true);
			break;
		case DObj_Type_Polygon:
			dObj = new PolygonObject(obj.id);
			break;
		case DObj_Type_Line_Arrow:
			dObj = new ArrowLineObject(obj.id);
			break;
		case DObj_Type_Text:
			dObj = new TextObject(obj.id);
			((TextObject) dObj).setText(obj.g);
			break;
		}
		// A record with no point data in b is dropped even when its type is known.
		if (dObj != null && obj.b != null) {
			dObj.setDrawData(obj.b);
			// The red and blue bytes are swapped and full alpha is added, so c = 0x00112233 gives
			// 0xFF332211.
			dObj.setBordColor((0xFF << 24)
					| ((obj.c & 0xff) << 16)
					| (obj.c & 0xff00)
					| ((obj.c & 0xff0000) >> 16));
			dObj.setStrokeSize(obj.d);
			return dObj;
		}
		return null;
	}

	/**
	 * 将绘图对象转换为画笔指令数据，颜色由ARGB转换为BGR
	 * 
	 * @param dObj
	 *            绘图对象
	 * @return 画笔指令数据
	 */
	public static McuPaintData convert(DrawObject dObj) {
		McuPaintData rtn = new McuPaintData();
		// The ellipse and rectangle classes are checked first, and their fill and round-corner
		// flags choose among the ellipse code and the four rectangle codes.
		if (dObj instanceof EllipseObject) {
			if (dObj.isFill()) {
				rtn.a = DObj_Type_Ellipse_Fill;
			} else {
				rtn.a = DObj_Type_Ellipse;
			}
		} else if (dObj instanceof RectObject) {
			if (dObj.isFill()) {
				if (((RectObject) dObj).isOverCorner()) {
					rtn.a = DObj_Type_Rect_Round_Fill;
				} else {
					rtn.a = DObj_Type_Rect_Fill;
				}
			} else {
				if (((RectObject) dObj).isOverCorner()) {
					rtn.a = DObj_Type_Rect_Round;
				} else {
					rtn.a = DObj_Type_Rect;
				}
			}
		} else if (dObj instanceof PolygonObject) {
			rtn.a = DObj_Type_Polygon;
		} else if (dObj instanceof FreeStyleLineObject) {
			rtn.a = DObj_Type_Line_sm;
		} else if (dObj instanceof ArrowLineObject) {
			rtn.a = DObj_Type_Line_Arrow;
		} else if (dObj instanceof TextObject) {
			rtn.a = DObj_Type_Text;
			rtn.g = ((TextObject) dObj).getText();
		} else {
			// An object of any other class is still converted, with code 0, which
			// convert(McuPaintData) then turns back into null.
			rtn.a = DObj_Type_NO;
		}
		rtn.b = dObj.getArrayData();
		int color = dObj.getBordColor();
		// This reverse byte swap drops the alpha: 0xFF332211 becomes 0x112233, the value the other
		// convert started from.
		rtn.c = (color & 0xff00)
				| ((color & 0xff0000) >> 16)
				| ((color & 0xff) << 16);
		// The stroke size is truncated toward zero, so 2.7 becomes 2.
		rtn.d = (int) dObj.getStrokeSize();
		rtn.j = rtn.a;
		return rtn;
	}
}
