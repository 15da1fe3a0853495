// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.chatdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import com.suke.widget.SwitchButton;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ChatDetailActivity's own views on top of the base fields bound by
 * SuperActivity_ViewBinding, and clears both sets in unbind.
 */
public class ChatDetailActivity_ViewBinding extends SuperActivity_ViewBinding {
  private ChatDetailActivity target;

  @UiThread
  public ChatDetailActivity_ViewBinding(ChatDetailActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatDetailActivity_ViewBinding(ChatDetailActivity target, View source) {
    // Base fields are bound first, then this class's fields.
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or
    // the view is not of the stated class, so the screen's layout must keep all nine ids.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    // sbDisturb and sbBlacklist are SwitchButton widgets from com.suke.widget, not platform
    // switches, so the layout must declare that class for both ids.
    target.sbDisturb = Utils.findRequiredViewAsType(source, R.id.sb_disturb, "field 'sbDisturb'", SwitchButton.class);
    target.rlClear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
    target.rlComplaint = Utils.findRequiredViewAsType(source, R.id.rl_complaint, "field 'rlComplaint'", RelativeLayout.class);
    target.sbBlacklist = Utils.findRequiredViewAsType(source, R.id.sb_blacklist, "field 'sbBlacklist'", SwitchButton.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.iv = null;
    target.tv = null;
    target.llUser = null;
    target.ivAdd = null;
    target.sbDisturb = null;
    target.rlClear = null;
    target.rlComplaint = null;
    target.sbBlacklist = null;
    target.tvDelete = null;

    // Base fields are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
