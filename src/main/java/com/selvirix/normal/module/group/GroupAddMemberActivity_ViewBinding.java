// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.group;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds GroupAddMemberActivity's six views after the base fields of SuperActivity_ViewBinding, and
 * clears both sets in unbind.
 */
public class GroupAddMemberActivity_ViewBinding extends SuperActivity_ViewBinding {
  private GroupAddMemberActivity target;

  @UiThread
  public GroupAddMemberActivity_ViewBinding(GroupAddMemberActivity target) {
    // The decor view is the search root, so the content view must be set before this binding is
    // made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAddMemberActivity_ViewBinding(GroupAddMemberActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException with the quoted field name if the id is missing or
    // the view has another class.
    target.rvSlide = Utils.findRequiredViewAsType(source, R.id.rv_slide, "field 'rvSlide'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    // Field and id differ here: tvNoSearchData comes from tv_no_data, and tvComplete below from
    // tv_complete_add.
    target.tvNoSearchData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoSearchData'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete_add, "field 'tvComplete'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupAddMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.rvSlide = null;
    target.etSearch = null;
    target.rv = null;
    target.rvSearch = null;
    target.tvNoSearchData = null;
    target.tvComplete = null;

    // Base fields are released after this class's own, the reverse of the constructor's order.
    super.unbind();
  }
}
