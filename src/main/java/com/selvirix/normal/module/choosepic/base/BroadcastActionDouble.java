/*
 * Holds a single action string constant for use as a broadcast action identifier.
 */
package com.selvirix.normal.module.choosepic.base;

public class BroadcastActionDouble {
    public static final String ACTION_DELETE_PREVIEW_POSITION_DOUBLE = "com.luck.picture.lib.action.delete_preview_position_double";
}
