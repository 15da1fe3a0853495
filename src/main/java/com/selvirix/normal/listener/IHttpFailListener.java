/*
 * Failure-only callback that receives the error message as a string.
 */
package com.selvirix.normal.listener;

public interface IHttpFailListener {

    void onFail(String msg);

}
