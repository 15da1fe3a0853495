/*
 * Holds the home screen's data: two URL strings, a nested InfoDTO with the user's account fields,
 * and three lists of H5TypeUrl entries named nav_list, banner and menus. Every accessor passes the
 * stored reference straight through, so each object and list reads null until set. Any list
 * returned is the same instance that later changes will show through. Fields are declared in
 * scattered places, which has no effect on behaviour.
 */
package com.selvirix.normal.http.bean.entity;

import com.selvirix.normal.module.h5.entity.H5TypeUrl;

import java.util.List;

/**
 * 首页接口
 */
public class MHomeResp {

    private String profile_url;
    private String team_url;

    public String getProfile_url() {
        return profile_url;
    }

    public void setProfile_url(String profile_url) {
        this.profile_url = profile_url;
    }

    public String getTeam_url() {
        return team_url;
    }

    public void setTeam_url(String team_url) {
        this.team_url = team_url;
    }

    /**
     * Static nested class, so it can be created without an outer MHomeResp. It holds ten account
     * fields with plain accessors.
     */
    public static class InfoDTO {

        /**
         * coin is a long while score is an int, so coin can hold values above the int limit of
         * 2,147,483,647 but score can't.
         */
        private long coin;
        private String name;
        private String upic;
        private int score;
        private int id;
        /**
         * is_auth and is_login are int codes that read 0 when never set, and this class gives them
         * no further meaning.
         */
        private int is_auth;
        private String team_name;
        private String ycf_code;
        private String act_card_code;

        public String getAct_card_code() {
            return act_card_code;
        }

        public void setAct_card_code(String act_card_code) {
            this.act_card_code = act_card_code;
        }

        public String getYcf_code() {
            return ycf_code;
        }

        public void setYcf_code(String ycf_code) {
            this.ycf_code = ycf_code;
        }

        public int getIs_login() {
            return is_login;
        }

        public void setIs_login(int is_login) {
            this.is_login = is_login;
        }

        private int is_login;//是否登录

        public String getUpic() {
            return upic;
        }

        public void setUpic(String upic) {
            this.upic = upic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getCoin() {
            return coin;
        }

        public void setCoin(long coin) {
            this.coin = coin;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getIs_auth() {
            return is_auth;
        }

        public void setIs_auth(int is_auth) {
            this.is_auth = is_auth;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }
    }

    /**
     * nav_list, banner and menus share the H5TypeUrl element type, so one list can be handed to
     * code expecting another without conversion.
     */
    private List<H5TypeUrl> nav_list;

    public InfoDTO getInfo() {
        return info;
    }

    public void setInfo(InfoDTO info) {
        this.info = info;
    }

    public List<H5TypeUrl> getNav_list() {
        return nav_list;
    }

    public void setNav_list(List<H5TypeUrl> nav_list) {
        this.nav_list = nav_list;
    }

    public List<H5TypeUrl> getBanner() {
        return banner;
    }

    public void setBanner(List<H5TypeUrl> banner) {
        this.banner = banner;
    }

    public List<H5TypeUrl> getMenus() {
        return menus;
    }

    public void setMenus(List<H5TypeUrl> menus) {
        this.menus = menus;
    }

    private InfoDTO info;
    private List<H5TypeUrl> banner;
    private List<H5TypeUrl> menus;
}
