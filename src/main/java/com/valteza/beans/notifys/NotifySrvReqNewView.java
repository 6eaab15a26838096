/*
 * Server request for a new view of a document. Equality and hashing use only docId, viewId and
 * type and ignore the inherited base fields, so requests that match on those three fields are
 * equal in hash-based sets.
 */
package com.valteza.beans.notifys;

public class NotifySrvReqNewView extends SvrBaseEvent {

    public String docId;
    public String viewId;
    public int type;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotifySrvReqNewView)) return false;

        NotifySrvReqNewView that = (NotifySrvReqNewView) o;

        if (type != that.type) return false;
        if (docId != null ? !docId.equals(that.docId) : that.docId != null) return false;
        return viewId != null ? viewId.equals(that.viewId) : that.viewId == null;

    }

    @Override
    public int hashCode() {
        int result = docId != null ? docId.hashCode() : 0;
        result = 31 * result + (viewId != null ? viewId.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }
}
