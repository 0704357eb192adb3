/*
 * Binds PaymentOptionsActivity's toolbar and its two payment method layouts, and routes clicks on
 * either layout to the same onButtonsClicked handler, which tells them apart by view id. The
 * one-argument constructor roots the lookups at the window's decor view. unbind undoes the binding
 * and may run only once.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentOptionsActivity_ViewBinding implements Unbinder {
  private PaymentOptionsActivity target;

  /**
   * Kept so unbind can clear the PayPal layout's listener.
   */
  private View view2131296869;

  /**
   * Kept so unbind can clear the credit card layout's listener.
   */
  private View view2131296839;

  @UiThread
  public PaymentOptionsActivity_ViewBinding(PaymentOptionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentOptionsActivity_ViewBinding(final PaymentOptionsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ll_paypal, "field 'llPaypal' and method 'onButtonsClicked'");
    target.llPaypal = Utils.castView(view, R.id.ll_paypal, "field 'llPaypal'", LinearLayout.class);
    view2131296869 = view;
    // Each layout gets its own debouncing listener, so rapid repeated taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_credit_card, "field 'llCreditCard' and method 'onButtonsClicked'");
    target.llCreditCard = Utils.castView(view, R.id.ll_credit_card, "field 'llCreditCard'", LinearLayout.class);
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentOptionsActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llPaypal = null;
    target.llCreditCard = null;

    view2131296869.setOnClickListener(null);
    view2131296869 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
  }
}
