/*
 * Binds AddressBoxNewFragment's view fields to views in its layout and releases them again. The
 * constructor looks up each view by resource id inside the given root view and stores it on the
 * fragment, cast to the field's type. unbind() then nulls the same fields and the stored fragment
 * reference. The binding can only be built once the layout view exists, and unbind() may be called
 * only once.
 */
package com.selvirix.normal.module.addressboxnew;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvirix.normal.R;

public class AddressBoxNewFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind() sets it to null to mark the binding as cleared.
   */
  private AddressBoxNewFragment target;

  public AddressBoxNewFragment_ViewBinding(AddressBoxNewFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is not found under source or the view
    // is of another type. The quoted field description goes into that error message.
    target.ivAddressChatSearch = Utils.findRequiredViewAsType(source, R.id.iv_address_chat_search, "field 'ivAddressChatSearch'", ImageView.class);
    target.ivAddressChatElse = Utils.findRequiredViewAsType(source, R.id.iv_address_chat_else, "field 'ivAddressChatElse'", ImageView.class);
    target.tvAddressChatContent = Utils.findRequiredViewAsType(source, R.id.tv_address_chat_content, "field 'tvAddressChatContent'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // llBack is filled from R.id.ll_left_back, so the field name and the id differ here.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_left_back, "field 'llBack'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivIcSearch = Utils.findRequiredViewAsType(source, R.id.iv_ic_search, "field 'ivIcSearch'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rvSlide = Utils.findRequiredViewAsType(source, R.id.rv_slide, "field 'rvSlide'", RecyclerView.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
    target.llTimeout = Utils.findRequiredViewAsType(source, R.id.ll_timeout, "field 'llTimeout'", LinearLayout.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    target.progressBarLoad = Utils.findRequiredViewAsType(source, R.id.progressBar_load, "field 'progressBarLoad'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AddressBoxNewFragment target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views, so the view tree is not
    // held after unbinding.
    target.ivAddressChatSearch = null;
    target.ivAddressChatElse = null;
    target.tvAddressChatContent = null;
    target.tvNum = null;
    target.llBack = null;
    target.rlTitle = null;
    target.llTitle = null;
    target.llSearch = null;
    target.etSearch = null;
    target.ivIcSearch = null;
    target.rv = null;
    target.rvSlide = null;
    target.llNoNet = null;
    target.llTimeout = null;
    target.tvReload = null;
    target.llNetworkError = null;
    target.tvRefresh = null;
    target.progressBarLoad = null;
  }
}
