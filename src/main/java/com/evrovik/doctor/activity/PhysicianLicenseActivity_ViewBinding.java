/*
 * Binds the views of a PhysicianLicenseActivity layout onto the activity's fields, wires three
 * buttons to click listeners, and undoes all of it in unbind. The constructor looks up each view
 * by id in the given source view through Butter Knife's required-view lookups, which fail if a
 * view is missing or has the wrong type. The three clickable views are also kept in this object's
 * own fields so that unbind can detach their listeners. The target reference is the shared state:
 * the constructor sets it and unbind clears it at the end, so a second unbind call throws.
 */
package com.evrovik.doctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovik.doctor.R;
import com.evrovik.doctor.widget.HeaderView;

/**
 * 执业证件
 *
 * PhysicianLicenseActivity
 *
 */

public class PhysicianLicenseActivity_ViewBinding<T extends PhysicianLicenseActivity> implements Unbinder {
  /**
   * Cleared to null at the end of unbind. A null value marks the bindings as already released.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener. The target's btnCommit field points to the
   * same view.
   */
  private View btnCommitView;

  private View choosePicFirstView;

  private View choosePicSecondView;

  @UiThread
  public PhysicianLicenseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.hvLicense = Utils.findRequiredViewAsType(source, R.id.hv_license, "field 'hvLicense'", HeaderView.class);
    // Looked up as a plain View first, so the same object can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // Each listener is built with this binding and the target, and is installed after the field is
    // assigned.
    view.setOnClickListener(new PhysicianLicenseCommitClickListener(this, target));
    target.ivLinceseFirst = Utils.findRequiredViewAsType(source, R.id.iv_linceseFirst, "field 'ivLinceseFirst'", ImageView
        .class);
    view = Utils.findRequiredView(source, R.id.choose_pic_first, "field 'choosePicFirst' and method 'onClick'");
    target.choosePicFirst = Utils.castView(view, R.id.choose_pic_first, "field 'choosePicFirst'", Button.class);
    choosePicFirstView = view;
    view.setOnClickListener(new PhysicianLicenseFirstPicClickListener(this, target));
    target.ivLinceseSecond = Utils.findRequiredViewAsType(source, R.id.iv_lincese_second, "field 'ivLinceseSecond'",
        ImageView.class);
    view = Utils.findRequiredView(source, R.id.choose_pic_second, "field 'choosePicSecond' and method 'onClick'");
    target.choosePicSecond = Utils.castView(view, R.id.choose_pic_second, "field 'choosePicSecond'", Button.class);
    choosePicSecondView = view;
    view.setOnClickListener(new PhysicianLicenseSecondPicClickListener(this, target));
    target.llUnPass = Utils.findRequiredViewAsType(source, R.id.ll_unPass, "field 'llUnPass'", LinearLayout.class);
    target.llPass = Utils.findRequiredViewAsType(source, R.id.ll_pass, "field 'llPass'", LinearLayout.class);
    target.activityPhysicianLicense = Utils.findRequiredViewAsType(source, R.id.activity_physician_license,
        "field 'activityPhysicianLicense'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because every field below would already be null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hvLicense = null;
    target.btnCommit = null;
    target.ivLinceseFirst = null;
    target.choosePicFirst = null;
    target.ivLinceseSecond = null;
    target.choosePicSecond = null;
    target.llUnPass = null;
    target.llPass = null;
    target.activityPhysicianLicense = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners built around this binding and its target.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    choosePicFirstView.setOnClickListener(null);
    choosePicFirstView = null;
    choosePicSecondView.setOnClickListener(null);
    choosePicSecondView = null;

    this.target = null;
  }
}
