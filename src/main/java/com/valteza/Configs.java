/*
 * Holds process-wide static settings and two forwarding listeners. Each connection-state change or
 * notify object these listeners receive is passed to every listener in the matching list. A
 * context is kept only through a soft reference, so getContext can return null.
 */
package com.valteza;

import android.content.Context;
import android.os.Environment;

import com.valteza.connect.ConnectState;
import com.valteza.connect.VtcpConnectStateListener;
import com.valteza.vtcp.VtcpNotifyListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Configs {
    //当前用户id
    public static int currentUserId;
    public static String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    public  static  boolean SSL = true;

    //http通用请求根路径
    public static String HttpRootAddress = null;

    public static VtcpConnectStateListener vtcpConnectStateListener = new VtcpConnectStateListener() {
        @Override
        public void onVtcpConnectStateChange(ConnectState state) {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so a listener may register or
            // unregister during dispatch without a ConcurrentModificationException.
            for (VtcpConnectStateListener vc : connectStateListeners) {
                vc.onVtcpConnectStateChange(state);
            }
        }
    };
    public static VtcpNotifyListener vtcpNotifyListener = new VtcpNotifyListener() {
        @Override
        public void vtcpNotify(Object obj) {
            // A synchronized list must be locked by hand while it is iterated, and holding the
            // lock also blocks add and remove until every listener has returned.
            synchronized (notifyListeners) {
                for (VtcpNotifyListener vl : notifyListeners) {
                    vl.vtcpNotify(obj);
                }
            }
        }
    };

    public static List<VtcpConnectStateListener> connectStateListeners = new CopyOnWriteArrayList<>();
    public static List<VtcpNotifyListener> notifyListeners = Collections.synchronizedList(new ArrayList<VtcpNotifyListener>());
    public static boolean isDebug = false;

    /**
     * 全局的context
     */
    private static SoftReference<Context> GlobleContextRef = null;

    public static void setGlobleContextRef(Context context) {
        // A null argument keeps the earlier reference unchanged.
        if (context == null) return;
        GlobleContextRef = new SoftReference<>(context);
    }

    public static Context getContext() {
        Context context = null;

        if (GlobleContextRef == null) return context;
        // The garbage collector may clear the soft referent, and then null is returned.
        context = GlobleContextRef.get();
        if (context != null) return context;
        return context;
    }

    void initSDK(Context context) {
        // Unlike the setter, this stores a null context too.
        GlobleContextRef = new SoftReference<>(context);
    }

}
