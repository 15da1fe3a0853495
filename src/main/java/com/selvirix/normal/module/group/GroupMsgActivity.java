/*
 * Hosts a GroupMsgFragment titled for invite-to-group requests. It passes the fragment the group
 * id from the "groupId" extra. initData must run before initFragment so the id is set.
 */
package com.selvirix.normal.module.group;

import androidx.fragment.app.FragmentTransaction;

import com.selvirix.normal.R;
import com.selvirix.normal.module.addressboxnew.fragment.GroupMsgFragment;
import com.selvirix.normal.ui.base.BaseActivity;

public class GroupMsgActivity extends  BaseActivity {

    private GroupMsgFragment groupFragment;

    private String mId;

    @Override
    protected void initEvent() {
        initData();
        initFragment();
    }

    private void initData() {
        // Passed on as is, including null when the extra is absent.
        mId = getIntent().getStringExtra("groupId");
        setBaseTitleContent("邀请进群申请");
    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added to the frame without a tag; the reference is kept in groupFragment.
        transaction.add(R.id.fl_group_msg, groupFragment = GroupMsgFragment.newInstance(mId));
        transaction.commit();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_msg;
    }

}
