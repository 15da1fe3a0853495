/*
 * Connects the views of LoginActivity's layout to its fields. The constructor looks up each view
 * by id inside a source view and assigns it, and unbind sets those fields back to null. The
 * superclass binds its own fields first and releases them last, so construction and teardown run
 * in mirrored order. unbind may be called only once per binding, and afterwards the activity holds
 * no references to these views.
 */
package com.selvirix.normal.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;

public class LoginActivity_ViewBinding extends SuperActivity_ViewBinding {
  /**
   * Held only between binding and unbind; null marks the binding as released.
   */
  private LoginActivity target;

  /**
   * Uses the window's decor view as the search root, so the whole activity layout is searched; the
   * window must already have its content set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // Base fields are bound before this class's fields so the base class's views are ready first.
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source, and fails if the
    // view has another type; the quoted field name goes into that error message, so one absent
    // view aborts the whole binding.
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llPsw = Utils.findRequiredViewAsType(source, R.id.ll_psw, "field 'llPsw'", LinearLayout.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.llShow = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'llShow'", LinearLayout.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    target.llPswAgain = Utils.findRequiredViewAsType(source, R.id.ll_psw_again, "field 'llPswAgain'", LinearLayout.class);
    target.etPswAgain = Utils.findRequiredViewAsType(source, R.id.et_psw_again, "field 'etPswAgain'", EditText.class);
    target.llShowAgain = Utils.findRequiredViewAsType(source, R.id.ll_show_again, "field 'llShowAgain'", LinearLayout.class);
    target.ivShowAgain = Utils.findRequiredViewAsType(source, R.id.iv_show_again, "field 'ivShowAgain'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvUserDeal = Utils.findRequiredViewAsType(source, R.id.tv_user_deal, "field 'tvUserDeal'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.llGetCode = Utils.findRequiredViewAsType(source, R.id.ll_get_code, "field 'llGetCode'", LinearLayout.class);
    target.tvGetCodeAgain = Utils.findRequiredViewAsType(source, R.id.tv_get_code_login_again, "field 'tvGetCodeAgain'", TextView.class);
    target.tvCodePsw = Utils.findRequiredViewAsType(source, R.id.tv_code_psw, "field 'tvCodePsw'", TextView.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
    target.tvPsw = Utils.findRequiredViewAsType(source, R.id.tv_psw, "field 'tvPsw'", TextView.class);
    target.llElse = Utils.findRequiredViewAsType(source, R.id.ll_else, "field 'llElse'", LinearLayout.class);
    target.llDeal = Utils.findRequiredViewAsType(source, R.id.ll_deal, "field 'llDeal'", LinearLayout.class);
    target.llTvPsw = Utils.findRequiredViewAsType(source, R.id.ll_tv_psw, "field 'llTvPsw'", LinearLayout.class);
    target.tvPswText = Utils.findRequiredViewAsType(source, R.id.tv_psw_text, "field 'tvPswText'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding drops its activity reference; the local copy is used for the
    // field resets below.
    this.target = null;

    target.tvCheck = null;
    target.etPhone = null;
    target.llPsw = null;
    target.etPsw = null;
    target.llShow = null;
    target.ivShow = null;
    target.llPswAgain = null;
    target.etPswAgain = null;
    target.llShowAgain = null;
    target.ivShowAgain = null;
    target.tv = null;
    target.cb = null;
    target.tvUserDeal = null;
    target.tvPrivacyPolicy = null;
    target.tvVersion = null;
    target.llCode = null;
    target.etCode = null;
    target.llGetCode = null;
    target.tvGetCodeAgain = null;
    target.tvCodePsw = null;
    target.tvForget = null;
    target.tvPsw = null;
    target.llElse = null;
    target.llDeal = null;
    target.llTvPsw = null;
    target.tvPswText = null;
    target.iv = null;

    // Base bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
