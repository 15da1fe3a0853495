// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds sixteen view fields of QSecondFragment and clears all sixteen in unbind.
 */
public class QSecondFragment_ViewBinding implements Unbinder {
  private QSecondFragment target;

  @UiThread
  public QSecondFragment_ViewBinding(QSecondFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or its view is not of the requested class.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    // Field names do not follow the ids here: rvFirst comes from R.id.rv, and further down
    // rvSecond, rvThird and rvRank come from rv_first, rv_second and rv_third, and llRank from
    // ll_third, so the ids, not the names, decide which view each field gets.
    target.rvFirst = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvFirst'", RecyclerView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
    target.llRank = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'llRank'", LinearLayout.class);
    target.rvSecond = Utils.findRequiredViewAsType(source, R.id.rv_first, "field 'rvSecond'", RecyclerView.class);
    target.rvThird = Utils.findRequiredViewAsType(source, R.id.rv_second, "field 'rvThird'", RecyclerView.class);
    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv_third, "field 'rvRank'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the fields are reset.
    QSecondFragment target = this.target;
    // Unbinding twice throws, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets all sixteen fields set in the constructor.
    target.ll = null;
    target.tvFour = null;
    target.tvMore = null;
    target.rvFirst = null;
    target.rl = null;
    target.iv = null;
    target.tv = null;
    target.tvSecond = null;
    target.tvThird = null;
    target.ivVideo = null;
    target.llFirst = null;
    target.llSecond = null;
    target.llRank = null;
    target.rvSecond = null;
    target.rvThird = null;
    target.rvRank = null;
  }
}
