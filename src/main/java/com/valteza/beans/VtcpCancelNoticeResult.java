/*
 * Response with no fields of its own beyond the shared response base.
 */
package com.valteza.beans;

public class VtcpCancelNoticeResult extends VtcpReponseBase{
}
