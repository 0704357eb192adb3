/*
 * Butter Knife view binding: assigns PromotionsWebView's webView from the view with id web_view
 * and sets it back to null on unbind.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PromotionsWebView_ViewBinding implements Unbinder {
  private PromotionsWebView target;

  @UiThread
  public PromotionsWebView_ViewBinding(PromotionsWebView target) {
    // With no root given, the lookup starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionsWebView_ViewBinding(PromotionsWebView target, View source) {
    this.target = target;

    // Throws if the layout has no web_view of type WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionsWebView target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
