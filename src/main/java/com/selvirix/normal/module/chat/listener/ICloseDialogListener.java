/*
 * No-argument callback invoked by WarnDialog just before it dismisses.
 */
package com.selvirix.normal.module.chat.listener;

public interface ICloseDialogListener {

    void close();
}
