/*
 * Contract for an updateVersion call that takes an UpdateResp and answers through an
 * IHttpListener.
 */
package com.selvirix.normal.module.updated.widget;

import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.updated.entity.UpdateResp;

public interface UpdateAppService {
    void updateVersion(UpdateResp updateResp, IHttpListener iHttpListener);
}
