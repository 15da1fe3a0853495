/*
 * Row model for a list adapter that shows several kinds of rows. itemType, set in the constructor
 * or later, is what getItemType reports and so picks the row's layout. The constants name the
 * kinds: HEAD 1, TAB 2, GOODS 3, NO_DATA 4, NO_AUTH 5, and the ad kinds AD_TT 6, AD_GDT 7 and
 * AD_BD 8. The other fields carry the row's content: a home response, a goods entry or one of
 * three express ad objects, plus tab and type numbers.
 */
package com.selvirix.normal.module.question.entity;

import com.selvirix.normal.http.bean.entity.HomeBeanResp;
import com.selvirix.normal.http.bean.entity.HomeListResp;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * Implements the adapter library's MultiItemEntity, not the interface of the same name in this
 * package.
 */
public class IndexBean implements com.chad.library.adapter.base.entity.MultiItemEntity {

    //广告类型，
    public static final int AD_TT = 6;
    /**
     * Each ad field stays null until its setter is called; nothing ties it to itemType.
     */
    private TTNativeExpressAd ttAdView;
    public static final int AD_GDT = 7;
    private NativeExpressADView gdtAdView;
    public static final int AD_BD = 8;
    private ExpressResponse bdAdView;

    /**
     * The constructor and setItemType take any int, with no check against the constants.
     */
    private int itemType;
    /**
     * tab and type are plain numbers that default to 0 until set.
     */
    private int tab;

    private HomeBeanResp beanResp; //1
    public static final int HEAD = 1;
    public static final int TAB = 2;


    private int type;
    private HomeListResp.ListDTO goods;//3
    public static final int GOODS = 3;
    public static final int NO_DATA = 4;
    public static final int NO_AUTH = 5;

    public IndexBean(int itemType) {
        this.itemType = itemType;
    }

    public TTNativeExpressAd getTtAdView() {
        return ttAdView;
    }

    public void setTtAdView(TTNativeExpressAd ttAdView) {
        this.ttAdView = ttAdView;
    }

    public NativeExpressADView getGdtAdView() {
        return gdtAdView;
    }

    public void setGdtAdView(NativeExpressADView gdtAdView) {
        this.gdtAdView = gdtAdView;
    }

    public ExpressResponse getBdAdView() {
        return bdAdView;
    }

    public void setBdAdView(ExpressResponse bdAdView) {
        this.bdAdView = bdAdView;
    }

    public HomeBeanResp getBeanResp() {
        return beanResp;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public void setBeanResp(HomeBeanResp beanResp) {
        this.beanResp = beanResp;
    }

    public HomeListResp.ListDTO getGoods() {
        return goods;
    }

    public void setGoods(HomeListResp.ListDTO goods) {
        this.goods = goods;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
