/*
 * Shared base for response processors, holding their Context.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

public abstract class Process implements IProcess {
	protected Context mContext;
	
	public Process(Context mContext) {
		this.mContext = mContext;
	}
}
