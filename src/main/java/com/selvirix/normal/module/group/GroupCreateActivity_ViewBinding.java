// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up GroupCreateActivity's image, input field and create label by id and stores them in the
 * activity. unbind() sets them back to null, then clears the base binding.
 */
public class GroupCreateActivity_ViewBinding extends SuperActivity_ViewBinding {
  private GroupCreateActivity target;

  @UiThread
  public GroupCreateActivity_ViewBinding(GroupCreateActivity target) {
    // The decor view is the root of the whole window hierarchy, so this constructor expects
    // setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupCreateActivity_ViewBinding(GroupCreateActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so activity code must not use them after
    // unbind().
    target.iv = null;
    target.et = null;
    target.tvCreate = null;

    super.unbind();
  }
}
