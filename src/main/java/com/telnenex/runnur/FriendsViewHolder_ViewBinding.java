/*
 * Assigns FriendsViewHolder's nine view fields from a row view and clears them again in unbind.
 * The constructor looks up each view by id and checks its type. It attaches no listeners, because
 * the holder sets its own in setData. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendsViewHolder_ViewBinding implements Unbinder {
  /**
   * A null value here means unbind has already run.
   */
  private FriendsViewHolder target;

  @UiThread
  public FriendsViewHolder_ViewBinding(FriendsViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has the wrong
    // class, so a layout lacking any of these views fails at bind time.
    target.ivFriendsPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivFriendsPhoto'", CircleImageView.class);
    target.tvFriendsName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvFriendsName'", TextView.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
    target.ivOnline = Utils.findRequiredViewAsType(source, R.id.iv_user_active, "field 'ivOnline'", ImageView.class);
    target.tvrank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvrank'", MyTextView.class);
    target.totalActivity = Utils.findRequiredViewAsType(source, R.id.tv_total_activity, "field 'totalActivity'", MyTextView.class);
    target.tvFriendsStatus = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tvFriendsStatus'", TextView.class);
    target.ivParamType = Utils.findRequiredViewAsType(source, R.id.iv_param_type, "field 'ivParamType'", ImageView.class);
    target.llMainView = Utils.findRequiredViewAsType(source, R.id.ll_mainview, "field 'llMainView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a repeated unbind fails at the null check.
    this.target = null;

    target.ivFriendsPhoto = null;
    target.tvFriendsName = null;
    target.ivRemove = null;
    target.ivOnline = null;
    target.tvrank = null;
    target.totalActivity = null;
    target.tvFriendsStatus = null;
    target.ivParamType = null;
    target.llMainView = null;
  }
}
