// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds LoginBindPhoneActivity's nine views after the superclass bindings: the phone and code
 * inputs, their rows, the back, clear and get-code controls, and the submit button. unbind clears
 * them in the same order and then hands over to the superclass.
 */
public class LoginBindPhoneActivity_ViewBinding extends SuperActivity_ViewBinding {
  private LoginBindPhoneActivity target;

  @UiThread
  public LoginBindPhoneActivity_ViewBinding(LoginBindPhoneActivity target) {
    // This overload uses the window's decor view as the search root, so setContentView must have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginBindPhoneActivity_ViewBinding(LoginBindPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws at bind time if its id is missing from the layout or the view has another
    // type. The exception message names the field.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.llWxGetCode = Utils.findRequiredViewAsType(source, R.id.ll_wx_get_code, "field 'llWxGetCode'", LinearLayout.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    // The field name and the id differ here; the id R.id.tv_get_bind_wx_code_phone alone decides
    // which view is found.
    target.tvGetCodeBind = Utils.findRequiredViewAsType(source, R.id.tv_get_bind_wx_code_phone, "field 'tvGetCodeBind'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
  }

  @Override
  public void unbind() {
    LoginBindPhoneActivity target = this.target;
    // Clearing this.target before the fields makes any second call throw, so each binding is
    // unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.llPhone = null;
    target.etPhone = null;
    target.llClear = null;
    target.etCode = null;
    target.llWxGetCode = null;
    target.llCode = null;
    target.tvGetCodeBind = null;
    target.btn = null;

    // The superclass unbind runs last, after this class has nulled its own fields.
    super.unbind();
  }
}
