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
 * Wires the four views of the GroupAnnounceSignActivity layout into the activity's fields and
 * later releases them. The base SuperActivity binding runs before these lookups and is released
 * after them. The constructor and unbind() must stay paired, because unbind() clears exactly the
 * fields the constructor set.
 */
public class GroupAnnounceSignActivity_ViewBinding extends SuperActivity_ViewBinding {
  private GroupAnnounceSignActivity target;

  @UiThread
  public GroupAnnounceSignActivity_ViewBinding(GroupAnnounceSignActivity target) {
    // Uses the window's decor view as the lookup root, so this constructor only finds the views
    // after the activity has called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAnnounceSignActivity_ViewBinding(GroupAnnounceSignActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupAnnounceSignActivity target = this.target;
    // A second unbind() fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEdit = null;
    target.et = null;
    target.tv = null;

    super.unbind();
  }
}
