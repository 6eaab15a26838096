/*
 * Runs each request Observable on an IO thread, delivers its outcome on the Android main thread,
 * and turns it into SubscriberResult callbacks. Every subscription is kept in one static
 * SubscriptionList until it ends, so all pending requests can be cancelled at once. A ResponseEntity with
 * errcode 0 becomes onSuccess, and any other errcode becomes onClientException with a
 * RuntimeException built from the message.
 */
package com.valteza.api;

import com.valteza.beans.ResponseEntity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

public class  SubscribeManager {
    private static SubscriptionList requests = new SubscriptionList();

    static Observable.Transformer applySchedulers() {
        return new Observable.Transformer<ResponseEntity, ResponseEntity>() {
            @Override
            public Observable<ResponseEntity> call(Observable<ResponseEntity> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     * 退出时调用，取消订阅
     */
    public static void clear() {
        // Cancels and drops the current subscriptions while leaving the list usable for later
        // requests.
        requests.clear();
    }

    public static void unsubscribe() {
        // Shuts the list itself down, and RxJava then unsubscribes any subscription added
        // afterwards immediately.
        requests.unsubscribe();
    }

    public static void subscribe(Observable observable, final SubscriberResult callBack) {
        final Subscription[] request = new Subscription[1];
        request[0] = observable
                .compose(applySchedulers())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        requests.remove(request[0]);
                    }
                })
                .subscribe(new Action1<ResponseEntity>() {
                    @Override
                    public void call(ResponseEntity o) {
                        // A nonzero errcode does not stop the stream, so onComplete still follows
                        // once it completes; only a stream error skips onComplete.
                        if (o.errcode == 0) {
                            if (callBack != null) {
                                callBack.onSuccess(o);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onClientException(getException(o.errcode, o.message));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callBack != null) {
                            callBack.onClientException(throwable);
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        if (callBack != null) {
                            callBack.onComplete();
                        }
                    }
                });
        requests.add(request[0]);
    }


    private static Throwable getException(int code, String message) {
        // With a null message the exception carries no text, so callers see only its type.
        if (message != null) {
            return new RuntimeException(message);
        }
        return new RuntimeException();
    }

}
