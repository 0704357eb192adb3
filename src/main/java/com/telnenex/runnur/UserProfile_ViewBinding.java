/*
 * Wires the views of the UserProfile screen into the activity's fields and routes taps on the
 * add-friend button to onAddClicked. The one-argument constructor searches the whole window, and
 * the two-argument one searches any given root view. unbind reverses both steps: it nulls every
 * field and removes the click listener. It may run only once, after which the binding is unusable.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserProfile_ViewBinding implements Unbinder {
  private UserProfile target;

  /**
   * The add-friend view is kept in its own field so that unbind can still remove its listener
   * after target.btaddfriend has been set to null.
   */
  private View viewBtAddFriend;

  @UiThread
  public UserProfile_ViewBinding(UserProfile target) {
    // The decor view is the root of the activity's window, so every id in its content layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfile_ViewBinding(final UserProfile target, View source) {
    this.target = target;

    View view;
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvusername = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvusername'", TextView.class);
    target.tvstep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvstep'", TextView.class);
    // This view is found first and then cast, because it is needed both for a field and for a
    // click handler; the description names both so a lookup failure says what required it.
    view = Utils.findRequiredView(source, R.id.bt_add_friend, "field 'btaddfriend' and method 'onAddClicked'");
    target.btaddfriend = Utils.castView(view, R.id.bt_add_friend, "field 'btaddfriend'", CustomButton.class);
    viewBtAddFriend = view;
    // The debouncing listener from Butter Knife drops repeat taps that arrive in quick succession,
    // so one burst of taps does not call onAddClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddClicked(clicked);
      }
    });
    target.ivuserpic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivuserpic'", CircleImageView.class);
    target.tvMutualFriendCount = Utils.findRequiredViewAsType(source, R.id.tv_mutual_friend_count, "field 'tvMutualFriendCount'", TextView.class);
    target.ivMutualFriendUrl1 = Utils.findRequiredViewAsType(source, R.id.iv_mutual_friend_1, "field 'ivMutualFriendUrl1'", CircleImageView.class);
    target.ivMutualFriendUrl2 = Utils.findRequiredViewAsType(source, R.id.iv_mutual_friend_2, "field 'ivMutualFriendUrl2'", CircleImageView.class);
    target.ivMutualFriendUrl3 = Utils.findRequiredViewAsType(source, R.id.iv_mutual_friend_3, "field 'ivMutualFriendUrl3'", CircleImageView.class);
    target.activityView = Utils.findRequiredViewAsType(source, R.id.ll_activities, "field 'activityView'", LinearLayout.class);
    target.privateView = Utils.findRequiredViewAsType(source, R.id.ll_privateview, "field 'privateView'", LinearLayout.class);
    target.activityList = Utils.findRequiredViewAsType(source, R.id.activity_list, "field 'activityList'", RecyclerView.class);
    target.llRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'llRootLayout'", LinearLayout.class);
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.ivNoResults = Utils.findRequiredViewAsType(source, R.id.iv_no_results, "field 'ivNoResults'", ImageView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
    target.llMutualFriend = Utils.findRequiredViewAsType(source, R.id.ll_mutual_friend, "field 'llMutualFriend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfile target = this.target;
    // The target is captured and then cleared before the fields are nulled, so a repeated unbind
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.tvusername = null;
    target.tvstep = null;
    target.btaddfriend = null;
    target.ivuserpic = null;
    target.tvMutualFriendCount = null;
    target.ivMutualFriendUrl1 = null;
    target.ivMutualFriendUrl2 = null;
    target.ivMutualFriendUrl3 = null;
    target.activityView = null;
    target.privateView = null;
    target.activityList = null;
    target.llRootLayout = null;
    target.noInternet = null;
    target.tvError = null;
    target.error = null;
    target.ivNoResults = null;
    target.tvNoResults = null;
    target.noResults = null;
    target.llMutualFriend = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // button.
    viewBtAddFriend.setOnClickListener(null);
    viewBtAddFriend = null;
  }
}
