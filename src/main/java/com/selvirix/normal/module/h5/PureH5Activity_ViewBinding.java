// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.h5;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds PureH5Activity's WebView and ProgressBar after the views the superclass binds. The
 * activity's fields stay set until unbind runs.
 */
public class PureH5Activity_ViewBinding extends SuperActivity_ViewBinding {
  private PureH5Activity target;

  @UiThread
  public PureH5Activity_ViewBinding(PureH5Activity target) {
    // With no source view given, the lookups search the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PureH5Activity_ViewBinding(PureH5Activity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if R.id.mbd is missing or is not a WebView, so a layout
    // mismatch fails at bind time.
    target.mBdwebview = Utils.findRequiredViewAsType(source, R.id.mbd, "field 'mBdwebview'", WebView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PureH5Activity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBdwebview = null;
    target.pb = null;

    super.unbind();
  }
}
