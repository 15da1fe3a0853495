/*
 * Callback reporting a single boolean outcome, with no error path.
 */
package com.selvirix.normal.ad.listener;

public interface IAdGiveListener {
    void onSuccess(boolean isSucc);
}
