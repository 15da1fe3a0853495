// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.refreshlayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
 * Unlike the activity bindings, implements Unbinder directly with no binding superclass. It binds
 * RefreshLayoutFragment's refresh layout, list, empty-state views and container from the view it
 * is given.
 */
public class RefreshLayoutFragment_ViewBinding implements Unbinder {
  private RefreshLayoutFragment target;

  /**
   * There is no decor-view overload; the caller must pass the fragment's inflated view as source.
   */
  @UiThread
  public RefreshLayoutFragment_ViewBinding(RefreshLayoutFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycleView'", RecyclerView.class);
    // The field tvNoData is bound to R.id.tv_msg; the id, not the field name, decides the view.
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvNoData'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshLayoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.mRefreshLayout = null;
    target.recycleView = null;
    target.tvNoData = null;
    target.ivNoData = null;
    target.llNoData = null;
    // No superclass unbind follows, since this class extends none.
    target.llContainer = null;
  }
}
