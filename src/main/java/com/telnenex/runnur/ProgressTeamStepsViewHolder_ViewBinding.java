/*
 * Connects a ProgressTeamStepsViewHolder to the nine views of its row layout and later disconnects
 * them. The constructor finds each view by id inside the given root view and stores it in the
 * matching holder field. unbind nulls those same fields. Between the two calls the binding keeps
 * the holder as its target, and unbind may run only once per binding.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProgressTeamStepsViewHolder_ViewBinding implements Unbinder {
	/**
	 * Holder whose fields are filled. unbind sets it to null, which is how a second unbind is
	 * detected.
	 */
	private ProgressTeamStepsViewHolder target;

	@UiThread
	public ProgressTeamStepsViewHolder_ViewBinding(ProgressTeamStepsViewHolder target, View source) {
		this.target = target;

		// Each lookup requires a view with this id and of the given type. Otherwise ButterKnife
		// throws and names the field from the quoted description, so dropping or retyping one of
		// these views in the layout fails at bind time.
		target.ivContributorsPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivContributorsPhoto'", CircleImageView.class);
		target.tvContributorsName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvContributorsName'", TextView.class);
		target.tvContribAmount = Utils.findRequiredViewAsType(source, R.id.tv_amt_raised, "field 'tvContribAmount'", TextView.class);
		target.tvStepsCount = Utils.findRequiredViewAsType(source, R.id.tv_total_steps, "field 'tvStepsCount'", TextView.class);
		target.tvUpdatedTime = Utils.findRequiredViewAsType(source, R.id.tv_steps_updated, "field 'tvUpdatedTime'", TextView.class);
		target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
		target.paramType = Utils.findRequiredViewAsType(source, R.id.iv_param_type, "field 'paramType'", ImageView.class);
		target.ivStepsUpdated = Utils.findRequiredViewAsType(source, R.id.iv_steps_updated, "field 'ivStepsUpdated'", ImageView.class);
		target.mainView = Utils.findRequiredViewAsType(source, R.id.rl_single_view, "field 'mainView'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ProgressTeamStepsViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields means any later unbind reaches the check above and
		// throws instead of clearing again.
		this.target = null;

		target.ivContributorsPhoto = null;
		target.tvContributorsName = null;
		target.tvContribAmount = null;
		target.tvStepsCount = null;
		target.tvUpdatedTime = null;
		target.tvRank = null;
		target.paramType = null;
		target.ivStepsUpdated = null;
		target.mainView = null;
	}
}
