/*
 * Callback with a single no-argument callBack method.
 */
package com.selvirix.normal.module.chatdetail.dialog;

public interface ICallBackListener {
    void callBack();
}
