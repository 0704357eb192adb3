/*
 * Finds the holder's image view in the item view supplied by the caller and stores it in the
 * holder's field, then clears it on unbind. Unlike the activity bindings, there is no constructor
 * that falls back to a window root. A second unbind throws.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CorpCauseFitViewHolder_ViewBinding implements Unbinder {
  private CorpCauseFitViewHolder target;

  @UiThread
  public CorpCauseFitViewHolder_ViewBinding(CorpCauseFitViewHolder target, View source) {
    this.target = target;

    target.ivCorpCauseFit = Utils.findRequiredViewAsType(source, R.id.iv_corp_causefit, "field 'ivCorpCauseFit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorpCauseFitViewHolder target = this.target;
    // A second unbind is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCorpCauseFit = null;
  }
}
