/*
 * Server event that delivers a BulletinInfo together with the base event fields.
 */
package com.valteza.beans.notifys;

import com.valteza.beans.BulletinInfo;

public class NotifyBulletinEvent extends SvrBaseEvent {
    public BulletinInfo bulletinInfo;
}
