/*
 * Request callback: onSuccess gets the result string, and onError gets the message string.
 */
package com.selvirix.normal.listener;

public interface IHttpListener {

    void onSuccess(String result);

    void onError(String msg);
}
