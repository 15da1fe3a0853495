/*
 * Binds the four view fields of SpecialRefreshLayoutFragment from a view tree and clears them
 * again on unbind; rlMain is not covered here and is set by addMain.
 */
package com.selvirix.normal.module.refreshlayout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvirix.normal.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SpecialRefreshLayoutFragment_ViewBinding implements Unbinder {
  private SpecialRefreshLayoutFragment target;

  @UiThread
  public SpecialRefreshLayoutFragment_ViewBinding(SpecialRefreshLayoutFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycleView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvNoData'", TextView.class);
    target.nsc=Utils.findRequiredViewAsType(source,R.id.nsc,"field 'nsc'",NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialRefreshLayoutFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment with no references to these views.
    target.mRefreshLayout=null;
    target.recycleView=null;
    target.tvNoData=null;
    target.nsc=null;

  }
}
