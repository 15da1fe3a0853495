/*
 * Binds GroupManageActivity's view fields in ButterKnife's generated style. The constructor first
 * lets the superclass bind its own views, then looks up each view by id in source and assigns it
 * to the matching field on the activity. unbind nulls those same fields, then calls the superclass
 * unbind. The two lists must name the same fields, or unbind leaves stale view references behind.
 */
package com.selvirix.normal.module.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import com.suke.widget.SwitchButton;

public class GroupManageActivity_ViewBinding extends SuperActivity_ViewBinding {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private GroupManageActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  public GroupManageActivity_ViewBinding(GroupManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupManageActivity_ViewBinding(GroupManageActivity target, View source) {
    // The base bindings come first, so the base class's views are in place before this class's
    // own.
    super(target, source);

    this.target = target;

    // Each findRequiredViewAsType throws if the id is absent or of another type, and the message
    // names the field.
    target.rvGroupMember = Utils.findRequiredViewAsType(source, R.id.rv_group_member, "field 'rvGroupMember'", RecyclerView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupId = Utils.findRequiredViewAsType(source, R.id.tv_group_id, "field 'tvGroupId'", TextView.class);
    target.llAnnounce = Utils.findRequiredViewAsType(source, R.id.ll_announce, "field 'llAnnounce'", LinearLayout.class);
    target.tvAnnounceContent = Utils.findRequiredViewAsType(source, R.id.tv_announce_content, "field 'tvAnnounceContent'", TextView.class);
    target.ivAnnounceArrow = Utils.findRequiredViewAsType(source, R.id.iv_announce_arrow, "field 'ivAnnounceArrow'", ImageView.class);
    target.rlMemberManage = Utils.findRequiredViewAsType(source, R.id.rl_member_manage, "field 'rlMemberManage'", RelativeLayout.class);
    target.rlQrcode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rlQrcode'", RelativeLayout.class);
    target.rlInvite = Utils.findRequiredViewAsType(source, R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
    target.rlSettings = Utils.findRequiredViewAsType(source, R.id.rl_settings, "field 'rlSettings'", RelativeLayout.class);
    target.sbDisturb = Utils.findRequiredViewAsType(source, R.id.sb_manage_disturb, "field 'sbDisturb'", SwitchButton.class);
    target.llQuit = Utils.findRequiredViewAsType(source, R.id.ll_quit, "field 'llQuit'", LinearLayout.class);
    target.tvNoSet = Utils.findRequiredViewAsType(source, R.id.tv_no_set, "field 'tvNoSet'", TextView.class);
    target.rlGroupName = Utils.findRequiredViewAsType(source, R.id.rl_group_name, "field 'rlGroupName'", RelativeLayout.class);
    target.ivGroupName = Utils.findRequiredViewAsType(source, R.id.iv_group_name, "field 'ivGroupName'", ImageView.class);
    target.llMember = Utils.findRequiredViewAsType(source, R.id.ll_member, "field 'llMember'", LinearLayout.class);
    target.rlClear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GroupManageActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so an unbind interrupted midway still counts as done.
    this.target = null;

    target.rvGroupMember = null;
    target.llMore = null;
    target.tvGroupName = null;
    target.tvGroupId = null;
    target.llAnnounce = null;
    target.tvAnnounceContent = null;
    target.ivAnnounceArrow = null;
    target.rlMemberManage = null;
    target.rlQrcode = null;
    target.rlInvite = null;
    target.rlSettings = null;
    target.sbDisturb = null;
    target.llQuit = null;
    target.tvNoSet = null;
    target.rlGroupName = null;
    target.ivGroupName = null;
    target.llMember = null;
    target.rlClear = null;

    // The base class unbinds last, the reverse of the constructor's order.
    super.unbind();
  }
}
