/*
 * Receives either loaded com.qq.e native express views or an error message.
 */
package com.selvirix.normal.ad.listener;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public interface IAdListener {
    void onSuccess(List<NativeExpressADView> nativeExpressADViews);

    void onError(String errorMsg);
}
