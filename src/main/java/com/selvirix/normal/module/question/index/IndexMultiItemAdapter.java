/*
 * Binds the rows of a mixed home feed into a RecyclerView: a header with banner, announcement
 * marquee and notice flipper, a tab grid, content cards, and express ad views from three ad SDKs.
 * Each IndexBean's item type picks a layout registered in the constructor and a branch in convert,
 * which fills that layout from the bean. The host gets two callbacks through INotifyIndexListener:
 * loadMore with the position of each bound row, and notifyGood when an unselected tab is tapped.
 * The Activity passed in supplies resources, image loading and navigation for every row.
 */
package com.selvirix.normal.module.question.index;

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
import com.selvirix.normal.ad.util.NativeUtilControl;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.http.bean.entity.HomeBeanResp;
import com.selvirix.normal.http.bean.entity.HomeListResp;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.module.h5.entity.H5TypeUrl;
import com.selvirix.normal.module.msg.MessageDetailActivity;
import com.selvirix.normal.module.question.entity.IndexBean;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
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
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class IndexMultiItemAdapter extends BaseMultiItemQuickAdapter<IndexBean, BaseViewHolder> {

    /**
     * Context for resources, Glide loads and navigation; the banner outline and notice clicks
     * check it for null or finishing before use.
     */
    private Activity activity;
    private int currentTab = 0;
    /**
     * Must be non-null, because convert calls loadMore on it for every bound row.
     */
    private INotifyIndexListener listener;
    /**
     * Holds the tab grid adapter from the latest TAB bind; each bind replaces it with a fresh
     * instance.
     */
    private BaseQuickAdapter<StringItem, BaseViewHolder> adapter;
    /**
     * The list goes to the base adapter, which drives binding from it; activity and listener are
     * kept for use while binding.
     */
    public IndexMultiItemAdapter(List<IndexBean> data, Activity activity, INotifyIndexListener listener) {
        super(data);
        this.activity = activity;
        this.listener = listener;
        // Each item's type must be one of these ids. NO_DATA and NO_AUTH get a layout but no binding in
        // convert.
        addItemType(IndexBean.HEAD, R.layout.layout_index_head);
        addItemType(IndexBean.NO_AUTH, R.layout.layout_index_no_auth);
        addItemType(IndexBean.TAB, R.layout.layout_index_tab);
        addItemType(IndexBean.GOODS, R.layout.layout_index_goods);
        addItemType(IndexBean.AD_TT, R.layout.layout_index_tt);
        addItemType(IndexBean.AD_GDT, R.layout.layout_index_gdt);
        addItemType(IndexBean.AD_BD, R.layout.layout_index_bd);
        addItemType(IndexBean.NO_DATA, R.layout.layout_index_no_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBean item) {
        // Runs before the switch, so the host is told the position of every bound row of any type,
        // including ad rows that return early below.
        listener.loadMore(helper.getLayoutPosition());
        // Dispatch is on the holder's view type, which the base adapter takes from the bean's item
        // type.
        switch (helper.getItemViewType()) {
            case IndexBean.HEAD:
                // Assumes getBeanResp() and its banner list are non-null, since initBanner
                // iterates the list directly.
                initBanner(helper.getView(R.id.banner), item.getBeanResp().getBanner());
                initMarquee(helper.getView(R.id.ll_marqueeView), helper.getView(R.id.marqueeView), item.getBeanResp().getAnnouncement());
                // The notice strip shows only for a non-null, non-empty list; otherwise it is
                // hidden, so a recycled header doesn't keep stale notices.
                if(null != item.getBeanResp().getNotice() && item.getBeanResp().getNotice().size() > 0){
                    helper.getView(R.id.ll_index_msg).setVisibility(View.VISIBLE);
                    initViewFlipper(helper, item.getBeanResp().getNotice());
                }else {
                    helper.getView(R.id.ll_index_msg).setVisibility(View.GONE);
                }
                break;
            case IndexBean.TAB:
                // The grid is rebuilt from the bean's tab value on each bind, so the highlight
                // follows whatever tab the host stored in the bean.
                initTab(helper.getView(R.id.rv), item.getTab());
                break;
            case IndexBean.GOODS:
                lg.d("IndexBean.GOODS = " + JSON.toJSONString(item.getGoods()));
                // A GOODS bean with null goods leaves the recycled card untouched and sets no
                // click handler.
                if(null != item.getGoods()){
                    LinearLayout llFirst = helper.getView(R.id.ll_first);
                    RelativeLayout rl1 = helper.getView(R.id.rl_2);
                    LinearLayout llThird = helper.getView(R.id.ll_third);
                    // All three card variants are hidden first because holders are recycled, and
                    // then one is shown by type; a type other than 1, 2 or 3 leaves all three
                    // hidden, while the click handler below is still set.
                    llFirst.setVisibility(View.GONE);
                    rl1.setVisibility(View.GONE);
                    llThird.setVisibility(View.GONE);
                    HomeListResp.ListDTO bean = item.getGoods();
                    // Type 1 shows the cover, a circular author avatar, the title, the like count
                    // prefixed with "爆赞", the author and the publish time.
                    if(1 == bean.getType()){
                        llFirst.setVisibility(View.VISIBLE);
                        ImageView iv = helper.getView(R.id.iv);
                        ImageView ivHead = helper.getView(R.id.iv_head);
                        // A null or empty cover falls back to the default error image, rounded
                        // with the same radius 5 as a loaded cover.
                        if (bean.getCover() != null && !TextUtils.isEmpty(bean.getCover())) {
                            new GlideUtils().displayRoundImage(bean.getCover(), iv, 5);
                        } else {
                            new GlideUtils().displayRoundImage(activity.getResources().getDrawable(R.mipmap.img_default_error), iv, 5);
                        }

                        if (bean.getAvatar() != null && !TextUtils.isEmpty(bean.getAvatar())) {
                            new GlideUtils().displayCircleImage(activity, bean.getAvatar(), ivHead);
                        } else {
                            new GlideUtils().displayCircleImage(activity, activity.getResources().getDrawable(R.mipmap.pic_mr), ivHead);
                        }

                        helper.setText(R.id.tv, bean.getTitle());
                        helper.setText(R.id.tv_second, "爆赞" + bean.getLikes());
                        helper.setText(R.id.tv_third, bean.getAuthor());
                        helper.setText(R.id.tv_four, bean.getPublish_time());
                    }else if(3 == bean.getType()){
                        rl1.setVisibility(View.VISIBLE);
                        ImageView iv = helper.getView(R.id.iv_2);
                        ImageView ivSuccess = helper.getView(R.id.iv_second_2);
                        if (bean.getCover() != null && !TextUtils.isEmpty(bean.getCover())) {
                            new GlideUtils().displayRoundImage(bean.getCover(), iv, 5);
                        } else {
                            new GlideUtils().displayRoundImage(activity.getResources().getDrawable(R.mipmap.img_default_error), iv, 5);
                        }
                        // The load goes through the application context, so the request is not
                        // tied to the activity's lifecycle.
                        Glide.with(BaseApps.getInstance()).asGif().load(R.drawable.ic_voice).into(ivSuccess);
                        helper.setText(R.id.tv_2, bean.getTitle());
                        helper.setText(R.id.tv_second_2, String.valueOf(bean.getLikes()));
                        helper.setText(R.id.tv_third_2, bean.getPublish_time());
                    }else if(2 == bean.getType()){
                        llThird.setVisibility(View.VISIBLE);
                        ImageView iv = helper.getView(R.id.iv_3);
                        ImageView ivHead3 = helper.getView(R.id.iv_head_3);
                        ImageView ivSecond = helper.getView(R.id.iv_second_3);
                        if (bean.getCover() != null && !TextUtils.isEmpty(bean.getCover())) {
                            new GlideUtils().displayRoundImage(bean.getCover(), iv, 5);
                        } else {
                            new GlideUtils().displayRoundImage(activity.getResources().getDrawable(R.mipmap.img_default_error), iv, 5);
                        }
                        ivSecond.setImageResource(R.mipmap.ic_a_second);
                        if (bean.getAvatar() != null && !TextUtils.isEmpty(bean.getAvatar())) {
                            new GlideUtils().displayCircleImage(activity, bean.getAvatar(), ivHead3);
                        } else {
                            new GlideUtils().displayCircleImage(activity, activity.getResources().getDrawable(R.mipmap.pic_mr), ivHead3);
                        }
                        helper.setText(R.id.tv_3, bean.getTitle());
                        helper.setText(R.id.tv_third_3, bean.getAuthor());
                        helper.setText(R.id.tv_four_3, bean.getPublish_time());
                    }

                    // A tap anywhere on the row opens the item's URL with its title through
                    // BaseConstants.jumpAct; bean is captured on each bind, so a recycled row
                    // opens its latest item.
                    helper.getView(R.id.ll).setOnClickListener(v -> {
                        BaseConstants.jumpAct(activity, new H5Bean(bean.getUrl(), bean.getTitle()));
                    });
                }
                break;
            case IndexBean.AD_TT:
                NativeUtilControl.showAdLog("doLoadAd adapter AD_TT ");
                FrameLayout expressAdContainer = helper.getView(R.id.express_container);
                TTNativeExpressAd ttNativeExpressAd = item.getTtAdView();
                // Returns from convert, not just from the switch, when the container's first child
                // is the same object as the ad, which skips the re-attach, the render and the
                // callback setup.
                if (expressAdContainer.getChildCount() > 0 && expressAdContainer.getChildAt(0) == ttNativeExpressAd) {
                    return;
                }
                // Any other ad left in a recycled container is cleared before this one is
                // attached.
                if (expressAdContainer.getChildCount() > 0) {
                    expressAdContainer.removeAllViews();
                }
                // The TT ad view is detached from any previous container before it is attached
                // here, then render and the dislike callback below run.
                if (ttNativeExpressAd.getExpressAdView().getParent() != null){
                    ((ViewGroup)ttNativeExpressAd.getExpressAdView().getParent()).removeView(ttNativeExpressAd.getExpressAdView());
                }
                expressAdContainer.addView(ttNativeExpressAd.getExpressAdView());
                ttNativeExpressAd.render();
                // Only onSelected acts: it empties the container so the ad leaves this row, but
                // the bean still holds the ad, so a later bind of the row attaches it again.
                ttNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        //用户选择不喜欢原因后，移除广告展示
                        expressAdContainer.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case IndexBean.AD_GDT:
               NativeUtilControl.showAdLog("doLoadAd adapter AD_GDT ");
                // Same attach sequence as the TT branch, but the check compares against the ad
                // view itself, so a holder that already shows this view is left untouched and not
                // rendered again.
                FrameLayout express = helper.getView(R.id.express_container);
                NativeExpressADView view = item.getGdtAdView();
                if (express.getChildCount() > 0 && express.getChildAt(0) == view) {
                    return;
                }
                if (express.getChildCount() > 0) {
                    express.removeAllViews();
                }
                // Android refuses to add a view that already has a parent, so a view that moved
                // between recycled holders is detached from its old container first.
                if(view.getParent() != null){
                    ((ViewGroup)view.getParent()).removeView(view);
                }
                express.addView(view);
                view.render();
                break;
            case IndexBean.AD_BD:
                NativeUtilControl.showAdLog("doLoadAd adapter AD_BD ");
                FrameLayout expressBd = helper.getView(R.id.express_container);
                ExpressResponse expressResponse = item.getBdAdView();
                if (expressBd.getChildCount() > 0 && expressBd.getChildAt(0) == expressResponse) {
                    return;
                }
                if (expressBd.getChildCount() > 0) {
                    expressBd.removeAllViews();
                }
                // The express view may be null; this check guards the detach, and the block below
                // then skips attaching.
                if(expressResponse.getExpressAdView() != null && expressResponse.getExpressAdView().getParent() != null){
                    ((ViewGroup)expressResponse.getExpressAdView().getParent()).removeView(expressResponse.getExpressAdView());
                }
                View expressBdView = expressResponse.getExpressAdView();
                // Attaches only a non-null view, and only into an empty container; render and
                // bindInteractionActivity run before addView, unlike in the TT and GDT branches.
                if(expressBd.getChildCount() == 0 && expressBdView != null){
                    expressResponse.render();
                    expressResponse.bindInteractionActivity(activity);
                    expressBd.addView(expressBdView);
                }

                break;
        }
    }


    /**
     * Builds a 4-column grid of sign-in days from list, where each day's position sets its label
     * and rewards; the last day gets a wider cell with its own layout.
     */
    private void initRv(RecyclerView rv, List<HomeBeanResp.SignItem> list){
        GridLayoutManager layoutManager = new GridLayoutManager(BaseApps.getInstance(), 4);
        BaseQuickAdapter<HomeBeanResp.SignItem, BaseViewHolder> ada = new BaseQuickAdapter<HomeBeanResp.SignItem, BaseViewHolder>(R.layout.item_index_new, list) {
            @Override
            protected void convert(BaseViewHolder helper, HomeBeanResp.SignItem item) {
                LinearLayout ll = helper.getView(R.id.ll);
                LinearLayout llSecond = helper.getView(R.id.ll_second);
                RelativeLayout rlFirst = helper.getView(R.id.rl_first);
                ImageView ivSuccess = helper.getView(R.id.iv);
                RelativeLayout rlThird = helper.getView(R.id.rl_third);
                RelativeLayout rlIn = helper.getView(R.id.rl);
                ImageView ivSignSup = helper.getView(R.id.iv_sign_sup);
                TextView tv = helper.getView(R.id.tv);
                TextView tvFirst = helper.getView(R.id.tv_1);
                // The last day uses the rl_third block, and i is the one-based day: for a 7-day
                // list, position 6 reads 第7天 with +70 and +700.
                if(helper.getLayoutPosition() == list.size() - 1){
                    rlThird.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.GONE);
                    int i = helper.getLayoutPosition() + 1;
                    tvFirst.setText("第" + i + "天");
                    TextView tvFirst1 = helper.getView(R.id.tv_first_1);
                    TextView tvSecond = helper.getView(R.id.tv_second_1);
                    tvFirst1.setText("+" + (i * 10));
                    tvSecond.setText("+" + (i * 100));

                    // Highlighted (white text on red) only for today while it is still unsigned;
                    // every other day gets red text on pink.
                    if(1 == item.getIs_today() && item.getIs_sign() == 0){
                        tvFirst.setTextColor(Color.parseColor("#FFFFFF"));
                        tvFirst1.setBackgroundResource(R.drawable.shape_radius7dp_red_c4);
                        tvSecond.setBackgroundResource(R.drawable.shape_radius7dp_red_c4);
                        tvFirst1.setTextColor(Color.parseColor("#FFFFFF"));
                        tvSecond.setTextColor(Color.parseColor("#FFFFFF"));
                    }else {
                        tvFirst.setTextColor(Color.parseColor("#CB0914"));
                        tvFirst1.setBackgroundResource(R.drawable.shape_radius7dp_pink_fd);
                        tvSecond.setBackgroundResource(R.drawable.shape_radius7dp_pink_fd);
                        tvFirst1.setTextColor(Color.parseColor("#CB0914"));
                        tvSecond.setTextColor(Color.parseColor("#CB0914"));
                    }
                }else {
                    rlThird.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                    int i = helper.getLayoutPosition() + 1;
                    tv.setText("第" + i + "天");
                    tv.setTextColor(Color.parseColor("#CB0914"));
                    // Position 2, the third day, always shows the iv image with white text and
                    // hides its reward row, whatever its flags.
                    if(2 == helper.getLayoutPosition()){
                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                        ivSuccess.setVisibility(View.VISIBLE);
                        llSecond.setVisibility(View.GONE);
                    }else {
                        ivSuccess.setVisibility(View.GONE);
                        llSecond.setVisibility(View.VISIBLE);
                        TextView tvFirst1 = helper.getView(R.id.tv_first);
                        TextView tvSecond = helper.getView(R.id.tv_second);
                        // Rewards scale with the day, so day 2 (position 1) shows +20 and +200.
                        tvFirst1.setText("+" + (10 * i));
                        tvSecond.setText("+" + (100 * i));
                        if(1 == item.getIs_today() && item.getIs_sign() == 0){
                            tv.setTextColor(Color.parseColor("#FFFFFF"));
                            tvFirst1.setTextColor(Color.parseColor("#FFFFFF"));
                            tvSecond.setTextColor(Color.parseColor("#FFFFFF"));
                            tvFirst1.setBackgroundResource(R.drawable.shape_radius7dp_red_c4);
                            tvSecond.setBackgroundResource(R.drawable.shape_radius7dp_red_c4);
                        }else {
                            tv.setTextColor(Color.parseColor("#CB0914"));
                            tvFirst1.setTextColor(Color.parseColor("#CB0914"));
                            tvSecond.setTextColor(Color.parseColor("#CB0914"));
                            tvFirst1.setBackgroundResource(R.drawable.shape_radius7dp_pink_fd);
                            tvSecond.setBackgroundResource(R.drawable.shape_radius7dp_pink_fd);
                        }
                    }
                }
                // A signed day gets a dark overlay at alpha 166 of 255 and loses its inner
                // background; the repair marker shows only when is_repair is 1.
                if(1 == item.getIs_sign()){
                    rlFirst.setBackgroundResource(R.drawable.shape_radius5dp_00);
                    rlFirst.getBackground().setAlpha(166);
                    rlIn.setBackground(null);
                    if(1 == item.getIs_repair()){
                        //补签
                        ivSignSup.setVisibility(View.VISIBLE);
                    }else {
                        ivSignSup.setVisibility(View.GONE);
                    }
                }else {
                    // An unsigned day hides the overlay and takes a red gradient if it is today,
                    // otherwise a pink shape.
                    rlFirst.setVisibility(View.GONE);
                    if(1 == item.getIs_today()){
                        //今天
                        rlIn.setBackgroundResource(R.drawable.gradient_radius7dp_red_be);
                    }else {
                        rlIn.setBackgroundResource(R.drawable.shape_radius7dp_pink_fc);
                    }
                }
            }
        };
        // Only the last item spans 2 of the 4 columns: with 7 items, positions 0 to 3 fill the
        // first row, and 4, 5 and the last item fill the second.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == ada.getItemCount()-1 ? 2 : 1;
            }
        });
        rv.setAdapter(ada);
        rv.setLayoutManager(layoutManager);
    }

    private void initMarquee(LinearLayout ll, MarqueeView mv, List<String> list){
        // The wrapper is shown only for a non-null, non-empty list; otherwise it is hidden and the
        // marquee keeps whatever content it had.
        if(null != list && list.size() > 0){
            ll.setVisibility(View.VISIBLE);
            mv.setContent(list);
        }else {
            ll.setVisibility(View.GONE);
        }
    }

    /**
     * 显示tab
     */
    private void initTab(RecyclerView rv, int tab){
        // Three columns; each bind makes a new adapter over BaseConstants.getIndexList(tab), whose
        // items carry their own chosen flag.
        rv.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), 3));
        adapter = new BaseQuickAdapter<StringItem, BaseViewHolder>(R.layout.item_index_tab, BaseConstants.getIndexList(tab)) {
            @Override
            protected void convert(BaseViewHolder helper, StringItem item) {
                TextView tv = helper.getView(R.id.tv);
                ImageView iv = helper.getView(R.id.iv);
                tv.setText(item.getName());
                // The chosen item shows ic_h_four with red text; the others show ic_h_five with
                // dark grey text.
                if(item.isChoose()){
                    iv.setImageResource(R.mipmap.ic_h_four);
                    tv.setTextColor(Color.parseColor("#E20100"));
                }else {
                    iv.setImageResource(R.mipmap.ic_h_five);
                    tv.setTextColor(Color.parseColor("#333537"));
                }

                helper.getView(R.id.ll).setOnClickListener(v -> {
                    // A tap on the chosen tab does nothing; any other tap passes the item's id to
                    // notifyGood, and the highlight changes only when the host rebinds with a new
                    // tab value.
                    if(!item.isChoose()){
                        if(null != listener){
                            listener.notifyGood(item.getId());
                        }
                    }
                });
            }
        };
        rv.setAdapter(adapter);
    }

    private void initViewFlipper(BaseViewHolder helper, List<HomeBeanResp.NoticeDTO> noticeList) {
        ViewFlipper viewFlipper = helper.getView(R.id.view_flipper);
        // Cleared first so that rebinding the header doesn't append a second copy of the notices;
        // then one inflated view is added per notice, in list order.
        viewFlipper.removeAllViews();
        for(int i = 0; i < noticeList.size(); i++){
            View view = getViewFlipperItem(noticeList.get(i));
            viewFlipper.addView(view);
        }
    }

    /**
     * 轮训文字
     *
     * @param logBean 每一个消息item对应话
     */
    private View getViewFlipperItem(HomeBeanResp.NoticeDTO logBean) {
        // Inflated with no parent; initViewFlipper attaches it.
        View view = View.inflate(activity, R.layout.item_index_msg, null);
        TextView tvHeader = view.findViewById(R.id.tv_header);
        TextView tv_des = view.findViewById(R.id.tv_des);
        ImageView iv = view.findViewById(R.id.iv_log_head);
        tvHeader.setText(logBean.getTitle());
        tv_des.setText(logBean.getDescription());
        // A null or empty image URL falls back to the ic_index_msg_second icon.
        if(!TextUtils.isEmpty(logBean.getImage())){
            new GlideUtils().displayImage(activity, logBean.getImage(), iv);
        }else {
            iv.setImageResource(R.mipmap.ic_index_msg_second);
        }

        view.findViewById(R.id.ll_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice id goes as a String extra under "id", and the launch is skipped once
                // the activity is finishing.
                if(null != activity && !activity.isFinishing()){
                    JumpActivityUtil.startActivityNoFinishExtra(activity, MessageDetailActivity.class, "id", String.valueOf(logBean.getId()));
                }
            }
        });
        return view;
    }

    private void initBanner(Banner banner, List<H5TypeUrl> bannerBeans){
        // Image URLs are collected in the same order as bannerBeans, so the click position below
        // indexes back into the matching bean.
        List<String> list = new ArrayList<>();
        for(H5TypeUrl typeUrlDTO: bannerBeans){
            list.add(typeUrlDTO.getImage());
        }
        banner.setBannerStyle(0);
        //设置图片加载器
        banner.setImageLoader(new GlideUtils());
        //设置图片集合
        banner.setImages(list);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BaseConstants.bannerIndexJump(activity, bannerBeans.get(position));
            }
        });
        // Rounds the banner corners to 10dp converted to pixels; the outline takes effect only
        // because clipping to it is turned on below, and no outline is set when activity is null.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if(activity != null){
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dipTopx(activity, 10.0F));
                }
            }
        });
        banner.setClipToOutline(true);
        // start runs last, after the images, loader, animation and listener are set.
        banner.start();
    }
}
