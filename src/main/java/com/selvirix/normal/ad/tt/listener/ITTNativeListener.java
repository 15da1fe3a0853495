/*
 * TTNativeUtils passes successAd its possibly empty bean list and the request's cid.
 */
package com.selvirix.normal.ad.tt.listener;

import com.selvirix.normal.ad.tt.entity.HeadlinesBean;

import java.util.List;

public interface ITTNativeListener {

    void successAd(List<HeadlinesBean> list, String cid);

    void fail();
}
