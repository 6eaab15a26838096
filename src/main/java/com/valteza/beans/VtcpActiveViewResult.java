/*
 * Response type that adds nothing to the shared response base fields.
 */
package com.valteza.beans;

public class VtcpActiveViewResult extends VtcpReponseBase{
}
