package com.selvirix.normal.module.group.fragment.tab;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Links a TabLayout with a ViewPager2: tabs follow the pager's adapter and selection in both
 * directions. The work is done by material's TabLayoutMediator.
 */
public class MyTabLayoutMediator {

    /**
     * Sets the text (or other look) of the tab for the page at position.
     */
    public interface TabConfigurationStrategy {
        void onConfigureTab(@NonNull TabLayout.Tab tab, int position);
    }

    private final TabLayoutMediator mMediator;

    public MyTabLayoutMediator(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, boolean autoRefresh,
                               boolean smoothScroll, @NonNull final TabConfigurationStrategy strategy) {
        mMediator = new TabLayoutMediator(tabLayout, viewPager, autoRefresh, smoothScroll,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        strategy.onConfigureTab(tab, position);
                    }
                });
    }

    /**
     * Builds the tabs from the pager's adapter and starts syncing. The pager needs its adapter
     * before this call.
     */
    public void attach() {
        mMediator.attach();
    }
}
