/*
 * Looks up the views of the TeamsList screen and stores them in its fields: the friends
 * RecyclerView and its container, plus three fallback panels (no friends, no internet, error),
 * each a LinearLayout with an icon or a text. The one-argument constructor binds against the
 * window's decor view, so it is for a TeamsList that owns a window; the two-argument form accepts
 * any root view. unbind reverses the assignments once and refuses a second call.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeamsList_ViewBinding implements Unbinder {
  private TeamsList target;

  @UiThread
  public TeamsList_ViewBinding(TeamsList target) {
    // Searching from the decor view covers the whole window, so every id below must be present
    // somewhere in the screen's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamsList_ViewBinding(TeamsList target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different class, so all ten views
    // are required, including the fallback panels that may normally be hidden.
    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
    target.rlFriends = Utils.findRequiredViewAsType(source, R.id.rl_friends, "field 'rlFriends'", RelativeLayout.class);
    target.tvNoFriends = Utils.findRequiredViewAsType(source, R.id.tv_no_friends, "field 'tvNoFriends'", TextView.class);
    target.noFriends = Utils.findRequiredViewAsType(source, R.id.no_friends, "field 'noFriends'", LinearLayout.class);
    target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'ivNoInternet'", ImageView.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", TextView.class);
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    TeamsList target = this.target;
    // The target is cleared before its fields, so a repeat call throws at once instead of nulling
    // an already released screen.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFriends = null;
    target.rlFriends = null;
    target.tvNoFriends = null;
    target.noFriends = null;
    target.ivNoInternet = null;
    target.tvNoInternet = null;
    target.noInternet = null;
    target.ivError = null;
    target.tvError = null;
    target.error = null;
  }
}
