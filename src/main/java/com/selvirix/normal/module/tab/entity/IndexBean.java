/*
 * Holds one row of the home list for the multi-type adapter. itemType picks the layout and binding
 * branch, and the adapter reads only the payload field that matches it. HEAD rows carry a
 * HomeBeanResp, TAB rows an int tab, GOODS rows a list entry, and each AD_* row one ad object from
 * its SDK. The constructor sets only the type, so callers must fill the matching payload with its
 * setter before the row is bound.
 */
package com.selvirix.normal.module.tab.entity;

import com.selvirix.normal.http.bean.entity.HomeBeanResp;
import com.selvirix.normal.http.bean.entity.HomeListResp;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

public class IndexBean implements com.chad.library.adapter.base.entity.MultiItemEntity {



    /**
     * These are distinct view-type keys, and IndexMultiItemAdapter registers a layout for each of
     * the eight values. A new row kind therefore needs both a constant here and a registration
     * there.
     */
    public static final int HEAD = 1;
    public static final int TAB = 2;
    public static final int GOODS = 3;
    public static final int NO_DATA = 4;
    public static final int NO_AUTH = 5;
    public static final int AD_TT = 6; //穿山甲
    public static final int AD_GDT = 7; //优量汇
    public static final int AD_BD = 8; //百度

    /**
     * Set in the constructor and handed to the adapter library through getItemType.
     */
    private int itemType;

    private int tab;

    private HomeBeanResp beanResp;
    private int type;

    private HomeListResp.ListDTO goods;

    //声明一个NativeExpressADView对象；
    private NativeExpressADView gdtAdView;
    //声明TTNativeExpressAd对象
    private TTNativeExpressAd ttAdView;

    //声明 ExpressResponse 对象
    private ExpressResponse bdAdView;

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

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
