/*
 * Binds a PromoMsgViewHolder to its item view: the constructor fills the holder's title,
 * description, button, container and image fields from source, failing on the first missing or
 * mistyped view, and unbind nulls them once.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeFragment$PromoMsgViewHolder_ViewBinding implements Unbinder {
  private HomeFragment.PromoMsgViewHolder target;

  @UiThread
  public HomeFragment$PromoMsgViewHolder_ViewBinding(HomeFragment.PromoMsgViewHolder target,
      View source) {
    this.target = target;

    target.tvPromoTitle = Utils.findRequiredViewAsType(source, R.id.tv_promo_title, "field 'tvPromoTitle'", TextView.class);
    target.tvPromoDesc = Utils.findRequiredViewAsType(source, R.id.tv_promo_desc, "field 'tvPromoDesc'", TextView.class);
    // viewBtn is typed as TextView, so the tv_view_btn id must refer to a TextView or this lookup
    // throws.
    target.viewBtn = Utils.findRequiredViewAsType(source, R.id.tv_view_btn, "field 'viewBtn'", TextView.class);
    // Only the container is taken untyped, so any view class is accepted for it.
    target.rlPromoMsg = Utils.findRequiredView(source, R.id.rl_promo_msg, "field 'rlPromoMsg'");
    target.ivPromoImage = Utils.findRequiredViewAsType(source, R.id.iv_promo_image, "field 'ivPromoImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.PromoMsgViewHolder target = this.target;
    // A repeated unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPromoTitle = null;
    target.tvPromoDesc = null;
    target.viewBtn = null;
    target.rlPromoMsg = null;
    target.ivPromoImage = null;
  }
}
