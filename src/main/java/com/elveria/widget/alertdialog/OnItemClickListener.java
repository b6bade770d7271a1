/*
 * Callback receiving a parent as a plain Object and an int position.
 */
package com.elveria.widget.alertdialog;

public interface OnItemClickListener {
    void onItemClick(Object parent, int position);
}
