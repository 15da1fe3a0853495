// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.chat.dialog;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the three text views of a TopGroupMessageDialog found under a given root view, and nulls
 * them in unbind.
 */
public class TopGroupMessageDialog_ViewBinding implements Unbinder {
  private TopGroupMessageDialog target;

  @UiThread
  public TopGroupMessageDialog_ViewBinding(TopGroupMessageDialog target, View source) {
    this.target = target;

    // A missing id or a view of another type under source makes this throw IllegalStateException
    // with the quoted field name.
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopGroupMessageDialog target = this.target;
    // Only the first unbind passes this check, because the next line sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAll = null;
    target.tvNum = null;
    target.tvSubmit = null;
  }
}
