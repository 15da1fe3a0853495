/*
 * Success-only callback with no payload.
 */
package com.selvirix.normal.listener;

public interface IHttpSuccessListener {

    void onHttpSuccess();

}
