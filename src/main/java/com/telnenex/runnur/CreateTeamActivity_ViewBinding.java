/*
 * Connects a CreateTeamActivity to its layout: the constructor finds each required view by id,
 * stores it in the activity's fields, and adds click listeners and text watchers that forward to
 * the activity's handler methods. It also keeps its own references to the views and watcher
 * objects it hooked up. This lets unbind detach exactly those instances and then null the
 * activity's fields. The constructor must run once the layout is in place, and unbind may run only
 * once per binding.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateTeamActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null here marks the binding as already
   * released.
   */
  private CreateTeamActivity target;

  /**
   * Views and watchers kept only for unbind, since a TextWatcher can be removed only by passing
   * the same instance that was added.
   */
  private View btAddImageView;
  private View btAddBackgroundImageView;
  private TextWatcher etChallengeNameWatcher;
  private View etChallengeNameView;
  private TextWatcher etChallengeDescWatcher;
  private View etChallengeDescView;
  private View btCreateView;
  private TextWatcher etGoalWatcher;
  private View etGoalView;

  @UiThread
  public CreateTeamActivity_ViewBinding(CreateTeamActivity target) {
    // Searches the activity's whole window, so the content view must already be set or the first
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTeamActivity_ViewBinding(final CreateTeamActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method in this description if the layout has no
    // view with this id; castView likewise fails if the view is not a CircleImageView.
    view = Utils.findRequiredView(source, R.id.bt_add_image, "field 'btAddImage' and method 'onAddImageClicked'");
    target.btAddImage = Utils.castView(view, R.id.bt_add_image, "field 'btAddImage'", CircleImageView.class);
    btAddImageView = view;
    // The debouncing listener drops a rapid second tap instead of calling onAddImageClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_background_image, "field 'btAddBackgroundImage' and method 'onAddBackgroundImageClicked'");
    target.btAddBackgroundImage = Utils.castView(view, R.id.bt_add_background_image, "field 'btAddBackgroundImage'", ImageView.class);
    btAddBackgroundImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBackgroundImageClicked();
      }
    });
    // These two text views get no listener, so unbind only nulls them.
    target.tvAddImage = Utils.findRequiredViewAsType(source, R.id.tv_add_image, "field 'tvAddImage'", TextView.class);
    target.tvAddBackgroundImage = Utils.findRequiredViewAsType(source, R.id.tv_add_background_image, "field 'tvAddBackgroundImage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_challenge_name, "field 'etChallengeName' and method 'onChallengeNameChanged'");
    target.etChallengeName = Utils.castView(view, R.id.et_challenge_name, "field 'etChallengeName'", EditText.class);
    etChallengeNameView = view;
    // Only onTextChanged forwards, passing the full current text; it fires on every change,
    // including text set from code.
    etChallengeNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onChallengeNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etChallengeNameWatcher);
    view = Utils.findRequiredView(source, R.id.et_challenge_desc, "field 'etChallengeDesc' and method 'onChallengeDescChanged'");
    target.etChallengeDesc = Utils.castView(view, R.id.et_challenge_desc, "field 'etChallengeDesc'", EditText.class);
    etChallengeDescView = view;
    etChallengeDescWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onChallengeDescChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etChallengeDescWatcher);
    view = Utils.findRequiredView(source, R.id.bt_create, "field 'btCreate' and method 'onCreateClicked'");
    // The create button is cast to the app's CustomButton, so the layout must use that class for
    // this id.
    target.btCreate = Utils.castView(view, R.id.bt_create, "field 'btCreate'", CustomButton.class);
    btCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_goal, "field 'etGoal' and method 'onGoalAmountChanged'");
    target.etGoal = Utils.castView(view, R.id.et_goal, "field 'etGoal'", EditText.class);
    etGoalView = view;
    etGoalWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Receives the raw goal text on every edit; any number parsing is left to
        // onGoalAmountChanged.
        target.onGoalAmountChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etGoalWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTeamActivity target = this.target;
    // A second unbind finds target already null and throws rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps so the binding counts as released even if a later step
    // throws.
    this.target = null;

    target.btAddImage = null;
    target.btAddBackgroundImage = null;
    target.tvAddImage = null;
    target.tvAddBackgroundImage = null;
    target.etChallengeName = null;
    target.etChallengeDesc = null;
    target.btCreate = null;
    target.etGoal = null;

    // Detaching listeners lets the views drop the anonymous classes, which hold the activity.
    btAddImageView.setOnClickListener(null);
    btAddImageView = null;
    btAddBackgroundImageView.setOnClickListener(null);
    btAddBackgroundImageView = null;
    ((TextView) etChallengeNameView).removeTextChangedListener(etChallengeNameWatcher);
    etChallengeNameWatcher = null;
    etChallengeNameView = null;
    ((TextView) etChallengeDescView).removeTextChangedListener(etChallengeDescWatcher);
    etChallengeDescWatcher = null;
    etChallengeDescView = null;
    btCreateView.setOnClickListener(null);
    btCreateView = null;
    ((TextView) etGoalView).removeTextChangedListener(etGoalWatcher);
    etGoalWatcher = null;
    etGoalView = null;
  }
}
