/*
 * Callback pair, told when a wheel starts scrolling and when it finishes.
 */
package com.elveria.widget.spinnerwheel;

public interface OnWheelScrollListener {
	void onScrollingStarted(AbstractWheel wheel);
	void onScrollingFinished(AbstractWheel wheel);
}
