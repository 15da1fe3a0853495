/*
 * Receives bind positions and newly chosen tab ids from the index adapter.
 */
package com.selvirix.normal.module.tab.index;

public interface INotifyIndexListener {
    void notifyGood(int i);
    void loadMore(int position);
}
