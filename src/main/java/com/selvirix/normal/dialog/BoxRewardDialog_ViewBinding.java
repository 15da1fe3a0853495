// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up six views of a BoxRewardDialog layout and assigns them to the dialog's fields, then
 * clears those fields again on unbind.
 */
public class BoxRewardDialog_ViewBinding implements Unbinder {
  private BoxRewardDialog target;

  @UiThread
  public BoxRewardDialog_ViewBinding(BoxRewardDialog target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from source or
    // the view is not of the given class.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tv_reward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tv_reward'", TextView.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.expressAdContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'expressAdContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxRewardDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so the dialog must not use them once unbound.
    target.iv = null;
    target.tv = null;
    target.tv_reward = null;
    target.ivAd = null;
    target.llClose = null;
    target.expressAdContainer = null;
  }
}
