// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds GroupInviteActivity's description text, save label and code image, plus a plain image iv
 * and text tv, into the activity's fields. Construction runs on the UI thread after the layout is
 * inflated, and unbind() is its matching release.
 */
public class GroupInviteActivity_ViewBinding extends SuperActivity_ViewBinding {
  private GroupInviteActivity target;

  @UiThread
  public GroupInviteActivity_ViewBinding(GroupInviteActivity target) {
    // Looks up views from the window's decor view, which holds whatever layout the activity set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInviteActivity_ViewBinding(GroupInviteActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // Like the others, tv is required, and a missing id throws IllegalStateException naming the
    // field.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupInviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind() throws IllegalStateException rather than
    // clearing twice.
    this.target = null;

    target.tvDes = null;
    target.tvSave = null;
    target.ivCode = null;
    target.iv = null;
    target.tv = null;

    super.unbind();
  }
}
