// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for SettingAboutUsActivity: the constructor fills four view fields of the
 * activity, and unbind clears them again before the base class releases its own bindings.
 */
public class SettingAboutUsActivity_ViewBinding extends SuperActivity_ViewBinding {
  private SettingAboutUsActivity target;

  @UiThread
  public SettingAboutUsActivity_ViewBinding(SettingAboutUsActivity target) {
    // Searches the whole window, so the views are found only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAboutUsActivity_ViewBinding(SettingAboutUsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another class; ivUpdate is filled
    // from id iv.
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv, "field 'ivUpdate'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llQuit = Utils.findRequiredViewAsType(source, R.id.ll_quit, "field 'llQuit'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingAboutUsActivity target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUpdate = null;
    target.rv = null;
    target.llQuit = null;
    target.tvVersion = null;

    super.unbind();
  }
}
