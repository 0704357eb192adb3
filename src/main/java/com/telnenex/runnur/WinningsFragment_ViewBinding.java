/*
 * Connects WinningsFragment's annotated view fields and its redeem click handler to an inflated
 * view tree. The constructor looks up each id in source, casts the view to the field's type and
 * stores it on target. unbind later nulls those fields and removes the click listener, and it may
 * run only once per binding.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WinningsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  private WinningsFragment target;

  /**
   * Kept so that unbind can remove the listener from the redeem view after the field itself has
   * been nulled.
   */
  private View view2131297396;

  @UiThread
  public WinningsFragment_ViewBinding(final WinningsFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this throw IllegalStateException naming the
    // field, so the layout must contain every bound id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTotalBalance = Utils.findRequiredViewAsType(source, R.id.tv_total_balance, "field 'tvTotalBalance'", TextView.class);
    target.tvTxnsHeader = Utils.findRequiredViewAsType(source, R.id.tv_txns_header, "field 'tvTxnsHeader'", TextView.class);
    // The redeem view is found once and serves both the field and the click handler, so the find
    // and the cast are separate steps.
    view = Utils.findRequiredView(source, R.id.tv_redeem_btn, "field 'tvRedeemBtn' and method 'onRedeemClicked'");
    target.tvRedeemBtn = Utils.castView(view, R.id.tv_redeem_btn, "field 'tvRedeemBtn'", TextView.class);
    view2131297396 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding a click to
    // onRedeemClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRedeemClicked(clicked);
      }
    });
    target.tvGfBalance = Utils.findRequiredViewAsType(source, R.id.tv_gf_balance, "field 'tvGfBalance'", TextView.class);
    target.tvCfBalance = Utils.findRequiredViewAsType(source, R.id.tv_cf_balance, "field 'tvCfBalance'", TextView.class);
    target.rvTransactions = Utils.findRequiredViewAsType(source, R.id.rv_transactions, "field 'rvTransactions'", RecyclerView.class);
    // The rlTransactions field is declared as a plain View, so no cast is needed.
    target.rlTransactions = Utils.findRequiredView(source, R.id.rl_transactions, "field 'rlTransactions'");
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.rlWinningsOverview = Utils.findRequiredViewAsType(source, R.id.rl_winnings_overview, "field 'rlWinningsOverview'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WinningsFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTotalBalance = null;
    target.tvTxnsHeader = null;
    target.tvRedeemBtn = null;
    target.tvGfBalance = null;
    target.tvCfBalance = null;
    target.rvTransactions = null;
    target.rlTransactions = null;
    target.noInternet = null;
    target.tvNoResults = null;
    target.noResults = null;
    target.tvError = null;
    target.error = null;
    target.rlWinningsOverview = null;
    target.progressBar = null;

    // Removing the listener drops the reference to target held by the anonymous click listener.
    view2131297396.setOnClickListener(null);
    view2131297396 = null;
  }
}
