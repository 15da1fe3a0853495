// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.chat.dialog;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ChatMultiLongDialog_ViewBinding implements Unbinder {
  private ChatMultiLongDialog target;

  @UiThread
  public ChatMultiLongDialog_ViewBinding(ChatMultiLongDialog target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.viewTopSpace = Utils.findRequiredView(source, R.id.view_top_space, "field 'viewTopSpace'");
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.viewBottomSpace = Utils.findRequiredView(source, R.id.view_bottom_space, "field 'viewBottomSpace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMultiLongDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.viewTopSpace = null;
    target.llBottom = null;
    target.llTop = null;
    target.viewBottomSpace = null;
  }
}
