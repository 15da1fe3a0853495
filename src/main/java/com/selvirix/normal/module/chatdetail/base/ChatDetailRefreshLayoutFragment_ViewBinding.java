/*
 * Connects ChatDetailRefreshLayoutFragment's view fields to the views in its inflated layout and
 * later disconnects them. The constructor assigns every bound field from the source view. unbind
 * nulls them all so the fragment holds no views after its layout is gone, and it may be called
 * only once.
 */
package com.selvirix.normal.module.chatdetail.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvirix.normal.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChatDetailRefreshLayoutFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private ChatDetailRefreshLayoutFragment target;

  public ChatDetailRefreshLayoutFragment_ViewBinding(ChatDetailRefreshLayoutFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted text names the field in that error, so layout ids and field types must stay in
    // step.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycleView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvNoData'", TextView.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.ivGroupSign = Utils.findRequiredViewAsType(source, R.id.iv_group_sign, "field 'ivGroupSign'", ImageView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.ivBox = Utils.findRequiredViewAsType(source, R.id.iv_box, "field 'ivBox'", ImageView.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", ImageView.class);
    target.ivTask = Utils.findRequiredViewAsType(source, R.id.iv_task, "field 'ivTask'", ImageView.class);
    target.llInviteMsg = Utils.findRequiredViewAsType(source, R.id.ll_invite_msg, "field 'llInviteMsg'", LinearLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.rvMulti = Utils.findRequiredViewAsType(source, R.id.recycler_multi, "field 'rvMulti'", RecyclerView.class);
    target.llNewMsg = Utils.findRequiredViewAsType(source, R.id.ll_new_msg, "field 'llNewMsg'", LinearLayout.class);
    target.tvNewMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_new_msg_num, "field 'tvNewMsgNum'", TextView.class);
    target.ivNewMsgClose = Utils.findRequiredViewAsType(source, R.id.iv_new_msg_close, "field 'ivNewMsgClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatDetailRefreshLayoutFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer keeps the
    // fragment reachable.
    this.target = null;

    target.mRefreshLayout = null;
    target.recycleView = null;
    target.tvNoData = null;
    target.llList = null;
    target.ivGroupSign = null;
    target.llLoading = null;
    target.contentLayout = null;
    target.ivLoading = null;
    target.ivBox = null;
    target.ivRank = null;
    target.ivTask = null;
    target.llInviteMsg = null;
    target.tvAdd = null;
    target.rvMulti = null;
    target.llNewMsg = null;
    target.tvNewMsgNum = null;
    target.ivNewMsgClose = null;
  }
}
