/*
 * Hosts three child fragments in one container and switches among them from a radio group; per the
 * index doc, tab 1 is pending, 2 is agreed and 3 is refused. onCreateView inflates and binds the
 * layout, then initView installs the radio listener and shows tab 1. Each switch runs
 * setTabSelection in one child-fragment transaction. It hides every child created so far, then
 * adds the chosen child on first use, or calls its onResume and shows it. The three fields keep
 * each child alive between switches, so each is constructed at most once per instance of this
 * fragment.
 */
package com.selvirix.normal.module.systemmsg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvirix.normal.R;
import com.selvirix.normal.module.addressboxnew.fragment.AddFriendFragment;
import com.selvirix.normal.module.addressboxnew.fragment.AgreeHistoryFragment;
import com.selvirix.normal.module.addressboxnew.fragment.RefuseHistoryFragment;

/**
 * 好友处理状态
 */
public class FriendStatusFragment extends Fragment {
    /**
     * Filled by ButterKnife.bind in onCreateView and null before that, so initListener may only
     * run after binding.
     */
    @BindView(R.id.rg)
    public RadioGroup rg;

    /**
     * Stays null until its tab is first chosen; a null field means the child was never added,
     * which decides add versus show in setTabSelection.
     */
    private AddFriendFragment addFriend;
    private AgreeHistoryFragment agreeHistory;
    private RefuseHistoryFragment refuseHistory;
    public static FriendStatusFragment newInstance() {

        return new FriendStatusFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_status, container, false);
        // Binding has to come before initView because initListener dereferences rg.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }


    private void initView(View view) {
        initListener();
        setTabSelection(1);
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。1表示待处理，2表示已同意，3表示已拒绝。
     */
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // An index outside 1 to 3 falls to default, so the commit only hides and the container
        // then shows no child.
        switch (index) {
            case 1:
                if (addFriend == null) {
                    // 如果AddFriendFragment为空，则创建一个并添加到界面上
                    addFriend = AddFriendFragment.newInstance();
                    // Added in the same transaction that hid the others, so the hide and the add
                    // apply together on commit.
                    transaction.add(R.id.fl_friend_status_content, addFriend);
                } else {
                    // 如果AddFriendFragment不为空，则直接将它显示出来
                    addFriend.onResume();
                    transaction.show(addFriend);
                }
                break;
            case 2:
                if (agreeHistory == null) {
                    // 如果AgreeHistoryFragment为空，则创建一个并添加到界面上
                    agreeHistory = AgreeHistoryFragment.newInstance();
                    transaction.add(R.id.fl_friend_status_content, agreeHistory);
                } else {
                    // A reused child comes back through hide and show, which do not resume a
                    // fragment, so onResume is called by hand to rerun its resume work each time
                    // the tab returns.
                    agreeHistory.onResume();
                    transaction.show(agreeHistory);
                }
                break;
            case 3:
                if (refuseHistory == null) {
                    // 如果RefuseHistoryFragment为空，则创建一个并添加到界面上
                    refuseHistory = RefuseHistoryFragment.newInstance();
                    transaction.add(R.id.fl_friend_status_content, refuseHistory);
                } else {
                    refuseHistory.onResume();
                    transaction.show(refuseHistory);
                }
                break;
            default:
        }
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only children already created are hidden; a null field has nothing in the child manager
        // to act on.
        if (addFriend != null) {
            transaction.hide(addFriend);
        }
        if (agreeHistory != null) {
            transaction.hide(agreeHistory);
        }
        if (refuseHistory != null) {
            transaction.hide(refuseHistory);
        }
    }

    /**
     * 设置标签切换监听
     */
    private void initListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the three buttons hit default and change nothing.
                switch (checkedId) {
                    case R.id.rb_undeal:
                        setTabSelection(1);
                        break;
                    case R.id.rb_agree:
                        setTabSelection(2);
                        break;
                    case R.id.rb_disagree:
                        setTabSelection(3);
                        break;
                    default:
                }
            }
        });
    }
}
