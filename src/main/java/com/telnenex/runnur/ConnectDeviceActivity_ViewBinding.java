/*
 * Binds ConnectDeviceActivity's device tiles and cancel view, and routes their clicks to the
 * activity's handlers through debouncing listeners. Each clicked view is kept in a field of this
 * class so unbind can detach its listener. The Garmin tile gets only a click handler, with no
 * activity field. unbind may run once: it nulls the activity fields, removes every listener and
 * drops the held views.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConnectDeviceActivity_ViewBinding implements Unbinder {
  private ConnectDeviceActivity target;

  private View viewGoogleFit;
  private View viewFitbit;
  private View viewHealth;
  private View viewCancel;
  private View viewGarmin;

  @UiThread
  public ConnectDeviceActivity_ViewBinding(ConnectDeviceActivity target) {
    // The window's decor view is the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectDeviceActivity_ViewBinding(final ConnectDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Each view is found once and cast for the activity field, and the same instance receives the
    // listener. The message names both the field and the method, to report a missing id.
    view = Utils.findRequiredView(source, R.id.ll_googlefit, "field 'llGooglefit' and method 'onGoogleFitClicked'");
    target.llGooglefit = Utils.castView(view, R.id.ll_googlefit, "field 'llGooglefit'", LinearLayout.class);
    viewGoogleFit = view;
    // A debouncing listener swallows rapid repeat clicks, so one double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleFitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fitbit, "field 'llFitbit' and method 'onFitbitClicked'");
    target.llFitbit = Utils.castView(view, R.id.ll_fitbit, "field 'llFitbit'", LinearLayout.class);
    viewFitbit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFitbitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_health, "field 'llHealth' and method 'onHealthClicked'");
    target.llHealth = Utils.castView(view, R.id.ll_health, "field 'llHealth'", LinearLayout.class);
    viewHealth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHealthClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClicked'");
    // tvCancel is declared as a plain View in the activity, so no cast is needed.
    target.tvCancel = view;
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    // Only the method is named here, because the activity has no field for the Garmin tile.
    view = Utils.findRequiredView(source, R.id.ll_garmin, "method 'onGarminClicked'");
    viewGarmin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGarminClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectDeviceActivity target = this.target;
    // Calling unbind a second time throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGooglefit = null;
    target.llFitbit = null;
    target.llHealth = null;
    target.tvCancel = null;

    // Removing the listeners means the views no longer hold anonymous classes that call into the
    // activity.
    viewGoogleFit.setOnClickListener(null);
    viewGoogleFit = null;
    viewFitbit.setOnClickListener(null);
    viewFitbit = null;
    viewHealth.setOnClickListener(null);
    viewHealth = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewGarmin.setOnClickListener(null);
    viewGarmin = null;
  }
}
