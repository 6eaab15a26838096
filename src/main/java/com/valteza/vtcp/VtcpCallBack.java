/*
 * Reports the outcome of a request as an exception payload, a success result or a timeout.
 */
package com.valteza.vtcp;

public interface VtcpCallBack {

    void vtcpRespException(Object obj);

    void vtcpRespSuccess(Object result);

    void vtcpRespTimeOut();
}
