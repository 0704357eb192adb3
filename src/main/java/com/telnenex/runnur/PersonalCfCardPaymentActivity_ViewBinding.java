/*
 * Binds the views of PersonalCfCardPaymentActivity's layout to its fields and routes pay-button
 * clicks to onPayNowClicked. The two-argument constructor looks up each view by id inside a source
 * view and casts it to the field's type. It also wires a click listener on the pay button. unbind
 * later clears every field and that listener, so it must run at most once, and only after
 * construction.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonalCfCardPaymentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private PersonalCfCardPaymentActivity target;

  /**
   * Kept only so unbind can detach the click listener from the pay button.
   */
  private View btPayNowView;

  @UiThread
  public PersonalCfCardPaymentActivity_ViewBinding(PersonalCfCardPaymentActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCfCardPaymentActivity_ViewBinding(final PersonalCfCardPaymentActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ivCardType = Utils.findRequiredViewAsType(source, R.id.cardType, "field 'ivCardType'", ImageView.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    target.llBillingEntry = Utils.findRequiredViewAsType(source, R.id.ll_billing_entry, "field 'llBillingEntry'", LinearLayout.class);
    target.llBillingSaved = Utils.findRequiredViewAsType(source, R.id.ll_saved_billing, "field 'llBillingSaved'", LinearLayout.class);
    target.etCvv = Utils.findRequiredViewAsType(source, R.id.et_cvv, "field 'etCvv'", EditText.class);
    View view;
    // The pay button is first found untyped because the same view is both cast into the field and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.bt_pay_now, "field 'btPayNow' and method 'onPayNowClicked'");
    target.btPayNow = Utils.castView(view, R.id.bt_pay_now, "field 'btPayNow'", CustomButton.class);
    btPayNowView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // calls onPayNowClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayNowClicked();
      }
    });
    target.etZipCode = Utils.findRequiredViewAsType(source, R.id.et_zip_code, "field 'etZipCode'", EditText.class);
    target.etExpiryDate = Utils.findRequiredViewAsType(source, R.id.et_expiry_date, "field 'etExpiryDate'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCfCardPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call hits the exception above.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.ivEdit = null;
    target.ivDelete = null;
    target.ivCardType = null;
    target.etCardNumber = null;
    target.llBillingEntry = null;
    target.llBillingSaved = null;
    target.etCvv = null;
    target.btPayNow = null;
    target.etZipCode = null;
    target.etExpiryDate = null;

    // Detaching the listener drops the view's reference to the activity held by the anonymous
    // class.
    btPayNowView.setOnClickListener(null);
    btPayNowView = null;
  }
}
