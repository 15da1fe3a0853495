/*
 * Mutable holder of seven strings (package and activity names, download url, source, push link
 * type and address, extra data), each with a getter and setter that pass the value through
 * unchanged.
 */
package com.selvirix.normal.module.h5.entity;

public class JumpAppBean {
    /**
     * There is no constructor taking values, so callers fill fields one by one; any field left
     * unset stays null, and nothing here checks that related fields are set together.
     */
    private String packageString;
    private String packageActivity;
    private String downUrl;
    private String from;
    private String pushType;//推送链接类型
    private String pushUrl;//推送链接地址
    private String data;


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPackageString() {
        return packageString;
    }

    public void setPackageString(String packageString) {
        this.packageString = packageString;
    }

    public String getPackageActivity() {
        return packageActivity;
    }

    public void setPackageActivity(String packageActivity) {
        this.packageActivity = packageActivity;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }
}
