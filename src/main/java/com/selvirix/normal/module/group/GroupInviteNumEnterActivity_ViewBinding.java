// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.group;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds tv and et of GroupInviteNumEnterActivity to its layout by id and clears them in unbind(),
 * around the base SuperActivity binding.
 */
public class GroupInviteNumEnterActivity_ViewBinding extends SuperActivity_ViewBinding {
  private GroupInviteNumEnterActivity target;

  @UiThread
  public GroupInviteNumEnterActivity_ViewBinding(GroupInviteNumEnterActivity target) {
    // This one-argument form searches the decor view, so it belongs after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInviteNumEnterActivity_ViewBinding(GroupInviteNumEnterActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both ids are required. A layout without tv or et makes this throw IllegalStateException
    // naming the missing field.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
  }

  @Override
  public void unbind() {
    GroupInviteNumEnterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.et = null;

    super.unbind();
  }
}
