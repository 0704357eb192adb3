/*
 * Connects FAQFragment to its inflated layout, and unbind clears the fields and detaches the
 * listeners. The constructor finds six topic TextViews by id, assigns them to the fragment's
 * fields and routes every click to the single onClick handler. The six ListenedView fields hold
 * the same views separately, so unbind can still reach them after the fragment's fields are
 * nulled. The constructor is marked to run on the UI thread.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FAQFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is also how a second unbind is detected.
   */
  private FAQFragment target;

  private View generalListenedView;
  private View moneyListenedView;
  private View gpsTrackingListenedView;
  private View causeFitListenedView;
  private View groupFitListenedView;
  private View soloFitListenedView;

  @UiThread
  public FAQFragment_ViewBinding(final FAQFragment target, View source) {
    this.target = target;

    View view;
    // Throws with this description in its message if the layout has no view with this id; castView
    // likewise throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_general, "field 'tvGeneral' and method 'onClick'");
    target.tvGeneral = Utils.castView(view, R.id.tv_general, "field 'tvGeneral'", TextView.class);
    generalListenedView = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a quick double tap opens FAQsListActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick, and the fragment picks the topic from the view
        // id passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onClick'");
    target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
    moneyListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gps_tracking, "field 'tvGpsTracking' and method 'onClick'");
    target.tvGpsTracking = Utils.castView(view, R.id.tv_gps_tracking, "field 'tvGpsTracking'", TextView.class);
    gpsTrackingListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cause_fit, "field 'tvCauseFit' and method 'onClick'");
    target.tvCauseFit = Utils.castView(view, R.id.tv_cause_fit, "field 'tvCauseFit'", TextView.class);
    causeFitListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_fit, "field 'tvGroupFit' and method 'onClick'");
    target.tvGroupFit = Utils.castView(view, R.id.tv_group_fit, "field 'tvGroupFit'", TextView.class);
    groupFitListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_solo_fit, "field 'tvSoloFit' and method 'onClick'");
    target.tvSoloFit = Utils.castView(view, R.id.tv_solo_fit, "field 'tvSoloFit'", TextView.class);
    soloFitListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FAQFragment target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGeneral = null;
    target.tvMoney = null;
    target.tvGpsTracking = null;
    target.tvCauseFit = null;
    target.tvGroupFit = null;
    target.tvSoloFit = null;

    // Detaching the listeners keeps stray clicks from reaching the fragment once its views are
    // released. The view references are then dropped, so this binding holds nothing.
    generalListenedView.setOnClickListener(null);
    generalListenedView = null;
    moneyListenedView.setOnClickListener(null);
    moneyListenedView = null;
    gpsTrackingListenedView.setOnClickListener(null);
    gpsTrackingListenedView = null;
    causeFitListenedView.setOnClickListener(null);
    causeFitListenedView = null;
    groupFitListenedView.setOnClickListener(null);
    groupFitListenedView = null;
    soloFitListenedView.setOnClickListener(null);
    soloFitListenedView = null;
  }
}
