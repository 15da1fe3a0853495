/*
 * Searches users by the text typed into the box and lists the matches, each row with a button that
 * sends a friend request. Typing only updates a prompt row that echoes the text; tapping that row
 * runs doYmCodeHttp, whose results replace the adapter data. Each row's add button compares the
 * row id with the saved own ID, then calls doAddFriendHttp, which shows a toast with the outcome
 * and, on success, calls back so the row can switch to its sent state. The visibility of the clear
 * icon, the prompt row and the list is set jointly by the text watcher and the click handler.
 */
package com.selvirix.normal.module.addressboxnew;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.YmCodeReq;
import com.selvirix.normal.http.bean.entity.YmSearchResp;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.selvirix.normal.util.base.lg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据ID搜索好友有码的
 */
public class SearchYmCodeActivity extends BaseActivity{

    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_search_content)
    TextView tvSearchContent;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Backing list given to the adapter at creation. doYmCodeHttp clears it and resets the adapter
     * to it before each search; a successful search installs the response list in its place.
     */
    private List<YmSearchResp.ListDTO> mList = new ArrayList<>();

    private BaseQuickAdapter<YmSearchResp.ListDTO, BaseViewHolder> adapter;

    @Override
    protected int getContentResId() {
        return R.layout.activity_search_ym_code;
    }

    @Override
    protected void initEvent() {
        StatusBarUtils.greyBgBlackFont(this);
        initListener();
        initRv();
    }

    private void initListener(){
        // Only the input is shown at first; the text watcher and a tap on the prompt row change
        // these views later.
        ivClear.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);

        ivClear.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        llSearch.setOnClickListener(this);

        /**
         * 监听输入框是否有内容
         */
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the list, so results for an earlier query never stay on screen
                // next to new text; the list comes back only when the prompt row is tapped.
                if(TextUtils.isEmpty(s.toString())){
                    ivClear.setVisibility(View.GONE);
                    rv.setVisibility(View.GONE);
                    llSearch.setVisibility(View.GONE);
                }else{
                    ivClear.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                    llSearch.setVisibility(View.VISIBLE);
                    tvSearchContent.setText(s.toString());
                }
            }
        });
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<YmSearchResp.ListDTO, BaseViewHolder>(R.layout.item_add_friend,mList) {
            @Override
            protected void convert(BaseViewHolder helper, final YmSearchResp.ListDTO item) {
                try{
                    helper.setText(R.id.tv,item.getName());
                    ImageView iv = helper.getView(R.id.iv);
                    // The request button in the shared row layout is hidden for search results.
                    helper.getView(R.id.tv_request).setVisibility(View.GONE);

                    if(item.getUpic() != null && !TextUtils.isEmpty(item.getUpic())) {
                        new GlideUtils().displayCircleImage(SearchYmCodeActivity.this,item.getUpic(),iv);
                    } else {
                        iv.setImageResource(R.mipmap.ic_chat_default_head);
                    }

                    TextView tvAgree = helper.getView(R.id.tv_agree);
                    tvAgree.setBackgroundResource(R.color.c_1BA1E2);
                    tvAgree.setTextColor(getColor(R.color.app_color_white));
                    // The tag records the item this view is currently bound to; the success
                    // callback compares against it to tell whether the view has been rebound.
                    tvAgree.setTag(item);
                    // Style, text and enabled state are reset on every bind, so a reused row view
                    // does not keep another item's "已发送" state.
                    tvAgree.setText("添加");
                    tvAgree.setEnabled(true);
                    tvAgree.setOnClickListener(v -> {
                        //点击去添加
                        lg.d("SearchYmCodeActivity","点击添加");
                        // The row id is turned into a string, e.g. 42 becomes "42", and compared
                        // with the "ID" value saved in SPUtils; on a match only a toast is shown
                        // and no request is sent.
                        if(String.valueOf(item.getId()).equals(SPUtils.get(BaseApps.getInstance(), "ID"))){
                            showToast("无法添加自己为好友");
                        }else{
                           doAddFriendHttp(String.valueOf(item.getId()), new IHttpListener() {
                               @Override
                               public void onSuccess(String data) {
                                   // This is a reference check: if the row view was recycled for
                                   // another item while the request ran, the reply is ignored so
                                   // that the other item's button is not marked as sent.
                                   if (tvAgree.getTag() != item) {
                                       return;
                                   }
                                   tvAgree.setText("已发送");
                                   tvAgree.setBackground(getDrawable(R.drawable.shape_radius5dp_dark_gray));
                                   tvAgree.setTextColor(Color.parseColor("#FFFFFF"));
                                   tvAgree.setEnabled(false);
                               }

                               @Override
                               public void onError(String msg) {
                                   showToast(msg);
                               }
                           });
                        }
                    });
                }catch (Exception e){
                    // Any exception while binding a row is logged, and the row is left partly
                    // bound instead of crashing the list.
                    lg.d("HeadlineArticleCrash","添加好友 = " + e.getLocalizedMessage());
                }
            }
        };
        rv.setAdapter(adapter);
    }

    /**
     * Sends one friend request for the given id. Errors only show a toast and never reach the
     * listener, so the caller hears only about success, and then with an empty string.
     */
    final void doAddFriendHttp(String id,IHttpListener listener) {
        ChatHttp.getInstance().doAddFriend(this, new YmCodeReq(id, "0"), new IHttpListener() {
            @Override
            public void onSuccess(String data) {
                showToast("发送成功");
                listener.onSuccess("");
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // The prompt row starts the search: it hides itself, shows the list and queries the
            // trimmed text.
            case R.id.ll_search:
                llSearch.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
                String etStr = et.getText().toString().trim();
                // Whitespace-only text makes the list visible but sends no request, so the
                // previous adapter data stays in place.
                if(!TextUtils.isEmpty(etStr)) {
                    doYmCodeHttp(etStr);
                }
                break;
            case R.id.iv_clear:
                // Setting empty text triggers the watcher, which hides the clear icon, the prompt
                // row and the list.
                et.setText("");
                et.setHint("ID/手机号");
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     *
     * @param etStr 搜索内容
     */
    private void doYmCodeHttp(String etStr){
        // Rows are cleared before the request, so a failed or empty search shows an empty list
        // instead of old results.
        mList.clear();
        adapter.setNewData(mList);
        showProgressDialog();
        ChatHttp.getInstance().doYmCodeSearch(this,etStr,new IHttpListener() {
            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                YmSearchResp ymSearchResp = JSONObject.parseObject(data, YmSearchResp.class);
                // A null response, a null list and an empty list all end in the not-found toast,
                // with the list left empty.
                if(ymSearchResp != null && ymSearchResp.getList() != null && ymSearchResp.getList().size() > 0){
                    adapter.setNewData(ymSearchResp.getList());
                }else{
                    showToast("没有找到好友");
                }
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }
}
