/*
 * Serves a caller-built list of fragments to a ViewPager2, one page per element, in list order.
 */
package com.selvirix.normal.module.group.fragment.tab;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 adapter over a fixed list of ready-made pages.
 */
public class BasePagerAdapter extends FragmentStateAdapter {
    private List<Fragment> mFragments;

    public BasePagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance for this position rather than building a new one. The pager
        // only asks for positions below getItemCount().
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        // The count is read from the list on each call, since the list is kept by reference.
        return mFragments.size();
    }
}
