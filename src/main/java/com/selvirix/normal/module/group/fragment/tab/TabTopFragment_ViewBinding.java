// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.group.fragment.tab;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.google.android.material.tabs.TabLayout;
import com.selvirix.normal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds TabTopFragment's TabLayout and ViewPager2 from the fragment's view and clears them in
 * unbind(). It implements Unbinder directly, so there is no base binding to chain to.
 */
public class TabTopFragment_ViewBinding implements Unbinder {
  private TabTopFragment target;

  /**
   * source is the root to search. With no overload to pick it, the fragment must pass its own
   * inflated view.
   */
  @UiThread
  public TabTopFragment_ViewBinding(TabTopFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabTopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind() throw at the check above.
    this.target = null;

    target.tabLayout = null;
    // No super.unbind() follows, because there is no parent binding.
    target.viewPager = null;
  }
}
