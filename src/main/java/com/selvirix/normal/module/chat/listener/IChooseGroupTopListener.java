/*
 * Receives TopGroupMessageDialog's result: the child's selection string, or "-1" for all.
 */
package com.selvirix.normal.module.chat.listener;

public interface IChooseGroupTopListener {

    void onConfirm(String mIds);
}
