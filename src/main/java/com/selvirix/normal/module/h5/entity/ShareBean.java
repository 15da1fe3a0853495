package com.selvirix.normal.module.h5.entity;

/**
 * Share data sent by the page. shareRefresh 1 keeps it for the title-bar share button;
 * callShareDialog 1 opens the share dialog at once. type is the ShareWxItem share type.
 * The app* fields, when set, replace url/title/des for forwarding into a chat.
 */
public class ShareBean {

    private String title;
    private String url;
    private String des;
    private String img;
    private int type;
    private int shareRefresh;
    private int callShareDialog;
    private String appUrl;
    private String appTitle;
    private String appDes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShareRefresh() {
        return shareRefresh;
    }

    public void setShareRefresh(int shareRefresh) {
        this.shareRefresh = shareRefresh;
    }

    public int getCallShareDialog() {
        return callShareDialog;
    }

    public void setCallShareDialog(int callShareDialog) {
        this.callShareDialog = callShareDialog;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppDes() {
        return appDes;
    }

    public void setAppDes(String appDes) {
        this.appDes = appDes;
    }
}
