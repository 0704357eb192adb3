/*
 * Connects UserFriendsActivity's annotated fields and its click handler to views in its layout.
 * Each view is looked up by id under the given root, and binding fails at once if a required view
 * is missing or has the wrong type. The no_internet view is stored in a field and also gets a
 * debounced click listener that calls onNoInternetClicked. It is kept in view2131296938 so
 * unbind() can remove that listener again.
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

public class UserFriendsActivity_ViewBinding implements Unbinder {
  private UserFriendsActivity target;

  private View view2131296938;

  @UiThread
  public UserFriendsActivity_ViewBinding(UserFriendsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFriendsActivity_ViewBinding(final UserFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.rvLikesList = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvLikesList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.no_internet, "field 'noInternet' and method 'onNoInternetClicked'");
    target.noInternet = Utils.castView(view, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    view2131296938 = view;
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
    UserFriendsActivity target = this.target;
    // unbind() works only once: the first call clears target, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLikesList = null;
    target.noInternet = null;
    target.error = null;
    target.ivNoInternet = null;
    target.tvNoInternet = null;

    view2131296938.setOnClickListener(null);
    view2131296938 = null;
  }
}
