/*
 * Connects the ActivityTabFragment to its chat-and-feed layout. The constructor finds each view,
 * stores it in a fragment field, and attaches listeners that forward chat-box text changes and
 * clicks on send, attach and cancel-image to the fragment's own methods. The view references held
 * by this binding exist so unbind can later detach exactly those listeners. unbind must run once
 * after construction; it clears the fragment fields first, then removes the watcher and click
 * listeners.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityTabFragment_ViewBinding implements Unbinder {
  private ActivityTabFragment target;

  /**
   * The view is saved here so unbind can remove the watcher it added. The fragment's etChat field
   * is nulled before that step, so it cannot be used for the removal.
   */
  private View etChatView;
  private TextWatcher etChatTextWatcher;
  private View ivSendView;
  private View ivAttachView;
  private View ivCancelView;

  @UiThread
  public ActivityTabFragment_ViewBinding(final ActivityTabFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a listener. The same
    // instance is cast for the field and then receives the listener.
    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_chat, "field 'etChat' and method 'onChatTextChanged'");
    target.etChat = Utils.castView(view, R.id.et_chat, "field 'etChat'", EditText.class);
    etChatView = view;
    // Only onTextChanged forwards to the fragment, and it passes just the current text. The before
    // and after callbacks do nothing.
    etChatTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
        target.onChatTextChanged(p1);
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
      }
    };
    ((TextView) view).addTextChangedListener(etChatTextWatcher);
    target.llChat = Utils.findRequiredView(source, R.id.ll_chat, "field 'llChat'");
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onSendClicked'");
    target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", ImageView.class);
    ivSendView = view;
    // Clicks go through a debouncing listener, which ignores further clicks until the current one
    // has been handled on the main thread. It then calls onSendClicked with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
    // Attach and cancel follow the same pattern as send, each calling its own no-argument fragment
    // method. Field names differ from the ids: iv_attach maps to ivAttachImage, and
    // iv_cancel_selectedImage to ivCancelImageSelected.
    view = Utils.findRequiredView(source, R.id.iv_attach, "field 'ivAttachImage' and method 'onAttachClicked'");
    target.ivAttachImage = Utils.castView(view, R.id.iv_attach, "field 'ivAttachImage'", ImageView.class);
    ivAttachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachClicked();
      }
    });
    target.ivSelectedImage = Utils.findRequiredViewAsType(source, R.id.iv_selectedImage, "field 'ivSelectedImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel_selectedImage, "field 'ivCancelImageSelected' and method 'onCancelClicked'");
    target.ivCancelImageSelected = Utils.castView(view, R.id.iv_cancel_selectedImage, "field 'ivCancelImageSelected'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.llSelectedImage = Utils.findRequiredViewAsType(source, R.id.ll_selectedImage, "field 'llSelectedImage'", LinearLayout.class);
    target.ivNoResults = Utils.findRequiredViewAsType(source, R.id.iv_no_results, "field 'ivNoResults'", ImageView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared before the listeners are detached. The detaching step uses only
    // views saved in this binding, so it still works after these nulls.
    target.progressBar = null;
    target.progress = null;
    target.recyclerview = null;
    target.etChat = null;
    target.llChat = null;
    target.ivSend = null;
    target.ivAttachImage = null;
    target.ivSelectedImage = null;
    target.ivCancelImageSelected = null;
    target.noInternet = null;
    target.tvError = null;
    target.error = null;
    target.llSelectedImage = null;
    target.ivNoResults = null;
    target.tvNoResults = null;
    target.noResults = null;

    ((TextView) etChatView).removeTextChangedListener(etChatTextWatcher);
    etChatTextWatcher = null;
    etChatView = null;
    // Setting each listener to null releases the anonymous listeners, which capture the fragment
    // through target, so the views stop referencing it.
    ivSendView.setOnClickListener(null);
    ivSendView = null;
    ivAttachView.setOnClickListener(null);
    ivAttachView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
  }
}
