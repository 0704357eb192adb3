/*
 * Connects the views of a create-challenge screen to fields and handler methods on a
 * CreateChallengeActivity, and later undoes that wiring. The constructor finds each view by id
 * under a source view and stores it on the activity. Some views also get a debouncing click
 * listener or a TextWatcher that calls an activity method, and the raw view and watcher are also
 * kept in private fields. It then loads colours and drawables from the source view's context onto
 * the activity. unbind nulls the activity's view fields and uses the private references to detach
 * every listener and watcher. The binding must be built once and unbound once; a second unbind
 * throws.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity only between construction and unbind. The private View and TextWatcher fields
 * exist only so unbind can still reach each listened view after it has nulled the activity's own
 * fields.
 */
public class CreateChallengeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and that null is the only marker that the bindings are already cleared.
   */
  private CreateChallengeActivity target;

  /**
   * Each View field holds the same object as the matching activity field, typed as View, and is
   * used only to detach its listener in unbind.
   */
  private View stepsGfView;
  private View addImageView;
  /**
   * Each watcher is kept beside its view because removeTextChangedListener removes only the exact
   * instance that was added. A new anonymous watcher would not match.
   */
  private TextWatcher challengeNameWatcher;
  private View challengeNameView;
  private TextWatcher challengeDescWatcher;
  private View challengeDescView;
  private View startDateView;
  private View endDateView;
  private View distanceView;
  private View timeView;
  private View calorieView;
  private TextWatcher betAmountWatcher;
  private View betAmountView;
  private View createView;
  private TextWatcher percentWinnerAWatcher;
  private View percentWinnerAView;
  private TextWatcher percentWinnerBWatcher;
  private View percentWinnerBView;
  private TextWatcher percentWinnerCWatcher;
  private View percentWinnerCView;
  private TextWatcher charityNameCcfWatcher;
  private View charityNameCcfView;
  private TextWatcher numOfParticipantsWatcher;
  private View numOfParticipantsView;
  private View runGfView;
  private View bikeGfView;
  private View runCfView;
  private View bikeCfView;
  private View stepsCfView;
  private View personalCauseView;
  private View charityCauseView;
  private TextWatcher goalWatcher;
  private View goalView;

  @UiThread
  public CreateChallengeActivity_ViewBinding(CreateChallengeActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window. The content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateChallengeActivity_ViewBinding(final CreateChallengeActivity target, View source) {
    this.target = target;

    // Both locals are reused for every listened view. Each value is copied into its own field
    // before the next lookup overwrites it.
    View view;
    TextWatcher textWatcher;
    // findRequiredViewAsType does the lookup and the cast in one call. The quoted text only labels
    // the field in the error raised when the id is missing or the view is not a Spinner.
    target.spinnerBetamtPermile = Utils.findRequiredViewAsType(source, R.id.spinner_betamt_permile, "field 'spinnerBetamtPermile'", Spinner.class);
    // Views that also get a handler are looked up as plain View first, then cast separately. The
    // uncast reference is what stepsGfView keeps, and the text names both the field and the method
    // for error messages.
    view = Utils.findRequiredView(source, R.id.tv_activity_steps_gf, "field 'tvActivityStepsGf' and method 'onStepsClickedGf'");
    target.tvActivityStepsGf = Utils.castView(view, R.id.tv_activity_steps_gf, "field 'tvActivityStepsGf'", TextView.class);
    stepsGfView = view;
    // Butter Knife's debouncing listener ignores clicks on any debounced view until a posted
    // re-enable runs on the main thread. A fast double tap therefore calls onStepsClickedGf once,
    // not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is not passed on; the handler takes no argument.
        target.onStepsClickedGf();
      }
    });
    target.llCauseTypes = Utils.findRequiredViewAsType(source, R.id.ll_cause_types, "field 'llCauseTypes'", LinearLayout.class);
    target.llCharityNameCcf = Utils.findRequiredViewAsType(source, R.id.ll_charity_name_ccf, "field 'llCharityNameCcf'", LinearLayout.class);
    target.llNumOfParticipants = Utils.findRequiredViewAsType(source, R.id.ll_num_of_participants, "field 'llNumOfParticipants'", LinearLayout.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_add_image, "field 'btAddImage' and method 'onAddImageClicked'");
    // The layout must use CircleImageView for bt_add_image, or castView throws instead of
    // returning a mismatched view.
    target.btAddImage = Utils.castView(view, R.id.bt_add_image, "field 'btAddImage'", CircleImageView.class);
    addImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddImageClicked();
      }
    });
    // Only the image button gets a handler; this label beside it is bound with no listener.
    target.tvAddImage = Utils.findRequiredViewAsType(source, R.id.tv_add_image, "field 'tvAddImage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_challenge_name, "field 'etChallengeName' and method 'onChallengeNameChanged'");
    target.etChallengeName = Utils.castView(view, R.id.et_challenge_name, "field 'etChallengeName'", EditText.class);
    challengeNameView = view;
    // Only onTextChanged forwards; the before and after callbacks are left empty. text is the
    // field's whole content after the edit, and it arrives on every keystroke and also on any
    // programmatic setText of the field.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // onChallengeNameChanged can run during layout inflation state restore as well as user
        // typing, since any text change on the field fires it.
        target.onChallengeNameChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    // Saved before the watcher is attached so unbind can remove this same instance later.
    challengeNameWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    // Same pattern as the name field: the description's full text goes to onChallengeDescChanged
    // on each change.
    view = Utils.findRequiredView(source, R.id.et_challenge_desc, "field 'etChallengeDesc' and method 'onChallengeDescChanged'");
    target.etChallengeDesc = Utils.castView(view, R.id.et_challenge_desc, "field 'etChallengeDesc'", EditText.class);
    challengeDescView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onChallengeDescChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    challengeDescWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    // Start and end date values are TextViews with click handlers, not editable fields. Any text
    // in them comes from whatever the handlers set.
    view = Utils.findRequiredView(source, R.id.tv_start_date_value, "field 'tvStartDateValue' and method 'onStartDateClicked'");
    target.tvStartDateValue = Utils.castView(view, R.id.tv_start_date_value, "field 'tvStartDateValue'", TextView.class);
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date_value, "field 'tvEndDateValue' and method 'onEndDateClicked'");
    target.tvEndDateValue = Utils.castView(view, R.id.tv_end_date_value, "field 'tvEndDateValue'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEndDateClicked();
      }
    });
    // Distance, time and calorie are three separate views, each with its own no-argument handler.
    // No shared handler or view id tells them apart.
    view = Utils.findRequiredView(source, R.id.tv_challenge_param_distance, "field 'tvChallengeParamDistance' and method 'onDistanceClicked'");
    target.tvChallengeParamDistance = Utils.castView(view, R.id.tv_challenge_param_distance, "field 'tvChallengeParamDistance'", TextView.class);
    distanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDistanceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_challenge_param_time, "field 'tvChallengeParamTime' and method 'onTimeClicked'");
    target.tvChallengeParamTime = Utils.castView(view, R.id.tv_challenge_param_time, "field 'tvChallengeParamTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTimeClicked();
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
    // Bound for display only; it gets no listener and so has no private field for unbind.
    target.tvSelectChallengeParam = Utils.findRequiredViewAsType(source, R.id.tv_sel_challenge_param, "field 'tvSelectChallengeParam'", TextView.class);
    // The bet amount reaches the activity as raw text. Any parsing, including of an empty string
    // after the last character is deleted, happens in onBetAmountChanged.
    view = Utils.findRequiredView(source, R.id.et_bet_amount, "field 'etBetAmount' and method 'onBetAmountChanged'");
    target.etBetAmount = Utils.castView(view, R.id.et_bet_amount, "field 'etBetAmount'", EditText.class);
    betAmountView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onBetAmountChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    betAmountWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.bt_create, "field 'btCreate' and method 'onCreateClicked'");
    // btCreate must be a CustomButton in the layout; a plain Button here fails the cast.
    target.btCreate = Utils.castView(view, R.id.bt_create, "field 'btCreate'", CustomButton.class);
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Debouncing matters most here: a rapid second tap on create is dropped rather than
        // calling onCreateClicked again.
        target.onCreateClicked();
      }
    });
    // Winner A, B and C each get their own watcher and handler. Each handler sees only its own
    // field's text, so any rule tying the three together must read the other fields itself.
    view = Utils.findRequiredView(source, R.id.et_percentwinner_a, "field 'etPercentWinnerA' and method 'onWinnerAPercentChanged'");
    target.etPercentWinnerA = Utils.castView(view, R.id.et_percentwinner_a, "field 'etPercentWinnerA'", EditText.class);
    percentWinnerAView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onWinnerAPercentChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    percentWinnerAWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.et_percentwinner_b, "field 'etPercentWinnerB' and method 'onWinnerBPercentChanged'");
    target.etPercentWinnerB = Utils.castView(view, R.id.et_percentwinner_b, "field 'etPercentWinnerB'", EditText.class);
    percentWinnerBView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onWinnerBPercentChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    percentWinnerBWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.et_percentwinner_c, "field 'etPercentWinnerC' and method 'onWinnerCPercentChanged'");
    target.etPercentWinnerC = Utils.castView(view, R.id.et_percentwinner_c, "field 'etPercentWinnerC'", EditText.class);
    percentWinnerCView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onWinnerCPercentChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    percentWinnerCWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    // These three are bound as plain View with no cast, so any view class in the layout satisfies
    // them.
    target.llActivityTypes = Utils.findRequiredView(source, R.id.ll_activity_types, "field 'llActivityTypes'");
    target.challengeDivider1 = Utils.findRequiredView(source, R.id.challenge_divider_1, "field 'challengeDivider1'");
    target.challengeDivider2 = Utils.findRequiredView(source, R.id.challenge_divider_2, "field 'challengeDivider2'");
    // The charity name and participant count fields follow the same watcher pattern, each
    // forwarding full text on every change.
    view = Utils.findRequiredView(source, R.id.et_charity_name_ccf, "field 'etCharityNameCcf' and method 'onCharityNameCcfChanged'");
    target.etCharityNameCcf = Utils.castView(view, R.id.et_charity_name_ccf, "field 'etCharityNameCcf'", EditText.class);
    charityNameCcfView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onCharityNameCcfChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    charityNameCcfWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.et_num_of_participants, "field 'etNumOfParticipants' and method 'onNumOfParticipantsChanged'");
    target.etNumOfParticipants = Utils.castView(view, R.id.et_num_of_participants, "field 'etNumOfParticipants'", EditText.class);
    numOfParticipantsView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onNumOfParticipantsChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    numOfParticipantsWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    // Bound without a listener, like the label that follows the goal field further down.
    target.tvAmntRaised = Utils.findRequiredViewAsType(source, R.id.tv_amt_raised, "field 'tvAmntRaised'", TextView.class);
    // The Gf and Cf activity views are five distinct views: run, bike and steps in each set, with
    // steps Gf bound first. Each has its own handler, so there are five separate click paths.
    view = Utils.findRequiredView(source, R.id.tv_activity_run_gf, "field 'tvActivityRunGf' and method 'onRunClickedGf'");
    target.tvActivityRunGf = Utils.castView(view, R.id.tv_activity_run_gf, "field 'tvActivityRunGf'", TextView.class);
    runGfView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_activity_run_cf, "field 'tvActivityRunCf' and method 'onRunClickedCf'");
    target.tvActivityRunCf = Utils.castView(view, R.id.tv_activity_run_cf, "field 'tvActivityRunCf'", TextView.class);
    runCfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRunClickedCf();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_bike_cf, "field 'tvActivityBikeCf' and method 'onBikeClickedCf'");
    target.tvActivityBikeCf = Utils.castView(view, R.id.tv_activity_bike_cf, "field 'tvActivityBikeCf'", TextView.class);
    bikeCfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBikeClickedCf();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_steps_cf, "field 'tvActivityStepsCf' and method 'onStepsClickedCf'");
    target.tvActivityStepsCf = Utils.castView(view, R.id.tv_activity_steps_cf, "field 'tvActivityStepsCf'", TextView.class);
    stepsCfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStepsClickedCf();
      }
    });
    // Personal and charity cause views each forward to their own handler with no argument.
    view = Utils.findRequiredView(source, R.id.tv_personal_cause, "field 'tvPersonalCause' and method 'onPersonalCauseClicked'");
    target.tvPersonalCause = Utils.castView(view, R.id.tv_personal_cause, "field 'tvPersonalCause'", TextView.class);
    personalCauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPersonalCauseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charity_cause, "field 'tvCharityCause' and method 'onCharityCauseClicked'");
    target.tvCharityCause = Utils.castView(view, R.id.tv_charity_cause, "field 'tvCharityCause'", TextView.class);
    charityCauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCharityCauseClicked();
      }
    });
    // The goal field is the last listened view. unbind detaches listeners in the same order they
    // were attached here, ending with this watcher.
    view = Utils.findRequiredView(source, R.id.et_goal, "field 'etGoal' and method 'onGoalAmountChanged'");
    target.etGoal = Utils.castView(view, R.id.et_goal, "field 'etGoal'", EditText.class);
    goalView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onGoalAmountChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    goalWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    target.tvAmtRaisedLabel = Utils.findRequiredViewAsType(source, R.id.tv_amt_raised_label, "field 'tvAmtRaisedLabel'", TextView.class);
    // Plain View bindings with no type check and no listener.
    target.creatingGroupFit = Utils.findRequiredView(source, R.id.creating_group_fit, "field 'creatingGroupFit'");
    target.creatingCauseFit = Utils.findRequiredView(source, R.id.creating_cause_fit, "field 'creatingCauseFit'");

    // Resources are resolved against the source view's context, not the activity, so colours and
    // drawables follow that view's theme.
    Context context = source.getContext();
    // Colour values are resolved once at bind time and stored as plain ints.
    // ContextCompat.getColor handles platform versions where the older getter is deprecated.
    target.pink = ContextCompat.getColor(context, R.color.pink_v2);
    target.black = ContextCompat.getColor(context, R.color.black);
    target.blue = ContextCompat.getColor(context, R.color.blue_v2);
    // Icons are loaded once here in active and inactive pairs. unbind never clears these fields,
    // so they stay on the activity after unbinding.
    target.runIconActive = ContextCompat.getDrawable(context, R.drawable.ic_run_active);
    target.stepsIconActive = ContextCompat.getDrawable(context, R.drawable.ic_steps_active_create_challenge);
    target.bikeIconActive = ContextCompat.getDrawable(context, R.drawable.ic_bike_active);
    target.hikeIconActive = ContextCompat.getDrawable(context, R.drawable.ic_hike_active);
    target.distanceIconActive = ContextCompat.getDrawable(context, R.drawable.ic_distance_active);
    target.timeIconActive = ContextCompat.getDrawable(context, R.drawable.ic_time);
    target.calorieIconActive = ContextCompat.getDrawable(context, R.drawable.ic_calorie_active);
    target.runIconInactive = ContextCompat.getDrawable(context, R.drawable.ic_run_inactive);
    target.stepsIconInactive = ContextCompat.getDrawable(context, R.drawable.ic_steps_inactive_create_challenge);
    target.bikeIconInactive = ContextCompat.getDrawable(context, R.drawable.ic_bike_inactive);
    target.hikeIconInactive = ContextCompat.getDrawable(context, R.drawable.ic_hike_inactive);
    target.distanceIconInactive = ContextCompat.getDrawable(context, R.drawable.ic_distance_inactive);
    target.timeIconInactive = ContextCompat.getDrawable(context, R.drawable.ic_time_inactive);
    target.calorieIconInactive = ContextCompat.getDrawable(context, R.drawable.ic_calorie_inactive);
    // Note the field spelling personalIconInActive; the activity field must match this exact name.
    target.personalIconActive = ContextCompat.getDrawable(context, R.drawable.ic_personal_cause_active);
    target.personalIconInActive = ContextCompat.getDrawable(context, R.drawable.ic_personal_cause_inactive);
    target.charityIconActive = ContextCompat.getDrawable(context, R.drawable.ic_charity_active);
    target.charityIconInactive = ContextCompat.getDrawable(context, R.drawable.ic_charity_inactive);
    // Check icons are paired the same way: checkIconActive from ic_check and checkIconInActive
    // from ic_uncheck.
    target.checkIconActive = ContextCompat.getDrawable(context, R.drawable.ic_check);
    target.checkIconInActive = ContextCompat.getDrawable(context, R.drawable.ic_uncheck);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the rest of the method can still reach the activity after the field is
    // cleared.
    CreateChallengeActivity target = this.target;
    // A second call finds target already null and throws, so unbind is not idempotent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so from here on this object holds no reference to the
    // activity.
    this.target = null;

    // Only view fields are nulled. The colour ints and drawables assigned in the constructor are
    // left in place.
    target.spinnerBetamtPermile = null;
    target.tvActivityStepsGf = null;
    target.llCauseTypes = null;
    target.llCharityNameCcf = null;
    target.llNumOfParticipants = null;
    target.tvNote = null;
    target.btAddImage = null;
    target.tvAddImage = null;
    target.etChallengeName = null;
    target.etChallengeDesc = null;
    target.tvStartDateValue = null;
    target.tvEndDateValue = null;
    target.tvChallengeParamDistance = null;
    target.tvChallengeParamTime = null;
    target.tvChallengeParamCalorie = null;
    target.tvSelectChallengeParam = null;
    target.etBetAmount = null;
    target.btCreate = null;
    target.etPercentWinnerA = null;
    target.etPercentWinnerB = null;
    target.etPercentWinnerC = null;
    target.llActivityTypes = null;
    target.challengeDivider1 = null;
    target.challengeDivider2 = null;
    target.etCharityNameCcf = null;
    target.etNumOfParticipants = null;
    target.tvAmntRaised = null;
    target.tvActivityRunGf = null;
    target.tvActivityBikeGf = null;
    target.tvActivityRunCf = null;
    target.tvActivityBikeCf = null;
    target.tvActivityStepsCf = null;
    target.tvPersonalCause = null;
    target.tvCharityCause = null;
    target.etGoal = null;
    target.tvAmtRaisedLabel = null;
    target.creatingGroupFit = null;
    target.creatingCauseFit = null;

    // Listeners are removed through the private copies because the activity's matching fields were
    // nulled just above. Setting a null click listener drops the debouncing listener and its
    // reference to the activity.
    stepsGfView.setOnClickListener(null);
    stepsGfView = null;
    addImageView.setOnClickListener(null);
    addImageView = null;
    ((TextView) challengeNameView).removeTextChangedListener(challengeNameWatcher);
    // The watcher reference is dropped only after the removal above, which needs this exact
    // instance to find and detach it.
    challengeNameWatcher = null;
    challengeNameView = null;
    ((TextView) challengeDescView).removeTextChangedListener(challengeDescWatcher);
    challengeDescWatcher = null;
    challengeDescView = null;
    // The date and parameter views are detached one by one; each view loses its listener before
    // its field is nulled.
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    distanceView.setOnClickListener(null);
    distanceView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    calorieView.setOnClickListener(null);
    calorieView = null;
    ((TextView) betAmountView).removeTextChangedListener(betAmountWatcher);
    betAmountWatcher = null;
    betAmountView = null;
    // Removing the create button's listener means no later tap can reach onCreateClicked on an
    // unbound activity.
    createView.setOnClickListener(null);
    createView = null;
    ((TextView) percentWinnerAView).removeTextChangedListener(percentWinnerAWatcher);
    percentWinnerAWatcher = null;
    percentWinnerAView = null;
    ((TextView) percentWinnerBView).removeTextChangedListener(percentWinnerBWatcher);
    percentWinnerBWatcher = null;
    percentWinnerBView = null;
    ((TextView) percentWinnerCView).removeTextChangedListener(percentWinnerCWatcher);
    percentWinnerCWatcher = null;
    percentWinnerCView = null;
    ((TextView) charityNameCcfView).removeTextChangedListener(charityNameCcfWatcher);
    // Charity name and participant count watchers are removed by identity, like the others, before
    // their fields are cleared.
    charityNameCcfWatcher = null;
    charityNameCcfView = null;
    ((TextView) numOfParticipantsView).removeTextChangedListener(numOfParticipantsWatcher);
    numOfParticipantsWatcher = null;
    numOfParticipantsView = null;
    // The remaining click views are cleared in the order they were bound: run, bike and steps Cf
    // after the Gf ones, then the two cause views.
    runGfView.setOnClickListener(null);
    runGfView = null;
    bikeGfView.setOnClickListener(null);
    bikeGfView = null;
    runCfView.setOnClickListener(null);
    runCfView = null;
    bikeCfView.setOnClickListener(null);
    bikeCfView = null;
    stepsCfView.setOnClickListener(null);
    stepsCfView = null;
    personalCauseView.setOnClickListener(null);
    personalCauseView = null;
    charityCauseView.setOnClickListener(null);
    charityCauseView = null;
    ((TextView) goalView).removeTextChangedListener(goalWatcher);
    goalWatcher = null;
    // After this last field is cleared, no listener or watcher from this binding remains attached,
    // and the object keeps no views.
    goalView = null;
  }
}
