/*
 * Binds the activity's four option rows and a share-link view by id under a root view, storing the
 * rows into the activity's fields and sending every click to the activity's single onClick
 * handler. The constructor does all binding up front, and unbind reverses it. Unbind may run only
 * once per binding.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddFriendsOptionsActivity_ViewBinding implements Unbinder {
  private AddFriendsOptionsActivity target;

  /**
   * Each of these fields keeps a bound view so unbind can detach its click listener.
   * view2131296891, the share-link view, has no activity field, so this is its only reference
   * here.
   */
  private View view2131296846;

  private View view2131296851;

  private View view2131296872;

  private View view2131296861;

  private View view2131296891;

  @UiThread
  public AddFriendsOptionsActivity_ViewBinding(AddFriendsOptionsActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the lookups below will not find the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendsOptionsActivity_ViewBinding(final AddFriendsOptionsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source. The quoted text names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.ll_phonebook, "field 'llPhonebook' and method 'onClick'");
    target.llPhonebook = Utils.castView(view, R.id.ll_phonebook, "field 'llPhonebook'", LinearLayout.class);
    view2131296872 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled. All five views call the same onClick, which must tell them apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_facebook, "field 'llFacebook' and method 'onClick'");
    target.llFacebook = Utils.castView(view, R.id.ll_facebook, "field 'llFacebook'", LinearLayout.class);
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_google, "field 'llGoogle' and method 'onClick'");
    target.llGoogle = Utils.castView(view, R.id.ll_google, "field 'llGoogle'", LinearLayout.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manually, "field 'llManually' and method 'onClick'");
    target.llManually = Utils.castView(view, R.id.ll_manually, "field 'llManually'", LinearLayout.class);
    view2131296861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click binding is made here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_share_link, "method 'onClick'");
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendsOptionsActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPhonebook = null;
    target.llFacebook = null;
    target.llGoogle = null;
    target.llManually = null;

    // Listeners are removed through the stored views rather than the activity fields, which were
    // nulled just above.
    view2131296872.setOnClickListener(null);
    view2131296872 = null;
    view2131296846.setOnClickListener(null);
    view2131296846 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296861.setOnClickListener(null);
    view2131296861 = null;
    view2131296891.setOnClickListener(null);
    view2131296891 = null;
  }
}
