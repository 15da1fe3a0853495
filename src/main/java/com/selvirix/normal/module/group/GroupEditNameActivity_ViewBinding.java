// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.group;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects GroupEditNameActivity's text input, clear icon, button and two image views (iv and
 * ivAuth) to the activity, and clears them on unbind(). The base class binding is created first
 * and released last.
 */
public class GroupEditNameActivity_ViewBinding extends SuperActivity_ViewBinding {
  private GroupEditNameActivity target;

  @UiThread
  public GroupEditNameActivity_ViewBinding(GroupEditNameActivity target) {
    // Delegates with the decor view as root, so call it only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupEditNameActivity_ViewBinding(GroupEditNameActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType both finds the view and casts it. A view with this id but a different
    // class also throws IllegalStateException.
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'ivAuth'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupEditNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields lets the check above reject any repeated unbind().
    this.target = null;

    target.ivClear = null;
    target.btn = null;
    target.et = null;
    target.iv = null;
    target.ivAuth = null;

    super.unbind();
  }
}
