// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds six views of GroupCreateNewActivity: a completion label and its container, a search icon,
 * an empty-state panel, and two RecyclerViews, rv and rvSlide, both taken from the same layout.
 * The constructor fills the fields after the base binding. unbind() empties them before the base
 * releases its own.
 */
public class GroupCreateNewActivity_ViewBinding extends SuperActivity_ViewBinding {
  private GroupCreateNewActivity target;

  @UiThread
  public GroupCreateNewActivity_ViewBinding(GroupCreateNewActivity target) {
    // Delegates with the window's decor view as the root, so call it only once the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupCreateNewActivity_ViewBinding(GroupCreateNewActivity target, View source) {
    super(target, source);

    this.target = target;

    // tvCompleteCreate and llCompleteCreate are separate required ids. Removing either one from
    // the layout makes construction throw IllegalStateException.
    target.tvCompleteCreate = Utils.findRequiredViewAsType(source, R.id.tv_complete_create, "field 'tvCompleteCreate'", TextView.class);
    target.ivIcSearch = Utils.findRequiredViewAsType(source, R.id.iv_ic_search, "field 'ivIcSearch'", ImageView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rvSlide = Utils.findRequiredViewAsType(source, R.id.rv_slide, "field 'rvSlide'", RecyclerView.class);
    target.llCompleteCreate = Utils.findRequiredViewAsType(source, R.id.ll_complete_create, "field 'llCompleteCreate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupCreateNewActivity target = this.target;
    // Guards against a double unbind: the first call nulls target, so a second call throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompleteCreate = null;
    target.ivIcSearch = null;
    target.llNoData = null;
    target.rv = null;
    target.rvSlide = null;
    target.llCompleteCreate = null;

    super.unbind();
  }
}
