/*
 * Single-method callback that delivers a result string on success.
 */
package com.selvirix.normal.listener;

public interface ISuccessListener {
    void onSuccess(String result);
}
