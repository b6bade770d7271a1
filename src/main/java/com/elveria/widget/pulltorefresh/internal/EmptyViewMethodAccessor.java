/*
 * Declares a public setter and an internal setter for a list's empty-state view.
 */
package com.elveria.widget.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);
	public void setEmptyView(View emptyView);

}
