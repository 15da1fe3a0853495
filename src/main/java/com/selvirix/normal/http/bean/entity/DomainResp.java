/*
 * Holds one configuration payload of strings, int flags, string lists and nested ad settings, each
 * with a plain getter and setter and no logic of its own. Nothing is checked or defaulted: an int
 * never set reads 0, and any String, List or nested object reads null, so callers must null-check
 * lists such as active_domain or icons before iterating. The nested classes form a small tree: ad
 * holds one AdPosBean, and its ad_pos_conf list holds one AdPosConf per entry. Getters hand back
 * the stored list itself, so changing a returned list changes this object.
 */
package com.selvirix.normal.http.bean.entity;

import com.selvirix.normal.http.bean.entity.item.ATipsBean;
import com.selvirix.normal.module.setting.entity.AboutShowBean;
import com.selvirix.normal.module.updated.entity.UpdateResp;

import java.util.List;

public class DomainResp {

    /**
     * Each String here is stored exactly as set, with no trimming or format check, and stays null
     * until set.
     */
    private String im_domain;
    private String api_domain;
    private String api_domain_by;
    private String splash_img;
    /**
     * version reuses UpdateResp from the update module, so a change to that class changes the
     * shape of this one too.
     */
    private UpdateResp version;
    /**
     * Flags are kept as int, not boolean, and the class maps no values, so callers decide which
     * number means on; an absent value reads 0, the same as an explicit 0.
     */
    private int debug;
    private int bg_type;
    private WarnResp show_warn;
    private int is_share_wx_dafault;
    private int check_mode;
    private String sense_version;
    private int is_show_chat;
    private int is_show_daka;

    public int getIs_show_chat() {
        return is_show_chat;
    }

    public void setIs_show_chat(int is_show_chat) {
        this.is_show_chat = is_show_chat;
    }

    public int getIs_show_daka() {
        return is_show_daka;
    }

    public void setIs_show_daka(int is_show_daka) {
        this.is_show_daka = is_show_daka;
    }

    public int getCheck_mode() {
        return check_mode;
    }

    public void setCheck_mode(int check_mode) {
        this.check_mode = check_mode;
    }

    public int getIs_share_wx_dafault() {
        return is_share_wx_dafault;
    }

    public void setIs_share_wx_dafault(int is_share_wx_dafault) {
        this.is_share_wx_dafault = is_share_wx_dafault;
    }

    public String getSense_version() {
        return sense_version;
    }

    public void setSense_version(String sense_version) {
        this.sense_version = sense_version;
    }

    /**
     * Fields are declared in groups between the accessors; Java fields are visible across the
     * whole class body, so where a new field goes has no effect.
     */
    private AdPosBean ad;
    private String is_vz;
    /**
     * domain_order_change is a long while the other numbers are int, so it can hold values past
     * the int limit of 2147483647.
     */
    private long domain_order_change;
    private String domain_order;
    /**
     * icons and auth_warn stay null, not empty, when the payload leaves them out.
     */
    private List<ChatFloatBean> icons;
    private ATipsBean auth_warn;

    public AdPosBean getAd() {
        return ad;
    }

    public void setAd(AdPosBean ad) {
        this.ad = ad;
    }

    public String getIs_vz() {
        return is_vz;
    }

    public void setIs_vz(String is_vz) {
        this.is_vz = is_vz;
    }

    public long getDomain_order_change() {
        return domain_order_change;
    }

    public void setDomain_order_change(long domain_order_change) {
        this.domain_order_change = domain_order_change;
    }

    public String getDomain_order() {
        return domain_order;
    }

    public void setDomain_order(String domain_order) {
        this.domain_order = domain_order;
    }

    public String getSplash_img() {
        return splash_img;
    }

    public void setSplash_img(String splash_img) {
        this.splash_img = splash_img;
    }

    public List<ChatFloatBean> getIcons() {
        return icons;
    }

    public void setIcons(List<ChatFloatBean> icons) {
        this.icons = icons;
    }

    public ATipsBean getAuth_warn() {
        return auth_warn;
    }

    public void setAuth_warn(ATipsBean auth_warn) {
        this.auth_warn = auth_warn;
    }

    private List<String> active_domain;

    public int getBg_type() {
        return bg_type;
    }

    public void setBg_type(int bg_type) {
        this.bg_type = bg_type;
    }

    public WarnResp getShow_warn() {
        return show_warn;
    }

    public void setShow_warn(WarnResp show_warn) {
        this.show_warn = show_warn;
    }

    private int open_friend_message;

    public int getOpen_friend_message() {
        return open_friend_message;
    }

    public void setOpen_friend_message(int open_friend_message) {
        this.open_friend_message = open_friend_message;
    }

    /**
     * u_list is declared further down; the getter can come first because field order in a class
     * body does not matter in Java.
     */
    public List<String> getU_list() {
        return u_list;
    }

    public void setU_list(List<String> u_list) {
        this.u_list = u_list;
    }

    private List<String> u_list;

    public List<String> getActive_domain() {
        return active_domain;
    }

    public void setActive_domain(List<String> active_domain) {
        this.active_domain = active_domain;
    }

    public List<String> getShield_list() {
        return shield_list;
    }

    public void setShield_list(List<String> shield_list) {
        this.shield_list = shield_list;
    }

    public List<String> getWhite_list() {
        return white_list;
    }

    public void setWhite_list(List<String> white_list) {
        this.white_list = white_list;
    }

    /**
     * shield_list and white_list are independent lists; nothing here keeps them disjoint or free
     * of duplicates, so a value could sit in both and callers must decide which wins.
     */
    private List<String> shield_list;
    private List<String> white_list;
    private String files_url;

    public String getFiles_url() {
        return files_url;
    }

    public void setFiles_url(String files_url) {
        this.files_url = files_url;
    }

    public int getDebug() {
        return debug;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    /**
     * is_auth_login is declared just below its accessors and, like the other int flags, reads 0
     * when unset.
     */
    public int getIs_auth_login() {
        return is_auth_login;
    }

    public void setIs_auth_login(int is_auth_login) {
        this.is_auth_login = is_auth_login;
    }

    private int is_auth_login;

    /**
     * mine_list holds AboutShowBean entries from the setting module and is null when absent.
     */
    public List<AboutShowBean> getMine_list() {
        return mine_list;
    }

    public void setMine_list(List<AboutShowBean> mine_list) {
        this.mine_list = mine_list;
    }

    private List<AboutShowBean> mine_list;

    public String getApi_domain() {
        return api_domain;
    }

    public void setApi_domain(String api_domain) {
        this.api_domain = api_domain;
    }

    public String getApi_domain_by() {
        return api_domain_by;
    }

    public void setApi_domain_by(String api_domain_by) {
        this.api_domain_by = api_domain_by;
    }

    public String getH5_domain() {
        return h5_domain;
    }

    public void setH5_domain(String h5_domain) {
        this.h5_domain = h5_domain;
    }

    private String h5_domain;
    private String link_url;

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getIm_domain() {
        return im_domain;
    }

    public void setIm_domain(String im_domain) {
        this.im_domain = im_domain;
    }


    public UpdateResp getVersion() {
        return version;
    }

    public void setVersion(UpdateResp version) {
        this.version = version;
    }



    /**
     * Static nested class, so it can be built without an outer DomainResp; it holds ad-wide
     * settings, while per-position entries live in ad_pos_conf.
     */
    public static class AdPosBean {

        /**
         * ad_delay_time is a bare int; this class fixes no unit and no range, so a negative value
         * passes through unchanged.
         */
        private int ad_delay_time;
        private int is_ad_preload;
        private int is_open_gm;
        private int is_open_ad_compensate;
        /**
         * ad_compensate_order is kept as one raw String; any split into an ordered sequence
         * happens outside this class.
         */
        private String ad_compensate_order;
        private List<AdPosConf> ad_pos_conf;

        public int getAd_delay_time() {
            return ad_delay_time;
        }

        public void setAd_delay_time(int ad_delay_time) {
            this.ad_delay_time = ad_delay_time;
        }

        public int getIs_ad_preload() {
            return is_ad_preload;
        }

        public void setIs_ad_preload(int is_ad_preload) {
            this.is_ad_preload = is_ad_preload;
        }

        public int getIs_open_gm() {
            return is_open_gm;
        }

        public void setIs_open_gm(int is_open_gm) {
            this.is_open_gm = is_open_gm;
        }

        public int getIs_open_ad_compensate() {
            return is_open_ad_compensate;
        }

        public void setIs_open_ad_compensate(int is_open_ad_compensate) {
            this.is_open_ad_compensate = is_open_ad_compensate;
        }

        public String getAd_compensate_order() {
            return ad_compensate_order;
        }

        public void setAd_compensate_order(String ad_compensate_order) {
            this.ad_compensate_order = ad_compensate_order;
        }

        /**
         * Returns the live list, or null when unset; callers that iterate it must check for null
         * first.
         */
        public List<AdPosConf> getAd_pos_conf() {
            return ad_pos_conf;
        }

        public void setAd_pos_conf(List<AdPosConf> ad_pos_conf) {
            this.ad_pos_conf = ad_pos_conf;
        }
    }
    /**
     * One entry of AdPosBean.ad_pos_conf. Nothing here stops two entries from sharing the same
     * ad_pos, so a lookup by position must choose which match to use.
     */
    public static class AdPosConf {

        private String ad_code_id_tt;
        private String ad_code_id_bz;
        private int ad_pos;
        private int is_give_data;
        private int cool_time;
        /**
         * ad_last_time is a long and cool_time an int; this class does no arithmetic on them, so
         * any comparison between the two, and the units used, is up to the caller.
         */
        private long ad_last_time;
        private int is_open;

        public String getAd_code_id_bz() {
            return ad_code_id_bz;
        }

        public void setAd_code_id_bz(String ad_code_id_bz) {
            this.ad_code_id_bz = ad_code_id_bz;
        }

        public int getIs_give_data() {
            return is_give_data;
        }

        public void setIs_give_data(int is_give_data) {
            this.is_give_data = is_give_data;
        }
        public String getAd_code_id_tt() {
            return ad_code_id_tt;
        }

        public void setAd_code_id_tt(String ad_code_id_tt) {
            this.ad_code_id_tt = ad_code_id_tt;
        }

        public long getAd_last_time() {
            return ad_last_time;
        }

        public void setAd_last_time(long ad_last_time) {
            this.ad_last_time = ad_last_time;
        }

        public int getAd_pos() {
            return ad_pos;
        }

        public void setAd_pos(int ad_pos) {
            this.ad_pos = ad_pos;
        }

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }

        public int getCool_time() {
            return cool_time;
        }

        public void setCool_time(int cool_time) {
            this.cool_time = cool_time;
        }
    }
}
