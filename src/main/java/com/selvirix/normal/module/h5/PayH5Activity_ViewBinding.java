// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.h5;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds PayH5Activity's BridgeWebView, progress bar, error and normal panels, and rules text into
 * the activity. unbind() releases them before the base binding is released.
 */
public class PayH5Activity_ViewBinding extends SuperActivity_ViewBinding {
  private PayH5Activity target;

  @UiThread
  public PayH5Activity_ViewBinding(PayH5Activity target) {
    // Takes the decor view as root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayH5Activity_ViewBinding(PayH5Activity target, View source) {
    super(target, source);

    this.target = target;

    // The web view's id is mbd while the field is mBdwebview. The lookup goes by the id, and the
    // quoted field name appears only in the error message.
    target.mBdwebview = Utils.findRequiredViewAsType(source, R.id.mbd, "field 'mBdwebview'", BridgeWebView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    // llError and llNormal are both required ids, so both panels must stay in the layout.
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    target.tvPlatformRules = Utils.findRequiredViewAsType(source, R.id.tv_platform_rules, "field 'tvPlatformRules'", TextView.class);
  }

  @Override
  public void unbind() {
    PayH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind() fails at the check above once target is null.
    this.target = null;

    target.mBdwebview = null;
    target.pb = null;
    target.llError = null;
    target.llNormal = null;
    target.tvPlatformRules = null;

    super.unbind();
  }
}
