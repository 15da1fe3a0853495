// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.addressboxnew;

import android.view.View;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;
import butterknife.internal.Utils;
import com.google.android.material.tabs.TabLayout;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the tab layout and the ViewPager2 of FriendNewAddActivity to its fields and releases them
 * in unbind, running after the parent binding on bind and before it on release.
 */
public class FriendNewAddActivity_ViewBinding extends SuperActivity_ViewBinding {
  private FriendNewAddActivity target;

  @UiThread
  public FriendNewAddActivity_ViewBinding(FriendNewAddActivity target) {
    // Looks views up from the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendNewAddActivity_ViewBinding(FriendNewAddActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not of the given
    // class.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    FriendNewAddActivity target = this.target;
    // Throws on a second call, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
