/*
 * Looks up CommentsActivity's views by id in a view tree, stores them in the activity's fields and
 * wires two click handlers. The one-argument constructor uses the window's decor view as that
 * tree. Each lookup is required and throws if the id or type is not found. Clicks on the
 * no-internet view and the send icon go through debouncing listeners to onNoInternetClicked and
 * onSendClicked. unbind clears all of this and can run only once.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommentsActivity_ViewBinding implements Unbinder {
  private CommentsActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View viewIvSend;

  private View viewNoInternet;

  @UiThread
  public CommentsActivity_ViewBinding(CommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentsActivity_ViewBinding(final CommentsActivity target, View source) {
    this.target = target;

    View view;
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvComments'", RecyclerView.class);
    target.tvNoComments = Utils.findRequiredViewAsType(source, R.id.tv_no_comments, "field 'tvNoComments'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_internet, "field 'noInternet' and method 'onNoInternetClicked'");
    target.noInternet = Utils.castView(view, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    viewNoInternet = view;
    // The debouncing listener filters rapid repeated clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoInternetClicked();
      }
    });
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llComment = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_send, "method 'onSendClicked'");
    viewIvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsActivity target = this.target;
    // A second unbind throws because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComments = null;
    target.tvNoComments = null;
    target.noInternet = null;
    target.error = null;
    target.tvError = null;
    target.llComment = null;
    target.etComment = null;

    viewIvSend.setOnClickListener(null);
    viewIvSend = null;
    viewNoInternet.setOnClickListener(null);
    viewNoInternet = null;
  }
}
