// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.msg;

import android.view.View;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds OfficialMessageActivity's RecyclerView and SmartRefreshLayout on top of the superclass
 * bindings; unbind nulls both.
 */
public class OfficialMessageActivity_ViewBinding extends SuperActivity_ViewBinding {
  private OfficialMessageActivity target;

  @UiThread
  public OfficialMessageActivity_ViewBinding(OfficialMessageActivity target) {
    // The decor view becomes the search root, so this works only after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficialMessageActivity_ViewBinding(OfficialMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing R.id.rv or R.id.refresh_layout, or one of another view type, throws here instead
    // of leaving a null field.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OfficialMessageActivity target = this.target;
    // Nulling target makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;

    // The superclass bindings are released last.
    super.unbind();
  }
}
