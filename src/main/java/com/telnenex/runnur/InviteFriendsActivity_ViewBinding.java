/*
 * Binds the views of InviteFriendsActivity's layout into the activity's fields and connects their
 * events to it. Typing in the search box calls onSearchTextChanged. Taps on the cancel-search icon
 * call onSearchCancelled, taps on the add button call onAddClicked, and taps on the no-internet
 * panel call onNoInternetClicked. The constructor does every lookup and attaches every listener in
 * one pass. unbind reverses that work: it nulls each field on the activity and detaches each
 * listener, using the views this class keeps privately.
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

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private InviteFriendsActivity target;

  /**
   * Kept together with etSearchTextWatcher because removing a TextWatcher needs the same instance
   * on the same view.
   */
  private View etSearchView;

  private TextWatcher etSearchTextWatcher;

  /**
   * Views that carry click listeners are held here so unbind can clear those listeners after the
   * activity's own fields are nulled.
   */
  private View ivCancelSearchView;

  private View btAddView;

  private View noInternetView;

  /**
   * Searches the activity's whole window decor view, so the content view must already be set
   * before this is called, or the required lookups fail.
   */
  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarAdd = Utils.findRequiredViewAsType(source, R.id.toolbar_add, "field 'toolbarAdd'", ImageView.class);
    // One lookup serves both the field cast and the watcher. The description string is the text a
    // failed lookup reports.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onSearchTextChanged'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // Only onTextChanged forwards, and it passes the full current text. The before and after
    // callbacks do nothing.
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
    // The debouncing listener ignores further clicks until it re-enables itself, so a rapid double
    // tap calls onSearchCancelled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchCancelled();
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llSearchBg = Utils.findRequiredViewAsType(source, R.id.ll_search_background, "field 'llSearchBg'", LinearLayout.class);
    target.rlFriends = Utils.findRequiredViewAsType(source, R.id.rl_friends, "field 'rlFriends'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'onAddClicked'");
    // The cast checks that the found view really is a CustomButton. Otherwise it fails with a
    // message naming 'btAdd'.
    target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", CustomButton.class);
    btAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
    target.ivNoFriends = Utils.findRequiredViewAsType(source, R.id.iv_no_friends, "field 'ivNoFriends'", ImageView.class);
    target.tvNoFriends = Utils.findRequiredViewAsType(source, R.id.tv_no_friends, "field 'tvNoFriends'", TextView.class);
    target.noFriends = Utils.findRequiredViewAsType(source, R.id.no_friends, "field 'noFriends'", LinearLayout.class);
    target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'ivNoInternet'", ImageView.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", TextView.class);
    // Unlike the error panel, the no-internet panel is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.no_internet, "field 'noInternet' and method 'onNoInternetClicked'");
    target.noInternet = Utils.castView(view, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    noInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoInternetClicked();
      }
    });
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this method.
   */
  @CallSuper
  @Override
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree.
    target.toolbarAdd = null;
    target.etSearch = null;
    target.tvSearchFriendsZero = null;
    target.rvFriends = null;
    target.ivCancelSearch = null;
    target.llSearch = null;
    target.llSearchBg = null;
    target.rlFriends = null;
    target.btAdd = null;
    target.ivNoFriends = null;
    target.tvNoFriends = null;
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

    // Clearing the listeners drops the anonymous classes that still hold the activity as target.
    ivCancelSearchView.setOnClickListener(null);
    ivCancelSearchView = null;
    btAddView.setOnClickListener(null);
    btAddView = null;
    noInternetView.setOnClickListener(null);
    noInternetView = null;
  }
}
