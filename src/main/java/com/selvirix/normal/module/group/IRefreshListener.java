/*
 * Single callback with no arguments and no result; each implementer decides what refreshUi
 * redraws.
 */
package com.selvirix.normal.module.group;

public interface IRefreshListener {
    void refreshUi();
}
