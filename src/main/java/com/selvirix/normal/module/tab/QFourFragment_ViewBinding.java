// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.youth.banner.Banner;
import com.selvirix.normal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds seventeen view fields of QFourFragment, among them two RecyclerViews and a Banner, and
 * clears the same seventeen in unbind.
 */
public class QFourFragment_ViewBinding implements Unbinder {
  private QFourFragment target;

  @UiThread
  public QFourFragment_ViewBinding(QFourFragment target, View source) {
    // Stored so that unbind knows which fragment to clear; it is null once unbound.
    this.target = target;

    // Ids mostly match the field names, but tv1 and tv2 come from tv_1 and tv_2; any lookup throws
    // if its id is absent or its view has another class.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rvFirst = Utils.findRequiredViewAsType(source, R.id.rv_first, "field 'rvFirst'", RecyclerView.class);
    // The banner is looked up by its concrete Banner class, so the layout element with this id
    // must be a Banner or the lookup throws.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", LinearLayout.class);
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be nulled before the view fields are cleared.
    QFourFragment target = this.target;
    // Throws when unbind runs a second time, because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here; a field added there must also be cleared
    // here, or its view stays referenced after unbind.
    target.iv = null;
    target.ll = null;
    target.tv = null;
    target.tv1 = null;
    target.tv2 = null;
    target.ivVideo = null;
    target.llSetting = null;
    target.rv = null;
    target.rvFirst = null;
    target.banner = null;
    target.llBanner = null;
    target.llFirst = null;
    target.ivBg = null;
    target.tvSecond = null;
    target.tvThird = null;
    target.llSecond = null;
    target.tvFour = null;
  }
}
