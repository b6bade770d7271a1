/*
 * Callback that receives a wheel together with its old and new values.
 */
package com.elveria.widget.spinnerwheel;

public interface OnWheelChangedListener {
	void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
