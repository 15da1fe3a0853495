/*
 * Carries one address-book entry as mutable fields with plain accessors, plus two boolean
 * selection flags; nothing is validated or derived, and unset fields keep Java defaults (null, 0,
 * false).
 */
package com.selvirix.normal.http.bean.entity.item;

public class AddressBookNewItem {
    private String avatar;
    /**
     * is_group is an int, not a boolean, so callers compare it numerically; it reads 0 until set.
     */
    private int is_group;
    /**
     * vid is a String here, while VideoSearchBean and VideoUserInfoResp hold vid as an int, so
     * values need converting when moving between them.
     */
    private String vid;
    private int mid;
    private int id;
    private String name;
    private String upic;
    private String sid;
    private String remark;
    private String remark_icon;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark_icon() {
        return remark_icon;
    }

    public void setRemark_icon(String remark_icon) {
        this.remark_icon = remark_icon;
    }

    /**
     * greyChoose and isChoose both start false, are not derived from any other field, and change
     * only through their setters.
     */
    private boolean greyChoose;
    private boolean isChoose;

    public boolean isGreyChoose() {
        return greyChoose;
    }

    public void setGreyChoose(boolean greyChoose) {
        this.greyChoose = greyChoose;
    }

    /**
     * Paired with setChoose, so under JavaBeans naming the property is choose, not isChoose.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_group() {
        return is_group;
    }

    public void setIs_group(int is_group) {
        this.is_group = is_group;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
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

    public String getUpic() {
        return upic;
    }

    public void setUpic(String upic) {
        this.upic = upic;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
