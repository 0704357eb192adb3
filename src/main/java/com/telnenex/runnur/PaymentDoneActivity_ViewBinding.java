/*
 * Wires PaymentDoneActivity's toolbar, two buttons and payment text from a root view, and routes
 * the buttons' clicks to onOkClicked and onShareClicked. The one-argument constructor uses the
 * activity window's decor view as that root. unbind reverses everything and may run only once.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentDoneActivity_ViewBinding implements Unbinder {
  private PaymentDoneActivity target;

  /**
   * Kept so unbind can remove the Go button's click listener.
   */
  private View view2131296405;

  /**
   * Kept so unbind can remove the Share button's click listener.
   */
  private View view2131296416;

  @UiThread
  public PaymentDoneActivity_ViewBinding(PaymentDoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentDoneActivity_ViewBinding(final PaymentDoneActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail when a view is missing or has the wrong type, and the error names
    // the quoted field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.bt_go_now, "field 'btGoNow' and method 'onOkClicked'");
    target.btGoNow = Utils.castView(view, R.id.bt_go_now, "field 'btGoNow'", CustomButton.class);
    view2131296405 = view;
    // The debouncing listener drops a second click that arrives right after the first, so a double
    // tap does not navigate or share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_share_now, "field 'btShareNow' and method 'onShareClicked'");
    target.btShareNow = Utils.castView(view, R.id.bt_share_now, "field 'btShareNow'", CustomButton.class);
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked(p0);
      }
    });
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDoneActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btGoNow = null;
    target.btShareNow = null;
    target.tvPayment = null;

    // Listeners are cleared before the references are dropped, so the views stop calling into the
    // activity.
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
  }
}
