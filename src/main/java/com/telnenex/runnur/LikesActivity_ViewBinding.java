/*
 * Connects LikesActivity's fields to views in its window and wires a tap on the no-internet panel
 * to onNoInternetClicked; unbind undoes both. Besides the target, the only state kept here is that
 * panel, because its listener must be detached when the bindings are cleared.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LikesActivity_ViewBinding implements Unbinder {
  private LikesActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View noInternetView;

  @UiThread
  public LikesActivity_ViewBinding(LikesActivity target) {
    // Binds against the window's decor view, so the lookups can find any view set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikesActivity_ViewBinding(final LikesActivity target, View source) {
    this.target = target;

    target.rvLikesList = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvLikesList'", RecyclerView.class);
    View view;
    // Looked up once as a plain View, so the same instance serves both the field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.no_internet, "field 'noInternet' and method 'onNoInternetClicked'");
    target.noInternet = Utils.castView(view, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    noInternetView = view;
    // The debouncing listener filters out taps that arrive before the previous one has been
    // handled, which avoids duplicate reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoInternetClicked();
      }
    });
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'ivNoInternet'", ImageView.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLikesList = null;
    target.noInternet = null;
    target.error = null;
    target.ivNoInternet = null;
    target.tvNoInternet = null;

    // Detaching the listener removes its hold on the activity, which the anonymous class captured
    // as target.
    noInternetView.setOnClickListener(null);
    noInternetView = null;
  }
}
