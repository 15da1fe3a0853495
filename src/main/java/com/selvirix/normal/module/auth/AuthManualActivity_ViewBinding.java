// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class AuthManualActivity_ViewBinding extends SuperActivity_ViewBinding {
  private AuthManualActivity target;

  @UiThread
  public AuthManualActivity_ViewBinding(AuthManualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthManualActivity_ViewBinding(AuthManualActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
    target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    AuthManualActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubmit = null;
    target.etName = null;
    target.etPhone = null;
    target.etNo = null;
    target.rlMsg = null;
    target.tvMsg = null;
    target.view = null;

    super.unbind();
  }
}
