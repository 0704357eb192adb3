/*
 * Wires a ChallengesFragment to the views in its layout and undoes that wiring. The constructor
 * fills the fragment's view fields by id and attaches click listeners to three views, each calling
 * one fragment method: onRequestPendingClicked, onFilterClicked and onClearRequestPendingClicked.
 * Those three views are kept in fields so that unbind can detach their listeners after clearing
 * the fragment's fields; unbind works only once.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class ChallengesFragment_ViewBinding implements Unbinder {
  private ChallengesFragment target;

  /**
   * view2131296870 holds the ll_pending view, view2131297231 the toolbar_filter view and
   * view2131296458 the clearButton view; unbind needs them to remove the listeners.
   */
  private View view2131296870;

  private View view2131297231;

  private View view2131296458;

  @UiThread
  public ChallengesFragment_ViewBinding(final ChallengesFragment target, View source) {
    this.target = target;

    View view;
    // The view is found once and used both for the field and for the click handler; castView
    // checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_pending, "field 'pendingRequest' and method 'onRequestPendingClicked'");
    target.pendingRequest = Utils.castView(view, R.id.ll_pending, "field 'pendingRequest'", LinearLayout.class);
    view2131296870 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives while the previous one is
    // still being handled, then forwards to the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestPendingClicked();
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu, "field 'fabMenu'", FloatingActionMenu.class);
    target.btGroupFit = Utils.findRequiredViewAsType(source, R.id.bt_group_fit, "field 'btGroupFit'", FloatingActionButton.class);
    target.btCauseFit = Utils.findRequiredViewAsType(source, R.id.bt_cause_fit, "field 'btCauseFit'", FloatingActionButton.class);
    target.btCorpCauseFit = Utils.findRequiredViewAsType(source, R.id.bt_corporate_cause_fit, "field 'btCorpCauseFit'", FloatingActionButton.class);
    target.challengesTabs = Utils.findRequiredViewAsType(source, R.id.challenges_tabs, "field 'challengesTabs'", TabsLayout.class);
    // fabBackground is kept as a plain View, so no type check applies.
    target.fabBackground = Utils.findRequiredView(source, R.id.fab_bg, "field 'fabBackground'");
    view = Utils.findRequiredView(source, R.id.toolbar_filter, "field 'toolbarFilter' and method 'onFilterClicked'");
    target.toolbarFilter = view;
    view2131297231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClicked();
      }
    });
    // clearButton has no fragment field; it is held only in view2131296458 for unbind.
    view = Utils.findRequiredView(source, R.id.clearButton, "method 'onClearRequestPendingClicked'");
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearRequestPendingClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengesFragment target = this.target;
    // Nulling target first makes a second unbind throw rather than touch the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pendingRequest = null;
    target.viewpager = null;
    target.fabMenu = null;
    target.btGroupFit = null;
    target.btCauseFit = null;
    target.btCorpCauseFit = null;
    target.challengesTabs = null;
    target.fabBackground = null;
    target.toolbarFilter = null;

    // Listeners are removed so these views stop calling into the fragment, and then the references
    // are dropped.
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
    view2131297231.setOnClickListener(null);
    view2131297231 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
