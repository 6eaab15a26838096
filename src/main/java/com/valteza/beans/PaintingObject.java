/*
 * Wraps paint metadata as a JSON string together with an ID; toString serialises the whole object
 * back to JSON.
 */
package com.valteza.beans;

import com.valteza.utils.JsonHelper;

public class PaintingObject {
    public String data = "";
    public String id = "";

    public PaintingObject(PaintMetaInfo info, String painteId) {
        this.data = JsonHelper.objectToString(info);
        this.id = painteId;
    }

    @Override
    public String toString() {
        return JsonHelper.objectToString(this);
    }
}
