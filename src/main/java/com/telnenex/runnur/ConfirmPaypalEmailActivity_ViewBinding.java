/*
 * Looks up the email field and the cancel and confirm text views of ConfirmPaypalEmailActivity and
 * stores them in the activity's fields, then clears those fields again on unbind. Each lookup
 * throws if its id is absent from the given root, so binding has to run after the activity's
 * content view is set.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConfirmPaypalEmailActivity_ViewBinding implements Unbinder {
  private ConfirmPaypalEmailActivity target;

  @UiThread
  public ConfirmPaypalEmailActivity_ViewBinding(ConfirmPaypalEmailActivity target) {
    // The window's decor view is the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmPaypalEmailActivity_ViewBinding(ConfirmPaypalEmailActivity target, View source) {
    this.target = target;

    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPaypalEmailActivity target = this.target;
    // A second unbind throws instead of passing silently. The held reference is cleared before the
    // activity fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
