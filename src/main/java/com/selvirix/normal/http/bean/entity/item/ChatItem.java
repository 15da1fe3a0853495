/*
 * Holds one conversation summary for the chat list: identifiers, timing, group and sender fields,
 * plus a nested ShowContentDTO with the preview fields. Values arrive through setters, either from
 * a parser or from code that builds a row from a sent message, and are read through getters.
 * Nothing is derived, checked or converted inside the class. show_content is a separate object
 * that is null until it is set, so readers must check it for null before reaching its fields.
 */
package com.selvirix.normal.http.bean.entity.item;

/**
 * One chat-list row (a conversation and its last message summary).
 * type is the message typ as text ("100" text, "103" article, ...); timestamp is in seconds.
 * socketName/socketAvatar/ownOuting are set for rows built locally from a sent message.
 */
public class ChatItem {

    private String sid;
    /**
     * Primitive int: a missing id reads as 0, so 0 cannot tell a real id apart from none.
     */
    private int id;
    /**
     * Text, unlike the int ChatDetailItem.typ, so compare it using equals against strings such as
     * "100", or convert it with Integer.parseInt before comparing it with a typ.
     */
    private String type;
    private int class_type;
    /**
     * Counts seconds in a long. To place it next to ChatDetailItem.chatTime, multiply by 1000: 75
     * here is 75000 there.
     */
    private long timestamp;
    /**
     * A second time value, kept as text beside the numeric timestamp; nothing in this class keeps
     * the two in step.
     */
    private String add_time;
    private int sys_type;
    private String group_id;
    private String group_name;
    private String bid;
    private String avatar;
    /**
     * Primitive int, so a row without this key reads as 0.
     */
    private int is_auth;
    private String socketName;
    private String socketAvatar;
    /**
     * Defaults to false, so rows parsed without this key read as not own.
     */
    private boolean ownOuting;
    private ShowContentDTO show_content;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getClass_type() {
        return class_type;
    }

    public void setClass_type(int class_type) {
        this.class_type = class_type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getSys_type() {
        return sys_type;
    }

    public void setSys_type(int sys_type) {
        this.sys_type = sys_type;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public String getSocketName() {
        return socketName;
    }

    public void setSocketName(String socketName) {
        this.socketName = socketName;
    }

    public String getSocketAvatar() {
        return socketAvatar;
    }

    public void setSocketAvatar(String socketAvatar) {
        this.socketAvatar = socketAvatar;
    }

    public boolean isOwnOuting() {
        return ownOuting;
    }

    public void setOwnOuting(boolean ownOuting) {
        this.ownOuting = ownOuting;
    }

    public ShowContentDTO getShow_content() {
        return show_content;
    }

    public void setShow_content(ShowContentDTO show_content) {
        this.show_content = show_content;
    }

    /**
     * Summary shown in the chat list: the fields that fit the message type are set.
     */
    public static class ShowContentDTO {

        /**
         * Every field here is optional: the String fields read null and article_id reads 0 when
         * the source leaves them out.
         */
        private String info;
        private String title;
        private String description;
        private String cover;
        private String url;
        private String card_name;
        private String cid;
        /**
         * An int here but text in ChatDetailItem.ArticleItem, so moving a value between the two
         * needs conversion; a missing value reads as 0.
         */
        private int article_id;
        private String article_title;
        private String article_desc;
        private String article_pic;
        private String video_title;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public int getArticle_id() {
            return article_id;
        }

        public void setArticle_id(int article_id) {
            this.article_id = article_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public String getArticle_desc() {
            return article_desc;
        }

        public void setArticle_desc(String article_desc) {
            this.article_desc = article_desc;
        }

        public String getArticle_pic() {
            return article_pic;
        }

        public void setArticle_pic(String article_pic) {
            this.article_pic = article_pic;
        }

        public String getVideo_title() {
            return video_title;
        }

        public void setVideo_title(String video_title) {
            this.video_title = video_title;
        }
    }
}
