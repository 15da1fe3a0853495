/*
 * Callback pair fired by MoreChoicePopWindow's recognise and save buttons.
 */
package com.selvirix.normal.module.h5.listener;

public interface IH5Listener {

    void onRecognise();
    void onSave();
}
