/*
 * Server request to activate a view, identified by its id. equals and hashCode depend only on id,
 * so two requests for the same id compare equal whatever their operation, servant_id or userId.
 */
package com.valteza.beans.notifys;

public class NotifySrvReqActiveView extends SvrBaseEvent {

    public String id;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotifySrvReqActiveView)) return false;

        NotifySrvReqActiveView that = (NotifySrvReqActiveView) o;

        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

}
