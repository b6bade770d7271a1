/*
 * Callback that receives a wheel and the index of the clicked item.
 */
package com.elveria.widget.spinnerwheel;

public interface OnWheelClickedListener {
	void onItemClicked(AbstractWheel wheel, int itemIndex);
}
