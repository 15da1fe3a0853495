/*
 * Callback pair for delivering a list of HeadlinesBean entries or signalling failure.
 */
package com.selvirix.normal.ad.tt.listener;

import com.selvirix.normal.ad.tt.entity.HeadlinesBean;

import java.util.List;

public interface ITTInteractionListener {

    void successAd(List<HeadlinesBean> list);

    void fail();
}
