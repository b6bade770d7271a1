/*
 * Callback receiving the current progress value together with its maximum.
 */
package com.elveria.widget.numberprogressbar;

public interface OnProgressBarListener {
    public void onProgressChange(int current, int max);
}
