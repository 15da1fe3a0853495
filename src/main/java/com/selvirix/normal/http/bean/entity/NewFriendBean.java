/*
 * Describes one entry in a friend list by a String sid, a name and an avatar, plus a flag for a
 * newly added friend and an int type code. The three-argument constructor leaves the flag false,
 * and the four-argument one sets it from its last argument.
 */
package com.selvirix.normal.http.bean.entity;

public class NewFriendBean {

    private int sendType;
    /**
     * type reads 0 unless setType is called, since no constructor fills it.
     */
    private int type;
    private boolean isNewAddFriend = false;
    private String sid;
    private String name;
    private String avatar;

    public NewFriendBean() {
    }

    public NewFriendBean(String sid, String name, String avatar) {
        this.sid = sid;
        this.name = name;
        this.avatar = avatar;
    }

    public NewFriendBean(String sid, String name, String avatar, boolean isNewAddFriend) {
        this.sid = sid;
        this.name = name;
        this.avatar = avatar;
        this.isNewAddFriend = isNewAddFriend;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNewAddFriend() {
        return isNewAddFriend;
    }

    public void setNewAddFriend(boolean newAddFriend) {
        isNewAddFriend = newAddFriend;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
