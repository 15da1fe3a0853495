/*
 * Butter Knife binding for GroupSettingActivity: the constructor finds each annotated view by ID
 * in the given root and assigns it to the matching field, and unbind clears those fields again.
 * The parent binding is set up first, since the super constructor runs before any field here, and
 * it is torn down last in unbind. Every lookup is required, so a layout that lacks one of these
 * IDs, or holds the wrong view type, fails at bind time with an error naming the field.
 */
package com.selvirix.normal.module.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import com.suke.widget.SwitchButton;

public class GroupSettingActivity_ViewBinding extends SuperActivity_ViewBinding {
  /**
   * Set only between bind and unbind. Null marks the binding as already cleared.
   */
  private GroupSettingActivity target;

  /**
   * Binds against the activity's decor view, so the content layout must already be set when this
   * constructor runs.
   */
  public GroupSettingActivity_ViewBinding(GroupSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupSettingActivity_ViewBinding(GroupSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.sb = Utils.findRequiredViewAsType(source, R.id.sb_focus, "field 'sb'", SwitchButton.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.sbInvite = Utils.findRequiredViewAsType(source, R.id.sb_invite, "field 'sbInvite'", SwitchButton.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    target.rlTransfer = Utils.findRequiredViewAsType(source, R.id.rl_transfer, "field 'rlTransfer'", RelativeLayout.class);
    target.llAllMute = Utils.findRequiredViewAsType(source, R.id.ll_all_mute, "field 'llAllMute'", LinearLayout.class);
    target.sbAllMute = Utils.findRequiredViewAsType(source, R.id.sb_all_mute, "field 'sbAllMute'", SwitchButton.class);
    target.llSeeMember = Utils.findRequiredViewAsType(source, R.id.ll_see_member, "field 'llSeeMember'", LinearLayout.class);
    target.sbSeeMember = Utils.findRequiredViewAsType(source, R.id.sb_see_member, "field 'sbSeeMember'", SwitchButton.class);
    target.llVerify = Utils.findRequiredViewAsType(source, R.id.ll_verify, "field 'llVerify'", LinearLayout.class);
    target.rlClear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
    target.rlClearMember = Utils.findRequiredViewAsType(source, R.id.rl_clear_member, "field 'rlClearMember'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GroupSettingActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the activity no longer holds references to its views after
    // unbinding.
    target.tvSubmit = null;
    target.sb = null;
    target.tvMax = null;
    target.tvName = null;
    target.iv = null;
    target.sbInvite = null;
    target.llInvite = null;
    target.rlTransfer = null;
    target.llAllMute = null;
    target.sbAllMute = null;
    target.llSeeMember = null;
    target.sbSeeMember = null;
    target.llVerify = null;
    target.rlClear = null;
    target.rlClearMember = null;

    // The parent's bindings are released only after this class's own fields are cleared.
    super.unbind();
  }
}
