// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.share.dialog;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for ShareListDialogFragment: implements Unbinder directly, with no base
 * binding, and fills only the RecyclerView field rv.
 */
public class ShareListDialogFragment_ViewBinding implements Unbinder {
  private ShareListDialogFragment target;

  @UiThread
  public ShareListDialogFragment_ViewBinding(ShareListDialogFragment target, View source) {
    this.target = target;

    // Throws if source has no view with id rv or that view is not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListDialogFragment target = this.target;
    // A second unbind throws; the first clears target before nulling rv.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
