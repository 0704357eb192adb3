/*
 * Binds the views of one chat row in the activity tab into an ActivityTabFragment.ChatViewHolder,
 * then clears them on request. The constructor resolves every view from the row's root and assigns
 * it to the matching holder field. unbind nulls exactly the same set of fields and may be called
 * only once per binding.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityTabFragment$ChatViewHolder_ViewBinding implements Unbinder {
  private ActivityTabFragment.ChatViewHolder target;

  @UiThread
  public ActivityTabFragment$ChatViewHolder_ViewBinding(ActivityTabFragment.ChatViewHolder target,
      View source) {
    this.target = target;

    // Every lookup fails at construction if the row layout lacks the id or the view has a
    // different type. The quoted field name identifies the failing binding.
    target.ivUserPic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivUserPic'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.llChatLikes = Utils.findRequiredView(source, R.id.ll_chat_likes, "field 'llChatLikes'");
    target.llChatOtherLikes = Utils.findRequiredView(source, R.id.ll_chat_other_likes, "field 'llChatOtherLikes'");
    target.tvChatLikes = Utils.findRequiredViewAsType(source, R.id.tv_chat_likes, "field 'tvChatLikes'", TextView.class);
    target.ivChatLikes = Utils.findRequiredViewAsType(source, R.id.iv_chat_likes, "field 'ivChatLikes'", ImageView.class);
    target.tvChatOtherLikes = Utils.findRequiredViewAsType(source, R.id.tv_chat_other_likes, "field 'tvChatOtherLikes'", TextView.class);
    // Here the field names differ from the ids: chatImage is bound to iv_chat_image, and
    // iv_yt_image to the view with id imageview. Both must be ImageViews in the row layout.
    target.chatImage = Utils.findRequiredViewAsType(source, R.id.iv_chat_image, "field 'chatImage'", ImageView.class);
    target.flChatImage = Utils.findRequiredViewAsType(source, R.id.fl_chat_image, "field 'flChatImage'", FrameLayout.class);
    target.iv_yt_image = Utils.findRequiredViewAsType(source, R.id.imageview,"field 'iv_yt_image'",ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTabFragment.ChatViewHolder target = this.target;
    // A null target means unbind already ran. The binding cannot be reused after this, because the
    // reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserPic = null;
    target.tvUserName = null;
    target.tvDate = null;
    target.tvChat = null;
    target.llChatLikes = null;
    target.llChatOtherLikes = null;
    target.tvChatLikes = null;
    target.ivChatLikes = null;
    target.tvChatOtherLikes = null;
    target.chatImage = null;
    target.flChatImage = null;
    target.iv_yt_image = null;
  }
}
