/*
 * Adds a request-failure callback to the skip, success and error callbacks.
 */
package com.selvirix.normal.ad.listener;

public interface IAdRequestListener extends  IHttpSkipListener{
    void onReqFail();
}
