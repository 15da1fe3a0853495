// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for SettingInviteActivity: the constructor fills fifteen view fields of the
 * activity after the base class has made its own binding, and unbind clears the same fifteen
 * before handing over to the base class.
 */
public class SettingInviteActivity_ViewBinding extends SuperActivity_ViewBinding {
  private SettingInviteActivity target;

  @UiThread
  public SettingInviteActivity_ViewBinding(SettingInviteActivity target) {
    // With no source given, the decor view of the window is searched, so the layout must already
    // be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingInviteActivity_ViewBinding(SettingInviteActivity target, View source) {
    // Binds the base class first; the lookups below then touch only this activity's own fields.
    super(target, source);

    this.target = target;

    // Each call throws when the id is missing from the layout or the view is not of the given
    // class, so a layout change that drops any of these ids fails here rather than later, when the
    // field is used.
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", TextView.class);
    target.viewFipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFipper'", ViewFlipper.class);
    target.tvYm = Utils.findRequiredViewAsType(source, R.id.tv_ym, "field 'tvYm'", TextView.class);
    target.llIndexMsg = Utils.findRequiredViewAsType(source, R.id.ll_index_msg, "field 'llIndexMsg'", LinearLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SettingInviteActivity target = this.target;
    // Throws on a second call, since the first one sets target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCopy = null;
    target.tvLink = null;
    target.tv = null;
    target.iv = null;
    target.tvFirst = null;
    target.tvSecond = null;
    target.tvThird = null;
    target.tvFour = null;
    target.tvFive = null;
    target.viewFipper = null;
    target.tvYm = null;
    target.llIndexMsg = null;
    target.llNoData = null;
    target.rv = null;
    target.sv = null;

    // The base class is unbound last, after this class's fields.
    super.unbind();
  }
}
