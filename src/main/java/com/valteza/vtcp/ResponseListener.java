/*
 * Delivers a raw response string with its request id; VtcpQCallManager implements it.
 */
package com.valteza.vtcp;

public interface ResponseListener {

    void onResponse(int id, String response);

}
