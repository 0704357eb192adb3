/*
 * Wires InviteFriendsViaEmailActivity to its layout. It finds the invite text, the cancel text and
 * the email field in a view tree, stores them in the activity's fields, and routes clicks on both
 * texts to the activity's onClick. unbind reverses this once, clearing the fields and the
 * listeners.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InviteFriendsViaEmailActivity_ViewBinding implements Unbinder {
  private InviteFriendsViaEmailActivity target;

  private View tvInviteView;
  private View tvCancelView;

  @UiThread
  public InviteFriendsViaEmailActivity_ViewBinding(InviteFriendsViaEmailActivity target) {
    // With no root given, it searches the whole window from the decor view, so the activity must
    // have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsViaEmailActivity_ViewBinding(final InviteFriendsViaEmailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onClick'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    tvInviteView = view;
    // The debouncing listener ignores further clicks until the main thread has run the reset
    // posted by the first one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsViaEmailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvite = null;
    target.tvCancel = null;
    target.etEmail = null;

    // Listeners are removed so the views no longer hold this binding and, through it, the
    // activity.
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
