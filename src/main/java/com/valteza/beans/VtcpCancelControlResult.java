/*
 * Response with no fields beyond the shared base's user, state and error fields.
 */
package com.valteza.beans;

public class VtcpCancelControlResult extends VtcpReponseBase{
}
