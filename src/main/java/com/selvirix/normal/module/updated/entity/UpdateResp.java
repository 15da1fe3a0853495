/*
 * Plain holder for the values of the update reply, with one getter and one setter per field and no
 * logic or checks of its own.
 */
package com.selvirix.normal.module.updated.entity;

/**
 * Version info from the domain/update reply. android_update 1 = an update is offered;
 * android_force != 0 = the update is forced.
 */
public class UpdateResp {

    /**
     * The version as text; it stays null if it is never set.
     */
    private String android_version;
    /**
     * An int field defaults to 0, so an unset android_update reads as no update offered and an
     * unset android_force as not forced.
     */
    private int android_update;
    private String android_info;
    /**
     * Stored as given; nothing here checks that the address is present or well formed.
     */
    private String android_url;
    private int android_force;

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public int getAndroid_update() {
        return android_update;
    }

    public void setAndroid_update(int android_update) {
        this.android_update = android_update;
    }

    public String getAndroid_info() {
        return android_info;
    }

    public void setAndroid_info(String android_info) {
        this.android_info = android_info;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public int getAndroid_force() {
        return android_force;
    }

    public void setAndroid_force(int android_force) {
        this.android_force = android_force;
    }
}
