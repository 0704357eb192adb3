/*
 * ButterKnife binding for OldChallengesFragment. The constructor assigns its views by id and
 * attaches debounced click listeners to the group-fit, cause-fit and corporate cause-fit buttons,
 * which call the matching fragment methods. It keeps each clickable view so unbind can remove
 * those listeners after nulling the fields. unbind works once and throws on a second call.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class OldChallengesFragment_ViewBinding implements Unbinder {
  private OldChallengesFragment target;

  /**
   * Holds the group-fit button so unbind can detach its listener.
   */
  private View view2131296406;

  private View view2131296395;

  private View view2131296399;

  @UiThread
  public OldChallengesFragment_ViewBinding(final OldChallengesFragment target, View source) {
    this.target = target;

    target.toolbarFilter = Utils.findRequiredViewAsType(source, R.id.toolbar_filter, "field 'toolbarFilter'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    View view;
    // The view is looked up once and then cast separately, so the same View object both fills the
    // field and gets the listener.
    view = Utils.findRequiredView(source, R.id.bt_group_fit, "field 'btGroupFit' and method 'onGroupFitClicked'");
    target.btGroupFit = Utils.castView(view, R.id.bt_group_fit, "field 'btGroupFit'", FloatingActionButton.class);
    view2131296406 = view;
    // ButterKnife's debouncing listener drops a click that arrives in quick succession after
    // another, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupFitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cause_fit, "field 'btCauseFit' and method 'onCauseFitClicked'");
    target.btCauseFit = Utils.castView(view, R.id.bt_cause_fit, "field 'btCauseFit'", FloatingActionButton.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCauseFitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_corporate_cause_fit, "field 'btCorpCauseFit' and method 'onCorpCauseFitClicked'");
    target.btCorpCauseFit = Utils.castView(view, R.id.bt_corporate_cause_fit, "field 'btCorpCauseFit'", FloatingActionButton.class);
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCorpCauseFitClicked();
      }
    });
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu, "field 'fabMenu'", FloatingActionMenu.class);
    target.challengesTabs = Utils.findRequiredViewAsType(source, R.id.challenges_tabs, "field 'challengesTabs'", TabsLayout.class);
    // Bound as a plain View, with no type check.
    target.fabBackground = Utils.findRequiredView(source, R.id.fab_bg, "field 'fabBackground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OldChallengesFragment target = this.target;
    // A second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarFilter = null;
    target.viewpager = null;
    target.btGroupFit = null;
    target.btCauseFit = null;
    target.btCorpCauseFit = null;
    target.fabMenu = null;
    target.challengesTabs = null;
    target.fabBackground = null;

    // Each listener captures target, so removing it drops the button's reference to the fragment.
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
  }
}
