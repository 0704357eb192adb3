/*
 * Binds the date and step-count text views of one steps row in UserProfile.StepsViewHolder and
 * nulls them on unbind; unbind works once, and a second call finds the target cleared and throws.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserProfile$StepsViewHolder_ViewBinding implements Unbinder {
  private UserProfile.StepsViewHolder target;

  @UiThread
  public UserProfile$StepsViewHolder_ViewBinding(UserProfile.StepsViewHolder target,
      View source) {
    this.target = target;

    // The date uses the same timeOfRunTextView id as the activity row, so both row layouts must
    // contain that id.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.timeOfRunTextView, "field 'tvDate'", TextView.class);
    target.tvSteps = Utils.findRequiredViewAsType(source, R.id.tv_steps_count, "field 'tvSteps'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfile.StepsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvSteps = null;
  }
}
