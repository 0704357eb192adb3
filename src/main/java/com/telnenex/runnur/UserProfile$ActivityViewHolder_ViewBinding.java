/*
 * Looks up the six views of one activity row inside the holder's item view, stores them in the
 * fields of UserProfile.ActivityViewHolder, and clears them again on unbind.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserProfile$ActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in; unbind sets it to null so that a second unbind can be
   * detected.
   */
  private UserProfile.ActivityViewHolder target;

  @UiThread
  public UserProfile$ActivityViewHolder_ViewBinding(UserProfile.ActivityViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type, and the
    // quoted text names the field in that error.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.timeOfRunTextView, "field 'tvDate'", TextView.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.PlaceOfRunTextView, "field 'tvActivityName'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'tvDuration'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.distanceTextView, "field 'tvDistance'", TextView.class);
    target.tvKCal = Utils.findRequiredViewAsType(source, R.id.caloriesburned, "field 'tvKCal'", TextView.class);
    target.ivActivityIcon = Utils.findRequiredViewAsType(source, R.id.activitytype, "field 'ivActivityIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfile.ActivityViewHolder target = this.target;
    // A second call stops here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvActivityName = null;
    target.tvDuration = null;
    target.tvDistance = null;
    target.tvKCal = null;
    target.ivActivityIcon = null;
  }
}
