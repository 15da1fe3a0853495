// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.chatdetail.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds seven views of a ShareArticleMetaDialogFragment found under the given root and nulls them
 * again in unbind.
 */
public class ShareArticleMetaDialogFragment_ViewBinding implements Unbinder {
  private ShareArticleMetaDialogFragment target;

  @UiThread
  public ShareArticleMetaDialogFragment_ViewBinding(ShareArticleMetaDialogFragment target,
      View source) {
    this.target = target;

    target.tvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'tvFriend'", TextView.class);
    // viewLine is looked up without a type, so it stays a plain View and any view class under that
    // id is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    // Typed lookups throw IllegalStateException with the quoted field name when the id is absent
    // or the view has a different class.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareArticleMetaDialogFragment target = this.target;
    // A second unbind throws here, because the line below nulls target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order they were bound.
    target.tvFriend = null;
    target.viewLine = null;
    target.tvAll = null;
    target.tvGroup = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.tvSubmit = null;
  }
}
