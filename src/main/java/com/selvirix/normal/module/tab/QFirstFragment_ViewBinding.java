// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvirix.normal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds six view fields of QFirstFragment, among them the SmartRefreshLayout and the RecyclerView,
 * from the root view passed in.
 */
public class QFirstFragment_ViewBinding implements Unbinder {
  private QFirstFragment target;

  @UiThread
  public QFirstFragment_ViewBinding(QFirstFragment target, View source) {
    // Kept only so that unbind can clear this same fragment's fields later.
    this.target = target;

    // Each lookup is required: if the id is missing or the view has another class, it throws at
    // bind time with the field named in the message, instead of leaving a null field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.ivInvite = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'ivInvite'", ImageView.class);
    target.ivGoTop = Utils.findRequiredViewAsType(source, R.id.iv_go_top, "field 'ivGoTop'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QFirstFragment target = this.target;
    // Guards against unbinding twice, because this.target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field bound above, in the same order, so no view reference outlives the
    // binding.
    target.refreshLayout = null;
    target.rlLayout = null;
    target.ivVideo = null;
    target.ivInvite = null;
    target.ivGoTop = null;
    target.rv = null;
  }
}
