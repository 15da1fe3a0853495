/*
 * Declares getItemType, the single method through which a list row reports its view type.
 */
package com.selvirix.normal.module.question.entity;

public interface MultiItemEntity {
    int getItemType();
}
