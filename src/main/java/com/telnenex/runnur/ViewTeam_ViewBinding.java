/*
 * Connects the ViewTeam activity's views to its fields and clears them again in unbind. The
 * one-argument constructor uses the window's decor view as the root, so ids are searched across
 * the whole window. The two-argument constructor does the lookups, and unbind nulls each field
 * once.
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

public class ViewTeam_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is caught.
   */
  private ViewTeam target;

  @UiThread
  public ViewTeam_ViewBinding(ViewTeam target) {
    // Binding from the decor view lets ids anywhere in the activity's window be found, toolbar
    // included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewTeam_ViewBinding(ViewTeam target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'frameLayout'", CoordinatorLayout.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.toolbar_edit, "field 'edit'", ImageView.class);
    target.ivSummaryImage = Utils.findRequiredViewAsType(source, R.id.header, "field 'ivSummaryImage'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // tabs is cast to the app's own TabsLayout class, so the layout must use that class at this
    // id.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabsLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // noInternet and error are bound as plain View, with no type check, so any view class may sit
    // at these ids.
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet, "field 'noInternet'");
    target.error = Utils.findRequiredView(source, R.id.error, "field 'error'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.llBottomBtns = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btns, "field 'llBottomBtns'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewTeam target = this.target;
    // Throws on a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.edit = null;
    target.ivSummaryImage = null;
    target.toolbar = null;
    target.tabs = null;
    target.viewpager = null;
    target.noInternet = null;
    target.error = null;
    target.appBarLayout = null;
    target.llBottomBtns = null;
  }
}
