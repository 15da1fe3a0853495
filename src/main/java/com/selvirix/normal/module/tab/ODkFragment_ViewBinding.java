// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the fragment's five view fields from the given root view and clears them again in unbind;
 * one instance serves one bind.
 */
public class ODkFragment_ViewBinding implements Unbinder {
  private ODkFragment target;

  @UiThread
  public ODkFragment_ViewBinding(ODkFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from source or the view is not of the given
    // class, so the layout must hold all five ids.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ODkFragment target = this.target;
    // A second unbind throws rather than doing nothing, because the first call left this.target
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds its old views once it is unbound.
    target.iv = null;
    target.ivVideo = null;
    target.tv = null;
    target.rv = null;
    target.tvMore = null;
  }
}
