/*
 * Connects EditChallengeActivity's fields, click handlers and resources to its layout. The
 * constructor looks up each required view by id, type-checks it and stores it in the activity's
 * field. For clickable views it also sets a DebouncingOnClickListener that calls the matching
 * activity method. Two colors and eight icons are then loaded from the root view's context. unbind
 * reverses this by nulling the same fields and removing every listener, and it may run only once,
 * since it clears target and throws if target is already null.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditChallengeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private EditChallengeActivity target;

  /**
   * Each view that gets a click listener is kept here so unbind can detach it. saveView and
   * endDateView have no field in the activity, so these are their only references.
   */
  private View runGfView;
  private View bikeGfView;
  private View calorieView;
  private View distanceView;
  private View startDateView;
  private View groupFitPicView;
  private View saveView;
  private View endDateView;

  @UiThread
  public EditChallengeActivity_ViewBinding(EditChallengeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditChallengeActivity_ViewBinding(final EditChallengeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names the field and
    // method it serves, and that text appears in the error.
    view = Utils.findRequiredView(source, R.id.tv_activity_run_gf, "field 'tvActivityRunGf' and method 'onRunClickedGf'");
    // castView fails with that same description if the view is not a TextView.
    target.tvActivityRunGf = Utils.castView(view, R.id.tv_activity_run_gf, "field 'tvActivityRunGf'", TextView.class);
    runGfView = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // does not run onRunClickedGf twice. The same holds for every listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRunClickedGf();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_bike_gf, "field 'tvActivityBikeGf' and method 'onBikeClickedGf'");
    target.tvActivityBikeGf = Utils.castView(view, R.id.tv_activity_bike_gf, "field 'tvActivityBikeGf'", TextView.class);
    bikeGfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBikeClickedGf();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_challenge_param_calorie, "field 'tvChallengeParamCalorie' and method 'onCalorieClicked'");
    target.tvChallengeParamCalorie = Utils.castView(view, R.id.tv_challenge_param_calorie, "field 'tvChallengeParamCalorie'", TextView.class);
    calorieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCalorieClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_challenge_param_distance, "field 'tvChallengeParamDistance' and method 'onDistanceClicked'");
    target.tvChallengeParamDistance = Utils.castView(view, R.id.tv_challenge_param_distance, "field 'tvChallengeParamDistance'", TextView.class);
    distanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDistanceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvstartdate' and method 'onStartDateClicked'");
    target.tvstartdate = Utils.castView(view, R.id.tv_start_date, "field 'tvstartdate'", TextView.class);
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartDateClicked();
      }
    });
    // Views that are only read or written, with no click handler, are found and cast in one call.
    target.tvenddatevalue = Utils.findRequiredViewAsType(source, R.id.tv_end_date_value, "field 'tvenddatevalue'", TextView.class);
    target.tvstartdatevalue = Utils.findRequiredViewAsType(source, R.id.tv_start_date_value, "field 'tvstartdatevalue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_change_groupfit_pic, "field 'ivChangeGroupFitPic' and method 'onGroupFitPicClicked'");
    target.ivChangeGroupFitPic = Utils.castView(view, R.id.iv_change_groupfit_pic, "field 'ivChangeGroupFitPic'", ImageView.class);
    groupFitPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGroupFitPicClicked();
      }
    });
    target.etpercentwinnera = Utils.findRequiredViewAsType(source, R.id.et_percentwinner_a, "field 'etpercentwinnera'", EditText.class);
    target.etpercentwinnerb = Utils.findRequiredViewAsType(source, R.id.et_percentwinner_b, "field 'etpercentwinnerb'", EditText.class);
    target.etpercentwinnerc = Utils.findRequiredViewAsType(source, R.id.et_percentwinner_c, "field 'etpercentwinnerc'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.etChallengeName = Utils.findRequiredViewAsType(source, R.id.et_challenge_name, "field 'etChallengeName'", EditText.class);
    target.etChallengeDesc = Utils.findRequiredViewAsType(source, R.id.et_challenge_desc, "field 'etChallengeDesc'", EditText.class);
    target.etgoal = Utils.findRequiredViewAsType(source, R.id.et_goal, "field 'etgoal'", EditText.class);
    target.rlChangeProfilePic = Utils.findRequiredViewAsType(source, R.id.rl_change_profile_pic, "field 'rlChangeProfilePic'", RelativeLayout.class);
    // Stored as plain View with no cast, so any view type with this id is accepted.
    target.edit_group_fit = Utils.findRequiredView(source, R.id.edit_group_fit, "field 'edit_group_fit'");
    target.edit_cause_fit = Utils.findRequiredView(source, R.id.edit_cause_fit, "field 'edit_cause_fit'");
    // Bound only for its click. Unlike the other handlers, onSaveClicked receives the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "method 'onEndDateClicked'");
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEndDateClicked();
      }
    });

    // Resources come from the root view's context after all views are bound. Colors are stored as
    // ints and icons as Drawable objects in active and inactive pairs.
    Context context = source.getContext();
    target.black = ContextCompat.getColor(context, R.color.black);
    target.pink = ContextCompat.getColor(context, R.color.pink_v2);
    target.runIconInactive = ContextCompat.getDrawable(context, R.drawable.ic_run_inactive);
    target.runIconActive = ContextCompat.getDrawable(context, R.drawable.ic_run_active);
    target.bikeIconInactive = ContextCompat.getDrawable(context, R.drawable.ic_bike_inactive);
    target.bikeIconActive = ContextCompat.getDrawable(context, R.drawable.ic_bike_active);
    target.calorieIconInactive = ContextCompat.getDrawable(context, R.drawable.ic_calorie_inactive);
    target.calorieIconActive = ContextCompat.getDrawable(context, R.drawable.ic_calorie_active);
    target.distanceIconInactive = ContextCompat.getDrawable(context, R.drawable.ic_distance_inactive);
    target.distanceIconActive = ContextCompat.getDrawable(context, R.drawable.ic_distance_active);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditChallengeActivity target = this.target;
    // A second unbind fails here instead of nulling fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later call fails at the check above.
    this.target = null;

    // Every view field set in the constructor is nulled, so the activity holds no views once
    // unbound.
    target.tvActivityRunGf = null;
    target.tvActivityBikeGf = null;
    target.tvChallengeParamCalorie = null;
    target.tvChallengeParamDistance = null;
    target.tvstartdate = null;
    target.tvenddatevalue = null;
    target.tvstartdatevalue = null;
    target.ivChangeGroupFitPic = null;
    target.etpercentwinnera = null;
    target.etpercentwinnerb = null;
    target.etpercentwinnerc = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.etChallengeName = null;
    target.etChallengeDesc = null;
    target.etgoal = null;
    target.rlChangeProfilePic = null;
    target.edit_group_fit = null;
    target.edit_cause_fit = null;

    // Each listener captures target, so it is removed from its view before that view reference is
    // dropped.
    runGfView.setOnClickListener(null);
    runGfView = null;
    bikeGfView.setOnClickListener(null);
    bikeGfView = null;
    calorieView.setOnClickListener(null);
    calorieView = null;
    distanceView.setOnClickListener(null);
    distanceView = null;
    startDateView.setOnClickListener(null);
    startDateView = null;
    groupFitPicView.setOnClickListener(null);
    groupFitPicView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
  }
}
