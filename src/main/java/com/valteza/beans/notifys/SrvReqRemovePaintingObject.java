/*
 * Server request to remove paint objects by their ids from a view of a document.
 */
package com.valteza.beans.notifys;

import java.util.List;

public class SrvReqRemovePaintingObject extends SvrBaseEvent {

    public List<String> objIds;
    public String docId;
    public String viewId;

}
