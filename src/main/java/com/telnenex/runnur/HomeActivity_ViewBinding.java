/*
 * Wires a HomeActivity's layout to its fields and drawer clicks. The constructor looks up each
 * required view in the given root, stores it in the activity's field, and gives each clickable
 * view a debouncing listener that forwards the clicked view to onDrawerButtonsClicked. Fifteen
 * clickable views share that one handler, so it must tell them apart by the view it receives.
 * unbind reverses this work once: it nulls the activity's fields and detaches every listener
 * through references the binding keeps for itself.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private HomeActivity target;

  /**
   * Clickable views kept here so unbind can still detach their listeners after the matching
   * activity fields have been nulled.
   */
  private View statisticsButtonView;
  private View challengesButtonView;
  private View historyButtonView;
  private View settingsButtonView;
  private View routesButtonView;
  private View profileButtonView;
  private View activityButtonView;
  private View logoutButtonView;
  private View feedbackButtonView;
  private View heartRateButtonView;
  private View faqButtonView;
  private View friendsButtonView;
  private View requestsButtonView;
  private View winningsButtonView;
  /**
   * The home view has no matching field on the activity, so this is the only reference the binding
   * holds to it.
   */
  private View homeButtonView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole window; the
    // layout must already be set on the activity, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is assigned, stored in the activity field and in the
    // binding's own field, then given its listener.
    View view;
    // Required lookups throw with the quoted description if the id is absent from source or, in
    // the typed form, if the view is not of the given class; binding stops at the first failure,
    // leaving earlier fields already set.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.Statistics_button, "field 'statisticsButton' and method 'onDrawerButtonsClicked'");
    target.statisticsButton = view;
    statisticsButtonView = view;
    // The debouncing listener ignores rapid repeat clicks before calling doClick; each listener
    // passes the clicked view on, so the shared handler can tell which entry fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter, so every listener holds the activity until
        // unbind removes it.
        target.onDrawerButtonsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Challenges_button, "field 'challengesButton' and method 'onDrawerButtonsClicked'");
    target.challengesButton = view;
    challengesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerButtonsClicked(p0);
      }
    });
    target.ivProfileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'ivProfileImage'", CircleImageView.class);
    target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'tvFirstName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.History_button, "field 'historyButton' and method 'onDrawerButtonsClicked'");
    target.historyButton = view;
    historyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerButtonsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Settings_button, "field 'settingsButton' and method 'onDrawerButtonsClicked'");
    target.settingsButton = view;
    settingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerButtonsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Routes_button, "field 'routesButton' and method 'onDrawerButtonsClicked'");
    target.routesButton = view;
    routesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerButtonsClicked(p0);
      }
    });
    // profileButton is bound to the view with id profileInfo, not a *_button id; that view is what
    // the handler receives when it is clicked.
    view = Utils.findRequiredView(source, R.id.profileInfo, "field 'profileButton' and method 'onDrawerButtonsClicked'");
    target.profileButton = view;
    profileButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerButtonsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Activity_button, "field 'activityButton' and method 'onDrawerButtonsClicked'");
    target.activityButton = view;
    activityButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerButtonsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Logout_button, "field 'logoutButton' and method 'onDrawerButtonsClicked'");
    target.logoutButton = view;
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerButtonsClicked(p0);
      }
    });
    target.tvRequestsCount = Utils.findRequiredViewAsType(source, R.id.tv_requests_count, "field 'tvRequestsCount'", TextView.class);
    target.tvWinningsCount = Utils.findRequiredViewAsType(source, R.id.tv_winnings_count, "field 'tvWinningsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Feedback_button, "field 'feedbackButton' and method 'onDrawerButtonsClicked'");
    target.feedbackButton = view;
    feedbackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerButtonsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.HeartRate_button, "field 'heartRateButton' and method 'onDrawerButtonsClicked'");
    target.heartRateButton = view;
    heartRateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerButtonsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.FAQButton, "field 'faqButton' and method 'onDrawerButtonsClicked'");
    target.faqButton = view;
    faqButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerButtonsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Friends_button, "field 'friendsButton' and method 'onDrawerButtonsClicked'");
    target.friendsButton = view;
    friendsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerButtonsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Requests_button, "field 'requestsButton' and method 'onDrawerButtonsClicked'");
    target.requestsButton = view;
    requestsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerButtonsClicked(p0);
      }
    });
    // winningsButton is looked up by the Balance_button id.
    view = Utils.findRequiredView(source, R.id.Balance_button, "field 'winningsButton' and method 'onDrawerButtonsClicked'");
    target.winningsButton = view;
    winningsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerButtonsClicked(p0);
      }
    });
    // The home entry only gets a listener; no activity field receives it, so unbind clears it only
    // through homeButtonView.
    view = Utils.findRequiredView(source, R.id.Home_button, "method 'onDrawerButtonsClicked'");
    homeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerButtonsClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before this.target is cleared, so the rest of the method can still reach
    // the activity.
    HomeActivity target = this.target;
    // Any call after the first fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields releases the views even if the activity object lives on;
    // code in the activity that reads them after unbind sees null.
    target.fragmentContainer = null;
    target.mDrawerLayout = null;
    target.statisticsButton = null;
    target.challengesButton = null;
    target.ivProfileImage = null;
    target.tvFirstName = null;
    target.tvEmail = null;
    target.historyButton = null;
    target.settingsButton = null;
    target.routesButton = null;
    target.profileButton = null;
    target.activityButton = null;
    target.logoutButton = null;
    target.tvRequestsCount = null;
    target.tvWinningsCount = null;
    target.feedbackButton = null;
    target.heartRateButton = null;
    target.faqButton = null;
    target.friendsButton = null;
    target.requestsButton = null;
    target.winningsButton = null;

    // Removing each listener breaks the view-to-activity link held by the listener's captured
    // target, and the binding's own reference is dropped next. These fields are non-null here
    // because the constructor either set all of them or threw before this object could be used.
    statisticsButtonView.setOnClickListener(null);
    statisticsButtonView = null;
    challengesButtonView.setOnClickListener(null);
    challengesButtonView = null;
    historyButtonView.setOnClickListener(null);
    historyButtonView = null;
    settingsButtonView.setOnClickListener(null);
    settingsButtonView = null;
    routesButtonView.setOnClickListener(null);
    routesButtonView = null;
    profileButtonView.setOnClickListener(null);
    profileButtonView = null;
    activityButtonView.setOnClickListener(null);
    activityButtonView = null;
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
    feedbackButtonView.setOnClickListener(null);
    feedbackButtonView = null;
    heartRateButtonView.setOnClickListener(null);
    heartRateButtonView = null;
    faqButtonView.setOnClickListener(null);
    faqButtonView = null;
    friendsButtonView.setOnClickListener(null);
    friendsButtonView = null;
    requestsButtonView.setOnClickListener(null);
    requestsButtonView = null;
    winningsButtonView.setOnClickListener(null);
    winningsButtonView = null;
    // Home has no activity field, so this listener removal is the only cleanup it gets.
    homeButtonView.setOnClickListener(null);
    homeButtonView = null;
  }
}
