// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.group;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds GroupRemoveActivity's list, pull-to-refresh container, empty-result panel, search input
 * and content text. The base SuperActivity binding is created first and released last.
 */
public class GroupRemoveActivity_ViewBinding extends SuperActivity_ViewBinding {
  private GroupRemoveActivity target;

  @UiThread
  public GroupRemoveActivity_ViewBinding(GroupRemoveActivity target) {
    // Searches the decor view, so the activity must already have set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupRemoveActivity_ViewBinding(GroupRemoveActivity target, View source) {
    super(target, source);

    this.target = target;

    // Every id here is required. A missing id or a view of another class throws
    // IllegalStateException with the quoted field name, and later fields are left unassigned.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llNoResult = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'llNoResult'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupRemoveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind() fail at the check instead of
    // running twice.
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;
    target.llNoResult = null;
    target.etSearch = null;
    target.tvContent = null;

    super.unbind();
  }
}
