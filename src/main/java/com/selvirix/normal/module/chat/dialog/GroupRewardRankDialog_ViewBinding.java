// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.chat.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class GroupRewardRankDialog_ViewBinding implements Unbinder {
  private GroupRewardRankDialog target;

  @UiThread
  public GroupRewardRankDialog_ViewBinding(GroupRewardRankDialog target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupRewardRankDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.tvDate = null;
    target.tvDes = null;
    target.rv = null;
    target.tvLook = null;
    target.llClose = null;
  }
}
