// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.addressboxnew;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;
import butterknife.internal.Utils;
import com.google.android.material.tabs.TabLayout;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds five views of the activity's layout onto the activity's fields and clears them again. The
 * constructor hands target and source to SuperActivity_ViewBinding before its own lookups, and
 * unbind clears its own fields before calling super.unbind().
 */
public class AddressGroupActivity_ViewBinding extends SuperActivity_ViewBinding {
  private AddressGroupActivity target;

  @UiThread
  public AddressGroupActivity_ViewBinding(AddressGroupActivity target) {
    // Uses the window's decor view as the root for lookups, so this must run after the activity's
    // content view is set; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressGroupActivity_ViewBinding(AddressGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view has another type. A layout change that drops one of these ids therefore
    // fails here, at bind time.
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    AddressGroupActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind must run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding drops its reference to the activity
    // even though the activity's own fields are reset next.
    this.target = null;

    target.rlSearch = null;
    target.ivClear = null;
    target.etSearch = null;
    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
