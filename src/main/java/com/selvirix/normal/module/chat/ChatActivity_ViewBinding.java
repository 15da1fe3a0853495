/*
 * Binds the chat screen's views under a root view into ChatActivity fields, sends touches on the
 * content frame to the activity's onTouch, and undoes all of it in unbind. The constructor must
 * run before the activity reads any bound field. After unbind those fields are null, and a second
 * unbind throws.
 */
package com.selvirix.normal.module.chat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvirix.normal.R;
import com.selvirix.normal.module.chatmodel.util.InputAwareLayout;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;

public class ChatActivity_ViewBinding extends SuperActivity_ViewBinding {
  private ChatActivity target;

  /**
   * Held only so unbind can detach the touch listener from the content frame.
   */
  private View view7f0801cd;

  public ChatActivity_ViewBinding(ChatActivity target) {
    // With no explicit root, lookups start at the window's decor view, so every id must exist
    // somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_rv_content, "field 'flContent' and method 'onTouch'");
    target.flContent = Utils.castView(view, R.id.fl_rv_content, "field 'flContent'", FrameLayout.class);
    view7f0801cd = view;
    // Whatever target.onTouch returns goes back to Android, so returning true there consumes the
    // touch and the frame's children never receive it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.rootLinearLayout = Utils.findRequiredViewAsType(source, R.id.rootLinearLayout, "field 'rootLinearLayout'", InputAwareLayout.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
    target.llTimeout = Utils.findRequiredViewAsType(source, R.id.ll_timeout, "field 'llTimeout'", LinearLayout.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.rootLinearLayout = null;
    target.llChat = null;
    target.llNoNet = null;
    target.llTimeout = null;
    target.tvReload = null;
    target.llNetworkError = null;
    target.tvRefresh = null;

    view7f0801cd.setOnTouchListener(null);
    view7f0801cd = null;

    // The parent binding is released last, after this class has cleared its own fields and
    // listener.
    super.unbind();
  }
}
