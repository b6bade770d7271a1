/*
 * Callback that receives an IModel through process; ListenerManager stores instances of it and
 * passes each notified model to them.
 */
package com.evrovik.doctor.listener;

import com.evrovik.doctor.mode.IModel;

public interface IAsyncListener {
    void process(IModel iModel);
}
