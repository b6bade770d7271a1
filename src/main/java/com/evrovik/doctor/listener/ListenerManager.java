/*
 * A lazily created singleton that keeps at most one IAsyncListener per concrete class. It hands
 * each model passed to notifyListener to every registered listener, synchronously on the caller's
 * thread.
 */
package com.evrovik.doctor.listener;

import com.evrovik.doctor.mode.IModel;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ListenerManager {
    /**
     * Keyed by class name; the concurrent map lets listeners register or unregister while a
     * notification loop is iterating.
     */
    private Map<String, IAsyncListener> listeners = new ConcurrentHashMap<>();

    private static ListenerManager listenerManager;

    private ListenerManager() {
    }

    public static synchronized ListenerManager getInstance(){
        if(listenerManager == null){
            listenerManager = new ListenerManager();
        }
        return listenerManager;
    }

    public void regist(IAsyncListener listener) {
        if(listener != null){
            String listenerName = listener.getClass().getName();
            // A second instance of an already registered class is ignored, so the first instance
            // keeps receiving models.
            if(!listeners.containsKey(listenerName)){
                listeners.put(listenerName, listener);
            }
        }
    }

    public void unRegist(IAsyncListener listener) {
        if(listener != null) {
            String listenerName = listener.getClass().getName();
            // Removal is by class name, so passing any instance of the class unregisters whichever
            // instance was stored.
            listeners.remove(listenerName);
        }
    }

    public void notifyListener(IModel iModel) {
        Set<String> sets = listeners.keySet();
        for (String key : sets) {
            IAsyncListener listener = listeners.get(key);
            // The null check covers a listener removed between reading the key set and the get.
            if (listener != null) {
                listener.process(iModel);
            }
        }
    }
}
