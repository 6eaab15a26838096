/*
 * Open-document response adding the document detail to the base fields.
 */
package com.valteza.beans;

import com.valteza.beans.notifys.NotifyOpenDocument;

public class VtcpOpenDocumentResult extends VtcpReponseBase{
    public NotifyOpenDocument.MDocDetail docDetail;
}
