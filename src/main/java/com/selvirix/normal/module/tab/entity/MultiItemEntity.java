/*
 * Declares a single accessor for an item's view-type code.
 */
package com.selvirix.normal.module.tab.entity;

public interface MultiItemEntity {
    int getItemType();
}
