/*
 * Plain data holder for one in-app notification bubble. It records who the bubble is about (sid,
 * name, headImg), what happened (type), and extra context such as the group name and message text.
 * BubblePopUtil reads type, name, headImg, groupName and fromType to pick the bubble's wording.
 */
package com.selvirix.normal.module.bubble;

public class BubbleBean {
    private String sid;
    private String headImg;
    private String name;
    /**
     * 1,2接到好友申请
     * 11，12申请加入我的群聊
     * 13，同意我的加群申请
     * 3，接到同意成为好友
     * 4，他人同意我的好友申请
     * 21，接受群聊邀请
     */
    private int type;
    private int sendType;
    /**
     * BubblePopUtil reads this only when type matches none of its listed codes. A value of 2 gives
     * the "new message from" wording; any other value gives the group-message wording.
     */
    private int fromType;
    /**
     * Shown in the bubble text for types 11, 12, 13 and 21.
     */
    private String groupName;
    private boolean isDisturb;
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isDisturb() {
        return isDisturb;
    }

    public void setDisturb(boolean disturb) {
        isDisturb = disturb;
    }

    private String msg ;

    public BubbleBean() {
    }

    /**
     * Each overload adds one field to the previous one. Fields not passed keep their defaults, so
     * sendType and fromType are 0 and groupName and msg are null.
     */
    public BubbleBean(String name, String headImg, int type) {
        this.name = name;
        this.headImg = headImg;
        this.type = type;
    }

    public BubbleBean(String name, String headImg, String sid, int type) {
        this.name = name;
        this.headImg = headImg;
        this.sid = sid;
        this.type = type;
    }

    public BubbleBean(String name, String headImg, String sid, int type, int sendType) {
        this.name = name;
        this.headImg = headImg;
        this.sid = sid;
        this.type = type;
        this.sendType = sendType;
    }
    public BubbleBean(String name, String headImg, String sid, int type, int sendType, int fromType) {
        this.name = name;
        this.headImg = headImg;
        this.sid = sid;
        this.type = type;
        this.sendType = sendType;
        this.fromType = fromType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
