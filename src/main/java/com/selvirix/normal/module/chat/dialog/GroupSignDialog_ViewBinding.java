// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.chat.dialog;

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
 * Binds eleven views of a GroupSignDialog into the dialog's fields and releases them again in
 * unbind; it has no base binding, so it clears everything itself.
 */
public class GroupSignDialog_ViewBinding implements Unbinder {
  private GroupSignDialog target;

  /**
   * Every id is searched only under source, not the whole window, so all eleven views must sit
   * inside the view passed in.
   */
  @UiThread
  public GroupSignDialog_ViewBinding(GroupSignDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing under
    // source or the view is not of the stated class. A layout edit that drops or retypes one of
    // these ids therefore fails when the binding is built, not later.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // The field is spelled rvCalender and the id rv_calender; both must keep that spelling to
    // match.
    target.rvCalender = Utils.findRequiredViewAsType(source, R.id.rv_calender, "field 'rvCalender'", RecyclerView.class);
    target.rlGoods = Utils.findRequiredViewAsType(source, R.id.rl_goods, "field 'rlGoods'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSignDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind stops at the null check above with
    // "Bindings already cleared." instead of running twice.
    this.target = null;

    // After this the dialog holds none of the views this binding gave it.
    target.iv = null;
    target.tv = null;
    target.tvSign = null;
    target.rv = null;
    target.ivGoods = null;
    target.tvGoodsTitle = null;
    target.llClose = null;
    target.rl = null;
    target.ll = null;
    target.rvCalender = null;
    target.rlGoods = null;
  }
}
