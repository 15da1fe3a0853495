/*
 * Single-method callback fired on close, carrying no data.
 */
package com.selvirix.normal.listener;

public interface ICloseListener {
    void onClose();
}
