/*
 * Contract for turning an HTTP reply into an IModel: onSuccess receives the status, headers and
 * body, and onFailure also receives the Throwable.
 */
package com.evrovik.doctor.request.process;

import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

public interface IProcess {
    public IModel onSuccess(int statusCode, Header[] headers, String responseString);

    public IModel onFailure(int statusCode, Header[] headers, String responseString,
                            Throwable throwable);
}
