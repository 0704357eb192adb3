/*
 * Connects CharityListActivity's fields to views found in a view tree and wires the cancel-search
 * icon to onSearchCancelled; unbind reverses all of this. The constructor must run after the
 * activity's content view is set, because every lookup is required, and unbind may run only once.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CharityListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CharityListActivity target;

  /**
   * The cancel icon, kept so unbind can remove its click listener.
   */
  private View view2131296722;

  @UiThread
  public CharityListActivity_ViewBinding(CharityListActivity target) {
    // Uses the window's decor view as the search root, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharityListActivity_ViewBinding(final CharityListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Looked up once and used for both the field and the click binding, hence the separate cast.
    view = Utils.findRequiredView(source, R.id.iv_cancel_search, "field 'ivCancelSearch' and method 'onSearchCancelled'");
    target.ivCancelSearch = Utils.castView(view, R.id.iv_cancel_search, "field 'ivCancelSearch'", ImageView.class);
    view2131296722 = view;
    // A debouncing listener, so rapid repeated taps do not each call onSearchCancelled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchCancelled();
      }
    });
    // Kept as a plain View to match the field's declared type, so no cast is needed.
    target.llSearch = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.llSearchBackground = Utils.findRequiredViewAsType(source, R.id.ll_search_background, "field 'llSearchBackground'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharityListActivity target = this.target;
    // A second call fails at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etSearch = null;
    target.ivCancelSearch = null;
    target.llSearch = null;
    target.recyclerview = null;
    target.noInternet = null;
    target.tvNoResults = null;
    target.noResults = null;
    target.tvError = null;
    target.error = null;
    target.progressBar = null;
    target.llSearchBackground = null;

    // Removing the listener drops the view's reference back to the activity.
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
  }
}
