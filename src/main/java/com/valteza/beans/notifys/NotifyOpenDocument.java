/*
 * Server event announcing a document opened in a view, holding a view id and a nested document
 * detail. Two events are equal when their viewId and docDetail are equal. docDetail compares id,
 * md5, name, type and url in turn, so hashCode at both levels uses exactly the fields that equals
 * checks.
 */
package com.valteza.beans.notifys;

import java.io.Serializable;

public class NotifyOpenDocument extends SvrBaseEvent {

    public MDocDetail docDetail;
    public String viewId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotifyOpenDocument)) return false;

        NotifyOpenDocument that = (NotifyOpenDocument) o;

        if (viewId != null ? !viewId.equals(that.viewId) : that.viewId != null) return false;
        return docDetail != null ? docDetail.equals(that.docDetail) : that.docDetail == null;

    }

    @Override
    public int hashCode() {
        int result = viewId != null ? viewId.hashCode() : 0;
        result = 31 * result + (docDetail != null ? docDetail.hashCode() : 0);
        return result;
    }

    /**
     * Plain document record; a shallow clone copies it fully because its fields are Strings and an
     * int.
     */
    public static class MDocDetail implements Serializable, Cloneable {
        public String id;
        public String md5;
        public String name;

        public int type;
        public String url;


        @Override
        public MDocDetail clone() {
            try {
                return (MDocDetail) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                // Cannot be reached in practice because the class implements Cloneable; if it
                // were, it would hand back this same instance rather than a copy.
                return this;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MDocDetail)) return false;

            MDocDetail mDocDetail = (MDocDetail) o;

            if (type != mDocDetail.type) return false;
            if (id != null ? !id.equals(mDocDetail.id) : mDocDetail.id != null) return false;
            if (md5 != null ? !md5.equals(mDocDetail.md5) : mDocDetail.md5 != null) return false;
            if (name != null ? !name.equals(mDocDetail.name) : mDocDetail.name != null)
                return false;
            return url != null ? url.equals(mDocDetail.url) : mDocDetail.url == null;

        }

        @Override
        public int hashCode() {
            // Starts from id, then multiplies in md5, name, type and url by 31 at each step, with
            // null strings adding 0; for example, all strings null and type 2 gives 31*2 = 62.
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (md5 != null ? md5.hashCode() : 0);
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + type;
            result = 31 * result + (url != null ? url.hashCode() : 0);
            return result;
        }
    }

}
