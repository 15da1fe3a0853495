/*
 * Shows two tabs of group chats, managed groups and joined groups, in a ViewPager2, with a search
 * box that filters whichever tab is showing. initEvent sets the title, wires the listeners, builds
 * the two AddressGroupFragment pages and their titles, and finally attaches the pager to the tab
 * layout. mChoosePosition, kept current by the page callback, decides which fragment a search goes
 * to. Position 0 uses the managed fragment with type "1", and any other position uses the joined
 * fragment with type "2".
 */
package com.selvirix.normal.module.addressboxnew;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.selvirix.normal.R;
import com.selvirix.normal.module.addressboxnew.fragment.AddressGroupFragment;
import com.selvirix.normal.module.group.fragment.tab.BasePagerAdapter;
import com.selvirix.normal.module.group.fragment.tab.MyTabLayoutMediator;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.lg;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址簿群聊管理
 */

public class AddressGroupActivity extends BaseActivity {
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;//搜索条
    @BindView(R.id.iv_clear)
    ImageView ivClear;//清空
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout; //导航栏
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private BasePagerAdapter adapter;
    /**
     * Index of the page on screen: 0 is the managed tab and 1 is the joined tab.
     */
    private int mChoosePosition = 0;
    private List<String> tabList;
    private AddressGroupFragment manageGroup;//我管理的
    private AddressGroupFragment addGroup;//我加入的

    private AddressGroupFragment addressGroupFragment;

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_list;
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("群聊");

        // initListener runs before initData. This order only holds because the watcher reads
        // manageGroup and addGroup later, when text changes; a text change before initData would
        // find them null.
        initListener();
        initData();
        initViewPages2();
    }


    private void initListener() {
        rlSearch.setOnClickListener(this);
        ivClear.setOnClickListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including clearing the box, so an empty keyword is also sent
                // and the current tab refreshes with it.
                String keyword = etSearch.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
                //搜索我的管理或者我加入的群
                if (mChoosePosition == 0) {
                    manageGroup.refreshSearchData("1", keyword);
                } else {
                    addGroup.refreshSearchData("2", keyword);
                }
            }
        });
    }

    private void initData() {
        //tabLayout title
        tabList = new ArrayList<>();
        tabList.add("我管理的");
        tabList.add("我加入的");
        //添加我管理的
        manageGroup = AddressGroupFragment.newInstance("1");
        //添加我加入的
        addGroup = AddressGroupFragment.newInstance("2");
        // fragmentList and tabList must keep the same order and length, because onConfigureTab
        // reads tabList by pager position. Position 0 pairs the first title with manageGroup, and
        // position 1 pairs the second with addGroup.
        fragmentList.add(manageGroup);
        fragmentList.add(addGroup);
    }

    private void initViewPages2() {
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);  // 设置滚动方向
        adapter = new BasePagerAdapter(this, fragmentList);
        viewPager.setAdapter(adapter);

        MyTabLayoutMediator mediator = new MyTabLayoutMediator(tabLayout, viewPager, false, false, new MyTabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // Called for each tab position when the mediator attaches, so tabList needs a
                // title for every adapter page.
                tab.setText(tabList.get(position));
                viewPager.setCurrentItem(position, false);

            }
        });
        mediator.attach();

        //滑动切换tab
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps mChoosePosition in step with swipes and tab taps, so the text watcher
                // targets the visible page.
                mChoosePosition = position;
                lg.d("amy", position + "");
                String keyword = etSearch.getText().toString();
                // Switching pages re-runs the search on the new page only when there is a keyword.
                // With an empty box, the new page is left as it is.
                if (!TextUtils.isEmpty(keyword)) {
                    if (mChoosePosition == 0) {
                        manageGroup.refreshSearchData("1", keyword);
                    } else {
                        addGroup.refreshSearchData("2", keyword);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Selects the tab at mChoosePosition, which is still 0 here. This runs after attach(),
        // when the tabs have been configured.
        tabLayout.getTabAt(mChoosePosition).select();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_search:
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) etSearch.getContext().
                        getSystemService(INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's visibility, so tapping the search bar while
                // the keyboard is up hides it again.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which hides this clear icon and
                // refreshes the current tab with an empty keyword.
                etSearch.setText("");
                break;
        }
    }
}
