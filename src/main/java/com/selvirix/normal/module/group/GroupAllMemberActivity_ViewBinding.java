// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.group;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds GroupAllMemberActivity's search box, list and refresh layout after the base bindings, and
 * clears them in unbind.
 */
public class GroupAllMemberActivity_ViewBinding extends SuperActivity_ViewBinding {
  private GroupAllMemberActivity target;

  @UiThread
  public GroupAllMemberActivity_ViewBinding(GroupAllMemberActivity target) {
    // The decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAllMemberActivity_ViewBinding(GroupAllMemberActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // refreshLayout must be a SmartRefreshLayout; a missing id or another class throws
    // IllegalStateException naming the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GroupAllMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into an exception at the check above.
    this.target = null;

    target.etSearch = null;
    target.rv = null;
    target.refreshLayout = null;

    // The base fields are released last.
    super.unbind();
  }
}
