// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.addressboxnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class InviteFriendGroupActivity_ViewBinding extends SuperActivity_ViewBinding {
  private InviteFriendGroupActivity target;

  @UiThread
  public InviteFriendGroupActivity_ViewBinding(InviteFriendGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendGroupActivity_ViewBinding(InviteFriendGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteFriendGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
    target.tvSave = null;

    super.unbind();
  }
}
