/*
 * Callback pair reporting drag start or end and whether delete state is active.
 */
package com.selvirix.normal.module.choosepic.listener;

public interface DragListener {
    void deleteState(boolean isDelete);

    void dragState(boolean isStart);
}
