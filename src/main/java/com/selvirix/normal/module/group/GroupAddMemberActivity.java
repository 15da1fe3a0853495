/*
 * Lets the user pick contacts to add to the group whose id arrives in the "groupId" extra.
 * initData asks the server for the contact list. It flattens the letter groups into one row list
 * for the main RecyclerView and an index list for the side strip, and reuses that list when the
 * search box is emptied. Typing a query fetches search hits into a separate list. Both lists feed
 * one selection, mChooseList, which holds member ids with their main-list row positions and is
 * sent as a comma-separated string when the complete button is tapped.
 */
package com.selvirix.normal.module.group;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.GAddResp;
import com.selvirix.normal.http.bean.entity.InviteBatchReq;
import com.selvirix.normal.http.bean.entity.item.AddressBookNewItem;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.addressboxnew.entity.ChooseAddressBean;
import com.selvirix.normal.module.group.binder.GLetterViewBinder;
import com.selvirix.normal.module.group.binder.GNameTvViewBinder;
import com.selvirix.normal.module.group.binder.listener.IMemberClickListener;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.DiffCallback;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.KeyboardUtil;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.selvirix.normal.util.base.StringTextUtil;
import com.selvirix.normal.util.base.Tools;
import com.selvirix.normal.util.base.lg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class GroupAddMemberActivity extends BaseActivity {

    @BindView(R.id.rv_slide)
    RecyclerView rvSlide;//右侧索引
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;//搜索列表
    @BindView(R.id.tv_no_data)
    TextView tvNoSearchData;
    @BindView(R.id.tv_complete_add)
    TextView tvComplete;

    /**
     * First visible row, refreshed each time the main list's scroll state changes.
     */
    private int mFirstVisibleItemPosition = 0;
    /**
     * Top-edge offset and adapter position of the first attached child, recorded on scroll state
     * changes and used by dealUListData to put the list back where it was after a reload.
     */
    private int lastOffset;
    private int lastPosition;

    /**
     * Snapshot of the rows last handed to DiffCallback; each reload diffs against it and then
     * replaces its contents.
     */
    protected Items oldItems = new Items();
    /**
     * Side index entries: id is the row position of the letter header, name is the letter, and
     * resourceId is how many members follow it.
     */
    private List<StringItem> mList = new ArrayList<StringItem>();
    /**
     * Set from the screen height on the first index tap, then overwritten with last minus first
     * visible position on each scroll state change.
     */
    private int mVisibleItemCount = 0;
    private boolean mFirstScroll = false;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Index entry from the first tap, read when the handler processes message 1.
     */
    private StringItem mFirstItem;
    /**
     * Flattened main-list rows, header and member beans in display order; clearData passes it to
     * the main adapter as its items.
     */
    private List<ChooseAddressBean> mBeanList = new ArrayList<ChooseAddressBean>();
    private MultiTypeAdapter adapter;
    /**
     * Current selection: id is the member id, resourceId is that member's row position in the main
     * list, which is used later to uncheck the row from search.
     */
    private List<StringItem> mChooseList = new ArrayList<StringItem>();
    /**
     * Group id from the intent, sent with both the contact request and the batch add.
     */
    private String mId;

    private BaseQuickAdapter<StringItem, BaseViewHolder> adapterSlide;//索引
    private BaseQuickAdapter<GAddResp.RListDTO, BaseViewHolder> adapterSearch;

    /**
     * Target for message 0; only the handler reads it.
     */
    private int mNeedScrollPosition;
    /**
     * Trimmed search text, refreshed at the start of initData and compared again when a reply
     * arrives.
     */
    private String mEtStr;
    /**
     * Message 0 scrolls to mNeedScrollPosition, message 1 scrolls the main list to the header of
     * mFirstItem, and other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    moveToPosition(mLinearLayoutManager, mNeedScrollPosition);
                    break;
                case 1:
                    dealScroll(mFirstItem);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Becomes true only once a reply with a non-null u_list has been applied; until then an empty
     * query still goes to the server.
     */
    private boolean isInitSuccess = false;
    private List<GAddResp.RListDTO> mSearchList = new ArrayList<>();
    /**
     * Search hit the user tapped to select; notifyItemSearch looks up its id in the main list.
     */
    private GAddResp.RListDTO mSearchChooseItem;//搜索框选择的item

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_invite_friend_new;
    }

    @Override
    protected void initEvent() {
        // Order matters: initRv and initSlideRv create the adapters that clearData uses,
        // initSearchRv creates the one initData may fill, and initIntent sets mId before the first
        // request.
        initTitleBg();
        initIntent();
        initListener();
        initRv();
        initSlideRv();
        initSearchRv();
        clearData();
        initData();
    }

    private void initTitleBg() {
        setBaseTitleContent("添加联系人");
        rlTitle.setBackgroundColor(Color.parseColor("#F2F2F2"));
        StatusBarUtils.setWindowStatusBarColor(GroupAddMemberActivity.this, R.color.c_F2F2F2);
    }

    /**
     * Type 1 shows the main list with its index, 2 shows the search hits, and any other value
     * shows only the no-result text built from mEtStr.
     */
    private void refreshView(int type) {
        if (1 == type) {
            refreshRvStatus(true,false,false);
        } else if (2 == type) {
            refreshRvStatus(false,true,false);
        } else {
            refreshRvStatus(false,false,true);
        }
    }

    private void refreshRvStatus(boolean isRvShow, boolean isSearchRvShow, boolean isNoData) {
        rv.setVisibility(isRvShow ? View.VISIBLE : View.GONE);
        rvSlide.setVisibility(isRvShow ? View.VISIBLE : View.GONE);
        rvSearch.setVisibility(isSearchRvShow ? View.VISIBLE : View.GONE);
        if (isNoData) {
            tvNoSearchData.setVisibility(View.VISIBLE);
            tvNoSearchData.setText(StringTextUtil.setMemberFail(mEtStr));
        } else {
            tvNoSearchData.setVisibility(View.GONE);
        }
    }

    private void initIntent() {
        mId = getIntent().getStringExtra("groupId");
    }

    /**
     * Scrolls so row n sits at the top edge of the list with zero offset.
     */
    public static void moveToPosition(LinearLayoutManager manager, int n) {
        manager.scrollToPositionWithOffset(n, 0);

    }

    /**
     * item.getId() holds the row position of the letter header, so the list lands on that header.
     */
    private void dealScroll(StringItem item) {
        moveToPosition(mLinearLayoutManager, item.getId());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_complete_add:
                //完成
                doSave();
                break;
        }
    }

    /**
     * Example: selected ids 3 and 7 give "3,7,", which is trimmed to "3,7"; with nothing selected
     * the screen closes without a request.
     */
    private void doSave() {
        if (mChooseList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mChooseList.size(); i++) {
                sb.append(mChooseList.get(i).getId());
                sb.append(",");
            }

            doSaveHttp(sb.toString().substring(0, sb.toString().length() - 1));

        } else {
            //直接finish
            finish();
        }
    }

    /**
     * On success the server reply goes to delayCloseActivity; on error it is shown as a toast and
     * the screen stays open with the selection intact.
     */
    private void doSaveHttp(String str) {
        showProgressDialog();
        InviteBatchReq req = new InviteBatchReq();
        req.setGroup_id(mId);
        req.setMids(str);
        GroupHttp.getInstance().doMyGroupNoFriendBatch(GroupAddMemberActivity.this, req, new IHttpListener() {
            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                delayCloseActivity(GroupAddMemberActivity.this, data);
            }

            @Override
            public void onError(String data) {
                dismissProgressDialog();
                showToast(data);
            }
        });
    }

    private void initSearchRv() {
        rvSearch.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        // Search rows show the avatar, or the default image, with corner radius 4, and one of
        // three marks: grey when is_group is 1, otherwise checked or unchecked by isChoose.
        adapterSearch = new BaseQuickAdapter<GAddResp.RListDTO, BaseViewHolder>(R.layout.binder_add_member_contact, mSearchList) {
            @Override
            protected void convert(BaseViewHolder helper, GAddResp.RListDTO item) {
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    new GlideUtils().displayRoundImage(item.getAvatar(), helper.getView(R.id.iv), 4);
                } else {
                    new GlideUtils().displayRoundImage(R.mipmap.img_default_loading, helper.getView(R.id.iv), 4);
                }
                ImageView ivChoose = helper.getView(R.id.iv_choose);
                if (1 == item.getIs_group()) {
                    ivChoose.setImageResource(R.mipmap.ic_member_chose_gray);
                } else {
                    if (item.isChoose()) {
                        ivChoose.setImageResource(R.mipmap.ic_member_chose);
                    } else {
                        ivChoose.setImageResource(R.mipmap.ic_member_unchose);
                    }
                }
                helper.setText(R.id.tv,item.getName());
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows with is_group 1 ignore taps.
                        if (1 != item.getIs_group()) {
                            if (item.isChoose()) {
                                //是选中，改成未选中
                                item.setChoose(false);
                                // After clearing the hit's flag, a bean carrying only the member
                                // id is built so that changeChooseList can find the entry in
                                // mChooseList and uncheck the main-list row at its stored
                                // position.
                                adapterSearch.notifyItemChanged(helper.getLayoutPosition(),item);

                                ChooseAddressBean bean = new ChooseAddressBean();
                                bean.setType(2);
                                AddressBookNewItem item1 = new AddressBookNewItem();
                                item1.setId(item.getId());
                                bean.setItem(item1);
                                changeChooseList(bean,1,true);

                            } else {
                                // Selecting does not touch mChooseList here: the search is
                                // cleared, the main list comes back, and notifyItemSearch checks
                                // the matching row. Clearing the text also fires afterTextChanged,
                                // which runs initData with an empty query.
                                mSearchChooseItem = item;
                                //是空，输入框设置空，隐藏键盘，展示通讯录
                                etSearch.setText("");
                                KeyboardUtil.hintKeyBoard(GroupAddMemberActivity.this);
                                refreshView(1);

                                //选中上面的列表
                                //判断上面是不是选中了，如果选中了就不再请求接口，也不需要针对选中的status操作
                                notifyItemSearch();
                            }
                        }
                    }
                });
            }
        };

        rvSearch.setAdapter(adapterSearch);

    }

    /**
     * Walks the main-list rows for the member whose id matches mSearchChooseItem and stops at the
     * first match. An unchecked match is checked, added to the selection and refreshed; an already
     * checked one is left alone, so the member is not added twice.
     */
    private void notifyItemSearch() {
        List<?> items = adapter.getItems();
        if(items.size()>0){
            for (int i = 0; i < items.size(); i++) {
                if(2 == ((ChooseAddressBean)(items.get(i))).getType()){
                    AddressBookNewItem item = ((ChooseAddressBean)(items.get(i))).getItem();
                    if(item.getId()== mSearchChooseItem.getId()){
                        if(!item.isChoose()){
                            item.setChoose(true);
                            ((ChooseAddressBean)(items.get(i))).setItem(item);
                            changeChooseList(((ChooseAddressBean)(items.get(i))),2,true);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Index strip over mList; each entry shows its letter.
     */
    private void initSlideRv() {
        rvSlide.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        adapterSlide = new BaseQuickAdapter<StringItem, BaseViewHolder>(R.layout.item_choose_brand_no_tv, mList) {
            @Override
            protected void convert(BaseViewHolder helper, StringItem item) {
                helper.setText(R.id.tv, item.getName());
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tap sets mVisibleItemCount to the screen height divided by
                        // 177, rounded down (1920 px gives 10). It keeps the entry and scrolls
                        // through the handler on a later message-loop pass; later taps scroll
                        // straight away.
                        if (!mFirstScroll) {
                            BigDecimal b = Tools.divideRoundDown(DisplayUtils.getScreenHeight(GroupAddMemberActivity.this), 177);
                            mVisibleItemCount = Integer.valueOf(b.toString());
                            mFirstScroll = true;
                            mFirstItem = item;
                            //自己手动改变recoverView的位置，防止左右重复滑动
                            mHandler.sendEmptyMessage(1);
                        } else {
                            dealScroll(item);
                        }


                    }
                });
            }
        };
        rvSlide.setAdapter(adapterSlide);
    }


    /**
     * Main list: letter header rows and member rows from one MultiTypeAdapter, with the binder
     * picked by bean type.
     */
    private void initRv() {
        mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false);
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setLayoutManager(mLinearLayoutManager);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        adapter = new MultiTypeAdapter(oldItems);
        adapter.register(ChooseAddressBean.class)
                .to(new GLetterViewBinder(),
                        new GNameTvViewBinder(new IMemberClickListener() {
                            @Override
                            public void onClick(ChooseAddressBean bean) {
                                AddressBookNewItem item = bean.getItem();
                                // changeChooseList runs with the state before the flip, so a
                                // checked member is removed and an unchecked one is added with its
                                // row position; the flag is flipped afterwards and the row is
                                // refreshed with the bean as payload.
                                if (item.isChoose()) {
                                    //选择变未选择
                                    changeChooseList(bean, 1);

                                } else {
                                    //未选择变选择
                                    changeChooseList(bean, 2);
                                }
                                item.setChoose(!item.isChoose());
                                bean.setItem(item);
                                adapter.notifyItemChanged(bean.getPosition(),bean);
                            }
                        }))
                .withClassLinker((position, data) -> {
                    // Type 1 is a letter header; every other type uses the member row binder.
                    if (1 == data.getType()) {
                        return GLetterViewBinder.class;
                    } else {
                        return GNameTvViewBinder.class;
                    }
                });
        rv.setAdapter(adapter);

        //记录滚动位置
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Runs on scroll state changes, not on every scrolled pixel, so the saved values
                // reflect the list when a drag or fling starts or settles.
                mFirstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                // This is the gap between the positions, so rows 10 to 14 on screen give 4.
                mVisibleItemCount = lastVisibleItemPosition - mFirstVisibleItemPosition;

                View topView = mLinearLayoutManager.getChildAt(0);  //获取可视的第一个view
                if (topView != null) {
                    lastOffset = topView.getTop();  //获取与该view的顶部的偏移量
                    lastPosition = mLinearLayoutManager.getPosition(topView);  //得到该View的数组位置

                }

            }
        });
    }

    /**
     * Form used by taps on the main list, which refresh their own row afterwards.
     */
    private void changeChooseList(ChooseAddressBean bean, int type) {
        changeChooseList(bean, type, false);
    }

    /**
     * Type 1 removes the first entry with the bean's member id and, from search, also unchecks the
     * main-list row at that entry's stored position. Any other type appends an entry with the
     * bean's id and row position and, from search, refreshes that row. Both paths log the
     * selection and update the button count.
     */
    private void changeChooseList(ChooseAddressBean bean, int type, boolean isSearch) {
        if (1 == type) {
            //选择变未选择
            for (int i = 0; i < mChooseList.size(); i++) {
                StringItem item1 = mChooseList.get(i);
                if (item1.getId() == bean.getItem().getId()) {
                    mChooseList.remove(i);
                    if (isSearch) {
                        //需要通知上面的列表
                        List<?> items = adapter.getItems();
                        // The bean built by the search list carries only an id, so the row
                        // position saved when the member was selected is used instead.
                        ChooseAddressBean bean1 = (ChooseAddressBean) items.get(item1.getResourceId());
                        AddressBookNewItem item = bean1.getItem();
                        item.setChoose(false);
                        bean1.setItem(item);
                        adapter.notifyItemChanged(item1.getResourceId(), bean1);
                    }
                    break;
                }
            }
        } else {
            //未选择变选择
            StringItem item1 = new StringItem();
            item1.setId(bean.getItem().getId());
            item1.setResourceId(bean.getPosition());
            mChooseList.add(item1);
            if (isSearch) {
                //需要通知上面的列表
                adapter.notifyItemChanged(bean.getPosition(), bean);
            }
        }
        lg.d("AddMemberJson", " mChooseList= " + JSON.toJSONString(mChooseList));
        refreshNum();
    }

    /**
     * The button shows "完成" for an empty selection and "完成(2)" for two members.
     */
    private void refreshNum() {
        int size = mChooseList.size();
        if (size == 0) {
            tvComplete.setText("完成");
        } else {
            tvComplete.setText("完成" + "(" + mChooseList.size() + ")");
        }
    }

    private void initListener() {
        tvComplete.setOnClickListener(this);
        // Each edit to the search box runs initData, so each change to non-empty text sends a
        // request; replies for older text are dropped there.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                initData();
            }
        });
    }

    private void refreshEtStr() {
        mEtStr = etSearch.getText().toString().trim();
    }

    /**
     * An empty query after the first successful load reuses the list already shown; anything else
     * asks the server with the query. A reply is used only if mEtStr still equals the query it was
     * sent for: empty uses u_list for the full grouped list, non-empty uses r_list for search hits.
     */
    private void initData() {
        refreshEtStr();
        if (isInitSuccess && TextUtils.isEmpty(mEtStr)) {
            refreshView(1);
        } else {
            final String query = mEtStr;
            GroupHttp.getInstance().doContactList(GroupAddMemberActivity.this, mId, mEtStr, new IHttpListener() {
                @Override
                public void onSuccess(String data) {
                    if (!TextUtils.equals(query, mEtStr)) {
                        return;
                    }
                    GAddResp resp = JSONObject.parseObject(data, GAddResp.class);
                    if (resp != null) {
                        if (TextUtils.isEmpty(mEtStr)) {
                            if (resp.getU_list() != null) {
                                isInitSuccess = true;
                                refreshView(1);
                                dealUListData(resp.getU_list());
                            }
                        } else {
                            if (resp.getR_list() == null || resp.getR_list().size() <= 0) {
                                refreshView(3);
                            } else {
                                refreshView(2);
                                updateChooseData(resp.getR_list());
                            }
                        }
                    }
                }

                @Override
                public void onError(String data) {
                    showToast(data);
                }
            });
        }

    }

    /**
     * Sets each hit's choose flag from mChooseList by id before showing the hits. Example:
     * selected ids 5 and 9 with hits 5 and 6 mark 5 checked and 6 unchecked. With an empty
     * selection the hits are shown with the flags they came with.
     */
    private void updateChooseData(List<GAddResp.RListDTO> r_list) {
        if (mChooseList.size() > 0) {
            //标记一下
            List<GAddResp.RListDTO> tempList = new ArrayList<>();

            for (int i = 0; i < r_list.size(); i++) {
                GAddResp.RListDTO item = r_list.get(i);
                boolean isSelect = false;
                for (int j = 0; j < mChooseList.size(); j++) {
                    StringItem item1 = mChooseList.get(j);
                    if (item1.getId() == item.getId()) {
                        isSelect = true;
                    }
                }
                item.setChoose(isSelect);
                tempList.add(item);
            }

            lg.d("AddMemberJson"," tempList= "+JSON.toJSONString(tempList));
            adapterSearch.setNewData(tempList);
        } else {
            adapterSearch.setNewData(r_list);
        }
    }


    /**
     * Flattens the letter groups into rows numbered from 0. Example: A with two members and B with
     * one give rows 0 A, 1 and 2 members, 3 B, 4 member, and index entries (0, A, 2) and (3, B,
     * 1). A group whose data is null still gets a header with a count of 0.
     */
    private void dealUListData(List<GAddResp.UListDTO> u_list) {
        mList.clear();
        mBeanList.clear();

        if (u_list != null && u_list.size() > 0) {

            int index = -1;
            for (int i = 0; i < u_list.size(); i++) {
                String chr = u_list.get(i).getChr();
                List<AddressBookNewItem> data = u_list.get(i).getData();

                index++;

                ChooseAddressBean bean = new ChooseAddressBean(1, index, chr);
                StringItem item = new StringItem(index, chr);
                item.setResourceId(data != null ? data.size() : 0);
                mList.add(item);
                mBeanList.add(bean);

                if (data != null && data.size() > 0) {
                    for (int k = 0; k < data.size(); k++) {
                        AddressBookNewItem item1 = data.get(k);
                        ChooseAddressBean bean1 = new ChooseAddressBean(2, ++index, item1);
                        mBeanList.add(bean1);
                    }
                }
            }

        }

        // After the diff, oldItems takes the new rows so the next reload compares against them;
        // then the index strip is refilled and the saved scroll position restored.
        Items newItems = new Items(mBeanList);

        //更新adapter
        DiffCallback.create(oldItems, newItems, adapter);
        oldItems.clear();
        oldItems.addAll(newItems);

        adapterSlide.setNewData(mList);
        mLinearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);

    }

    /**
     * Empties both lists and hands them to the index and main adapters, then resets oldItems the
     * same way dealUListData does, so the first load diffs against an empty list.
     */
    private void clearData() {
        mList.clear();
        mBeanList.clear();

        adapterSlide.setNewData(mList);
        adapter.setItems(mBeanList);

        Items newItems = new Items(mBeanList);

        //更新adapter
        DiffCallback.create(oldItems, newItems, adapter);
        oldItems.clear();
        oldItems.addAll(newItems);
    }

}
