/*
 * Fills YouTubeWebView's webView and error fields from a view tree and clears them again on
 * unbind. Utils.findRequiredViewAsType throws, naming the field, when an id is missing or belongs
 * to a different view type.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class YouTubeWebView_ViewBinding implements Unbinder {
  private YouTubeWebView target;

  @UiThread
  public YouTubeWebView_ViewBinding(YouTubeWebView target) {
    // Searches the window's decor view, which contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouTubeWebView_ViewBinding(YouTubeWebView target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouTubeWebView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.error = null;
  }
}
