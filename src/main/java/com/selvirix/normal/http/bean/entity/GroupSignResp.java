/*
 * Models a group sign-in page. It holds the current user's upic, name and serials_title, an
 * is_sign marker, the month's signed days, one GoodsDTO, and a rank_list of other users with the
 * same three display fields. Each getter hands back the stored field directly, so a list obtained
 * through it is the same object the response holds.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

/**
 * month_list holds the signed days of the current month.
 */
public class GroupSignResp {

    private String upic;
    private String name;
    private String serials_title;
    /**
     * Read as a number rather than as a boolean.
     */
    private int is_sign;
    /**
     * The elements are Integer objects, so contains(5) looks for the value 5. However, remove(5)
     * drops the element at index 5, not the day 5.
     */
    private List<Integer> month_list;
    /**
     * A single goods entry, null when absent.
     */
    private GoodsDTO goods;
    private List<RankListDTO> rank_list;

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

    public String getSerials_title() {
        return serials_title;
    }

    public void setSerials_title(String serials_title) {
        this.serials_title = serials_title;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public List<Integer> getMonth_list() {
        return month_list;
    }

    public void setMonth_list(List<Integer> month_list) {
        this.month_list = month_list;
    }

    public GoodsDTO getGoods() {
        return goods;
    }

    public void setGoods(GoodsDTO goods) {
        this.goods = goods;
    }

    public List<RankListDTO> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<RankListDTO> rank_list) {
        this.rank_list = rank_list;
    }

    /**
     * Has the same three fields as GroupSignedResp.GoodsDTO but is a distinct type, so neither can
     * be assigned to the other.
     */
    public static class GoodsDTO {

        private String image;
        private String title;
        private String domain;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }
    }

    /**
     * Each rank row repeats the top-level upic, name and serials_title, but has no is_sign or
     * month_list.
     */
    public static class RankListDTO {

        private String upic;
        private String name;
        private String serials_title;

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

        public String getSerials_title() {
            return serials_title;
        }

        public void setSerials_title(String serials_title) {
            this.serials_title = serials_title;
        }
    }
}
