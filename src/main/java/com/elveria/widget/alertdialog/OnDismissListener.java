/*
 * Single-method callback that receives one Object, which implementers must cast.
 */
package com.elveria.widget.alertdialog;

public interface OnDismissListener {
    void onDismiss(Object object);
}
