/*
 * Describes an open document and its view state: page, zoom, scroll offsets and pen colour.
 * Equality and hashing depend only on the attached window ID, so two metas for the same window
 * count as the same entry in sets and maps.
 */
package com.valteza.beans;

import android.graphics.Color;

public class DocumentMeta implements Cloneable {
    public String mDocmentLocalPath;
    public String mDocmentDownloadUrl;
    public String mDocumentName;
    public String mDocumentId;
    public String mAttachWindowID;
    public long page;
    public long zoom;
    public long scrollX;
    public long scrollY;
    public int mPainterColor = Color.BLACK;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DocumentMeta that = (DocumentMeta) o;

        // Every other field is ignored, so metas that differ in page, path or colour are still
        // equal. mAttachWindowID must be non-null on this object, since equals is called on it.
        return mAttachWindowID.equals(that.mAttachWindowID);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent for
        // hash-based collections.
        return mAttachWindowID.hashCode();
    }

    @Override
    public DocumentMeta clone() {
        try {
            // A shallow copy is enough, because every field is a primitive or an immutable String.
            return (DocumentMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached in practice, since the class implements Cloneable; the fallback returns
            // this same instance.
            e.printStackTrace();
            return this;
        }
    }
}
