/*
 * Base of the server events, holding the operation name, servant id and user id; subclasses
 * inherit these fields, and toString prints them on one line.
 */
package com.valteza.beans.notifys;

public class SvrBaseEvent {
    public String operation;
    public String servant_id;
    public int userId;

    @Override
    public String toString() {
        return "SvrBaseEvent{" +
                "operation='" + operation + '\'' +
                ", servant_id='" + servant_id + '\'' +
                ", userId=" + userId +
                '}';
    }


}
