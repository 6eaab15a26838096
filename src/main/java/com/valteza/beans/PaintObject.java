/*
 * Paint entry whose raw JSON data is parsed into McuPaintData on first access, then cached in po.
 */
package com.valteza.beans;

import com.valteza.utils.JsonHelper;

public class PaintObject {
    public String id;
    public String data;
    public McuPaintData po;

    public McuPaintData getData() {
        // If parsing yields null, the next call parses again.
        if (po == null) {
            po = JsonHelper.<McuPaintData>strToObject(data,McuPaintData.class);
        }
        return po;
    }
}
