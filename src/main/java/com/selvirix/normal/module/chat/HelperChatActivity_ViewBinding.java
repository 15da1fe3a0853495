// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.chat;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class HelperChatActivity_ViewBinding extends SuperActivity_ViewBinding {
  private HelperChatActivity target;

  @UiThread
  public HelperChatActivity_ViewBinding(HelperChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelperChatActivity_ViewBinding(HelperChatActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HelperChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.llNoData = null;
    target.refreshLayout = null;

    super.unbind();
  }
}
