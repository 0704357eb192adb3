/*
 * Binds the featured-charity activity's views and click handlers. It stores three views and the
 * share icon on the activity, then attaches debounced listeners that call onShareClicked,
 * onDonateClick and onCreateCFClick. Each clickable view is also kept in its own field so unbind
 * can detach its listener after the activity's fields are nulled. unbind throws if called twice.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Butterknife-generated bindings for {@link ViewFeaturedCharity}.
 */
public class ViewFeaturedCharity_ViewBinding implements Unbinder {
  private ViewFeaturedCharity target;

  private View toolbarShareView;

  private View donateView;

  private View createCfView;

  @UiThread
  public ViewFeaturedCharity_ViewBinding(ViewFeaturedCharity target) {
    // Searches the whole window, so the activity must already have set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewFeaturedCharity_ViewBinding(final ViewFeaturedCharity target, View source) {
    this.target = target;

    View view;
    target.ivCharityImage = Utils.findRequiredViewAsType(source, R.id.iv_charity_image, "field 'ivCharityImage'", ImageView.class);
    target.tvCharityName = Utils.findRequiredViewAsType(source, R.id.tv_desctitle, "field 'tvCharityName'", TextView.class);
    target.tvCharityDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvCharityDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_share, "field 'toolbarShare' and method 'onShareClicked'");
    target.toolbarShare = Utils.castView(view, R.id.toolbar_share, "field 'toolbarShare'", ImageView.class);
    toolbarShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    // Only a click handler is bound for the donate and create buttons; the activity keeps no field
    // for them, and the clicked view is passed through to the handler.
    view = Utils.findRequiredView(source, R.id.bt_donate, "method 'onDonateClick'");
    donateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDonateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_createCF, "method 'onCreateCFClick'");
    createCfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateCFClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewFeaturedCharity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCharityImage = null;
    target.tvCharityName = null;
    target.tvCharityDesc = null;
    target.toolbarShare = null;

    // Detaching each listener drops its captured reference to the activity.
    toolbarShareView.setOnClickListener(null);
    toolbarShareView = null;
    donateView.setOnClickListener(null);
    donateView = null;
    createCfView.setOnClickListener(null);
    createCfView = null;
  }
}
