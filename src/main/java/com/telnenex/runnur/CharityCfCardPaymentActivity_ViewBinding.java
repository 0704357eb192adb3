/*
 * Connects the payment activity's annotated fields to views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view; the other searches the given
 * view. Each lookup is a required find by id, cast to the field's type. btPayNow is not set here;
 * the activity looks it up itself.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CharityCfCardPaymentActivity_ViewBinding implements Unbinder {
  private CharityCfCardPaymentActivity target;

  @UiThread
  public CharityCfCardPaymentActivity_ViewBinding(CharityCfCardPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharityCfCardPaymentActivity_ViewBinding(CharityCfCardPaymentActivity target, View source) {
    this.target = target;

    // Each id must exist in the layout and have the named type. The string names the field in the
    // error raised when it does not.
    target.toolbarNavBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_nav_btn, "field 'toolbarNavBtn'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarAdd = Utils.findRequiredViewAsType(source, R.id.toolbar_add, "field 'toolbarAdd'", ImageView.class);
    target.toolbarFilter = Utils.findRequiredViewAsType(source, R.id.toolbar_filter, "field 'toolbarFilter'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivCardType = Utils.findRequiredViewAsType(source, R.id.cardType, "field 'ivCardType'", ImageView.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    target.etExpiryDate = Utils.findRequiredViewAsType(source, R.id.et_expiry_date, "field 'etExpiryDate'", EditText.class);
    target.etCvv = Utils.findRequiredViewAsType(source, R.id.et_cvv, "field 'etCvv'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharityCfCardPaymentActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarNavBtn = null;
    target.toolbarTitle = null;
    target.toolbarAdd = null;
    target.toolbarFilter = null;
    target.toolbar = null;
    target.ivCardType = null;
    target.etCardNumber = null;
    target.etExpiryDate = null;
    target.etCvv = null;
  }
}
