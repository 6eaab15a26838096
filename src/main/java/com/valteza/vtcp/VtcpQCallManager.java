/*
 * A singleton keeps pending VtcpCall objects by id. executeCall registers a call and then blocks
 * inside it, while onResponse, on another thread, removes the entry and wakes the waiter.
 */
package com.valteza.vtcp;

import android.util.Log;
import android.util.SparseArray;

public class VtcpQCallManager implements ResponseListener {

    private static final VtcpQCallManager ourInstance = new VtcpQCallManager();

    public static VtcpQCallManager getInstance() {
        return ourInstance;
    }

    SparseArray<VtcpCall> callMaps = new SparseArray<>();

    private VtcpQCallManager() {
    }

    public void executeCall(VtcpCall call) {
        if (call == null) return;
        // Registering before execute lets a response that arrives while cmd runs find the call.
        synchronized (callMaps) {
            callMaps.put(call.id, call);
        }
        call.execute();
    }

    @Override
    public void onResponse(int id, String responseStr) {
        synchronized (callMaps) {
            Log.e("VtcpQCallManager", "onResponse=>" + responseStr);
            VtcpCall call = callMaps.get(id);
            // Ids with no pending call are ignored, including a repeat response after the entry
            // has been removed.
            if (call != null) {
                callMaps.remove(id);
                call.responseStr = responseStr;
                synchronized (call.lock) {
                    call.lock.notifyAll();
                }
            }
        }
    }

}
