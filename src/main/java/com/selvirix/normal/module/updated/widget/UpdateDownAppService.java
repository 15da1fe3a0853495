/*
 * Contract for an updateVersion call that takes the local version string and answers through an
 * IHttpListener.
 */
package com.selvirix.normal.module.updated.widget;

import com.selvirix.normal.listener.IHttpListener;

public interface UpdateDownAppService {
    void updateVersion(String localVersion, IHttpListener iHttpListener);
}
