// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.openinstall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds six SplashActivity views after the superclass bindings: an image, a relative layout, the
 * splash container, a text view and two default layouts.
 */
public class SplashActivity_ViewBinding extends SuperActivity_ViewBinding {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The whole window's decor view is searched, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws, naming the field, if its id is missing or its view has another
    // type. All six ids must therefore exist in the layout SplashActivity sets.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.splashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'splashContainer'", FrameLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.rlDefault = Utils.findRequiredViewAsType(source, R.id.rl_default, "field 'rlDefault'", RelativeLayout.class);
    target.rlDefaultMarket = Utils.findRequiredViewAsType(source, R.id.rl_default_market, "field 'rlDefaultMarket'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind all six fields are null, so activity code that runs later must not touch them.
    target.iv = null;
    target.rl = null;
    target.splashContainer = null;
    target.tv = null;
    target.rlDefault = null;
    target.rlDefaultMarket = null;

    // The superclass unbind runs after this class's fields are cleared.
    super.unbind();
  }
}
