/*
 * Connects a FriendsFragment's view fields and click and text handlers to the views found under a
 * root view, and undoes all of it in unbind. The constructor looks up each view by id, checks its
 * type, and stores it into the fragment's field. For the five views that also get a listener
 * (search field, cancel icon, no-internet panel, toolbar add and toolbar share), it keeps its own
 * reference so unbind can detach that listener later. The constructor is meant to run once, and
 * unbind once after it; a second unbind throws IllegalStateException.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FriendsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings are already cleared and any further
   * unbind is rejected.
   */
  private FriendsFragment target;

  /**
   * Kept together with etSearchTextWatcher because removal needs the exact watcher instance that
   * was added; the anonymous watcher is reachable nowhere else.
   */
  private View etSearchView;
  private TextWatcher etSearchTextWatcher;
  private View ivCancelSearchView;
  private View noInternetView;
  private View toolbarAddView;
  /**
   * Only a click handler is bound to this view: the fragment has no field for it, so unbind nulls
   * no target field here.
   */
  private View toolbarShareView;

  @UiThread
  public FriendsFragment_ViewBinding(final FriendsFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message raised when the id is absent from
    // source or the view has the wrong type; the required lookup never returns null.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onSearchTextChanged'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // Only onTextChanged forwards; its first argument is the whole current text, so the fragment
    // gets the full query on every edit. The before and after callbacks stay empty.
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSearchTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    target.tvSearchFriendsZero = Utils.findRequiredViewAsType(source, R.id.tv_search_friends_zero, "field 'tvSearchFriendsZero'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    // The layout id recyclerview is what fills rvFriendsList.
    target.rvFriendsList = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvFriendsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel_search, "field 'ivCancelSearch' and method 'onSearchCancelled'");
    target.ivCancelSearch = Utils.castView(view, R.id.iv_cancel_search, "field 'ivCancelSearch'", ImageView.class);
    ivCancelSearchView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
    // click's dispatch has finished, so a quick double tap runs onSearchCancelled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchCancelled();
      }
    });
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.no_internet, "field 'noInternet' and method 'onNoInternetClicked'");
    target.noInternet = Utils.castView(view, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    noInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoInternetClicked();
      }
    });
    target.llSearchBg = Utils.findRequiredViewAsType(source, R.id.ll_search_background, "field 'llSearchBg'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.tvNoFriends = Utils.findRequiredViewAsType(source, R.id.tv_no_friends, "field 'tvNoFriends'", TextView.class);
    target.tvStartInviting = Utils.findRequiredViewAsType(source, R.id.tv_start_inviting, "field 'tvStartInviting'", TextView.class);
    target.noFriends = Utils.findRequiredViewAsType(source, R.id.no_friends, "field 'noFriends'", LinearLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // The refresh layout comes from the id swipe_container1.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container1, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_add, "field 'toolbarAdd' and method 'onAddClicked'");
    target.toolbarAdd = Utils.castView(view, R.id.toolbar_add, "field 'toolbarAdd'", ImageView.class);
    toolbarAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
    target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'ivNoInternet'", ImageView.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", TextView.class);
    target.ivNoFriends = Utils.findRequiredViewAsType(source, R.id.iv_no_friends, "field 'ivNoFriends'", ImageView.class);
    target.llSpinner = Utils.findRequiredViewAsType(source, R.id.ll_spinner, "field 'llSpinner'", LinearLayout.class);
    target.spinnerActivity = Utils.findRequiredViewAsType(source, R.id.spinner_activity_type, "field 'spinnerActivity'", Spinner.class);
    target.spinnerParameter = Utils.findRequiredViewAsType(source, R.id.spinner_parameter, "field 'spinnerParameter'", Spinner.class);
    target.spinnerDates = Utils.findRequiredViewAsType(source, R.id.spinner_date, "field 'spinnerDates'", Spinner.class);
    // Unlike the other clickable views, the description names only the method, because nothing on
    // the fragment stores this view.
    view = Utils.findRequiredView(source, R.id.toolbar_share, "method 'onShareClicked'");
    toolbarShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before any clearing, so a repeated call
    // fails at the null check instead of clearing twice.
    FriendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the fragment from holding views that belong to a destroyed
    // layout.
    target.etSearch = null;
    target.tvSearchFriendsZero = null;
    target.ivAdd = null;
    target.rvFriendsList = null;
    target.ivCancelSearch = null;
    target.rlContainer = null;
    target.noInternet = null;
    target.llSearchBg = null;
    target.llSearch = null;
    target.tvNoFriends = null;
    target.tvStartInviting = null;
    target.noFriends = null;
    target.ivError = null;
    target.tvError = null;
    target.swipeLayout = null;
    target.error = null;
    target.toolbarAdd = null;
    target.ivNoInternet = null;
    target.tvNoInternet = null;
    target.ivNoFriends = null;
    target.llSpinner = null;
    target.spinnerActivity = null;
    target.spinnerParameter = null;
    target.spinnerDates = null;

    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;
    // Clearing each click listener drops the anonymous listeners, which capture the fragment, so
    // the views no longer reference it; each kept view is nulled only after its listener is
    // removed.
    ivCancelSearchView.setOnClickListener(null);
    ivCancelSearchView = null;
    noInternetView.setOnClickListener(null);
    noInternetView = null;
    toolbarAddView.setOnClickListener(null);
    toolbarAddView = null;
    toolbarShareView.setOnClickListener(null);
    toolbarShareView = null;
  }
}
