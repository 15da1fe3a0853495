// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.systemmsg.fragment;

import android.view.View;
import android.widget.RadioGroup;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the fragment's RadioGroup rg from the given root view; it implements Unbinder directly,
 * with no base binding to chain to.
 */
public class FriendStatusFragment_ViewBinding implements Unbinder {
  private FriendStatusFragment target;

  @UiThread
  public FriendStatusFragment_ViewBinding(FriendStatusFragment target, View source) {
    this.target = target;

    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendStatusFragment target = this.target;
    // A second unbind() throws; rg is then nulled, so the fragment keeps no reference to the old
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg = null;
  }
}
