/*
 * Callback pair: one method for a close event, one carrying an error message.
 */
package com.selvirix.normal.listener;

public interface ICloseErrorListener {
    void onClose();
    void onError(String msg);
}
