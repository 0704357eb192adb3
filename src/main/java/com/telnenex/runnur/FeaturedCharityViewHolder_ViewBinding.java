/*
 * Connects FeaturedCharityViewHolder's three view fields to the views of its row, and disconnects
 * them again. The constructor looks up each id in source and assigns it, failing when a view is
 * absent or of another class. unbind nulls the fields and can succeed only once.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FeaturedCharityViewHolder_ViewBinding implements Unbinder {
  private FeaturedCharityViewHolder target;

  @UiThread
  public FeaturedCharityViewHolder_ViewBinding(FeaturedCharityViewHolder target, View source) {
    this.target = target;

    target.ivCharityImage = Utils.findRequiredViewAsType(source, R.id.iv_charity_image, "field 'ivCharityImage'", ImageView.class);
    target.tvCharityName = Utils.findRequiredViewAsType(source, R.id.tv_charity_name, "field 'tvCharityName'", TextView.class);
    target.tvCharityDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvCharityDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedCharityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later unbind hits the check above and
    // throws.
    this.target = null;

    target.ivCharityImage = null;
    target.tvCharityName = null;
    target.tvCharityDesc = null;
  }
}
