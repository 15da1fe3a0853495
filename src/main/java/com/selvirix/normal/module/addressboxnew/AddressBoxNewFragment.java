/*
 * Shows the contacts tab. It fetches the address book through ChatHttp using the current search
 * keyword, and flattens the grouped reply into header, index and contact rows for a
 * MultiTypeAdapter. It also copies the index rows into a side list whose taps scroll the main
 * list. Every reload goes through initData, which clears both lists, tags the request with a
 * sequence number and drops any reply that is not the latest. Once a list is loaded, row 0 is the
 * new-friend header, and setFriendNum and addFriendNum rewrite that row in place. Clicks on the
 * title bar, the popup options and the network-error buttons all go through onClick.
 */
package com.selvirix.normal.module.addressboxnew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.AddressBookNewResp;
import com.selvirix.normal.http.bean.entity.AddressListReq;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.http.bean.entity.DelFriendReq;
import com.selvirix.normal.http.bean.entity.MenuItem;
import com.selvirix.normal.http.bean.entity.item.AddressBookNewItem;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.addressboxnew.binder.CAHeadTvViewBinder;
import com.selvirix.normal.module.addressboxnew.binder.CANameTvViewBinder;
import com.selvirix.normal.module.addressboxnew.binder.CATvViewBinder;
import com.selvirix.normal.module.addressboxnew.entity.ChooseAddressBean;
import com.selvirix.normal.module.addressboxnew.listener.IChooseAddressHeadListener;
import com.selvirix.normal.module.addressboxnew.listener.IChooseAddressItemListener;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chat.ContactActivity;
import com.selvirix.normal.module.group.GroupCreateNewActivity;
import com.selvirix.normal.module.group.GroupInviteNumEnterActivity;
import com.selvirix.normal.module.scancoded.CaptureCodeActivity;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.ui.base.listener.BaseTabFragment;
import com.selvirix.normal.util.base.DiffCallback;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.selvirix.normal.util.base.Tools;
import com.selvirix.normal.util.base.lg;
import com.selvirix.normal.util.floatpop.FloatMenu;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class AddressBoxNewFragment extends BaseTabFragment {
    @BindView(R.id.ll_left_back)
    LinearLayout llBack;
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.ll_timeout)
    LinearLayout llTimeout;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_address_chat_else)
    ImageView ivAddressChatElse;
    @BindView(R.id.iv_address_chat_search)
    ImageView ivAddressChatSearch;
    @BindView(R.id.iv_ic_search)
    ImageView ivIcSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_slide)
    RecyclerView rvSlide;
    @BindView(R.id.progressBar_load)
    ProgressBar progressBarLoad;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_address_chat_content)
    TextView tvAddressChatContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    /**
     * True only when the "textStr" argument is exactly "1". It picks the title style in
     * initListener and shows the back button, which finishes the host ContactActivity.
     */
    private boolean mShowActivity;


    /**
     * Main list adapter. It is created over oldItems in initRv, and clearData later replaces its
     * items with mBeanList.
     */
    private MultiTypeAdapter adapter;
    /**
     * Side index adapter backed by mList. It shows one row per group, and a tap on a row scrolls
     * the main list to that group's index row.
     */
    private BaseQuickAdapter<StringItem, BaseViewHolder> adapterSlide;
    //滑动表
    private StringItem mFirstItem;
    /**
     * Side index rows. Each id is the adapter position of the matching index row in mBeanList, so
     * moveToPosition can jump straight to that row.
     */
    private List<StringItem> mList = new ArrayList<>();
    /**
     * Flat rows for the main list, in order: new-friend header, group header, then each group's
     * index row followed by its contacts.
     */
    private List<ChooseAddressBean> mBeanList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Written by the first side-index tap (screen height divided by 177) and by the scroll
     * listener (last minus first visible position).
     */
    private int mVisibleItemCount = 0;
    private int mFirstVisibleItemPosition = 0;

    /**
     * Target position for handler message 0. Nothing in this class assigns it, so it holds its
     * default of 0.
     */
    private int mNeedScrollPosition;

    /**
     * The value flips between 0 and 1 on every timeout reply, and it is passed to doAddressListNew
     * on the next request. The refresh button resets it to 0, while the reload button keeps the
     * current value.
     */
    private int net_type = 0;//默认接口0 超时后切换为1

    /**
     * Runs on the looper of the thread that creates the fragment. Message 0 scrolls to
     * mNeedScrollPosition, and message 1 scrolls to the side item saved in mFirstItem. Only
     * message 1 is sent in this class, on the first side-index tap.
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


    //弹窗
    private static final int CONTEXT_MENU_ID_COPY = 1;
    /**
     * Raw screen coordinates of the last touch passed to setMotion. The long-press delete menu
     * opens here. Until setMotion is called it stays at (0,0).
     */
    private Point floatMenuShowPoint = new Point();
    private PopupWindow popupWindow;
    private LinearLayout llPopAdd, llPopScan, llPopGroup, llPopBarcode;

    /**
     * Request object reused for every load. Only its keyword is changed, by the search watcher. It
     * is created in initView after initListener has attached the watcher, and the watcher only
     * reads it on later edits.
     */
    private AddressListReq req;
    /**
     * Incremented by each initData call. Each callback compares its captured value with this
     * field, so only the newest of several overlapping requests (for example, one per typed
     * character) updates the screen.
     */
    private int mLoadSeq = 0;

    private List<AddressBookNewResp.ListDTO> mOriginalList = new ArrayList<>();

    /**
     * The cid value is stored under "textStr". onCreate compares it with "1" to decide whether the
     * fragment runs with its own back button.
     */
    public static AddressBoxNewFragment newInstance(String cid) {
        AddressBoxNewFragment fragment = new AddressBoxNewFragment();
        Bundle args = new Bundle();
        args.putString("textStr", cid);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes the fragment was built through newInstance. Without arguments,
        // getArguments() is null and the call fails.
        String flag = getArguments().getString("textStr");
        mShowActivity = "1".equals(flag);
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_new_address_box;
    }

    @Override
    protected void initView(View view) {
        // The title area is shown with dark status bar icons. The same call repeats in
        // onHiddenChanged, because showing a hidden fragment does not run initView again.
        if (getActivity() != null) {
            StatusBarUtils.darkMode(getActivity(), true);
        }
        initListener();
        // Order matters here. clearData inside initData uses both adapters and
        // mLinearLayoutManager, so initRv and initSlideRv must run before the first load.
        initLocalData();
        initRv();
        initSlideRv();
        initPop();
        req = new AddressListReq();
        initData();

        ivAddressChatElse.setImageResource(R.mipmap.ic_address_add_new);
    }

    /**
     * Shows or hides the inline progress bar only. initData and its callbacks also switch this bar
     * directly.
     */
    public void showProgressView(boolean isShow) {
        if (isShow) {
            progressBarLoad.setVisibility(View.VISIBLE);
        } else {
            progressBarLoad.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initData(Context context) {
    }


    /**
     * The side item's id is the adapter position of its index row, so that row is scrolled to the
     * top of the main list.
     */
    private void dealScroll(StringItem item) {
        moveToPosition(mLinearLayoutManager, item.getId());
    }

    private void initListener() {
        // In embedded mode the title gets 35dp of top padding and a grey background. In standalone
        // mode it shows the back button and a white title bar.
        if (!mShowActivity) {
            llTitle.setPadding(0, DisplayUtil.dip2px(getActivity(), 35.0F), 0, 0);
            llTitle.setBackgroundColor(Color.parseColor("#EDEDED"));
        } else {
            llBack.setVisibility(View.VISIBLE);
            llBack.setOnClickListener(this);
            rlTitle.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        llSearch.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        tvReload.setOnClickListener(this);

        // Every edit, including setText("") from onResume or onHiddenChanged, sets the keyword and
        // starts a fresh load. An empty field sends an empty keyword.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    req.setKeyword("");
                } else {
                    req.setKeyword(etSearch.getText().toString());
                }
                initData();
            }
        });

    }

    /**
     * The popup is built once and reused. Its four options call this fragment's onClick. Being
     * outside-touchable and focusable lets a tap outside or the back key close it.
     */
    private void initPop() {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop, null);
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        llPopAdd = rootView.findViewById(R.id.ll_pop_add);
        llPopScan = rootView.findViewById(R.id.ll_pop_scan);
        llPopGroup = rootView.findViewById(R.id.ll_pop_group);
        llPopBarcode = rootView.findViewById(R.id.ll_pop_barcode);
        llPopAdd.setOnClickListener(this);
        llPopScan.setOnClickListener(this);
        llPopGroup.setOnClickListener(this);
        llPopBarcode.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is closed only if it is still showing, so it does not stay attached after the
        // fragment is gone.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //删除聊天的标记存在时，重置搜索框为“”
        if (SPUtils.getBoolean(BaseApps.getInstance(), "CHAT_DETAIL_DELETE")) {
            etSearch.setText("");
            SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_DELETE", false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing and hiding a fragment does not run onResume. So when the fragment becomes
        // visible again it clears the search (which reloads) and calls onResume directly to check
        // the delete flag.
        if (!hidden) {
            if (getActivity() != null) {
                StatusBarUtils.darkMode(getActivity(), true);
            }
            etSearch.setText("");
            onResume();
        }
    }

    /**
     * The update is skipped until a list has been loaded, because notifyNewFriendNum overwrites
     * index 0 of mBeanList.
     */
    public void setFriendNum(int friendNum) {
        // Between clearData and the next successful reply, mBeanList is empty, so a count arriving
        // in that window is lost rather than applied.
        if (mBeanList.isEmpty()) {
            return;
        }
        notifyNewFriendNum(friendNum);
    }

    /**
     * The new-friend header (row 0) takes the new count and is redrawn.
     */
    private void notifyNewFriendNum(int num) {
        // The count is capped at 99 before being stored as text, so addFriendNum can always parse
        // it back. For example, 150 is stored as "99".
        StringItem stringItem = new StringItem();
        stringItem.setId(1);
        stringItem.setName("新的朋友");
        stringItem.setResourceId(R.mipmap.ic_address_new_friend);
        stringItem.setData(String.valueOf(Math.min(num, 99)));

        ChooseAddressBean friendBean = new ChooseAddressBean();
        friendBean.setType(3);
        friendBean.setStringItem(stringItem);
        // Replacing the bean and notifying with a payload lets the header binder redraw only that
        // row. Change animations are turned off in initRv, so the row updates without a crossfade.
        mBeanList.set(0, friendBean);
        adapter.notifyItemChanged(0, stringItem);
    }

    /**
     * This header must stay first in dealListData. setFriendNum, notifyNewFriendNum and
     * addFriendNum all assume the new-friend row is at index 0.
     */
    private ChooseAddressBean initFriendHeadData(int num) {
        StringItem stringItem = new StringItem();
        stringItem.setId(1);
        stringItem.setName("新的朋友");
        stringItem.setResourceId(R.mipmap.ic_address_new_friend);
        stringItem.setData(String.valueOf(Math.min(num, 99)));

        ChooseAddressBean friendBean = new ChooseAddressBean();
        friendBean.setStringItem(stringItem);
        friendBean.setType(3);
        return friendBean;
    }

    /**
     * The group chat header has id 2, which doHeadClickItem maps to AddressGroupActivity. It has
     * no count text.
     */
    private ChooseAddressBean initGroupHeadData() {
        StringItem stringItem = new StringItem();
        stringItem.setId(2);
        stringItem.setName("群聊");
        stringItem.setResourceId(R.mipmap.ic_address_new_group);

        ChooseAddressBean friendBean = new ChooseAddressBean();
        friendBean.setType(3);
        friendBean.setStringItem(stringItem);
        return friendBean;
    }

    /**
     * Builds a type 3 header with id 3. doHeadClickItem has no case for ids 3 and 4, so tapping
     * this row or the service row would do nothing.
     */
    private ChooseAddressBean initPublicHeadData() {
        StringItem stringItem = new StringItem();
        stringItem.setId(3);
        stringItem.setName("公众号");
        stringItem.setResourceId(R.mipmap.ic_address_new_public);
        ChooseAddressBean friendBean = new ChooseAddressBean();
        friendBean.setType(3);
        friendBean.setStringItem(stringItem);
        return friendBean;
    }

    private ChooseAddressBean initServiceHeadData() {
        StringItem stringItem = new StringItem();
        stringItem.setId(4);
        stringItem.setName("服务窗");
        stringItem.setResourceId(R.mipmap.ic_address_new_service);
        ChooseAddressBean friendBean = new ChooseAddressBean();
        friendBean.setType(3);
        friendBean.setStringItem(stringItem);
        return friendBean;
    }


    //增加新朋友数
    public void addFriendNum(int num) {
        // Expects a loaded list whose row 0 is the friend header. Between clearData and the
        // response the list is empty and the count is skipped.
        if (adapter.getItems().isEmpty()) {
            return;
        }
        // Type 3 confirms that row 0 is a header before its data is parsed as a number.
        ChooseAddressBean friendBean = (ChooseAddressBean) adapter.getItems().get(0);
        if (3 == friendBean.getType()) {
            int size = Integer.parseInt(friendBean.getStringItem().getData());
            // Once the count has reached 99 it stays there. Below that, the sum is clamped again
            // in notifyNewFriendNum. For example, "97" plus 5 gives 102, which is shown as "99".
            if (99 != size) {
                size = size + num;
            } else {
                size = 99;
            }
            notifyNewFriendNum(size);
        }
    }


    private void initLocalData() {
        tvAddressChatContent.setVisibility(View.VISIBLE);
        tvAddressChatContent.setText("通讯录");
        ivAddressChatElse.setOnClickListener(this);
        ivAddressChatSearch.setOnClickListener(this);
    }

    private void initSlideRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApps.getInstance(),
                RecyclerView.VERTICAL, false);
        rvSlide.setLayoutManager(layoutManager);

        // The layout's resource id field holds a group's contact count here, not an image.
        adapterSlide = new BaseQuickAdapter<StringItem, BaseViewHolder>(R.layout.item_choose_brand_no_tv, mList) {
            @Override
            protected void convert(BaseViewHolder helper, final StringItem item) {
                helper.setText(R.id.tv, item.getName());
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tap sets mVisibleItemCount and posts message 1, so the first
                        // jump runs from the handler queue. Later taps scroll straight away.
                        if (!mFirstScroll) {
                            BigDecimal divideRound = Tools.divideRoundDown(DisplayUtils.getScreenHeight(AddressBoxNewFragment.this.getContext()), 177);
                            // The BigDecimal result is turned back into an int through its text
                            // form. This parses only if the quotient has no fractional part.
                            mVisibleItemCount = Integer.valueOf(divideRound.toString());
                            mFirstScroll = true;
                            mFirstItem = item;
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

    private void initRv() {
        mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(),
                RecyclerView.VERTICAL, false);
        // The list is laid out from the bottom. When it is shorter than the screen, rows sit at
        // the bottom edge.
        mLinearLayoutManager.setStackFromEnd(true);
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setLayoutManager(mLinearLayoutManager);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);

        adapter = new MultiTypeAdapter(oldItems);
        // One bean class, three binders. The class linker below picks a binder from the bean's
        // type field for each position.
        adapter.register(ChooseAddressBean.class)
                .to(new CATvViewBinder(),
                        new CANameTvViewBinder(new IChooseAddressItemListener() {
                            @Override
                            public void onConfirm(AddressBookNewItem addressBookItem) {
                                // Tapping a contact opens a one-to-one chat. The contact's id and
                                // name go into the request, its sid becomes the target id, and its
                                // picture becomes the chat image. The whole request is passed to
                                // ChatActivity as a JSON string extra.
                                ChatDetailListReq chatDetailReq = new ChatDetailListReq(
                                        "1001",
                                        String.valueOf(addressBookItem.getId()),
                                        addressBookItem.getName());
                                chatDetailReq.setToid(addressBookItem.getSid());
                                chatDetailReq.setGroup_bid("0");//单聊非群聊 都为0
                                chatDetailReq.setGroup_img(addressBookItem.getUpic());

                                JumpActivityUtil.startActivityNoFinishExtra(getActivity(), ChatActivity.class,
                                        "chatDetailReq", JSONObject.toJSONString(chatDetailReq));
                            }

                            @Override
                            public void onLongClick(AddressBookNewItem addressBookItem) {
                                doLongPop(addressBookItem);
                            }

                            @Override
                            public void onHeadImg(AddressBookNewItem addressBookItem) {
                            }
                        }),
                        new CAHeadTvViewBinder(new IChooseAddressHeadListener() {
                            @Override
                            public void onClick(StringItem stringItem) {
                                doHeadClickItem(stringItem);
                            }
                        }))
                .withClassLinker((position, data) -> {
                    // Type 1 marks an index row and type 3 marks a header. Any other type,
                    // including the type 2 used for contacts, gets the contact binder.
                    if (1 == data.getType()) {
                        return CATvViewBinder.class;
                    } else if (3 == data.getType()) {
                        return CAHeadTvViewBinder.class;
                    } else {
                        return CANameTvViewBinder.class;
                    }
                });
        rv.setAdapter(adapter);
        // When scrolling stops or starts, the first visible position and the top child's pixel
        // offset are saved. dealListData uses them to restore the scroll point after a reload.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mFirstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                mVisibleItemCount = lastVisibleItem - mFirstVisibleItemPosition;
                View topView = mLinearLayoutManager.getChildAt(0);
                if (topView != null) {
                    lastOffset = topView.getTop();
                    lastPosition = mLinearLayoutManager.getPosition(topView);
                }
            }
        });
    }


    /**
     * Id 1 opens the new-friend screen and id 2 opens the group list. Other header ids are
     * ignored.
     */
    private void doHeadClickItem(StringItem stringItem) {
        switch (stringItem.getId()) {
            case 1:
                JumpActivityUtil.startActivityNoFinish(getActivity(), FriendNewAddActivity.class);
                break;
            case 2:
                JumpActivityUtil.startActivityNoFinish(getActivity(), AddressGroupActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The menu offers a single delete entry. It opens at the point last passed to setMotion, so
     * the caller should record the touch before the long press fires.
     */
    private void doLongPop(AddressBookNewItem item) {
        final ArrayList<MenuItem> menuItemList = new ArrayList<>();
        menuItemList.add(new MenuItem().setItem("删除").setItemResId(-1).setItemActionId(CONTEXT_MENU_ID_COPY));
        FloatMenu floatMenu = new FloatMenu(getActivity());
        floatMenu.items(menuItemList);
        floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                MenuItem menuItem = menuItemList.get(position);
                if (menuItem != null) {
                    // The action id constant is named for copying, but it is the id given to the
                    // delete entry, so matching it runs the delete.
                    if (menuItem.getItemActionId() == CONTEXT_MENU_ID_COPY) {
                        doDelFriend(item);
                    }
                }
            }
        });
        floatMenu.show(floatMenuShowPoint);
    }


    private void doDelFriend(final AddressBookNewItem item) {
        // Sends the logged-in user's stored "ID" together with the contact's id. On success the
        // whole list is fetched again instead of removing the row locally.
        ChatHttp.getInstance().doDelFriend(getActivity(),
                new DelFriendReq(SPUtils.get(BaseApps.getInstance(), "ID"), String.valueOf(item.getId())), new IHttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        showToast(getActivity(), "删除成功");
                        initData();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(getActivity(), msg);
                    }
                });
    }

    //长按发生的位置
    public void setMotion(MotionEvent event) {
        // The raw coordinates are relative to the screen, not to a view, which matches where the
        // popup menu is placed.
        floatMenuShowPoint.x = (int) event.getRawX();
        floatMenuShowPoint.y = (int) event.getRawY();
    }


    private void initData() {
        // The pre-increment hands this call a number no earlier call holds. Callbacks compare it
        // with mLoadSeq to discard stale replies.
        final int seq = ++mLoadSeq;
        progressBarLoad.setVisibility(View.VISIBLE);
        // The list is emptied before the request goes out, so rows from an earlier keyword never
        // show beside the new results.
        clearData();
        rv.setVisibility(View.VISIBLE);
        llNetworkError.setVisibility(View.GONE);
        ChatHttp.getInstance().doAddressListNew(getActivity(), req, net_type, new IHttpListener() {
            @Override
            public void onSuccess(String data) {
                if (seq != mLoadSeq) {
                    return;
                }
                dismissProgressDialog();
                progressBarLoad.setVisibility(View.GONE);
                AddressBookNewResp addressBookNewResp = JSONObject.parseObject(data, AddressBookNewResp.class);
                // A reply without a list hides the search icon and leaves the list empty. The
                // friend count comes from the reply's statistics block.
                if (addressBookNewResp != null && addressBookNewResp.getList() != null) {
                    ivIcSearch.setVisibility(View.VISIBLE);
                    dealListData(addressBookNewResp.getStatistics().getFriend_new_num(), addressBookNewResp.getList());
                } else {
                    ivIcSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                if (seq != mLoadSeq) {
                    return;
                }
                progressBarLoad.setVisibility(View.GONE);
                dismissProgressDialog();
                rv.setVisibility(View.GONE);
                llNetworkError.setVisibility(View.VISIBLE);
                // This branch compares against the app's own "no network" string. The literal
                // replies "1" (timeout) and "0" (other error) both show the timeout panel. Any
                // other message shows the error container without changing either panel.
                if (msg.equals(BaseApps.getInstance().getResources().getString(R.string.no_net))) {
                    llNoNet.setVisibility(View.VISIBLE);
                    llTimeout.setVisibility(View.GONE);
                    showToast(getActivity(), "网络连接不可用，请检查网络设置");
                } else if (msg.equals("1")) {//超时时切换net_type
                    // Each timeout toggles between the two endpoints. For example, 0 times out and
                    // becomes 1, and a later timeout on 1 switches back to 0.
                    switch (net_type) {
                        case 0:
                            net_type = 1;
                            break;
                        case 1:
                            net_type = 0;
                            break;
                    }
                    llNoNet.setVisibility(View.GONE);
                    llTimeout.setVisibility(View.VISIBLE);
                } else if (msg.equals("0")) {//other Error
                    llNoNet.setVisibility(View.GONE);
                    llTimeout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Both the side list and the main list are emptied. The main adapter is diffed from the
     * previous snapshot in oldItems to an empty list, and that empty state becomes the new
     * snapshot for dealListData.
     */
    private void clearData() {
        mList.clear();
        mBeanList.clear();
        adapterSlide.setNewData(mList);
        adapter.setItems(mBeanList);
        Items newItems = new Items(mBeanList);
        DiffCallback.create(oldItems, newItems, adapter);
        oldItems.clear();
        oldItems.addAll(newItems);
    }

    /**
     * Set by the first side-index tap and never reset, so later taps scroll straight away.
     */
    private boolean mFirstScroll = false;
    /**
     * Builds the flat row list: positions 0 and 1 are the new-friend and group chat headers, then
     * each group adds an index row (type 1) followed by its contacts (type 2). pos is the adapter
     * index. Example: group A with 2 contacts and group B with 1 give A pos 2, contacts pos 3 and
     * 4, B pos 5 and its contact pos 6, so the slide ids are 2 and 5.
     */
    private void dealListData(int num, List<AddressBookNewResp.ListDTO> addressList) {
        // Rebuilds everything from scratch on each reply, so stale rows from an earlier search are
        // removed before the new ones are added.
        mList.clear();
        mBeanList.clear();
        mBeanList.add(initFriendHeadData(num));
        mBeanList.add(initGroupHeadData());
        int friendNum = 0;
        int pos = 0;
        if (null != addressList && addressList.size() > 0) {
            // Starting at 1 (two headers minus one) means the first pre-increment puts the first
            // index row at adapter position 2.
            pos = mBeanList.size() - 1;
            for (int i = 0; i < addressList.size(); i++) {
                String indexStr = addressList.get(i).getChr();
                List<AddressBookNewItem> indexItems = addressList.get(i).getData();
                pos++;
                ChooseAddressBean chooseAddressBean = new ChooseAddressBean(1,
                        pos, indexStr);
                StringItem stringItem = new StringItem(pos, indexStr);
                // A group whose data is null or empty still gets an index row and a side entry
                // with a count of 0, but no contact rows.
                stringItem.setResourceId(null != indexItems ? indexItems.size() : 0);
                mList.add(stringItem);
                mBeanList.add(chooseAddressBean);
                if (null != indexItems && indexItems.size() > 0) {
                    for (int j = 0; j < indexItems.size(); j++) {
                        AddressBookNewItem addressBookItem = indexItems.get(j);
                        ChooseAddressBean chooseAddressBean1 = new ChooseAddressBean(2,
                                ++pos, addressBookItem);
                        mBeanList.add(chooseAddressBean1);
                        friendNum++;
                    }
                }
            }
        }

        // Diffing the old snapshot against the rebuilt rows updates the adapter, and then the
        // snapshot is replaced so the next diff starts from what is on screen.
        Items newItems = new Items(mBeanList);
        DiffCallback.create(oldItems, newItems, adapter);
        oldItems.clear();
        oldItems.addAll(newItems);
        adapterSlide.setNewData(mList);
        lg.d("friendTest", "num = " + friendNum);
        refreshEtHint(friendNum);
        // Returns the list to the row and pixel offset saved by the scroll listener. Before any
        // scroll both are 0, which means the top of the list.
        mLinearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
    }

    /**
     * Top visible adapter position and its child's top offset in pixels, saved while scrolling and
     * reapplied after each load.
     */
    private int lastOffset;
    private int lastPosition;


    private void refreshEtHint(int friendNum) {
        tvNum.setText("您共有" + friendNum + "位好友，可通过搜索查找");
    }

    /**
     * Puts row n at the very top of the list, with no offset.
     */
    public static void moveToPosition(LinearLayoutManager manager, int n) {
        manager.scrollToPositionWithOffset(n, 0);//目的数组位置，偏移量
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_address_chat_else:
                // The add icon toggles the popup under itself. A second tap closes it.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(ivAddressChatElse);
                }
                break;
            case R.id.iv_address_chat_search:
            case R.id.ll_pop_add:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                JumpActivityUtil.startActivityNoFinish(getActivity(), SearchYmCodeActivity.class);
                break;
            case R.id.ll_pop_scan:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                ((ContactActivity) getActivity()).doCameraPermission(new IHttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        Intent intent = new Intent(getActivity(), CaptureCodeActivity.class);
                        getActivity().startActivityForResult(intent, 10001);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
                break;
            case R.id.ll_pop_group:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                JumpActivityUtil.startActivityNoFinish(getActivity(), GroupCreateNewActivity.class);
                break;
            case R.id.ll_pop_barcode:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                JumpActivityUtil.startActivityNoFinishExtra(getActivity(), GroupInviteNumEnterActivity.class, "inviteInfo", JSON.toJSONString(new StringItem(1, "邀请码进群")));
                break;
            // Refresh goes back to endpoint 0 before loading. Reload, below, keeps whichever
            // endpoint the last timeout switched to.
            case R.id.tv_refresh:
                net_type = 0;
                showProgressDialog();
                initData();
                break;
            case R.id.tv_reload:
                showProgressDialog();
                initData();
                break;
            case R.id.ll_search:
                etSearch.requestFocus();
                // Focuses the search field and then toggles the soft keyboard, so a second tap
                // while the keyboard is open may hide it.
                InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.ll_left_back:
                ((ContactActivity) getActivity()).finish();
                break;
            default:
                break;
        }
    }


    //list数据
    protected Items oldItems = new Items();
}
