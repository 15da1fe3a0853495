/*
 * Shows a group's member list with a search box above it. The group id and the caller's manager
 * and leader flags come from the "groupDetail" extra. They are packed, together with the tab
 * titles, into JSON arguments for a TabTopFragment placed in the content frame. The clear icon
 * shows only while the field has text. A search tap calls the fragment's setKeyword, and getEtStr
 * exposes the trimmed text publicly.
 */
package com.selvirix.normal.module.group;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.http.bean.entity.GroupBean;
import com.selvirix.normal.http.bean.entity.GroupMemberReq;
import com.selvirix.normal.module.group.fragment.tab.TabTopFragment;
import com.selvirix.normal.module.share.base.StringItemList;
import com.selvirix.normal.ui.base.BaseActivity;

public class GroupMemberActivity extends BaseActivity {

    @BindView(R.id.et)
    EditText et;

    @BindView(R.id.iv_clear)
    ImageView ivClear;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    private GroupBean mItem;
    private TabTopFragment tabFragment;

    @Override
    protected void initEvent() {
        setBaseTitleContent("群成员");
        // Must run before initFragment, which reads mItem.
        initIntentData();
        initListener();
        initFragment();
    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        StringItemList list = new StringItemList();
        // Tab titles come from BaseConstants and travel to the fragment as JSON.
        list.setList(BaseConstants.getGroupMemberTabList());
        GroupMemberReq groupMemberReq = new GroupMemberReq();
        groupMemberReq.setId(mItem.getId());
        groupMemberReq.setManager(mItem.isManager());
        groupMemberReq.setLeader(mItem.isLeader());
        // Added under the tag "tab"; the fragment is also kept in tabFragment so the search button
        // can reach it.
        transaction.add(R.id.fl_member_content,
                tabFragment = TabTopFragment.getInstance(JSON.toJSONString(groupMemberReq), JSON.toJSONString(list), "0", 1), "tab");
        transaction.show(tabFragment);
        transaction.commit();
    }

    private void initIntentData() {
        mItem = JSONObject
                .parseObject(getIntent().getStringExtra("groupDetail"), GroupBean.class);
    }

    private void initListener() {
        // Hidden at start, because the field begins empty and afterTextChanged has not yet run.
        ivClear.setVisibility(View.GONE);
        ivClear.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which hides the clear icon again.
                et.setText("");
                et.setHint("请输入昵称");
                break;
            case R.id.tv_search:
                // setKeyword takes no arguments; the search text is available through getEtStr.
                tabFragment.setKeyword();
                break;
            default:
                break;
        }
    }

    public String getEtStr() {
        // Whitespace-only input trims to the empty string, so the result is "" whenever nothing
        // real was typed.
        String str = et.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_member;
    }
}
