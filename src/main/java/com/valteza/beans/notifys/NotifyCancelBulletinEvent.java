/*
 * Server event with no fields beyond SvrBaseEvent's operation, servant_id and userId.
 */
package com.valteza.beans.notifys;

public class NotifyCancelBulletinEvent extends SvrBaseEvent {
}
