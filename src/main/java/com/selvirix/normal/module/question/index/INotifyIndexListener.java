/*
 * Callbacks from the home list adapter to its host screen.
 */
package com.selvirix.normal.module.question.index;

public interface INotifyIndexListener {

    void notifyGood(int goodId);

    void loadMore(int position);
}
