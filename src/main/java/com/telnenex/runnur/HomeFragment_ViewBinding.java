/*
 * Wires HomeFragment's view fields and click handlers to its layout, and tears them down again.
 * The constructor finds each id in source and assigns the matching fragment field, casting it
 * where the field is typed and failing when a view is absent or of another class. Clickable views
 * get a DebouncingOnClickListener that forwards to the fragment. Those views are also kept here,
 * so unbind can clear the fields, remove each listener and drop its own references. unbind can
 * succeed only once.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. It is null after unbind, which makes a second unbind throw.
   */
  private HomeFragment target;

  /**
   * Each of these eight fields holds a view that was given a listener, so unbind can remove it.
   * close_btn has no fragment field, so closeBtnView is the only reference to it.
   */
  private View noInternetView;
  private View tvCorpCfViewMoreView;
  private View tvPubgfViewMoreView;
  private View tvPartChlngsViewMoreView;
  private View tvPubcfViewMoreView;
  private View startButtonView;
  private View pendingRequestView;
  private View closeBtnView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // One local is reused for every view that needs both a field and a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.no_internet, "field 'noInternet' and method 'onClick'");
    target.noInternet = view;
    noInternetView = view;
    // The debouncing listener swallows rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // no_internet, the four "view more" texts and startButton all call the same onClick(View).
        // The fragment must tell them apart from the view it is passed.
        target.onClick(p0);
      }
    });
    // error and svContent are taken as plain View, with no type check.
    target.error = Utils.findRequiredView(source, R.id.error, "field 'error'");
    target.svContent = Utils.findRequiredView(source, R.id.sv_content, "field 'svContent'");
    target.rvSentivMsgs = Utils.findRequiredViewAsType(source, R.id.rv_sentiv_msgs, "field 'rvSentivMsgs'", RecyclerView.class);
    target.llCorpCausefit = Utils.findRequiredViewAsType(source, R.id.ll_corp_causefit, "field 'llCorpCausefit'", LinearLayout.class);
    target.rvCorpCausefit = Utils.findRequiredViewAsType(source, R.id.rv_corp_causefit, "field 'rvCorpCausefit'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_corp_cf_view_more, "field 'tvCorpCfViewMore' and method 'onClick'");
    // The view is fetched once and then type-checked with castView, so the field and the listener
    // share the same view object.
    target.tvCorpCfViewMore = Utils.castView(view, R.id.tv_corp_cf_view_more, "field 'tvCorpCfViewMore'", MyTextView.class);
    tvCorpCfViewMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llVirtualRace = Utils.findRequiredViewAsType(source, R.id.ll_virtual_race, "field 'llVirtualRace'", LinearLayout.class);
    target.rvVirtualRace = Utils.findRequiredViewAsType(source, R.id.rv_virtual_race, "field 'rvVirtualRace'", RecyclerView.class);
    target.llPubGf = Utils.findRequiredViewAsType(source, R.id.ll_pub_gf, "field 'llPubGf'", LinearLayout.class);
    target.rvPublicGroupfit = Utils.findRequiredViewAsType(source, R.id.rv_public_groupfit, "field 'rvPublicGroupfit'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_pubgf_view_more, "field 'tvPubgfViewMore' and method 'onClick'");
    target.tvPubgfViewMore = Utils.castView(view, R.id.tv_pubgf_view_more, "field 'tvPubgfViewMore'", MyTextView.class);
    tvPubgfViewMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llParticipChlngs = Utils.findRequiredViewAsType(source, R.id.ll_particip_chlngs, "field 'llParticipChlngs'", LinearLayout.class);
    target.rvPartChallenges = Utils.findRequiredViewAsType(source, R.id.rv_part_challenges, "field 'rvPartChallenges'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_part_chlngs_view_more, "field 'tvPartChlngsViewMore' and method 'onClick'");
    target.tvPartChlngsViewMore = Utils.castView(view, R.id.tv_part_chlngs_view_more, "field 'tvPartChlngsViewMore'", MyTextView.class);
    tvPartChlngsViewMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPubCf = Utils.findRequiredViewAsType(source, R.id.ll_pub_cf, "field 'llPubCf'", LinearLayout.class);
    target.rvPublicCausefit = Utils.findRequiredViewAsType(source, R.id.rv_public_causefit, "field 'rvPublicCausefit'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_pubcf_view_more, "field 'tvPubcfViewMore' and method 'onClick'");
    target.tvPubcfViewMore = Utils.castView(view, R.id.tv_pubcf_view_more, "field 'tvPubcfViewMore'", MyTextView.class);
    tvPubcfViewMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llFeaturedCharity = Utils.findRequiredViewAsType(source, R.id.ll_featured_charity, "field 'llFeaturedCharity'", LinearLayout.class);
    target.rvFeaturedCharity = Utils.findRequiredViewAsType(source, R.id.rv_featured_charity, "field 'rvFeaturedCharity'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.startButton, "field 'startButton' and method 'onClick'");
    target.startButton = Utils.castView(view, R.id.startButton, "field 'startButton'", LinearLayout.class);
    startButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSentivMsgs = Utils.findRequiredViewAsType(source, R.id.tv_sentiv_msgs, "field 'tvSentivMsgs'", MyTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // ll_pending calls a handler that takes no argument.
    view = Utils.findRequiredView(source, R.id.ll_pending, "field 'pendingRequest' and method 'onRequestPendingClicked'");
    target.pendingRequest = Utils.castView(view, R.id.ll_pending, "field 'pendingRequest'", LinearLayout.class);
    pendingRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestPendingClicked();
      }
    });
    // close_btn is bound only to a method, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClearRequestPendingClicked'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearRequestPendingClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no views once its view hierarchy is gone.
    target.noInternet = null;
    target.error = null;
    target.svContent = null;
    target.rvSentivMsgs = null;
    target.llCorpCausefit = null;
    target.rvCorpCausefit = null;
    target.tvCorpCfViewMore = null;
    target.llVirtualRace = null;
    target.rvVirtualRace = null;
    target.llPubGf = null;
    target.rvPublicGroupfit = null;
    target.tvPubgfViewMore = null;
    target.llParticipChlngs = null;
    target.rvPartChallenges = null;
    target.tvPartChlngsViewMore = null;
    target.llPubCf = null;
    target.rvPublicCausefit = null;
    target.tvPubcfViewMore = null;
    target.llFeaturedCharity = null;
    target.rvFeaturedCharity = null;
    target.startButton = null;
    target.tvSentivMsgs = null;
    target.toolbar = null;
    target.pendingRequest = null;

    // Each listener is removed before its reference is dropped. Otherwise a view would keep
    // reaching the fragment through the anonymous listener that captured target.
    noInternetView.setOnClickListener(null);
    noInternetView = null;
    tvCorpCfViewMoreView.setOnClickListener(null);
    tvCorpCfViewMoreView = null;
    tvPubgfViewMoreView.setOnClickListener(null);
    tvPubgfViewMoreView = null;
    tvPartChlngsViewMoreView.setOnClickListener(null);
    tvPartChlngsViewMoreView = null;
    tvPubcfViewMoreView.setOnClickListener(null);
    tvPubcfViewMoreView = null;
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    pendingRequestView.setOnClickListener(null);
    pendingRequestView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
