/*
 * Base implementation of the result callbacks that does nothing, so a subclass overrides only the
 * callbacks it needs. Client exceptions are the one case with default handling: a debug toast, and
 * a delayed process kill for one specific exception.
 */
package com.valteza.api;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valteza.Configs;

public class SubscriberResultAdapter<Result> implements SubscriberResult<Result> {
    @Override
    public void onSuccess(Result result) {

    }

    @Override
    public void onServerException(String exceptionName, int errorCode) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onClientException(Throwable e) {
        // Only in debug builds, and only once a context is set. The toast falls back to toString
        // when the message is null, so it never shows empty text.
        if(Configs.isDebug) {
            if (Configs.getContext() != null) {
                Toast.makeText(Configs.getContext(), e.getMessage() == null ? e.toString() : e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Matches only an IllegalStateException whose message is exactly "crashed". Calling equals
        // on the literal means a null message does not throw. The app's own process is killed on
        // the main looper after 200 ms. Any other exception is only shown, never acted on.
        if(e instanceof IllegalStateException && "crashed".equals(e.getMessage())){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            },200);
        }
    }
}
