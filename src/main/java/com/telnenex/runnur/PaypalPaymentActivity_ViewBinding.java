/*
 * Butter Knife view binding: assigns PaypalPaymentActivity's webView from the view with id
 * web_view and sets it back to null on unbind.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PaypalPaymentActivity_ViewBinding implements Unbinder {
  private PaypalPaymentActivity target;

  @UiThread
  public PaypalPaymentActivity_ViewBinding(PaypalPaymentActivity target) {
    // With no root given, the lookup starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaypalPaymentActivity_ViewBinding(PaypalPaymentActivity target, View source) {
    this.target = target;

    // Throws if the layout has no web_view of type WebView, naming the field in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaypalPaymentActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
