/*
 * Holds a shorter group record than GroupDetailInfoResp, storing numeric ids, counts and times as
 * int, with plain getters and setters and no checks. Unlike GroupDetailInfoResp it does not
 * implement Serializable, so it cannot be passed through Java serialization as it stands.
 */
package com.selvirix.normal.http.bean.entity;

public class GroupInfoResp {

    private int id;
    private String name;
    private int manager_id;
    private String sign;
    private String annoucement;
    private String head_img;
    /**
     * add_time and update_time are int, whose largest value is 2147483647; a larger time value
     * cannot be held in these fields.
     */
    private int add_time;
    private String sid;
    private int bid;
    private int update_time;
    /**
     * current_peoples and peoples are set separately; nothing keeps the first at or below the
     * second.
     */
    private int current_peoples;
    private int peoples;
    private int is_open;
    private int is_member;
    private int is_manager;
    /**
     * nouce_read is an int here but a String in GroupDetailInfoResp, so code moving values between
     * the two must convert them.
     */
    private int nouce_read;
    private int members;
    private int is_leader;// 0 不是 1 是群主
    private String invite_code;
    private int is_disturb;

    public int getIs_leader() {
        return is_leader;
    }

    public void setIs_leader(int is_leader) {
        this.is_leader = is_leader;
    }

    public int getIs_disturb() {
        return is_disturb;
    }

    public void setIs_disturb(int is_disturb) {
        this.is_disturb = is_disturb;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getManager_id() {
        return manager_id;
    }

    public void setManager_id(int manager_id) {
        this.manager_id = manager_id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAnnoucement() {
        return annoucement;
    }

    public void setAnnoucement(String annoucement) {
        this.annoucement = annoucement;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public int getCurrent_peoples() {
        return current_peoples;
    }

    public void setCurrent_peoples(int current_peoples) {
        this.current_peoples = current_peoples;
    }

    public int getPeoples() {
        return peoples;
    }

    public void setPeoples(int peoples) {
        this.peoples = peoples;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public int getIs_member() {
        return is_member;
    }

    public void setIs_member(int is_member) {
        this.is_member = is_member;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    public int getNouce_read() {
        return nouce_read;
    }

    public void setNouce_read(int nouce_read) {
        this.nouce_read = nouce_read;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }
}
