/*
 * Binds PaymentFailedActivity's toolbar and OK button from a root view and routes the button's
 * clicks to onOkClicked through a debouncing listener. unbind clears the fields and the listener,
 * and it throws if called twice.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentFailedActivity_ViewBinding implements Unbinder {
  private PaymentFailedActivity target;

  /**
   * Kept only so unbind can detach the OK button's listener.
   */
  private View view2131296412;

  @UiThread
  public PaymentFailedActivity_ViewBinding(PaymentFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentFailedActivity_ViewBinding(final PaymentFailedActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The required lookup fails, with the quoted description, if the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onOkClicked'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", CustomButton.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentFailedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btOk = null;

    // Detaching the listener stops later clicks from reaching the released activity.
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
  }
}
