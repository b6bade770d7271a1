/*
 * Binds the rl_phone_info RelativeLayout from the source view into the target fragment's
 * rlPhoneInfo field when constructed, and clears that field again on unbind.
 */
package com.evrovik.doctor.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovik.doctor.R;

public class EditUserInfoFragment_ViewBinding<T extends EditUserInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EditUserInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rlPhoneInfo = Utils.findRequiredViewAsType(source, R.id.rl_phone_info, "field 'rlPhoneInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlPhoneInfo = null;

    this.target = null;
  }
}
