/*
 * Routes incoming notification objects to listeners registered for their exact runtime class. The
 * single instance registers itself with ApiInterface when first created, so callers only need
 * getInstance before regist. Notifications then arrive through vtcpNotify, which looks up the list
 * for the object's class and calls each listener in turn. Registration state is one shared map of
 * per-class listener lists.
 */
package com.valteza.ct.managers;

import com.valteza.api.ApiInterface;
import com.valteza.ct.inter.OnRecieveNotifyListener;
import com.valteza.vtcp.VtcpNotifyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;

public class SysNotifyManager implements VtcpNotifyListener {
    /**
     * Keys are exact classes; the copy-on-write lists let a listener unregister during dispatch
     * without disturbing the loop in progress.
     */
    Map<Class<?>, List<OnRecieveNotifyListener<?>>> onRecieveNotifyListenerMap = new HashMap<Class<?>, List<OnRecieveNotifyListener<?>>>();
    static class SysNotifyManagerHolder {
        /**
         * The nested holder class is initialized only on the first getInstance call, and the JVM
         * runs that initialization once.
         */
        static SysNotifyManager instance = new SysNotifyManager();
    }

    public static SysNotifyManager getInstance() {
        return SysNotifyManagerHolder.instance;
    }

    private SysNotifyManager() {
        ApiInterface.getInstance().addNotifyListener(this);
    }


    /**
     * Duplicates are not checked, so registering the same listener twice makes it receive each
     * notification twice.
     */
    public  <T> void regist(Class<T> notifyClass, OnRecieveNotifyListener<T> listener) {
        List<OnRecieveNotifyListener<?>> listeners = onRecieveNotifyListenerMap.get(notifyClass);
        if (listeners != null) {
            listeners.add(listener);
        } else {
            listeners = new CopyOnWriteArrayList<>();
            listeners.add(listener);
            onRecieveNotifyListenerMap.put(notifyClass, listeners);
        }
    }

    public <T> void  unregist(Class<T> clz, OnRecieveNotifyListener<T> listener) {
        List<OnRecieveNotifyListener<?>> listeners = onRecieveNotifyListenerMap.get(clz);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Drops every listener for this class at once.
     */
    public <T>  void unregist(Class<T> classzz) {
        onRecieveNotifyListenerMap.remove(classzz);
    }

    public void unregistAll() {
        for (Map.Entry<Class<?>, List<OnRecieveNotifyListener<?>>> entry : onRecieveNotifyListenerMap.entrySet()) {
            final List<OnRecieveNotifyListener<?>> listeners = entry.getValue();
            if (listeners != null) {
                listeners.clear();
            }
        }

        onRecieveNotifyListenerMap.clear();
    }

    @Override
    public void vtcpNotify(Object notifyObject) {
        // Lookup uses the exact class, so a subclass instance never reaches listeners registered
        // for its superclass.
        Class<?> clz = notifyObject.getClass();
        List<OnRecieveNotifyListener<?>> listeners = onRecieveNotifyListenerMap.get(clz);
        if (listeners != null) {
            for (OnRecieveNotifyListener listener : listeners) {
                if (listener != null) {
                    listener.onRecivedNotify(notifyObject);
                }
            }
        }
    }
}
