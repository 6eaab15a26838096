/*
 * Callbacks marking when a request starts loading and when it finishes, whatever its outcome.
 */
package com.valteza.ct.resource;

public interface IStatusResource<T> {

    void onLoading();
    void onComplete();
}
