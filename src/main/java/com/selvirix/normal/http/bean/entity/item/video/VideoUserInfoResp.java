/*
 * Wraps one RsInfoDTO under rs_info, so every field is reached through getRs_info(), which returns
 * null until setRs_info is called. RsInfoDTO is a flat set of mutable fields with plain accessors.
 * It holds identity ints, Strings such as name, upic, tel and hide_tel, int counters, several
 * v_show_ ints and a v_intrest typed as Object. Unlike VDialogFocusBean and VideoSearchBean,
 * neither class here implements Serializable.
 */
package com.selvirix.normal.http.bean.entity.item.video;

public class VideoUserInfoResp {

    private RsInfoDTO rs_info;

    public RsInfoDTO getRs_info() {
        return rs_info;
    }

    public void setRs_info(RsInfoDTO rs_info) {
        this.rs_info = rs_info;
    }

    /**
     * Static nested, so it can be built without an outer instance; it holds no logic, and values
     * stay exactly as set.
     */
    public static class RsInfoDTO {

        /**
         * is_show, is_focus and is_mine are ints rather than booleans, each 0 until set.
         */
        private int is_show;
        /**
         * id, vid and bid are separate ints; vid is an int here but a String in
         * AddressBookNewItem.
         */
        private int id;
        private String name;
        private int v_video_nums;
        /**
         * tel and hide_tel are independent Strings; nothing here derives one from the other.
         */
        private String tel;
        private int bid;
        /**
         * v_video_nums, v_favorite_nums and v_like_nums are ints that read 0 when unset,
         * indistinguishable from a real 0.
         */
        private int v_favorite_nums;
        private int v_like_nums;
        private int is_focus;
        private String upic;
        private int is_mine;
        /**
         * v_sign and v_background_image are Strings stored as given, null until set.
         */
        private String v_sign;
        private int vid;
        private String v_background_image;
        /**
         * ym_code and qr_code are plain Strings with no format check.
         */
        private String ym_code;
        private String qr_code;
        /**
         * follow and fans are ints, 0 until set.
         */
        private int follow;//关注数
        private int fans;//粉丝数
        private String invite_url;//邀请连接
        /**
         * v_show_focus, v_show_fans, v_show_works and v_show_likes are four ints set
         * independently; each is read only by its own getter.
         */
        private int v_show_focus;
        private int v_show_fans;
        private int v_show_works;
        private int v_show_likes;
        /**
         * v_message_type is an int with no range check here.
         */
        private int v_message_type;
        /**
         * Declared as Object, so it holds whatever value was set; callers must check its runtime
         * type before casting, and getV_intrest returns it unchanged.
         */
        private Object v_intrest;
        /**
         * v_profession and v_profession_txt are separate Strings; this class never fills one from
         * the other.
         */
        private String v_profession;//职业
        private String v_profession_txt;//职业填写名称

        /**
         * v_show_tel is an int, 0 until set; getTel and getHide_tel return their fields regardless
         * of it.
         */
        private int v_show_tel;
        private String hide_tel;

        public int getV_show_tel() {
            return v_show_tel;
        }

        public void setV_show_tel(int v_show_tel) {
            this.v_show_tel = v_show_tel;
        }

        public String getHide_tel() {
            return hide_tel;
        }

        public void setHide_tel(String hide_tel) {
            this.hide_tel = hide_tel;
        }

        public String getV_profession_txt() {
            return v_profession_txt;
        }

        public void setV_profession_txt(String v_profession_txt) {
            this.v_profession_txt = v_profession_txt;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getVid() {
            return vid;
        }

        public void setVid(int vid) {
            this.vid = vid;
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

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getIs_mine() {
            return is_mine;
        }

        public void setIs_mine(int is_mine) {
            this.is_mine = is_mine;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public int getBid() {
            return bid;
        }

        public void setBid(int bid) {
            this.bid = bid;
        }

        public String getYm_code() {
            return ym_code;
        }

        public void setYm_code(String ym_code) {
            this.ym_code = ym_code;
        }

        public String getQr_code() {
            return qr_code;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getIs_focus() {
            return is_focus;
        }

        public void setIs_focus(int is_focus) {
            this.is_focus = is_focus;
        }

        public int getV_video_nums() {
            return v_video_nums;
        }

        public void setV_video_nums(int v_video_nums) {
            this.v_video_nums = v_video_nums;
        }

        public int getV_favorite_nums() {
            return v_favorite_nums;
        }

        public void setV_favorite_nums(int v_favorite_nums) {
            this.v_favorite_nums = v_favorite_nums;
        }

        public int getV_like_nums() {
            return v_like_nums;
        }

        public void setV_like_nums(int v_like_nums) {
            this.v_like_nums = v_like_nums;
        }

        public String getV_sign() {
            return v_sign;
        }

        public void setV_sign(String v_sign) {
            this.v_sign = v_sign;
        }

        public String getV_background_image() {
            return v_background_image;
        }

        public void setV_background_image(String v_background_image) {
            this.v_background_image = v_background_image;
        }

        public int getV_show_focus() {
            return v_show_focus;
        }

        public void setV_show_focus(int v_show_focus) {
            this.v_show_focus = v_show_focus;
        }

        public int getV_show_fans() {
            return v_show_fans;
        }

        public void setV_show_fans(int v_show_fans) {
            this.v_show_fans = v_show_fans;
        }

        public int getV_show_works() {
            return v_show_works;
        }

        public void setV_show_works(int v_show_works) {
            this.v_show_works = v_show_works;
        }

        public int getV_show_likes() {
            return v_show_likes;
        }

        public void setV_show_likes(int v_show_likes) {
            this.v_show_likes = v_show_likes;
        }

        public int getV_message_type() {
            return v_message_type;
        }

        public void setV_message_type(int v_message_type) {
            this.v_message_type = v_message_type;
        }

        public Object getV_intrest() {
            return v_intrest;
        }

        public void setV_intrest(Object v_intrest) {
            this.v_intrest = v_intrest;
        }

        public String getV_profession() {
            return v_profession;
        }

        public void setV_profession(String v_profession) {
            this.v_profession = v_profession;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public void setInvite_url(String invite_url) {
            this.invite_url = invite_url;
        }
    }
}
