/*
 * Shows three tabs for friend requests, group join requests and system messages, plus a title-bar
 * action that opens SearchYmCodeActivity. initEvent sets up the title bar and then fills the tab
 * titles and fragment list. It then hands both to a ViewPager2 adapter and to MyTabLayoutMediator,
 * which pair each tab with the page at the same index. The tab at mChoosePosition is selected once
 * setup is done.
 */
package com.selvirix.normal.module.systemmsg;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.selvirix.normal.R;
import com.selvirix.normal.module.addressboxnew.SearchYmCodeActivity;
import com.selvirix.normal.module.addressboxnew.fragment.GroupMsgFragment;
import com.selvirix.normal.module.group.fragment.tab.BasePagerAdapter;
import com.selvirix.normal.module.group.fragment.tab.MyTabLayoutMediator;
import com.selvirix.normal.module.systemmsg.fragment.FriendStatusFragment;
import com.selvirix.normal.module.systemmsg.fragment.SystemMessageFragment;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.lg;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    /**
     * Index of the tab selected after setup; it stays 0 here, so the friend request tab opens
     * first, and it must stay within 0 to 2.
     */
    private int mChoosePosition = 0;
    private List<String> tabList;
    /**
     * Filled in the same order as tabList, because tab N takes its title from tabList and its page
     * from fragment N, so both lists must keep the same length and order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private BasePagerAdapter adapter;

    @Override
    protected int getContentResId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("系统消息");
        setBaseTitleRightText("添加好友");
        setBaseTitleRightTextColor(R.color.c_5F85FF);
        // initData must run before initViewPages2, because the adapter and the tab titles read
        // fragmentList and tabList.
        initData();
        initViewPages2();

    }

    private void initData() {
        tabList = new ArrayList<>();
        tabList.add("好友申请");
        tabList.add("入群申请");
        tabList.add("系统消息");
        FriendStatusFragment friendStatusFragment = FriendStatusFragment.newInstance();
        GroupMsgFragment groupMsgFragment = GroupMsgFragment.newInstance("0");
        SystemMessageFragment systemMessageFragment = SystemMessageFragment.newInstance();

        fragmentList.add(friendStatusFragment);
        fragmentList.add(groupMsgFragment);
        fragmentList.add(systemMessageFragment);

    }

    private void initViewPages2() {
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        adapter = new BasePagerAdapter(this, fragmentList);
        viewPager.setAdapter(adapter);
        // Tab configuration happens only once attach is called below.
        MyTabLayoutMediator tabLayoutMediator = new MyTabLayoutMediator(tabLayout, viewPager, false, false, new MyTabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabList.get(position));
                // Besides labelling the tab, each configuration call also moves the pager to that
                // position without a smooth scroll.
                viewPager.setCurrentItem(position, false);

            }
        });
        tabLayoutMediator.attach();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page changes are only logged; no state here follows the selected page.
                lg.d("amy", position + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        //默认展示tab
        tabLayout.getTabAt(mChoosePosition).select();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The right title text launches SearchYmCodeActivity through JumpActivityUtil after the
        // base handler has run.
        JumpActivityUtil.startActivityNoFinish(SystemMessageActivity.this, SearchYmCodeActivity.class);
    }
}
