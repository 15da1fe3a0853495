/*
 * Shows a row of tabs over a ViewPager2, with one member-list page per tab. onCreate reads a JSON
 * request, a JSON tab list, a start position and a type from the arguments, then builds the pages.
 * For type 1 it builds one MemberFragment per tab, each from a copy of the request whose status is
 * that tab's id. onCreateView binds the views and connects the adapter, the tab mediator that
 * takes labels from beanList, and a page callback that keeps mChoosePosition current.
 * getCurrentFragment and setKeyword depend on the pages built in onCreate.
 */
package com.selvirix.normal.module.group.fragment.tab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.GroupMemberReq;
import com.selvirix.normal.module.group.fragment.MemberFragment;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.module.share.base.StringItemList;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部Tab切换
 */
public class TabTopFragment extends Fragment {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    private BasePagerAdapter adapter;

    /**
     * Index into fragmentList of the page now shown; it starts from the "position" argument and is
     * updated on each page selection.
     */
    private int mChoosePosition = 0;
    private int mType;
    private String mId;
    private String mReq;
    private static TabTopFragment instance;

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<StringItem> beanList = new ArrayList<>();

    /**
     * The values go into the arguments Bundle so onCreate can read them back if the framework
     * recreates the fragment; the position is passed as a string and parsed there.
     */
    public static TabTopFragment getInstance(String contentStr, String strTab, String position, int type) {
        TabTopFragment instance = new TabTopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentStr", contentStr);
        bundle.putString("strTab", strTab);
        bundle.putString("position", position);
        bundle.putInt("type", type);
        instance.setArguments(bundle);

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        mReq = bundle.getString("contentStr");

        String strTab = bundle.getString("strTab");
        mType = bundle.getInt("type");

        String position = bundle.getString("position");
        // A null or empty position gives 0; "2" gives 2, and text that isn't a number makes
        // Integer.valueOf throw.
        if (!TextUtils.isEmpty(position)){

            mChoosePosition = Integer.valueOf(position);
        }else{
            mChoosePosition = 0;
        }

        // strTab must be JSON for a StringItemList; its items become the tab labels and, for type
        // 1, the page statuses.
        StringItemList stringItemList = JSONObject.parseObject(strTab, StringItemList.class);

        beanList.addAll(stringItemList.getList());

        addFragmentsList();
    }

    private void addFragmentsList() {
        // Only type 1 builds pages; any other type leaves fragmentList empty, so the pager has no
        // pages.
        if (1 == mType) {
            SPUtils.put(BaseApps.getInstance(), "GROUP_OPERATE", "");
            for (int i = 0; i < beanList.size(); i++) {
                // mReq is parsed again for each tab so every page gets its own request object; a
                // tab id of 3 gives status "3".
                GroupMemberReq sysJoinUsReq = JSONObject.parseObject(mReq, GroupMemberReq.class);
                sysJoinUsReq.setStatus(beanList.get(i).getId() + "");
                String content = JSON.toJSONString(sysJoinUsReq);
                MemberFragment memberFragmentList = MemberFragment.getInstance(content);
                fragmentList.add(memberFragmentList);
            }

        }

    }

    /**
     * The cast holds because under type 1 every page is a MemberFragment; the call goes to the
     * page the user is on.
     */
    public void setKeyword() {
        if (1 == mType) {
            ((MemberFragment) getCurrentFragment()).setKeyword();
        }

    }

    public Fragment getCurrentFragment() {
        return fragmentList.get(mChoosePosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab_top,
                container, false);
        ButterKnife.bind(this, view);

        initViewPages2();

        return view;
    }

    /**
     * Only the label source is replaced; fragmentList is not rebuilt, so the page count stays as
     * it was set in onCreate.
     */
    public void setTabDataList(List<StringItem> beanList) {
        this.beanList.clear();
        this.beanList.addAll(beanList);
    }

    private void initViewPages2() {
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The adapter gets the same list that addFragmentsList filled, so it must be built after
        // onCreate.
        adapter = new BasePagerAdapter(getActivity(), fragmentList);
        viewPager.setAdapter(adapter);

        // The mediator calls this once per page, using the page index to look up beanList, so
        // beanList needs at least as many items as fragmentList.
        MyTabLayoutMediator myTabLayoutMediator = new MyTabLayoutMediator(tabLayout, viewPager, false, false, new MyTabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(beanList.get(position).getName());
                viewPager.setCurrentItem(position, false);
            }
        });
        myTabLayoutMediator.attach();

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeping this in step with the visible page lets getCurrentFragment and
                // setKeyword act on the right MemberFragment.
                mChoosePosition = position;
                lg.d("amy", "" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        tabLayout.getTabAt(mChoosePosition).select();
    }


}
