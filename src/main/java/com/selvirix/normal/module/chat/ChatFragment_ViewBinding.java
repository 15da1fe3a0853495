/*
 * Looks up twenty-one views under a fragment's root view and stores each one, cast to its widget
 * type, in a ChatFragment field; unbind nulls every one of those fields. It has no parent binding
 * and sets no listeners, so unbind only clears references. The caller supplies the root view. The
 * fragment must not use the bound fields before construction or after unbind.
 */
package com.selvirix.normal.module.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvirix.normal.R;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; it also marks whether the bindings are
   * live.
   */
  private ChatFragment target;

  /**
   * Each lookup is required. An id missing from the layout, or a view of another type, stops
   * binding with a ButterKnife error that quotes the description string, and fields assigned
   * before that point stay set.
   */
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", ViewGroup.class);
    target.ivAddressChatSearch = Utils.findRequiredViewAsType(source, R.id.iv_address_chat_search, "field 'ivAddressChatSearch'", ImageView.class);
    target.ivAddressChatElse = Utils.findRequiredViewAsType(source, R.id.iv_address_chat_else, "field 'ivAddressChatElse'", ImageView.class);
    target.tvAddressChatContent = Utils.findRequiredViewAsType(source, R.id.tv_address_chat_content, "field 'tvAddressChatContent'", TextView.class);
    target.llChatStatus = Utils.findRequiredViewAsType(source, R.id.ll_chat_status, "field 'llChatStatus'", LinearLayout.class);
    target.ivChatHead = Utils.findRequiredViewAsType(source, R.id.iv_chat_head, "field 'ivChatHead'", ImageView.class);
    target.tvChatStatus = Utils.findRequiredViewAsType(source, R.id.tv_chat_status, "field 'tvChatStatus'", TextView.class);
    target.ivChatStatus = Utils.findRequiredViewAsType(source, R.id.iv_chat_status, "field 'ivChatStatus'", ImageView.class);
    target.progressBarLoad = Utils.findRequiredViewAsType(source, R.id.progressBar_load, "field 'progressBarLoad'", ProgressBar.class);
    target.tvDeveloper = Utils.findRequiredViewAsType(source, R.id.tv_developer, "field 'tvDeveloper'", TextView.class);
    target.llNetwork = Utils.findRequiredViewAsType(source, R.id.ll_network, "field 'llNetwork'", LinearLayout.class);
    target.tvNetwork = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'tvNetwork'", TextView.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    target.flChatContent = Utils.findRequiredViewAsType(source, R.id.fl_chat_content, "field 'flChatContent'", FrameLayout.class);
    // The no-network, timeout and network-error panels use the same ids and field names as
    // ChatActivity's binding, so any layout bound by either class must contain them.
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
    target.llTimeout = Utils.findRequiredViewAsType(source, R.id.ll_timeout, "field 'llTimeout'", LinearLayout.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    target.rvH5 = Utils.findRequiredViewAsType(source, R.id.rv_h5, "field 'rvH5'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind fails here. Clearing target before the field resets marks the instance as
    // unbound from this point on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound, one per view, so a view added to the
    // constructor needs a matching null here.
    target.rv = null;
    target.bannerContainer = null;
    target.ivAddressChatSearch = null;
    target.ivAddressChatElse = null;
    target.tvAddressChatContent = null;
    target.llChatStatus = null;
    target.ivChatHead = null;
    target.tvChatStatus = null;
    target.ivChatStatus = null;
    target.progressBarLoad = null;
    target.tvDeveloper = null;
    target.llNetwork = null;
    target.tvNetwork = null;
    target.tvRetry = null;
    target.flChatContent = null;
    target.llNoNet = null;
    target.llTimeout = null;
    target.tvReload = null;
    target.llNetworkError = null;
    target.tvRefresh = null;
    target.rvH5 = null;
  }
}
