/*
 * One feed entry that carries either a content HeadlinesItem or an express ad object from one of
 * several SDKs, with an int type telling them apart. TTNativeUtils fills only ttAdView and sets
 * type 1, leaving the other slots null.
 */
package com.selvirix.normal.ad.tt.entity;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.selvirix.normal.http.bean.entity.item.HeadlinesItem;

import java.util.List;

public class HeadlinesBean {

    private int type;
    private HeadlinesItem item;
    /**
     * adView and gdtAdView share a type but are separate slots; the NativeExpressADView
     * constructor fills adView only.
     */
    private NativeExpressADView adView;
    private NativeExpressADView gdtAdView;
    //穿山甲的广告对象
    private TTNativeExpressAd ttAdView;
    //百度的广告对象
    private ExpressResponse bdAdView;
    /**
     * Starts false; the accessors are named isRead and setRead.
     */
    private boolean isRead;
    /**
     * The setter stores the given list itself, so later changes the caller makes to that list show
     * through here.
     */
    private List<HeadlinesItem> list;

    public ExpressResponse getBdAdView() {
        return bdAdView;
    }

    public void setBdAdView(ExpressResponse bdAdView) {
        this.bdAdView = bdAdView;
    }

    public NativeExpressADView getGdtAdView() {
        return gdtAdView;
    }

    public void setGdtAdView(NativeExpressADView gdtAdView) {
        this.gdtAdView = gdtAdView;
    }

    public TTNativeExpressAd getTtAdView() {
        return ttAdView;
    }

    public void setTtAdView(TTNativeExpressAd ttAdView) {
        this.ttAdView = ttAdView;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public List<HeadlinesItem> getList() {
        return list;
    }

    public void setList(List<HeadlinesItem> list) {
        this.list = list;
    }

    public HeadlinesItem getItem() {
        return item;
    }

    public void setItem(HeadlinesItem item) {
        this.item = item;
    }

    public NativeExpressADView getAdView() {
        return adView;
    }

    public void setAdView(NativeExpressADView adView) {
        this.adView = adView;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves type at 0 and every object field null, so callers must set the type they rely on.
     */
    public HeadlinesBean(){}

    public HeadlinesBean(HeadlinesItem item , int type){
        this.item = item;
        this.type = type;
    }

    public HeadlinesBean(NativeExpressADView adView , int type){
        this.adView = adView;
        this.type = type;
    }

}
