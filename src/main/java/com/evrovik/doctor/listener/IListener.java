/*
 * Callback with a single process method taking an IModel, the same shape as IAsyncListener.
 */
package com.evrovik.doctor.listener;

import com.evrovik.doctor.mode.IModel;

public interface IListener {
    void process(IModel iModel);
}
