/*
 * Builds a new group by picking members from the address book. Contacts load through
 * ChatHttp.doAddressListNew and are laid out in one RecyclerView as a header row, then each
 * section's title row followed by its contact rows. A side list of titles jumps the main list to a
 * title. The header binder reports the typed group name, and the contact binder reports the
 * checked contacts; a contact id stored under "OTHER_ID" joins the members too and is cleared when
 * the screen is destroyed. Create sends the avatar URL from an earlier upload, the name and the
 * comma-joined member ids, then posts a refresh event and closes.
 */
package com.selvirix.normal.module.group;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.AddressBookNewResp;
import com.selvirix.normal.http.bean.entity.AddressListReq;
import com.selvirix.normal.http.bean.entity.GroupCreateReq;
import com.selvirix.normal.http.bean.entity.item.video.PicResp;
import com.selvirix.normal.http.bean.entity.item.AddressBookNewItem;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.addressboxnew.binder.CATvViewBinder;
import com.selvirix.normal.module.addressboxnew.entity.ChooseAddressBean;
import com.selvirix.normal.module.chat.entity.HeadlinesRefreshBean;
import com.selvirix.normal.module.choosepic.activity.ChooseHeadPicActivity;
import com.selvirix.normal.module.group.binder.GCreateNameBinder;
import com.selvirix.normal.module.group.binder.GCreateTopBinder;
import com.selvirix.normal.module.group.binder.listener.IGroupChooseBackListener;
import com.selvirix.normal.module.group.binder.listener.IGroupHeadBackListener;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.util.base.DiffCallback;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.base.FileUtils;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class GroupCreateNewActivity extends ChooseHeadPicActivity {
    @BindView(R.id.tv_complete_create)
    TextView tvCompleteCreate;
    @BindView(R.id.iv_ic_search)
    ImageView ivIcSearch;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_slide)
    RecyclerView rvSlide;
    @BindView(R.id.ll_complete_create)
    LinearLayout llCompleteCreate;

    /**
     * Snapshot of the rows the main list last showed. Each rebuild diffs against it and then
     * replaces its contents.
     */
    protected Items oldItems = new Items ();
    private MultiTypeAdapter adapter;

    /**
     * mBeanList holds the main list's rows and mList holds the side index entries; both are
     * rebuilt from scratch on each load.
     */
    private List<ChooseAddressBean> mBeanList = new ArrayList<> ();
    private List<StringItem> mList = new ArrayList<> ();
    private BaseQuickAdapter<StringItem, BaseViewHolder> adapterSlide;
    private StringItem mFirstItem;

    /**
     * False until the first tap on the side index, which takes a one-off path through mHandler
     * before scrolling.
     */
    private boolean mFirstScroll = false;
    private int mVisibleItemCount = 0;
    private LinearLayoutManager mLinearLayoutManager;
    private int mFirstVisibleItemPosition = 0;
    private AddressListReq req;
    private int lastOffset;
    private int lastPosition;

    /**
     * Members checked in the contact rows, as reported by GCreateNameBinder; the whole list is
     * replaced on each report.
     */
    List<AddressBookNewItem> mChooseList = new ArrayList<> ();
    /**
     * The preset contact read from "OTHER_ID", if any. doSave always puts it ahead of the checked
     * members.
     */
    List<AddressBookNewItem> mChatChooseList = new ArrayList<> ();
    /**
     * Combined member list, rebuilt in doSave on every Create tap.
     */
    List<AddressBookNewItem> mTotalChooseList = new ArrayList<> ();
    private String groupName;
    private String picUrl;
    private String uid;

    private int net_type = 0;

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_create_new;
    }

    @Override
    protected void initEvent() {
        // Both adapters must exist before initData, because its clearData call uses them straight
        // away.
        initRv();
        initSlideRv();
        req = new AddressListReq ();
        initData();
        setBaseTitleContent("新建群聊");
        llCompleteCreate.setOnClickListener(this);
        // Picked images without a compressed path are ignored; otherwise the compressed file is
        // encoded and uploaded.
        initPic((localMedia, selectType) -> {
            if (null == localMedia || null == localMedia.getCompressPath()) {
                return;
            }
            doHeadImgHttp(FileUtils.pathToBase64ByUpload(localMedia.getCompressPath()));
        });
    }

    public String getPicUrl() {
        return picUrl;
    }

    /** Uploads the picked avatar; the header row then shows it and Create sends its URL. */
    private void doHeadImgHttp(String base) {
        showProgressDialog();
        GroupHttp.getInstance().doHeadImg(this, base, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                dismissProgressDialog();
                picUrl = JSONObject.parseObject(msg, PicResp.class).getUrl();
                // When the list has data, row 0 is the header row, so only that row is rebound to
                // show the new avatar.
                adapter.notifyItemChanged(0);
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    private void initData() {
        // Empties both lists first, so a failed or empty response leaves no stale rows behind.
        clearData();
        ChatHttp.getInstance().doAddressListNew(this, req, net_type, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                AddressBookNewResp model = JSONObject.parseObject(msg, AddressBookNewResp.class);
                // A null model, a null list or an empty list all count as no data: the search icon
                // hides and the empty-state view shows.
                if (null != model && null != model.getList() && model.getList().size() > 0) {
                    ivIcSearch.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    dealListData(model.getList());
                } else {
                    ivIcSearch.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });

        // Runs right after the request is sent, without waiting for its answer, so a stored
        // contact turns the Create button red even before the contacts load.
        String id = SPUtils.get(BaseApps.getInstance(), "OTHER_ID");
        if (!TextUtils.isEmpty(id)) {
            AddressBookNewItem item = new AddressBookNewItem();
            // The stored value must parse as an int, since it becomes the contact's id.
            item.setId(Integer.parseInt(id));
            mChatChooseList.add(item);
            // doSave rebuilds mTotalChooseList anyway, so this early fill does not decide which
            // members are sent.
            mTotalChooseList.addAll(mChatChooseList);

            llCompleteCreate.setBackgroundResource(R.drawable.shape_radius5dp_group_red);
            tvCompleteCreate.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void initRv() {
        // Change animations are disabled just below, so single-row refreshes such as the avatar
        // update redraw without a crossfade.
        mLinearLayoutManager = new LinearLayoutManager (BaseApps.getInstance(), RecyclerView.VERTICAL, false);
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setLayoutManager(mLinearLayoutManager);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);

        adapter = new MultiTypeAdapter (oldItems);
        adapter.register(ChooseAddressBean.class)
                .to(new CATvViewBinder (), new GCreateNameBinder (new IGroupChooseBackListener() {
                            @Override
                            public void getChooseList(List<AddressBookNewItem> list) {
                                mChooseList = list;

                                if (0 == mChooseList.size() && 0 == mChatChooseList.size()) {
                                    llCompleteCreate.setBackgroundResource(R.drawable.shape_radius5dp_e1);
                                    tvCompleteCreate.setTextColor(Color.parseColor("#AAAAAA"));
                                } else {
                                    llCompleteCreate.setBackgroundResource(R.drawable.shape_radius5dp_group_red);
                                    tvCompleteCreate.setTextColor(Color.parseColor("#FFFFFF"));
                                }
                            }
                        }),
                        new GCreateTopBinder (this, new IGroupHeadBackListener() {
                            @Override
                            public void onBack(String name) {
                                groupName = name;
                            }
                        }))
                .withClassLinker((position, data) -> {
                    // Type 1 rows (section titles) use CATvViewBinder, type 2 rows (contacts) use
                    // GCreateNameBinder, and any other type, in practice the header's 3, uses
                    // GCreateTopBinder.
                    return data.getType() == 1 ? CATvViewBinder.class : data.getType() == 2 ? GCreateNameBinder.class : GCreateTopBinder.class;
                });

        rv.setAdapter(adapter);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isFinishing()) {
                    return;
                }
                mFirstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                int mLastItem = mLinearLayoutManager.findLastVisibleItemPosition();
                // Counts the gap between the last and first visible rows: with rows 3 to 9 on
                // screen, this gives 6.
                mVisibleItemCount = mLastItem - mFirstVisibleItemPosition;

                // remember the top item and its offset so the list can be restored after a reload
                View topView = mLinearLayoutManager.getChildAt(0);
                if (null != topView) {
                    lastOffset = topView.getTop();
                    lastPosition = mLinearLayoutManager.getPosition(topView);
                }
            }
        });
    }

    private void initSlideRv() {
        rvSlide.setLayoutManager(new LinearLayoutManager (BaseApps.getInstance(), RecyclerView.VERTICAL, false));

        // Each side entry shows a section title, and its id is that title's row index in the main
        // list.
        adapterSlide = new BaseQuickAdapter<StringItem, BaseViewHolder>(R.layout.item_choose_brand_no_tv, mList) {
            @Override
            protected void convert(BaseViewHolder helper, final StringItem item) {
                helper.setText(R.id.tv, item.getName());

                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mFirstScroll) {
                            // The first tap estimates how many rows fit by dividing the screen
                            // height by 177 and rounding down; a height of 1920 gives 10.
                            BigDecimal divide = Tools.divideRoundDown(DisplayUtils.getScreenHeight(GroupCreateNewActivity.this), 177);
                            mVisibleItemCount = Integer.parseInt(divide.toString());
                            mFirstScroll = true;
                            mFirstItem = item;
                            // The first scroll is posted through the handler rather than run
                            // inline, so it happens on a later pass of the main loop; later taps
                            // scroll at once.
                            mHandler.sendEmptyMessage(0x001);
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
     * Created with the no-argument constructor while the activity is being constructed, so it
     * binds to that thread's looper and its messages run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x000:
                    moveToPosition(mLinearLayoutManager, mNeedScrollPosition);
                    break;

                case 0x001:
                    dealScroll(mFirstItem);
                    break;
            }
        }
    };

    /**
     * Rebuilds the rows as the header, then each group's title followed by its contacts. The
     * counter starts at 0, the header's row. With group A holding 2 contacts and group B holding 1,
     * the rows are header 0, A 1, contacts 2–3, B 4, contact 5, and the index ids are A = 1 and B = 4.
     */
    private void dealListData(List<AddressBookNewResp.ListDTO> list) {
        mList.clear();
        mBeanList.clear();

        if (null != list && list.size() > 0) {
            // The header row is added only when the response has sections, with type 3 and id 0.
            ChooseAddressBean cb = new ChooseAddressBean (3, 0);
            mBeanList.add(cb);

            int MBaseLength = 0;
            for (int i = 0; i < list.size(); i++) {
                String mTitle = list.get(i).getChr();
                List<AddressBookNewItem> data = list.get(i).getData();

                // The counter is bumped before each title, so a title's id is one past the
                // previous section's last contact.
                MBaseLength++;
                ChooseAddressBean bean = new ChooseAddressBean (1, MBaseLength, mTitle);

                StringItem slide = new StringItem (MBaseLength, mTitle);
                slide.setResourceId(null == data ? 0 : data.size());  //每个小标题下的总个数
                mList.add(slide);

                mBeanList.add(bean);

                if (null != data && data.size() > 0) {
                    for (int j = 0; j < data.size(); j++) {
                        AddressBookNewItem model = data.get(j);

                        MBaseLength = MBaseLength + 1;

                        ChooseAddressBean bean2 = new ChooseAddressBean (2, MBaseLength, model);
                        mBeanList.add(bean2);
                    }
                }
            }
        }

        Items newItems = new Items (mBeanList);
        // Diffs the previous rows against the new ones through the adapter; oldItems then becomes
        // the snapshot for the next rebuild.
        DiffCallback.create(oldItems, newItems, adapter);

        oldItems.clear();
        oldItems.addAll(newItems);

        // The side index gets the same mList object, now refilled with one entry per section.
        adapterSlide.setNewData(mList);

        mLinearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset); //定位
    }

    /**
     * This works only because each side entry's id equals its title's row index; moveToPosition
     * then puts that row at the top.
     */
    private void dealScroll(StringItem model) {
        moveToPosition(mLinearLayoutManager, model.getId());
    }

    private int mNeedScrollPosition;

    /**
     * Offset 0 aligns the row's top with the list's top, and the jump happens at once rather than
     * as a smooth scroll.
     */
    public static void moveToPosition(LinearLayoutManager manager, int n) {
        manager.scrollToPositionWithOffset(n, 0);
    }

    private void clearData() {
        mList.clear();
        mBeanList.clear();

        adapterSlide.setNewData(mList);
        // Both adapters are pointed at the freshly emptied lists, and the diff and snapshot update
        // below leave oldItems empty to match them.
        adapter.setItems(mBeanList);

        Items newItems = new Items (mBeanList);
        DiffCallback.create(oldItems, newItems, adapter);

        oldItems.clear();
        oldItems.addAll(newItems);
    }

    private void doSave() {
        // groupName comes only from the header binder's callback, so it stays null until the user
        // types in the header row.
        if (TextUtils.isEmpty(groupName)) {
            showToast("请输入群聊名称");
            return;
        }

        // Clearing first keeps repeated Create taps from piling up duplicate ids.
        mTotalChooseList.clear();
        mTotalChooseList.addAll(mChatChooseList);
        mTotalChooseList.addAll(mChooseList); //以前聊天的用户id，和选择的用户id集合
        // Reset so a value left from an earlier tap cannot pass the check below.
        uid = null;

        if (mTotalChooseList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (AddressBookNewItem item : mTotalChooseList) {
                sb.append(item.getId()).append(",");
            }
            // Drops the trailing comma. For example, ids 12 and 34 give "12,34". If nothing is
            // selected, uid stays null and the check below stops the request.
            uid = sb.substring(0, sb.length() - 1);
        }
        if (TextUtils.isEmpty(uid)) {
            showToast("请勾选群成员");
            return;
        }
        // picUrl is still null if no avatar was uploaded, and it is sent as is.
        GroupCreateReq req = new GroupCreateReq(picUrl, groupName, uid);
        doSaveHttp(req);
    }

    private void doSaveHttp(GroupCreateReq req) {
        showProgressDialog();
        GroupHttp.getInstance().doCreate(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                dismissProgressDialog();

                // Posts a HeadlinesRefreshBean with 8 on RxBus before closing, so its subscribers
                // learn that the create succeeded.
                RxBus.getInstance().post(new HeadlinesRefreshBean(8));

                finish();
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ll_complete_create:
                doSave();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying "OTHER_ID" means the next open skips the preset-contact block in initData,
        // which ignores empty values.
        SPUtils.put(BaseApps.getInstance(), "OTHER_ID", "");
    }
}
