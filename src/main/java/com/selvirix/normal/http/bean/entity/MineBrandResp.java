/*
 * Holds the personal home page data in six parts: a UserInfoDTO with the profile fields, a
 * SocialInfoDTO with three counters, a logo string, a VisitorInfoDTO wrapping one untyped value,
 * an untyped dynamic_list, and a list of PicInfoDTO picture records. Each getter returns the
 * stored reference unchanged, so every part is null until its setter runs, and nested objects are
 * shared with whoever holds them. The four nested types are static, so each can be built and
 * filled on its own. None of them holds logic beyond get and set.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

/**
 * 个人主页数据实体
 */
public class MineBrandResp {

    /**
     * May return null when no user section was set, so callers reading nested fields such as
     * getUserInfo().getName() need to check first.
     */
    public UserInfoDTO getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoDTO userInfo) {
        this.userInfo = userInfo;
    }

    public SocialInfoDTO getSocialInfo() {
        return socialInfo;
    }

    public void setSocialInfo(SocialInfoDTO socialInfo) {
        this.socialInfo = socialInfo;
    }

    public String getLogoInfo() {
        return logoInfo;
    }

    public void setLogoInfo(String logoInfo) {
        this.logoInfo = logoInfo;
    }

    public VisitorInfoDTO getVisitorInfo() {
        return visitorInfo;
    }

    public void setVisitorInfo(VisitorInfoDTO visitorInfo) {
        this.visitorInfo = visitorInfo;
    }

    /**
     * The wildcard type means elements come back as Object, so reading them as a specific type
     * requires a cast the compiler can't check.
     */
    public List<?> getDynamic_list() {
        return dynamic_list;
    }

    public void setDynamic_list(List<?> dynamic_list) {
        this.dynamic_list = dynamic_list;
    }

    /**
     * Returns the picture records in the order they were stored; nothing here sorts them or picks
     * the one marked as default.
     */
    public List<PicInfoDTO> getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(List<PicInfoDTO> picInfo) {
        this.picInfo = picInfo;
    }

    private UserInfoDTO userInfo;
    private SocialInfoDTO socialInfo;
    /**
     * logoInfo is a bare String, unlike the other parts, so it has no nested accessors.
     */
    private String logoInfo;
    private VisitorInfoDTO visitorInfo;
    /**
     * List<?> lets the setter accept a list of any element type, so nothing here constrains what
     * dynamic_list contains.
     */
    private List<?> dynamic_list;
    private List<PicInfoDTO> picInfo;

    /**
     * Holds three int counters, pv, ups and likes, each 0 until set. Nothing keeps them consistent
     * with each other.
     */
    public static class SocialInfoDTO {

        private int pv;
        private int ups;
        private int likes;

        public int getPv() {
            return pv;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public int getUps() {
            return ups;
        }

        public void setUps(int ups) {
            this.ups = ups;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }
    }

    /**
     * Wraps a single Object, so any value can be stored, and whoever reads it must check its type.
     */
    public static class VisitorInfoDTO {

        private Object preserve;

        /**
         * Returns the stored Object uncast. Using it as a map, list or string needs an instanceof
         * check or a cast that may throw ClassCastException.
         */
        public Object getPreserve() {
            return preserve;
        }

        public void setPreserve(Object preserve) {
            this.preserve = preserve;
        }
    }

    /**
     * Holds 57 profile fields, declared in two blocks, one above and one below the accessors. 54
     * are Strings, and only fans, follows and friends are ints. Each field has exactly one getter
     * and one setter that pass the value straight through.
     */
    public static class UserInfoDTO {

        /**
         * Values that look like flags or numbers, such as popup, can_show, show_ad, isable, is_old
         * and is_theme, are Strings here. A test on them must compare text rather than an int,
         * calling equals on a string literal so that a field left null doesn't throw a
         * NullPointerException.
         */
        private String popup;
        private String pro_type;
        private String qcname;
        private String a_mid;
        /**
         * lock_time is kept as the raw String with no date or number parsing; the same holds for
         * start, end and month.
         */
        private String lock_time;
        private String sign;
        /**
         * tel, hide_tel and show_tel are three separate Strings, and nothing in this class makes
         * one depend on another.
         */
        private String tel;
        private String color;
        private String title;
        private String can_show;
        private String unionid;
        private String bg_url;
        private String city;
        private String start;
        /**
         * bid3 sits in this first block while bid, bid2 and bid4 are declared in the second. All
         * four are independent Strings.
         */
        private String bid3;
        private String show_ad;
        private String hide_tel;
        private String isable;
        /**
         * show_wechat and wechat are separate fields, so setting one leaves the other unchanged.
         */
        private String show_wechat;
        /**
         * roleid is a String, so any numeric comparison on it needs parsing first, which throws
         * NumberFormatException on non-numeric text.
         */
        private String roleid;
        private String wechat;
        private String h_url;
        private String is_old;
        private String province;
        private String month;
        private String is_theme;
        private String area;
        private String brand;

        public String getPopup() {
            return popup;
        }

        public void setPopup(String popup) {
            this.popup = popup;
        }

        public String getPro_type() {
            return pro_type;
        }

        public void setPro_type(String pro_type) {
            this.pro_type = pro_type;
        }

        public String getQcname() {
            return qcname;
        }

        public void setQcname(String qcname) {
            this.qcname = qcname;
        }

        public String getA_mid() {
            return a_mid;
        }

        public void setA_mid(String a_mid) {
            this.a_mid = a_mid;
        }

        public String getLock_time() {
            return lock_time;
        }

        public void setLock_time(String lock_time) {
            this.lock_time = lock_time;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCan_show() {
            return can_show;
        }

        public void setCan_show(String can_show) {
            this.can_show = can_show;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public String getBg_url() {
            return bg_url;
        }

        public void setBg_url(String bg_url) {
            this.bg_url = bg_url;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getBid3() {
            return bid3;
        }

        public void setBid3(String bid3) {
            this.bid3 = bid3;
        }

        public String getShow_ad() {
            return show_ad;
        }

        public void setShow_ad(String show_ad) {
            this.show_ad = show_ad;
        }

        public String getHide_tel() {
            return hide_tel;
        }

        public void setHide_tel(String hide_tel) {
            this.hide_tel = hide_tel;
        }

        public String getIsable() {
            return isable;
        }

        public void setIsable(String isable) {
            this.isable = isable;
        }

        public String getShow_wechat() {
            return show_wechat;
        }

        public void setShow_wechat(String show_wechat) {
            this.show_wechat = show_wechat;
        }

        public String getRoleid() {
            return roleid;
        }

        public void setRoleid(String roleid) {
            this.roleid = roleid;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getH_url() {
            return h_url;
        }

        public void setH_url(String h_url) {
            this.h_url = h_url;
        }

        public String getIs_old() {
            return is_old;
        }

        public void setIs_old(String is_old) {
            this.is_old = is_old;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getIs_theme() {
            return is_theme;
        }

        public void setIs_theme(String is_theme) {
            this.is_theme = is_theme;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCard_bg_image() {
            return card_bg_image;
        }

        public void setCard_bg_image(String card_bg_image) {
            this.card_bg_image = card_bg_image;
        }

        public String getBid2() {
            return bid2;
        }

        public void setBid2(String bid2) {
            this.bid2 = bid2;
        }

        public String getEternal() {
            return eternal;
        }

        public void setEternal(String eternal) {
            this.eternal = eternal;
        }

        public String getQr_status() {
            return qr_status;
        }

        public void setQr_status(String qr_status) {
            this.qr_status = qr_status;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getAd_pic() {
            return ad_pic;
        }

        public void setAd_pic(String ad_pic) {
            this.ad_pic = ad_pic;
        }

        public String getShow_tel() {
            return show_tel;
        }

        public void setShow_tel(String show_tel) {
            this.show_tel = show_tel;
        }

        /**
         * name and upic here belong to this profile only, and MHomeResp.InfoDTO keeps its own
         * fields of the same names.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIs_zx() {
            return is_zx;
        }

        public void setIs_zx(String is_zx) {
            this.is_zx = is_zx;
        }

        public String getQr_code() {
            return qr_code;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        public String getUpic() {
            return upic;
        }

        public void setUpic(String upic) {
            this.upic = upic;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getIs_lock() {
            return is_lock;
        }

        public void setIs_lock(String is_lock) {
            this.is_lock = is_lock;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getBid4() {
            return bid4;
        }

        public void setBid4(String bid4) {
            this.bid4 = bid4;
        }

        public String getAd_sign() {
            return ad_sign;
        }

        public void setAd_sign(String ad_sign) {
            this.ad_sign = ad_sign;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCircle_bg_image() {
            return circle_bg_image;
        }

        public void setCircle_bg_image(String circle_bg_image) {
            this.circle_bg_image = circle_bg_image;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getQc_url() {
            return qc_url;
        }

        public void setQc_url(String qc_url) {
            this.qc_url = qc_url;
        }

        /**
         * The three counters return 0 when never set, so a missing value reads the same as zero.
         */
        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getFollows() {
            return follows;
        }

        public void setFollows(int follows) {
            this.follows = follows;
        }

        public int getFriends() {
            return friends;
        }

        public void setFriends(int friends) {
            this.friends = friends;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        /**
         * Second block of profile fields. Its placement after the accessors has no effect, but a
         * field added here still needs its own getter and setter written in the same style.
         */
        private String cate_id;
        private String card_bg_image;
        private String bid2;
        private String eternal;
        /**
         * qr_status, qr_code and qc_url are separate Strings, and the class never checks that a
         * status accompanies a code.
         */
        private String qr_status;
        private String status;
        /**
         * mid is a String here, while UnreadNumResp stores a field of the same name as an int, so
         * values moving between them need conversion.
         */
        private String mid;
        private String bid;
        private String country;
        private String ad_pic;
        private String show_tel;
        private String name;
        private String is_zx;
        private String qr_code;
        private String upic;
        private String end;
        /**
         * is_lock and is_zx are Strings like the first block's flag-like fields, read as text
         * rather than booleans.
         */
        private String is_lock;
        private String sex;
        private String logo;
        private String bid4;
        private String ad_sign;
        private String address;
        private String circle_bg_image;
        private String vid;
        private String qc_url;
        private int fans;
        private int follows;
        private int friends;
        /**
         * sid is a String like vid and mid; NewFriendBean also identifies its entries by a String
         * sid.
         */
        private String sid;

    }

    /**
     * One picture record made of four Strings: isDefault, id, name and url.
     */
    public static class PicInfoDTO {


        /**
         * isDefault is a String rather than a boolean, so it must be compared as text. Nothing
         * here ensures that only one record in picInfo is marked.
         */
        private String isDefault;
        private String id;
        private String name;
        private String url;

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * url is returned as stored, and nothing here checks that it is a well-formed address.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
