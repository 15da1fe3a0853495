// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.group;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds GroupSuggestActivity's group list, input field, text label and submit label, and clears
 * them again in unbind(), after which the base binding is released.
 */
public class GroupSuggestActivity_ViewBinding extends SuperActivity_ViewBinding {
  private GroupSuggestActivity target;

  /**
   * Unlike the sibling bindings there is no one-argument constructor here, so the caller must
   * supply the root view to search.
   */
  @UiThread
  public GroupSuggestActivity_ViewBinding(GroupSuggestActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another class.
    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvSuggestSubmit = Utils.findRequiredViewAsType(source, R.id.tv_suggest_submit, "field 'tvSuggestSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSuggestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroup = null;
    target.et = null;
    target.tv = null;
    target.tvSuggestSubmit = null;

    super.unbind();
  }
}
