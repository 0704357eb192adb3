/*
 * Binds an activity's views to its fields. The one-argument constructor uses the window's decor
 * view as the search root, and the two-argument one looks up each ID under that root, checks its
 * class and stores it on the activity. No click handlers are attached, so unbind only nulls the
 * nine fields and its own reference; calling it twice throws.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Butterknife-generated bindings for {@link ViewChallengeActivity}.
 */
public class ViewChallengeActivity_ViewBinding implements Unbinder {
  private ViewChallengeActivity target;

  @UiThread
  public ViewChallengeActivity_ViewBinding(ViewChallengeActivity target) {
    // The decor view covers the whole window, so this form finds the views only after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewChallengeActivity_ViewBinding(ViewChallengeActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // TabsLayout is a project class; the lookup fails if the view under this ID is not an instance
    // of it.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabsLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'frameLayout'", CoordinatorLayout.class);
    target.ivSummaryImage = Utils.findRequiredViewAsType(source, R.id.header, "field 'ivSummaryImage'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.llBottomBtns = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btns, "field 'llBottomBtns'", LinearLayout.class);
    // noInternet and error are kept as plain View, so any view type is accepted under these IDs.
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet, "field 'noInternet'");
    target.error = Utils.findRequiredView(source, R.id.error, "field 'error'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewChallengeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.toolbar = null;
    target.tabs = null;
    target.frameLayout = null;
    target.ivSummaryImage = null;
    target.appBarLayout = null;
    target.llBottomBtns = null;
    target.noInternet = null;
    target.error = null;
  }
}
