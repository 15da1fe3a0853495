/*
 * Lets the user pick friends to invite into a group and submits them in one batch request.
 * initEvent reads the group id and wires the select-all and submit buttons. It then adds a
 * GroupInviteFriendFragment built with that id into fl_invite_f_content. The list and each item's
 * chosen state live in the fragment; the activity only holds the select-all flag, pushes it to the
 * fragment, and reads the fragment's data on submit. The chosen ids are joined into a
 * comma-separated string and sent with the group id, and the screen closes on success.
 */
package com.selvirix.normal.module.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.InviteBatchReq;
import com.selvirix.normal.http.bean.entity.InviteFriendListResp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.group.fragment.GroupInviteFriendFragment;
import com.selvirix.normal.ui.base.BaseActivity;

import java.util.List;

public class GroupInviteFriendActivity extends BaseActivity {

    private String mId;

    @BindView(R.id.tv_all)
    TextView tvAll;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Flipped on each tap of tv_all and starting false, so the first tap selects everyone; it is
     * changed only by that button, not by ticking single items.
     */
    private boolean isChooseAll = false;

    private GroupInviteFriendFragment groupInviteFriendFragment;

    @Override
    protected void initEvent() {
        initData();
        initListener();
        initFragment();
    }

    private void initData() {
        mId = getIntent().getStringExtra("groupId");
        setBaseTitleContent("邀请好友");
    }

    private void initListener() {
        tvSubmit.setOnClickListener(this);
        tvAll.setOnClickListener(this);
    }

    private void initFragment(){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // Kept in a field so the click handlers can reach the fragment; it is null until this
        // transaction is built.
        groupInviteFriendFragment = GroupInviteFriendFragment.newInstance(mId);
        transaction.add(R.id.fl_invite_f_content, groupInviteFriendFragment);
        transaction.commit();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_invite_friend;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_all://全选
                isChooseAll = !isChooseAll;
                if (groupInviteFriendFragment != null) {
                    // The fragment gets the new state first, then the button icon switches between
                    // the checked and unchecked images.
                    groupInviteFriendFragment.refreshView(isChooseAll);
                }
                if (isChooseAll) {
                    tvAll.setCompoundDrawablesWithIntrinsicBounds(BaseApps.getInstance().getDrawable(R.mipmap.ic_l_checked), null, null, null);
                } else {
                    tvAll.setCompoundDrawablesWithIntrinsicBounds(BaseApps.getInstance().getDrawable(R.mipmap.ic_l_unchecked), null, null, null);
                }
                break;
            case R.id.tv_submit:
                doSave();
                break;
        }
    }

    private void doSave(){
        if(groupInviteFriendFragment != null){
            // The returned list may contain unchosen items, so each item's isChoose() is tested
            // below.
            List<InviteFriendListResp.UListDTO> list = groupInviteFriendFragment.getChooseData();
            // An empty list returns silently; the toast below only appears when items exist but
            // none is chosen.
            if(list.size() > 0){
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    InviteFriendListResp.UListDTO item = list.get(i);
                    if(item.isChoose()){
                        sb.append(item.getId());
                        sb.append(",");
                    }
                }

                if(TextUtils.isEmpty(sb.toString())){
                    showToast("至少要选择一个好友");
                }else {
                    // Drops the trailing comma, e.g. ids 12 and 34 build "12,34," and send
                    // "12,34".
                    doSaveHttp(sb.toString().substring(0, sb.toString().length() - 1));
                }
            }
        }
    }

    private void doSaveHttp(String endStr){
        showProgressDialog();
        InviteBatchReq inviteBatchReq = new InviteBatchReq();
        inviteBatchReq.setGroup_id(mId);
        inviteBatchReq.setMids(endStr);
        GroupHttp.getInstance().doMyGroupNoFriendBatch(this, inviteBatchReq, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                // The response text is passed to delayCloseActivity together with this activity.
                delayCloseActivity(GroupInviteFriendActivity.this, result);
            }

            @Override
            public void onError(String result) {
                dismissProgressDialog();
                showToast(result);
            }
        });
    }
}
