/*
 * Runs the "new friends" screen, which shows three tab pages in a horizontal ViewPager2: pending
 * (待处理), agreed (已同意) and refused (已拒绝) requests. The title bar's right action opens
 * SearchYmCodeActivity. initEvent sets up the title bar, then initData fills the tab titles and
 * the fragment list in matching order, then initViewPages2 gives the fragments to a
 * BasePagerAdapter and links the pager to the TabLayout. The two lists are read by the same
 * position, so they must keep the same length and order.
 */
package com.selvirix.normal.module.addressboxnew;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.selvirix.normal.R;
import com.selvirix.normal.module.addressboxnew.fragment.AddFriendFragment;
import com.selvirix.normal.module.addressboxnew.fragment.AgreeHistoryFragment;
import com.selvirix.normal.module.addressboxnew.fragment.RefuseHistoryFragment;
import com.selvirix.normal.module.group.fragment.tab.BasePagerAdapter;
import com.selvirix.normal.module.group.fragment.tab.MyTabLayoutMediator;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.lg;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友页面
 */
public class FriendNewAddActivity extends BaseActivity{
    /**
     * Index of the tab selected at the end of setup; nothing changes it, so the screen opens on
     * the first tab.
     */
    private int mChoosePosition = 0;
    @BindView(R.id.tab_layout)TabLayout tabLayout;
    @BindView(R.id.viewPager)ViewPager2 viewPager;
    private List<String> tabList;
    private BasePagerAdapter adapter;
    /**
     * Pages in tab order, filled by initData and handed to the adapter, so the fragment at index i
     * is the page under tabList entry i.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private AddFriendFragment addFriendFragment;

    @Override
    protected int getContentResId() {
        return R.layout.activity_friend_new_add;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("新的朋友");
        setBaseTitleRightText("添加好友");
        setBaseTitleRightTextColor(R.color.c_5F85FF);
        // initData must run before initViewPages2, because the adapter and the tab configuration
        // read fragmentList and tabList, which are empty until initData fills them.
        initData();
        initViewPages2();
    }

    private void initData(){
        tabList = new ArrayList<>();
        tabList.add("待处理");
        tabList.add("已同意");
        tabList.add("已拒绝");
        AddFriendFragment addFriendFragment = AddFriendFragment.newInstance();
        AgreeHistoryFragment agreeHistoryFragment = AgreeHistoryFragment.newInstance();
        RefuseHistoryFragment refuseHistoryFragment = RefuseHistoryFragment.newInstance();
        fragmentList.add(addFriendFragment);
        fragmentList.add(agreeHistoryFragment);
        fragmentList.add(refuseHistoryFragment);
    }

    private void initViewPages2(){
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        adapter = new BasePagerAdapter(this,fragmentList);
        viewPager.setAdapter(adapter);
        // Each position passed to onConfigureTab indexes tabList directly, so tabList needs an
        // entry for every pager position (three here).
        new MyTabLayoutMediator(tabLayout, viewPager, false, false, new MyTabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabList.get(position));
                viewPager.setCurrentItem(position,false);
            }
        }).attach();

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                lg.d("amy",position + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Runs after attach() so that the tab at mChoosePosition exists; getTabAt returns null for
        // an index that has no tab.
        tabLayout.getTabAt(mChoosePosition).select();
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The right-hand title text "添加好友" leads to the ID/phone search screen.
        JumpActivityUtil.startActivityNoFinish(this, SearchYmCodeActivity.class);
    }
}
