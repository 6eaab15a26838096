/*
 * Server request to add paint objects to a view of a document. Equality and hashing cover docId,
 * viewId and the objs list, so matching relies on the List's own equals, which compares elements
 * in order using PaintObject's equals.
 */
package com.valteza.beans.notifys;

import com.valteza.beans.PaintObject;

import java.util.List;

public class SrvReqAddPaintingObject extends SvrBaseEvent {

    public List<PaintObject> objs;
    public String docId;
    public String viewId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SrvReqAddPaintingObject)) return false;

        SrvReqAddPaintingObject that = (SrvReqAddPaintingObject) o;

        if (docId != null ? !docId.equals(that.docId) : that.docId != null) return false;
        if (viewId != null ? !viewId.equals(that.viewId) : that.viewId != null) return false;
        // A null list equals only another null list, and an empty list never equals null.
        return objs != null ? objs.equals(that.objs) : that.objs == null;

    }

    @Override
    public int hashCode() {
        int result = docId != null ? docId.hashCode() : 0;
        result = 31 * result + (viewId != null ? viewId.hashCode() : 0);
        result = 31 * result + (objs != null ? objs.hashCode() : 0);
        return result;
    }
}
