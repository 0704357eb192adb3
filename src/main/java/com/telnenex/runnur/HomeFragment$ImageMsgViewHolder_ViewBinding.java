/*
 * Binds an ImageMsgViewHolder to its item view: the constructor finds the required image view in
 * source and stores it in ivImageMsg, and unbind clears it once.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeFragment$ImageMsgViewHolder_ViewBinding implements Unbinder {
  private HomeFragment.ImageMsgViewHolder target;

  @UiThread
  public HomeFragment$ImageMsgViewHolder_ViewBinding(HomeFragment.ImageMsgViewHolder target,
      View source) {
    this.target = target;

    target.ivImageMsg = Utils.findRequiredViewAsType(source, R.id.iv_image_msg, "field 'ivImageMsg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.ImageMsgViewHolder target = this.target;
    // Calling unbind again throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageMsg = null;
  }
}
