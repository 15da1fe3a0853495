/*
 * One mutable object both names the chat and holds whatever the outgoing message needs: target
 * ids, group data, a lastid, the message type and content, and fields for files, images, quotes,
 * cards and locations. Callers set only the fields that matter for the message kind and leave the
 * rest at null or 0. No field depends on another inside this class, so no call order is imposed
 * beyond setting values before the object is read or serialized.
 */
package com.selvirix.normal.http.bean.entity;

/**
 * Identifies one chat (class_type "1001" single, "1002" group) and carries the message being sent.
 * It travels between screens as JSON, so every field has a getter and a setter.
 */
public class ChatDetailListReq {

    /**
     * id and toid are both strings; the constructor sets only id and leaves toid null.
     */
    private String id;
    private String toid;
    private String class_type;
    private String group_name;
    private String group_bid;
    private String group_img;
    /**
     * is_disturb is a primitive int and defaults to 0 when not set.
     */
    private int is_disturb;
    private String vid;
    /**
     * lastid uses the same key name that ChatDetailResp returns with each page of history.
     */
    private String lastid;
    private String type;
    private String content;
    private String article;
    private String file;
    /**
     * img_w and img_h are primitives, so an unset size is 0; any code that divides one by the
     * other must check for 0 first.
     */
    private int img_w;
    private int img_h;
    private String at_mid;
    private String quote_content;
    /**
     * duration is text, not a number, so parsing it is left to the reader.
     */
    private String duration;
    private String card_avatar;
    private String card_brand;
    private String card_id;
    private String card_name;
    private String card_vid;
    private String wechat_id;
    private String address;
    /**
     * latitude and longitude are boxed Double, so "no location" is null rather than 0.0, which is
     * itself a valid coordinate; with Gson's default settings null fields are left out of the
     * written JSON, while the int fields always appear.
     */
    private Double latitude;
    private Double longitude;
    private String remark;
    private int chat_location_id;
    private String send_id;
    /**
     * batchBbGroup is an int that defaults to 0 and, unlike the other fields, uses camelCase, so
     * its JSON key is batchBbGroup.
     */
    private int batchBbGroup;

    /**
     * Declaring the three-argument constructor removes Java's implicit default one, so this empty
     * constructor keeps new ChatDetailListReq() working, along with any framework that calls a
     * no-argument constructor.
     */
    public ChatDetailListReq() {
    }

    /**
     * The parameter order is class_type, id, group_name, which differs from the field order;
     * swapping the first two strings still compiles, so check call sites, e.g. ("1002", groupId,
     * name) for a group chat.
     */
    public ChatDetailListReq(String class_type, String id, String group_name) {
        this.class_type = class_type;
        this.id = id;
        this.group_name = group_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToid() {
        return toid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_bid() {
        return group_bid;
    }

    public void setGroup_bid(String group_bid) {
        this.group_bid = group_bid;
    }

    public String getGroup_img() {
        return group_img;
    }

    public void setGroup_img(String group_img) {
        this.group_img = group_img;
    }

    public int getIs_disturb() {
        return is_disturb;
    }

    public void setIs_disturb(int is_disturb) {
        this.is_disturb = is_disturb;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getLastid() {
        return lastid;
    }

    public void setLastid(String lastid) {
        this.lastid = lastid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getImg_w() {
        return img_w;
    }

    public void setImg_w(int img_w) {
        this.img_w = img_w;
    }

    public int getImg_h() {
        return img_h;
    }

    public void setImg_h(int img_h) {
        this.img_h = img_h;
    }

    public String getAt_mid() {
        return at_mid;
    }

    public void setAt_mid(String at_mid) {
        this.at_mid = at_mid;
    }

    public String getQuote_content() {
        return quote_content;
    }

    public void setQuote_content(String quote_content) {
        this.quote_content = quote_content;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCard_avatar() {
        return card_avatar;
    }

    public void setCard_avatar(String card_avatar) {
        this.card_avatar = card_avatar;
    }

    public String getCard_brand() {
        return card_brand;
    }

    public void setCard_brand(String card_brand) {
        this.card_brand = card_brand;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_vid() {
        return card_vid;
    }

    public void setCard_vid(String card_vid) {
        this.card_vid = card_vid;
    }

    public String getWechat_id() {
        return wechat_id;
    }

    public void setWechat_id(String wechat_id) {
        this.wechat_id = wechat_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getChat_location_id() {
        return chat_location_id;
    }

    public void setChat_location_id(int chat_location_id) {
        this.chat_location_id = chat_location_id;
    }

    public String getSend_id() {
        return send_id;
    }

    public void setSend_id(String send_id) {
        this.send_id = send_id;
    }

    public int getBatchBbGroup() {
        return batchBbGroup;
    }

    public void setBatchBbGroup(int batchBbGroup) {
        this.batchBbGroup = batchBbGroup;
    }
}
