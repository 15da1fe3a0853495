/*
 * Binds the home screen's mixed list: convert switches on each row's view type and fills a header
 * (banner, announcement marquee, notice flipper), a grid of tab labels, an express ad from one of
 * three ad SDKs, or a content card in one of three layouts. Every bind first reports its position
 * to the INotifyIndexListener, and tapping an unchosen tab reports that tab's id through the same
 * listener, which owns any reload. Holders are recycled, so the helpers reset visibility or clear
 * children before filling them, and the stored Activity serves for inflation, image loading and
 * navigation.
 */
package com.selvirix.normal.module.tab.index;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.R;
import com.selvirix.normal.ad.tt.util.TTNativeUtils;
import com.selvirix.normal.ad.util.NativeUtilControl;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.http.bean.entity.HomeBeanResp;
import com.selvirix.normal.http.bean.entity.HomeListResp;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.module.h5.entity.H5TypeUrl;
import com.selvirix.normal.module.msg.MessageDetailActivity;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.module.tab.entity.IndexBean;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.marquee.dingrui.marqueeviewlib.MarqueeView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class IndexMultiItemAdapter extends BaseMultiItemQuickAdapter<IndexBean, BaseViewHolder> {


    private int currentTab = 0;
    /**
     * Holds the most recent tab-grid adapter, and initTab replaces it on every TAB bind.
     */
    private BaseQuickAdapter<StringItem, BaseViewHolder> adapter;

    /**
     * Used as the context for the GOODS default images, notice inflation, ad interaction binding
     * and starting screens. The GOODS branch and the notice inflation dereference it, so it must
     * be non-null.
     */
    private Activity activity;
    /**
     * Must be non-null, because convert calls loadMore on it unconditionally and only the tab
     * click checks for null.
     */
    private INotifyIndexListener listener;


    public IndexMultiItemAdapter(List<IndexBean> data, Activity activity, INotifyIndexListener listener) {
        super(data);
        this.activity = activity;
        this.listener = listener;
        // Each view type maps to its own layout. NO_AUTH and NO_DATA get a layout here but have no
        // case in convert, so they appear exactly as inflated with nothing bound.
        addItemType(IndexBean.HEAD, R.layout.layout_index_head);
        addItemType(IndexBean.NO_AUTH, R.layout.layout_index_no_auth);
        addItemType(IndexBean.TAB, R.layout.layout_index_tab);
        addItemType(IndexBean.GOODS, R.layout.layout_index_goods);
        addItemType(IndexBean.AD_TT, R.layout.layout_index_tt);//穿山甲
        addItemType(IndexBean.AD_GDT, R.layout.layout_index_gdt);//广点通
        addItemType(IndexBean.AD_BD, R.layout.layout_index_bd);//百度

        addItemType(IndexBean.NO_DATA, R.layout.layout_index_no_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBean item) {
        // Runs for every row type before any binding, passing the holder's layout position. Since
        // convert runs again on each rebind, the listener sees the same position repeatedly as
        // rows scroll back into view.
        listener.loadMore(helper.getLayoutPosition());
        switch (helper.getItemViewType()) {
            case IndexBean.HEAD:
                Banner banner = helper.getView(R.id.banner);
                // initBanner iterates the banner list directly, so a HEAD item needs a non-null
                // beanResp with a non-null banner list.
                initBanner(banner, item.getBeanResp().getBanner());
                // When the stored CHECK_MODE flag is true, the marquee row stays INVISIBLE and
                // keeps its space, while the message flipper is taken out of the layout with GONE.
                if (SPUtils.getBoolean(BaseApps.getInstance(), "CHECK_MODE")) {
                    helper.getView(R.id.ll_marqueeView).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.ll_index_msg).setVisibility(View.GONE);
                } else {
                    // Made visible first because initMarquee hides it again when there are no
                    // announcements.
                    helper.getView(R.id.ll_marqueeView).setVisibility(View.VISIBLE);
                    initMarquee(helper.getView(R.id.ll_marqueeView), helper.getView(R.id.marqueeView), item.getBeanResp().getAnnouncement());

                    // The flipper row is shown only for a non-empty notice list; a null list and
                    // an empty list both hide it.
                    if(item.getBeanResp().getNotice() != null && item.getBeanResp().getNotice().size() > 0) {
                        helper.getView(R.id.ll_index_msg).setVisibility(View.VISIBLE);
                        initViewFlipper(helper, item.getBeanResp().getNotice());
                    } else {
                        helper.getView(R.id.ll_index_msg).setVisibility(View.GONE);
                    }
                }
                break;
            case IndexBean.TAB:
                // item.getTab() selects which label list BaseConstants.getIndexList returns for
                // the grid.
                initTab(helper.getView(R.id.rv), item.getTab());
                break;
            case IndexBean.AD_TT: //穿山甲
                NativeUtilControl.showAdLog("doLoadAd adapter AD_TT ");
                FrameLayout expressAdContainer = helper.getView(R.id.express_container);
                final TTNativeExpressAd ttAdView = item.getTtAdView();
                if (expressAdContainer.getChildCount() > 0 && expressAdContainer.getChildAt(0) == ttAdView) {
                    return;
                }
                // A recycled holder may still contain another row's ad view, so the container is
                // emptied before this one is added.
                if (expressAdContainer.getChildCount() > 0) {
                    expressAdContainer.removeAllViews();
                }
                // Android lets a View have only one parent. If this ad view is still attached to
                // the container of a previously used holder, addView would throw, so it is
                // detached first.
                if(ttAdView.getExpressAdView().getParent() != null) {
                    ((ViewGroup) ttAdView.getExpressAdView().getParent()).removeView(ttAdView.getExpressAdView());
                }
                //把广告视图加到容器中
                expressAdContainer.addView(ttAdView.getExpressAdView());
                //调用render方法进行渲染
                ttAdView.render();
                //监听
                ttAdView.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        // Choosing a dislike reason empties this holder's container; the item
                        // itself is not removed from the adapter's data.
                        expressAdContainer.removeAllViews();
                    }
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onShow() {
                        TTNativeUtils.showAdLog("onShow");
                    }
                });
                break;
            case IndexBean.AD_GDT: //优量汇
                NativeUtilControl.showAdLog("doLoadAd adapter AD_GDT ");
                FrameLayout express_container = helper.getView(R.id.express_container);
                final NativeExpressADView gdtAdView = item.getGdtAdView();
                // The GDT object is itself the View, so this identity check finds the case where
                // the container already shows this ad and skips re-adding and re-rendering it.
                if (express_container.getChildCount() > 0 && express_container.getChildAt(0) == gdtAdView) {
                    return;
                }
                if (express_container.getChildCount() > 0) {
                    express_container.removeAllViews();
                }
                // Detached from any earlier parent for the same single-parent reason as in the TT
                // case.
                if (gdtAdView.getParent() != null) {
                    ((ViewGroup) gdtAdView.getParent()).removeView(gdtAdView);
                }
                express_container.addView(gdtAdView);//广告容器
                gdtAdView.render(); //调用 render 方法进行渲染
                break;
            case IndexBean.AD_BD: //百度
                NativeUtilControl.showAdLog("doLoadAd adapter AD_BD ");
                FrameLayout expressContainer = helper.getView(R.id.express_container);
                final ExpressResponse bdAdView = item.getBdAdView();
                if (expressContainer.getChildCount() > 0 && expressContainer.getChildAt(0) == bdAdView) {
                    return;
                }
                if (expressContainer.getChildCount() > 0) {
                    expressContainer.removeAllViews();
                }

                // getExpressAdView may return null, so every use of it is guarded, and a null view
                // leaves the container empty.
                if (bdAdView.getExpressAdView() != null && bdAdView.getExpressAdView().getParent() != null) {
                    ((ViewGroup) bdAdView.getExpressAdView().getParent()).removeView(bdAdView.getExpressAdView());
                }

                View expressAdView = bdAdView.getExpressAdView();
                // The clearing above has already emptied the container. The ad is rendered, tied
                // to the activity and added only when it actually has a view.
                if(expressContainer.getChildCount() == 0 && expressAdView != null) {
                    //渲染广告
                    bdAdView.render();

                    //绑定交互所用的 Activity
                    bdAdView.bindInteractionActivity(activity);

                    //把广告视图加到容器中
                    expressContainer.addView(expressAdView);
                }

                break;

            case IndexBean.GOODS:
                lg.d("IndexBean.GOODS = " + JSON.toJSONString(item.getGoods()));

                if (item.getGoods() != null) {
                    LinearLayout ll_first = helper.getView(R.id.ll_first);
                    RelativeLayout rl_2 = helper.getView(R.id.rl_2);
                    LinearLayout ll_third = helper.getView(R.id.ll_third);

                    // All three card layouts are hidden first because the holder may have shown a
                    // different type before. An entry whose type is not 1, 2 or 3 leaves all three
                    // hidden but still gets the click handler below.
                    ll_first.setVisibility(View.GONE);
                    rl_2.setVisibility(View.GONE);
                    ll_third.setVisibility(View.GONE);

                    HomeListResp.ListDTO listDTO = item.getGoods();
                    // Type 1 uses the first layout: cover, author avatar, title, a prefixed like
                    // count, author and publish time.
                    if (1 == listDTO.getType()) {
                        ll_first.setVisibility(View.VISIBLE);

                        //iv iv_head tv tv_second tv_third tv_four
                        ImageView iv = helper.getView(R.id.iv);
                        ImageView iv_head = helper.getView(R.id.iv_head);
                        // Both null and empty cover URLs fall back to the default error image,
                        // drawn with the same corner radius of 5 as a loaded cover.
                        if (listDTO.getCover() != null && !TextUtils.isEmpty(listDTO.getCover())) {
                            new GlideUtils().displayRoundImage(listDTO.getCover(), iv, 5);
                        } else {
                            new GlideUtils().displayRoundImage(activity.getResources().getDrawable(R.mipmap.img_default_error), iv, 5);
                        }

                        // A missing avatar falls back to the pic_mr drawable, shown as a circle
                        // like a loaded avatar.
                        if (listDTO.getAvatar() != null && !TextUtils.isEmpty(listDTO.getAvatar())) {
                            new GlideUtils().displayCircleImage(activity, listDTO.getAvatar(), iv_head);
                        } else {
                            new GlideUtils().displayCircleImage(activity, activity.getResources().getDrawable(R.mipmap.pic_mr), iv_head);
                        }

                        helper.setText(R.id.tv, listDTO.getTitle());
                        helper.setText(R.id.tv_second, "爆赞" + listDTO.getLikes());
                        helper.setText(R.id.tv_third, listDTO.getAuthor());
                        helper.setText(R.id.tv_four, listDTO.getPublish_time());
                    } else if(3 == listDTO.getType()) {
                        rl_2.setVisibility(View.VISIBLE);
                        //iv_2 iv_second_2
                        ImageView iv_2 = helper.getView(R.id.iv_2);
                        ImageView iv_second_2 = helper.getView(R.id.iv_second_2);
                        if (listDTO.getCover() != null && !TextUtils.isEmpty(listDTO.getCover())) {
                            new GlideUtils().displayRoundImage(listDTO.getCover(), iv_2, 5);
                        } else {
                            new GlideUtils().displayRoundImage(activity.getResources().getDrawable(R.mipmap.img_default_error), iv_2, 5);
                        }
                        // Loaded with the application context, so this GIF request follows the
                        // application's lifecycle rather than the activity's.
                        Glide.with(BaseApps.getInstance()).asGif().load(R.drawable.ic_voice).into(iv_second_2);

                        helper.setText(R.id.tv_2, listDTO.getTitle());
                        helper.setText(R.id.tv_second_2, String.valueOf(listDTO.getLikes()));
                        helper.setText(R.id.tv_third_2, listDTO.getPublish_time());
                    } else if(2 == listDTO.getType()) {
                        ll_third.setVisibility(View.VISIBLE);
                        //iv_3 iv_head_3 tv_3 tv_third_3  tv_four_3 iv_second_3
                        ImageView iv_3 = helper.getView(R.id.iv_3);
                        ImageView iv_head_3 = helper.getView(R.id.iv_head_3);
                        ImageView iv_second_3 = helper.getView(R.id.iv_second_3);
                        if (listDTO.getCover() != null && !TextUtils.isEmpty(listDTO.getCover())) {
                            new GlideUtils().displayRoundImage(listDTO.getCover(), iv_3, 5);
                        } else {
                            new GlideUtils().displayRoundImage(activity.getResources().getDrawable(R.mipmap.img_default_error), iv_3, 5);
                        }
                        iv_second_3.setImageResource(R.mipmap.ic_a_second);

                        if (listDTO.getAvatar() != null && !TextUtils.isEmpty(listDTO.getAvatar())) {
                            new GlideUtils().displayCircleImage(activity, listDTO.getAvatar(), iv_head_3);
                        } else {
                            new GlideUtils().displayCircleImage(activity, activity.getResources().getDrawable(R.mipmap.pic_mr), iv_head_3);
                        }

                        helper.setText(R.id.tv_3, listDTO.getTitle());
                        helper.setText(R.id.tv_third_3, listDTO.getAuthor());
                        helper.setText(R.id.tv_four_3, listDTO.getPublish_time());
                    }

                    // The click target is the shared ll container, so every card type passes an
                    // H5Bean built from the entry's url and title to BaseConstants.jumpAct.
                    helper.getView(R.id.ll).setOnClickListener(v -> {
                        BaseConstants.jumpAct(activity, new H5Bean(listDTO.getUrl(), listDTO.getTitle()));

                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a four-column sign-in grid from sign_list. Each cell shows its day number (position +
     * 1) and two "+" labels of days*10 and days*100, and the final cell uses a wider layout. The
     * signed, today and repaired states change backgrounds and badges.
     */
    private void initRv(RecyclerView rv, List<HomeBeanResp.SignItem> sign_list) {
        GridLayoutManager manager = new GridLayoutManager(BaseApps.getInstance(), 4);
        BaseQuickAdapter signAdapter = new BaseQuickAdapter<HomeBeanResp.SignItem, BaseViewHolder>(R.layout.item_index_new, sign_list) {
            @Override
            protected void convert(BaseViewHolder helper, HomeBeanResp.SignItem item) {
                LinearLayout ll = helper.getView(R.id.ll);
                LinearLayout ll_second = helper.getView(R.id.ll_second);
                RelativeLayout rl_first = helper.getView(R.id.rl_first);
                ImageView iv = helper.getView(R.id.iv);
                RelativeLayout rl_third = helper.getView(R.id.rl_third);
                RelativeLayout rl = helper.getView(R.id.rl);
                ImageView iv_sign_sup = helper.getView(R.id.iv_sign_sup);

                TextView tv = helper.getView(R.id.tv);
                TextView tv_1 = helper.getView(R.id.tv_1);

                // The last entry switches to the rl_third layout. With 7 entries, position 6 shows
                // day 7 with +70 and +700.
                if (helper.getLayoutPosition() == sign_list.size()-1) {
                    rl_third.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.GONE);

                    int days = helper.getLayoutPosition() + 1;
                    tv_1.setText("第" + (days) + "天");
                    TextView tv_first_1 = helper.getView(R.id.tv_first_1);
                    TextView tv_second_1 = helper.getView(R.id.tv_second_1);

                    tv_first_1.setText("+"+(days)*10);
                    tv_second_1.setText("+"+(days)*100);

                    // Today's unsigned last day gets red backgrounds and white text, and every
                    // other state of that cell gets pink backgrounds and red text.
                    if ((1 == item.getIs_today()) && (item.getIs_sign() == 0)) {
                        tv_1.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_first_1.setBackgroundResource(R.drawable.shape_radius7dp_red_c4);
                        tv_second_1.setBackgroundResource(R.drawable.shape_radius7dp_red_c4);
                        tv_first_1.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_second_1.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        tv_1.setTextColor(Color.parseColor("#CB0914"));
                        tv_first_1.setBackgroundResource(R.drawable.shape_radius7dp_pink_fd);
                        tv_second_1.setBackgroundResource(R.drawable.shape_radius7dp_pink_fd);
                        tv_first_1.setTextColor(Color.parseColor("#CB0914"));
                        tv_second_1.setTextColor(Color.parseColor("#CB0914"));
                    }
                } else {
                    rl_third.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);

                    int days = helper.getLayoutPosition() + 1;
                    tv.setText("第" + (days) + "天");
                    tv.setTextColor(Color.parseColor("#CB0914"));
                    // Position 2, the third day, shows the iv image instead of the two labels and
                    // always uses white text. The today/unsigned colouring below therefore never
                    // applies to it.
                    if (2 == helper.getLayoutPosition()) {
                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                        iv.setVisibility(View.VISIBLE);
                        ll_second.setVisibility(View.GONE);
                    } else {
                        iv.setVisibility(View.GONE);
                        ll_second.setVisibility(View.VISIBLE);
                        TextView tv_first = helper.getView(R.id.tv_first);
                        TextView tv_second = helper.getView(R.id.tv_second);
                        // Position 0 reads +10 and +100, and position 4 reads +50 and +500.
                        tv_first.setText("+"+(days)*10);
                        tv_second.setText("+"+(days)*100);

                        if ((1 == item.getIs_today()) && (item.getIs_sign() == 0)) {
                            tv.setTextColor(Color.parseColor("#FFFFFF"));
                            tv_first.setTextColor(Color.parseColor("#FFFFFF"));
                            tv_second.setTextColor(Color.parseColor("#FFFFFF"));
                            tv_first.setBackgroundResource(R.drawable.shape_radius7dp_red_c4);
                            tv_second.setBackgroundResource(R.drawable.shape_radius7dp_red_c4);
                        }else {
                            tv.setTextColor(Color.parseColor("#CB0914"));
                            tv_first.setTextColor(Color.parseColor("#CB0914"));
                            tv_second.setTextColor(Color.parseColor("#CB0914"));
                            tv_first.setBackgroundResource(R.drawable.shape_radius7dp_pink_fd);
                            tv_second.setBackgroundResource(R.drawable.shape_radius7dp_pink_fd);
                        }
                    }
                }

                // A signed entry gets a dark overlay on rl_first at alpha 166 of 255 and loses
                // rl's background. The iv_sign_sup badge shows only when is_repair is 1.
                if (1 == item.getIs_sign()) {
                    rl_first.setBackgroundResource(R.drawable.shape_radius5dp_00);
                    rl_first.getBackground().setAlpha(166);
                    rl.setBackground(null);

                    if (1 == item.getIs_repair()) {
                        iv_sign_sup.setVisibility(View.VISIBLE);
                    } else {
                        iv_sign_sup.setVisibility(View.GONE);
                    }
                } else {
                    // An unsigned entry hides the overlay. Today's cell gets the red gradient and
                    // any other day the pink shape.
                    rl_first.setVisibility(View.GONE);
                    if (1 == item.getIs_today()) {
                        rl.setBackgroundResource(R.drawable.gradient_radius7dp_red_be);
                    } else {
                        rl.setBackgroundResource(R.drawable.shape_radius7dp_pink_fc);
                    }

                }
            }
        };

        // The last cell spans two of the four columns. With 7 entries, the first row holds days 1
        // to 4 and the second holds days 5 and 6 plus day 7 across two spans, which fills it
        // exactly.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == signAdapter.getItemCount() - 1 ? 2 : 1;
            }
        });
        rv.setAdapter(signAdapter);
        rv.setLayoutManager(manager);
    }

    /**
     * Shows the marquee row and hands it the announcement strings only when the list is non-null
     * and non-empty. Otherwise the whole row is hidden with GONE.
     */
    private void initMarquee(LinearLayout ll, MarqueeView marqueeView, List<String> announcement) {
        if (announcement != null && announcement.size() > 0) {
            ll.setVisibility(View.VISIBLE);
            marqueeView.setContent(announcement);
        } else {
            ll.setVisibility(View.GONE);

        }
    }


    /**
     * Rebuilds the three-column tab grid from scratch on every TAB bind and stores the new adapter
     * in the adapter field.
     */
    private void initTab(RecyclerView rv, int tab) {
        rv.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), 3));
        rv.setAdapter(adapter = new BaseQuickAdapter<StringItem, BaseViewHolder>(R.layout.item_index_tab, BaseConstants.getIndexList(tab)) {
            @Override
            protected void convert(BaseViewHolder helper, StringItem item) {
                TextView tv = helper.getView(R.id.tv);
                ImageView iv = helper.getView(R.id.iv);
                tv.setText(item.getName());
                // The chosen label gets the ic_h_four icon and red text, and all others get
                // ic_h_five and dark grey text. Both branches set both values because holders are
                // recycled.
                if (item.isChoose()) {
                    iv.setImageResource(R.mipmap.ic_h_four);
                    tv.setTextColor(Color.parseColor("#E20100"));
                } else {
                    iv.setImageResource(R.mipmap.ic_h_five);
                    tv.setTextColor(Color.parseColor("#333537"));
                }
                helper.getView(R.id.ll).setOnClickListener(v -> {
                    // Tapping the label that is already chosen does nothing. Any other label
                    // reports its id through notifyGood, and the grid itself only changes when new
                    // data is bound.
                    if (!item.isChoose() && IndexMultiItemAdapter.this.listener != null) {
                        IndexMultiItemAdapter.this.listener.notifyGood(item.getId());
                    }
                });
            }
        });
    }

    /**
     * Clears the flipper before adding one view per notice, so a rebind replaces the old items
     * instead of appending to them.
     */
    private void initViewFlipper(BaseViewHolder helper, List<HomeBeanResp.NoticeDTO> noticeList) {
        ViewFlipper viewFlipper = helper.getView(R.id.view_flipper);
        viewFlipper.removeAllViews();

        for (int i = 0; i < noticeList.size(); i++) {
            viewFlipper.addView(getViewFlipperItem(noticeList.get(i)));
        }
    }

    /**
     * Inflates one notice row with no parent so it can be added to the flipper. A blank image URL
     * falls back to the ic_index_msg_second icon.
     */
    private View getViewFlipperItem(HomeBeanResp.NoticeDTO logBean) {
        View itemView = View.inflate(activity, R.layout.item_index_msg, null);
        TextView tv_header = itemView.findViewById(R.id.tv_header);
        TextView tv_des = itemView.findViewById(R.id.tv_des);
        ImageView iv_log_head = itemView.findViewById(R.id.iv_log_head);

        tv_header.setText(logBean.getTitle());
        tv_des.setText(logBean.getDescription());
        
        if(!TextUtils.isEmpty(logBean.getImage())) {
            new GlideUtils().displayImage(activity, logBean.getImage(), iv_log_head);
        } else {
            iv_log_head.setImageResource(R.mipmap.ic_index_msg_second);
        }
        
        itemView.findViewById(R.id.ll_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen starts only while the activity is alive. The notice id is
                // passed as a string extra under the key id.
                if(activity != null && !activity.isFinishing()) {
                    JumpActivityUtil.startActivityNoFinishExtra(activity, MessageDetailActivity.class, "id", String.valueOf(logBean.getId()));
                }
            }
        });
        return itemView;
    }

    /**
     * bannerBeans must be non-null because it is iterated directly. Image URLs are collected in
     * the same order, so a click position indexes back into bannerBeans.
     */
    private void initBanner(Banner banner, List<H5TypeUrl> bannerBeans) {
        List<String> imgStr = new ArrayList<>();
        for (H5TypeUrl homeBannerBean : bannerBeans) {
            imgStr.add(homeBannerBean.getImage());
        }
        //设置图片加载样式
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImageLoader(new GlideUtils());
        //设置图片网址或地址的集合
        banner.setImages(imgStr);
        //设置轮播的动画效果
        banner.setBannerAnimation(Transformer.Default);
        // Auto-play advances one image every 3000 ms, set by setDelayTime below.
        banner.isAutoPlay(true);
        //设置轮播间隔时间
        banner.setDelayTime(3000);
        banner.setOnBannerListener(new OnBannerListener() {
            //设置点击事件，下标是图片的位置参数
            @Override
            public void OnBannerClick(int position) {
                BaseConstants.bannerIndexJump(activity, bannerBeans.get(position));
            }
        });

        // Clips the banner to a rectangle with rounded corners of 10 dp, and setClipToOutline
        // below makes the clipping take effect. The outline is set only when activity is non-null,
        // because dipTopx needs it for the conversion.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if(activity != null) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dipTopx(activity, 10));
                }
            }
        });
        banner.setClipToOutline(true);

        //开始轮播
        banner.start();
    }
}
