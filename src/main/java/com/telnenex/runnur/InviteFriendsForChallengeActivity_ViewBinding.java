/*
 * Binds the views of InviteFriendsForChallengeActivity's layout into the activity and connects its
 * events. Typing in the search box calls onSearchTextChanged. Taps on the cancel-search icon call
 * onSearchCancelled, and taps on the invite button call onInviteClicked. The layout matches the
 * add-friends screen, with an invite button and an extra tvStartInviting text. Here the
 * no-internet panel is bound only as a field, with no click handler. unbind clears every field and
 * detaches the watcher and both click listeners.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InviteFriendsForChallengeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. Nulled by unbind so that a repeated call is detected.
   */
  private InviteFriendsForChallengeActivity target;

  /**
   * Watcher and view are kept as a pair because removeTextChangedListener needs the exact watcher
   * instance added to this view.
   */
  private View etSearchView;

  private TextWatcher etSearchTextWatcher;

  /**
   * Views holding click listeners are stored so unbind can set their listeners to null.
   */
  private View ivCancelSearchView;

  private View btInviteView;

  /**
   * Uses the decor view of the window, so setContentView must have run first, or the required
   * views are not found.
   */
  @UiThread
  public InviteFriendsForChallengeActivity_ViewBinding(InviteFriendsForChallengeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsForChallengeActivity_ViewBinding(
      final InviteFriendsForChallengeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarAdd = Utils.findRequiredViewAsType(source, R.id.toolbar_add, "field 'toolbarAdd'", ImageView.class);
    // The same found view feeds both the EditText field and the text watcher.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onSearchTextChanged'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // Forwards only onTextChanged, with the whole current text. beforeTextChanged and
    // afterTextChanged are left empty.
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSearchTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    target.tvSearchFriendsZero = Utils.findRequiredViewAsType(source, R.id.tv_search_friends_zero, "field 'tvSearchFriendsZero'", TextView.class);
    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel_search, "field 'ivCancelSearch' and method 'onSearchCancelled'");
    target.ivCancelSearch = Utils.castView(view, R.id.iv_cancel_search, "field 'ivCancelSearch'", ImageView.class);
    ivCancelSearchView = view;
    // The debouncing listener drops extra taps until it re-enables itself, so a double tap runs
    // onSearchCancelled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchCancelled();
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llSearchBg = Utils.findRequiredViewAsType(source, R.id.ll_search_background, "field 'llSearchBg'", LinearLayout.class);
    target.rlFriends = Utils.findRequiredViewAsType(source, R.id.rl_friends, "field 'rlFriends'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_invite, "field 'btInvite' and method 'onInviteClicked'");
    // The cast fails with a message naming 'btInvite' if the view is not a CustomButton.
    target.btInvite = Utils.castView(view, R.id.bt_invite, "field 'btInvite'", CustomButton.class);
    btInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClicked();
      }
    });
    target.ivNoFriends = Utils.findRequiredViewAsType(source, R.id.iv_no_friends, "field 'ivNoFriends'", ImageView.class);
    target.tvNoFriends = Utils.findRequiredViewAsType(source, R.id.tv_no_friends, "field 'tvNoFriends'", TextView.class);
    target.tvStartInviting = Utils.findRequiredViewAsType(source, R.id.tv_start_inviting, "field 'tvStartInviting'", TextView.class);
    target.noFriends = Utils.findRequiredViewAsType(source, R.id.no_friends, "field 'noFriends'", LinearLayout.class);
    target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'ivNoInternet'", ImageView.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", TextView.class);
    // Bound only as a field with no click listener, so no listener is cleared for it in unbind.
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    InviteFriendsForChallengeActivity target = this.target;
    // Throws on a second call because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.toolbarAdd = null;
    target.etSearch = null;
    target.tvSearchFriendsZero = null;
    target.rvFriends = null;
    target.ivCancelSearch = null;
    target.llSearch = null;
    target.llSearchBg = null;
    target.rlFriends = null;
    target.btInvite = null;
    target.ivNoFriends = null;
    target.tvNoFriends = null;
    target.tvStartInviting = null;
    target.noFriends = null;
    target.ivNoInternet = null;
    target.tvNoInternet = null;
    target.noInternet = null;
    target.ivError = null;
    target.tvError = null;
    target.error = null;

    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;

    // Clearing the click listeners drops the inner classes that hold the activity.
    ivCancelSearchView.setOnClickListener(null);
    ivCancelSearchView = null;
    btInviteView.setOnClickListener(null);
    btInviteView = null;
  }
}
