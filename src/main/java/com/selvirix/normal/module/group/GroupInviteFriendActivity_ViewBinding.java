// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.group;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the two text views of GroupInviteFriendActivity, tvAll and tvSubmit, and releases them in
 * unbind(), wrapped around the base SuperActivity binding.
 */
public class GroupInviteFriendActivity_ViewBinding extends SuperActivity_ViewBinding {
  private GroupInviteFriendActivity target;

  @UiThread
  public GroupInviteFriendActivity_ViewBinding(GroupInviteFriendActivity target) {
    // Valid only after setContentView, because the decor view is searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInviteFriendActivity_ViewBinding(GroupInviteFriendActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupInviteFriendActivity target = this.target;
    // Once the first unbind() has nulled target, this check turns a second call into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAll = null;
    target.tvSubmit = null;

    // The base binding is released after this class's fields, mirroring construction, where it was
    // set up first.
    super.unbind();
  }
}
