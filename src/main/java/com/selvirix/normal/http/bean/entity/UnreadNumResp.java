/*
 * Holds eight int counters, each returned exactly as set and 0 when never filled. unread_total is
 * stored on its own rather than computed. For example, setting unread_group to 3 and unread_friend
 * to 4 leaves getUnread_total at whatever was set for it, or 0 if nothing was.
 */
package com.selvirix.normal.http.bean.entity;

/**
 * 获取未读数量的总和
 */
public class UnreadNumResp {

    /**
     * helper_count, video_count, group_new_count and friend_new_num are separate counters with no
     * link to unread_total in this class.
     */
    private int helper_count;
    private int video_count;
    private int group_new_count;
    /**
     * mid is an int here, unlike the String mid in MineBrandResp.UserInfoDTO.
     */
    private int mid;
    private int unread_group;
    private int unread_friend;
    private int unread_total;
    private int friend_new_num;

    public int getHelper_count() {
        return helper_count;
    }

    public void setHelper_count(int helper_count) {
        this.helper_count = helper_count;
    }

    public int getVideo_count() {
        return video_count;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }

    public int getGroup_new_count() {
        return group_new_count;
    }

    public void setGroup_new_count(int group_new_count) {
        this.group_new_count = group_new_count;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getUnread_group() {
        return unread_group;
    }

    public void setUnread_group(int unread_group) {
        this.unread_group = unread_group;
    }

    public int getUnread_friend() {
        return unread_friend;
    }

    public void setUnread_friend(int unread_friend) {
        this.unread_friend = unread_friend;
    }

    public int getUnread_total() {
        return unread_total;
    }

    public void setUnread_total(int unread_total) {
        this.unread_total = unread_total;
    }

    public int getFriend_new_num() {
        return friend_new_num;
    }

    public void setFriend_new_num(int friend_new_num) {
        this.friend_new_num = friend_new_num;
    }
}
