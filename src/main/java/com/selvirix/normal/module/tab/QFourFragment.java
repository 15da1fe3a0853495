/*
 * Builds the personal-centre tab. Each time it resumes while logged in, it fetches a home
 * response, fills the header views (avatar, name, ID, coins, team, real-name flag) and rebuilds a
 * nav grid, a vertical menu list and a banner from that response. It also asks the server whether
 * to show a floating box icon. refreshView stores teamUrl, mYcfCode, isHasAuth and bannerList, and
 * onClick reads them, so taps before the first successful fetch see their initial values. initView
 * must create firstAdapter (through initRv) before any response arrives, because refreshView
 * notifies that adapter.
 */
package com.selvirix.normal.module.tab;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.R;
import com.selvirix.normal.ad.FloatIconRewardControlUtils;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.constants.CoinTypeEnum;
import com.selvirix.normal.dialog.ModifyCodeDialog;
import com.selvirix.normal.http.bean.entity.MHomeResp;
import com.selvirix.normal.http.bean.net.MineHttp;
import com.selvirix.normal.listener.ICloseErrorListener;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.listener.ISuccessListener;
import com.selvirix.normal.module.auth.AuthManualActivity;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.module.h5.entity.H5TypeUrl;
import com.selvirix.normal.module.mine.ContributionDetailActivity;
import com.selvirix.normal.module.setting.SettingInfoActivity;
import com.selvirix.normal.ui.base.BaseFragment;
import com.selvirix.normal.ui.MainActivity;
import com.selvirix.normal.util.base.ClickRepeatUtil;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.StatusBarUtils;
import com.selvirix.normal.util.base.ToastUtils;
import com.selvirix.normal.util.base.lg;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class QFourFragment extends BaseFragment {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_first)
    RecyclerView rvFirst;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;
    @BindView(R.id.tv_four)
    TextView tvFour;
    private List<H5TypeUrl> mList;
    private BaseQuickAdapter<H5TypeUrl, BaseViewHolder> adapter;
    /**
     * Replaced with the server's banner list on each refresh; banner clicks index into it by
     * position, so it must stay in the same order as the image list given to the banner.
     */
    private List<H5TypeUrl> bannerList = new ArrayList<>();//轮播顶部

    /**
     * Set from the user info's ycf_code and copied to the clipboard by the tv_2 click; stays null
     * until a response with info arrives.
     */
    private String mYcfCode;
    /**
     * Backing list of firstAdapter; refreshView clears and refills this same object so the adapter
     * keeps seeing it.
     */
    private List<H5TypeUrl> mItemList = new ArrayList<>();
    private BaseQuickAdapter<H5TypeUrl, BaseViewHolder> firstAdapter;
    /**
     * Team page address from the last response; when it is null or empty, the team click shows a
     * toast instead of opening a page.
     */
    private String teamUrl;
    /**
     * True only when the server's is_auth equals 1; when true, the real-name entry click does
     * nothing.
     */
    private boolean isHasAuth;//是否实名

    /**
     * Lazily creates one shared fragment and returns that same object on every later call.
     */
    public static QFourFragment newInstance() {
        if (instance == null) {
            instance = new QFourFragment();
        }
        return instance;
    }

    private static QFourFragment instance;

    @Override
    protected int getContentResId() {
        return R.layout.fragment_q_four;
    }

    @Override
    protected void initData(Context context) {

    }

    /**
     * Sets the status bar mode, binds the click listeners and builds the menu list adapter before
     * any data is loaded, so refreshView can later fill mItemList and notify firstAdapter.
     */
    @Override
    protected void initView(View view) {
        if (getActivity() != null) {
            StatusBarUtils.darkMode(getActivity(), false);
        }

        initListener();

        initRv();
    }

    /**
     * Re-fetches profile data and icon visibility each time the fragment resumes; when not logged
     * in, nothing is requested and the views keep what they last showed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BaseConstants.isLogin()) {
            getUserInfo();
            isShowEnvelopesIcon();
        }
    }

    /**
     * Skips the request when the host activity is gone, and repeats that check in both callbacks
     * because the response can arrive after the activity has started finishing.
     */
    private void getUserInfo() {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        MineHttp.getInstance().doHome(getActivity(), new IHttpListener() {
            @Override
            public void onSuccess(String jsonData) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Parses the raw JSON into MHomeResp with fastjson before handing it to
                // refreshView.
                MHomeResp bean = JSON.parseObject(jsonData, MHomeResp.class);
                refreshView(bean);
            }

            @Override
            public void onError(String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                showToast(getActivity(), msg);
            }
        });
    }

    /**
     * Does nothing for a null response; a response without info still rebuilds the nav grid, the
     * menu list and the banner.
     */
    private void refreshView(MHomeResp bean) {

        if (bean != null) {

            teamUrl = bean.getTeam_url();

            if (bean.getInfo() != null) {

                MHomeResp.InfoDTO userInfo = bean.getInfo();

                // A non-empty avatar address is saved under "AVATAR" and shown as a circle;
                // otherwise the bundled default picture is used, and the background ring is made
                // visible in both cases.
                if (userInfo.getUpic() != null && !TextUtils.isEmpty(userInfo.getUpic())) {
                    SPUtils.put(BaseApps.getInstance(), "AVATAR", userInfo.getUpic());
                    new GlideUtils().displayCircleImage(BaseApps.getInstance(), userInfo.getUpic(), iv);
                    ivBg.setVisibility(View.VISIBLE);
                } else {
                    new GlideUtils().displayCircleImage(BaseApps.getInstance(), BaseApps.getInstance().getDrawable(R.mipmap.pic_mr), iv);
                    ivBg.setVisibility(View.VISIBLE);
                }

                tv.setText(userInfo.getName());
                SPUtils.put(BaseApps.getInstance(), "NICK_NAME", userInfo.getName());

                // The ID label shows the ycf_code, and the same value is kept for the copy action.
                tv1.setText("ID：" + userInfo.getYcf_code());
                mYcfCode = userInfo.getYcf_code();

                tvSecond.setText(String.valueOf(userInfo.getCoin()));

                // An empty team name shows the no-team text instead of a blank label.
                if (TextUtils.isEmpty(userInfo.getTeam_name())) {
                    tvThird.setText("暂无团队");
                } else {
                    tvThird.setText(userInfo.getTeam_name());
                }

                // For example, is_auth 1 shows "是" and any other value, such as 0 or 2, shows "否".
                isHasAuth = (1 == userInfo.getIs_auth());

                if (isHasAuth) {
                    tvFour.setText("是");
                } else {
                    tvFour.setText("否");
                }

                // This method only ever writes true, so once a non-empty activation card code has
                // been seen, the preference stays true across later refreshes; the menu click for
                // item 19 reads it.
                if (!TextUtils.isEmpty(userInfo.getAct_card_code())) {
                    SPUtils.putBoolean(BaseApps.getInstance(), "IS_ACT_CARD_CODE", true);
                }
            }

            //初始化菜单栏
            initHorData(bean.getNav_list());

            //初始化菜单列表
            if (bean.getMenus() != null && bean.getMenus().size() > 0) {
                // The menu list is hidden when the response has no menus.
                rvFirst.setVisibility(View.VISIBLE);
                mItemList.clear();
                mItemList.addAll(bean.getMenus());
                firstAdapter.notifyDataSetChanged();
            } else {
                rvFirst.setVisibility(View.GONE);
            }

            //初始化轮播图
            if (bean.getBanner() != null && bean.getBanner().size() > 0) {
                // Collects one image address per banner entry in list order, so banner position n
                // maps to bannerList.get(n).
                llBanner.setVisibility(View.VISIBLE);
                bannerList = bean.getBanner();
                List<String> imgList = new ArrayList<String>();
                if (bannerList.size() > 0) {
                    for (int i = 0; i < bannerList.size(); i++) {
                        imgList.add(bannerList.get(i).getImage());
                    }
                }

                initBanner(imgList);
            } else {
                llBanner.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Shows the nav grid only when the list is non-empty; otherwise it hides the grid and leaves
     * the old adapter in place.
     */
    private void initHorData(List<H5TypeUrl> nav_list) {

        if (nav_list != null && nav_list.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            initHorRv(nav_list.size());
            adapter.setNewData(nav_list);
        } else {
            rv.setVisibility(View.GONE);
        }
    }

    /**
     * Uses as many grid columns as there are items, so all entries sit in one row; for example, 4
     * items give 4 columns. A new layout manager and adapter are created on each refresh.
     */
    private void initHorRv(int size) {

        rv.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), size));
        adapter = new BaseQuickAdapter<H5TypeUrl, BaseViewHolder>(R.layout.item_mine_ver, mList) {
            @Override
            protected void convert(BaseViewHolder helper, final H5TypeUrl item) {
                helper.setText(R.id.tv, item.getName());
                ImageView imageView = helper.getView(R.id.iv);
                // An icon is loaded only when its address is non-empty.
                if (item.getIcon() != null && !TextUtils.isEmpty(item.getIcon())) {
                    new GlideUtils().displayImage(BaseApps.getInstance(), item.getIcon(), imageView);
                }

                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        // The tap goes on only when ClickRepeatUtil.isFastClick() returns true;
                        // otherwise it is dropped.
                        if (!ClickRepeatUtil.isFastClick()) {
                            return;
                        }

                        // Navigation for a nav entry is decided by BaseConstants.bannerIndexJump
                        // from the item's own data.
                        BaseConstants.bannerIndexJump(getActivity(), item);
                    }
                });


            }
        };

        rv.setAdapter(adapter);
    }

    /**
     * The fragment itself is the listener for these views; onClick tells them apart by view id.
     */
    private void initListener() {

        ll.setOnClickListener(this);
        llSecond.setOnClickListener(this);
        llFirst.setOnClickListener(this);
        iv.setOnClickListener(this);
        tv.setOnClickListener(this);
        tv2.setOnClickListener(this);
        llSetting.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
    }

    /**
     * Hide and show transitions do not run onResume, so the status bar mode is set again here
     * whenever the tab becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getActivity() != null) {
                StatusBarUtils.darkMode(getActivity(), false);
            }
        }
    }

    /**
     * 是否显示信封
     */
    private void isShowEnvelopesIcon() {

        if (getActivity() == null) {
            return;
        }

        //判断是否显示信封操作
        FloatIconRewardControlUtils.isShowFloatingIcon(getActivity(), CoinTypeEnum.Coin_mine.getCodeType(), new IHttpListener() {
            @Override
            public void onSuccess(String jsonData) {
                lg.d("isShowEnvelopesIcon onSuccess= ");

                if (getActivity() == null) {
                    return;
                }

                ivVideo.setVisibility(View.VISIBLE);
                Glide.with(BaseApps.getInstance()).load(R.drawable.ic_box).into(ivVideo);

            }

            @Override
            public void onError(String msg) {
                lg.d("isShowEnvelopesIcon onError= ");
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                ivVideo.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Each branch first checks that the host activity is still usable before opening anything.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The avatar, the name and the settings row all open the settings screen, with request
            // code 10003.
            case R.id.iv:
            case R.id.tv:
            case R.id.ll_setting:

                //前往设置
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                JumpActivityUtil.startActivityForResult(getActivity(), SettingInfoActivity.class, 10003);

                break;
            case R.id.ll:

                //贡献明细
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                JumpActivityUtil.startActivityNoFinish(getActivity(), ContributionDetailActivity.class);

                break;
            case R.id.iv_video:

                //浮动宝箱
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Casts the host to MainActivity, so this fragment must live in that activity.
                // When the dialog closes, visibility is queried again so the icon matches the
                // server's new answer.
                FloatIconRewardControlUtils.showFloatingBoxDialog((MainActivity) getActivity(),
                        this, CoinTypeEnum.Coin_mine.getCodeType(), CoinTypeEnum.Coin_P_18.getCodeType(), new ICloseErrorListener() {
                            @Override
                            public void onClose() {
                                isShowEnvelopesIcon();
                            }

                            @Override
                            public void onError(String msg) {
                                showToast(getActivity(), msg);
                            }
                        });

                break;

            case R.id.ll_first:

                //团队
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Opens the team page in the H5 container when an address is known; otherwise it
                // shows a coming-soon toast.
                if (!TextUtils.isEmpty(teamUrl)) {
                    BaseConstants.jumpAct(getActivity(),new H5Bean(teamUrl,"我的团队"));
                }else{
                    ToastUtils.show(getActivity(),"开发中，敬请期待…");
                }

                break;

            case R.id.ll_second:
                //实名认证
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The manual real-name screen opens only for users who are not yet verified.
                if (!isHasAuth){
                    JumpActivityUtil.startActivityNoFinish(getActivity(), AuthManualActivity.class);
                }
                break;

            case R.id.tv_2:
                //复制
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Copies the ID only once it has been loaded; before the first response, the tap
                // does nothing.
                if (!TextUtils.isEmpty(mYcfCode)) {
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", mYcfCode));
                    ToastUtils.show(getActivity(), "复制成功");
                }

                break;
        }
    }

    /**
     * Sets the banner style, the Glide image loader, the default transition, autoplay every 3000
     * ms and the click routing, then starts the banner. This runs again on every refresh with the
     * new images.
     */
    private void initBanner(List<String> imgs) {

        if (getActivity() == null) {
            return;
        }

        banner.setBannerStyle(1);

        banner.setImageLoader(new GlideUtils());
        banner.setImages(imgs);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // Guards against an empty list before looking up the clicked position.
                if (bannerList.size() <= 0) {
                    return;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                BaseConstants.bannerIndexJump(getActivity(), bannerList.get(position));
            }
        });

        // Rounds the banner corners to 10 dp, converted to pixels for the current display;
        // clipping to the outline on the next line makes the rounding visible.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {

                if (getActivity() == null) {
                    return;
                }
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dipTopx(getActivity(), 10));
            }
        });
        banner.setClipToOutline(true); //设置为true才能让裁剪生效
        banner.start();
    }

    /**
     * Builds the vertical menu list once, bound to mItemList, so later refreshes only need to
     * change that list and notify the adapter.
     */
    private void initRv() {
        rvFirst.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        firstAdapter = new BaseQuickAdapter<H5TypeUrl, BaseViewHolder>(R.layout.item_v3_mine_item, mItemList) {
            @Override
            protected void convert(BaseViewHolder helper, final H5TypeUrl item) {

                ImageView imageView = helper.getView(R.id.iv);

                View view = helper.getView(R.id.line);

                helper.setText(R.id.tv, item.getName());
                if (item.getIcon() != null && !TextUtils.isEmpty(item.getIcon())) {
                    new GlideUtils().displayImage(BaseApps.getInstance(), item.getIcon(), imageView);
                }

                // Hides the divider on the last row only; for example, with 5 items the row at
                // position 4 has no line.
                if ((mItemList.size() - 1) == helper.getLayoutPosition()) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }

                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        if (!ClickRepeatUtil.isFastClick()) {
                            return;
                        }

                        // Item id 19 is the invite-code entry. When it opens as a web view and no
                        // activation card code has been recorded, the modify-code dialog comes
                        // first; in every other case, the tap navigates directly.
                        if (19 == item.getId()) { //修改邀请码

                            if("webview".equals(item.getOpen_type())){ //判断是否是H5

                                if (!SPUtils.getBoolean(BaseApps.getInstance(), "IS_ACT_CARD_CODE")) {
                                    doShowModifyCode(item);
                                } else {
                                    BaseConstants.bannerIndexJump(getActivity(), item);
                                }

                            }else{//原生跳转

                                BaseConstants.bannerIndexJump(getActivity(), item);

                            }

                        } else {
                            BaseConstants.bannerIndexJump(getActivity(), item);
                        }


                    }
                });

            }
        };

        rvFirst.setAdapter(firstAdapter);
    }

    //修改邀请码
    private void doShowModifyCode(H5TypeUrl index) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ModifyCodeDialog mModifyCodeDialog = new ModifyCodeDialog(getActivity(),getActivity(), new ISuccessListener() {
            @Override
            public void onSuccess(String str) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                BaseConstants.bannerIndexJump(getActivity(), index);
            }
        });
        mModifyCodeDialog.show();
    }
}
