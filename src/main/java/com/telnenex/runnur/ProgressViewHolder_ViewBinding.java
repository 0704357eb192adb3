/*
 * Connects a ProgressViewHolder to its six row views and releases them again. The constructor
 * resolves each id inside the source view into the matching holder field, and unbind nulls those
 * fields once. A second unbind throws.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProgressViewHolder_ViewBinding implements Unbinder {
	/**
	 * Holder being bound. It is null after unbind.
	 */
	private ProgressViewHolder target;

	@UiThread
	public ProgressViewHolder_ViewBinding(ProgressViewHolder target, View source) {
		this.target = target;

		target.ivContributorsPhoto = Utils.findRequiredViewAsType(source, R.id.iv_contributors_photo, "field 'ivContributorsPhoto'", CircleImageView.class);
		target.tvContributorsName = Utils.findRequiredViewAsType(source, R.id.tv_contributors_name, "field 'tvContributorsName'", TextView.class);
		target.tvContribAmount = Utils.findRequiredViewAsType(source, R.id.tv_contrib_amount, "field 'tvContribAmount'", TextView.class);
		// thinFooter is fetched as a plain View with no type check, unlike the other five fields,
		// which must match their declared class.
		target.thinFooter = Utils.findRequiredView(source, R.id.thin_footer, "field 'thinFooter'");
		target.tvMaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_max_amount, "field 'tvMaxAmount'", TextView.class);
		target.llMainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'llMainView'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ProgressViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields makes a repeated unbind fail at the check above.
		this.target = null;

		target.ivContributorsPhoto = null;
		target.tvContributorsName = null;
		target.tvContribAmount = null;
		target.thinFooter = null;
		target.tvMaxAmount = null;
		target.llMainView = null;
	}
}
