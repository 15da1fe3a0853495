/*
 * Callback interface whose single method receives one string value.
 */
package com.selvirix.normal.module.group.binder.listener;

public interface IGroupHeadBackListener {
    void onBack(String str);
}
