/*
 * Looks up the five views of a transaction row by resource id and assigns them to a
 * TransactionsViewHolder's fields; unbind clears them again. Each lookup requires the view to
 * exist and have the stated class, and unbind is allowed once per binder.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class TransactionsViewHolder_ViewBinding implements Unbinder {
  private TransactionsViewHolder target;

  @UiThread
  public TransactionsViewHolder_ViewBinding(TransactionsViewHolder target, View source) {
    this.target = target;

    // iv_challenge_pic must be a CircleImageView, not just any ImageView, or this lookup throws.
    target.ivChallengePic = Utils.findRequiredViewAsType(source, R.id.iv_challenge_pic, "field 'ivChallengePic'", CircleImageView.class);
    target.tvChallengeName = Utils.findRequiredViewAsType(source, R.id.tv_challenge_name, "field 'tvChallengeName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTransactionId = Utils.findRequiredViewAsType(source, R.id.tv_transaction_id, "field 'tvTransactionId'", TextView.class);
    target.tvTransAmt = Utils.findRequiredViewAsType(source, R.id.tv_trans_amt, "field 'tvTransAmt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionsViewHolder target = this.target;
    // Clearing target first means any later unbind call fails here rather than touching fields
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChallengePic = null;
    target.tvChallengeName = null;
    target.tvDate = null;
    target.tvTransactionId = null;
    target.tvTransAmt = null;
  }
}
