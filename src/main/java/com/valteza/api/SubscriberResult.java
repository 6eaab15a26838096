/*
 * Callback contract for one asynchronous request: a success result, a server error with name and
 * code, a client-side failure, and completion.
 */
package com.valteza.api;

/**
 * 订阅结果
 */
public interface SubscriberResult<Result> {
    void onSuccess(Result result);
    void onServerException(String exceptionName,int errorCode);
    void onComplete();
    void onClientException(Throwable e);
}
