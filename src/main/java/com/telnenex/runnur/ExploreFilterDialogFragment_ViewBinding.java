/*
 * Connects ExploreFilterDialogFragment to its inflated view, and unbind undoes all of it. The
 * constructor finds the four TextViews by id, stores them in the fragment's fields and routes
 * their clicks to the fragment's handlers. The four ListenedView fields keep the views that carry
 * listeners, so unbind can still detach them after it has nulled the fragment's fields.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExploreFilterDialogFragment_ViewBinding implements Unbinder {
  private ExploreFilterDialogFragment target;

  /**
   * Kept apart from the target's fields because unbind nulls those first and still needs these
   * views to remove the listeners.
   */
  private View pubCauseFitListenedView;
  private View corpCauseFitListenedView;
  private View applyListenedView;
  private View cancelListenedView;

  @UiThread
  public ExploreFilterDialogFragment_ViewBinding(final ExploreFilterDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming this field and method if the layout lacks the id; castView
    // likewise fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_public_cause_fit, "field 'tvPubCauseFit' and method 'onItemsClicked'");
    target.tvPubCauseFit = Utils.castView(view, R.id.tv_public_cause_fit, "field 'tvPubCauseFit'", TextView.class);
    pubCauseFitListenedView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap toggles the filter only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both filter labels share onItemsClicked, which tells them apart by the id of the clicked
        // view.
        target.onItemsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_corp_cause_fit, "field 'tvCorpCauseFit' and method 'onItemsClicked'");
    target.tvCorpCauseFit = Utils.castView(view, R.id.tv_corp_cause_fit, "field 'tvCorpCauseFit'", TextView.class);
    corpCauseFitListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onApplyClicked'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    applyListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreFilterDialogFragment target = this.target;
    // A second unbind call fails here, because the first call clears target at its start.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPubCauseFit = null;
    target.tvCorpCauseFit = null;
    target.tvApply = null;
    target.tvCancel = null;

    // Removing the listeners stops late clicks from calling into a fragment whose views have been
    // released.
    pubCauseFitListenedView.setOnClickListener(null);
    pubCauseFitListenedView = null;
    corpCauseFitListenedView.setOnClickListener(null);
    corpCauseFitListenedView = null;
    applyListenedView.setOnClickListener(null);
    applyListenedView = null;
    cancelListenedView.setOnClickListener(null);
    cancelListenedView = null;
  }
}
