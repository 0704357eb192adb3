/*
 * Binds the six TextViews of a JoinedFilterDialogFragment and wires their clicks. The four toggles
 * route to onItemsClicked with the tapped view, Apply routes to onApplyClicked and Cancel to
 * onCancelClicked. Each view is found once, cast into the target's field, and also kept in a
 * private field here. unbind may run once; a second call throws.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JoinedFilterDialogFragment_ViewBinding implements Unbinder {
  private JoinedFilterDialogFragment target;

  /**
   * These views are kept here apart from the target's fields, so unbind can still remove their
   * listeners after nulling those fields.
   */
  private View tvActiveView;
  private View tvCompletedView;
  private View tvCauseFitView;
  private View tvCorpCauseFitView;
  private View tvApplyView;
  private View tvCancelView;

  @UiThread
  public JoinedFilterDialogFragment_ViewBinding(final JoinedFilterDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing id reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.tv_active, "field 'tvActive' and method 'onItemsClicked'");
    target.tvActive = Utils.castView(view, R.id.tv_active, "field 'tvActive'", TextView.class);
    tvActiveView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. It passes the clicked view on so
    // onItemsClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_completed, "field 'tvCompleted' and method 'onItemsClicked'");
    target.tvCompleted = Utils.castView(view, R.id.tv_completed, "field 'tvCompleted'", TextView.class);
    tvCompletedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cause_fit, "field 'tvCauseFit' and method 'onItemsClicked'");
    target.tvCauseFit = Utils.castView(view, R.id.tv_cause_fit, "field 'tvCauseFit'", TextView.class);
    tvCauseFitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_corp_cause_fit, "field 'tvCorpCauseFit' and method 'onItemsClicked'");
    target.tvCorpCauseFit = Utils.castView(view, R.id.tv_corp_cause_fit, "field 'tvCorpCauseFit'", TextView.class);
    tvCorpCauseFitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onApplyClicked'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    tvApplyView = view;
    // Apply and Cancel handlers take no arguments, so the clicked view is dropped here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  /**
   * Clears the target's fields first, then the listeners on the retained views. The listeners
   * capture target, so removing them ends the views' references to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    JoinedFilterDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActive = null;
    target.tvCompleted = null;
    target.tvCauseFit = null;
    target.tvCorpCauseFit = null;
    target.tvApply = null;
    target.tvCancel = null;

    tvActiveView.setOnClickListener(null);
    tvActiveView = null;
    tvCompletedView.setOnClickListener(null);
    tvCompletedView = null;
    tvCauseFitView.setOnClickListener(null);
    tvCauseFitView = null;
    tvCorpCauseFitView.setOnClickListener(null);
    tvCorpCauseFitView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
