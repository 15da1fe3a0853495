/*
 * Carries one entry of a headlines list, which is either a content item or an ad view. The
 * constructor used decides which reference is filled, and the type code records that choice. The
 * other references stay null unless a setter fills them. The read flag starts false, and ttAdView
 * and list are set only through their setters.
 */
package com.selvirix.normal.http.bean.entity;

import com.selvirix.normal.http.bean.entity.item.HeadlinesItem;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class HeadlinesBean {

    private boolean isRead = false;
    private HeadlinesItem item;
    private List<HeadlinesItem> list;

    private NativeExpressADView adView;

    private int type;

    public HeadlinesBean() {
    }

    /**
     * Fills only item and type, so adView and ttAdView remain null.
     */
    public HeadlinesBean(HeadlinesItem item, int type) {
        this.item = item;
        this.type = type;
    }

    /**
     * Fills only adView and type, so item remains null.
     */
    public HeadlinesBean(NativeExpressADView adView, int type) {
        this.adView = adView;
        this.type = type;
    }

    public TTNativeExpressAd getTtAdView() {
        return ttAdView;
    }

    public void setTtAdView(TTNativeExpressAd ttAdView) {
        this.ttAdView = ttAdView;
    }

    private TTNativeExpressAd ttAdView;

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
}
