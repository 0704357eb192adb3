/*
 * Looks up the three row views inside one item view and assigns them to CharityViewHolder's
 * fields; unbind sets them to null and may be called only once.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CharityViewHolder_ViewBinding implements Unbinder {
  private CharityViewHolder target;

  @UiThread
  public CharityViewHolder_ViewBinding(CharityViewHolder target, View source) {
    this.target = target;

    // Required lookups throw if an id is missing from the row layout or the view has a different
    // type.
    target.tvCharityName = Utils.findRequiredViewAsType(source, R.id.tv_charity_name, "field 'tvCharityName'", TextView.class);
    target.ivCharityStatus = Utils.findRequiredViewAsType(source, R.id.iv_charity_status, "field 'ivCharityStatus'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharityViewHolder target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCharityName = null;
    target.ivCharityStatus = null;
    target.tvAddress = null;
  }
}
