/*
 * Holds a search result: two int fields and a List of RsListBean rows, each row a flat set of
 * Strings, ids, counters and int fields. Nothing is computed; callers read the list and the
 * per-row fields directly. The outer class and RsListBean both implement Serializable. A whole
 * result, rows included, can therefore go through Java serialization, as long as the List
 * implementation is serializable too.
 */
package com.selvirix.normal.http.bean.entity.item.video;

import java.io.Serializable;
import java.util.List;

public class VideoSearchBean implements Serializable {


    /**
     * max_type_1 and max_type_2 are plain ints set independently of rs_list; nothing here ties
     * their values to the list's size or contents.
     */
    private int max_type_1;
    private int max_type_2;
    /**
     * Null until set; callers iterating it must check for null, and an empty list is a separate
     * case from an absent one.
     */
    private List<RsListBean> rs_list;

    public List<RsListBean> getRs_list() {
        return rs_list;
    }

    public void setRs_list(List<RsListBean> rs_list) {
        this.rs_list = rs_list;
    }

    public int getMax_type_1() {
        return max_type_1;
    }

    public void setMax_type_1(int max_type_1) {
        this.max_type_1 = max_type_1;
    }

    public int getMax_type_2() {
        return max_type_2;
    }

    public void setMax_type_2(int max_type_2) {
        this.max_type_2 = max_type_2;
    }

    /**
     * RsListBean is a static nested class, so rows can be created without an outer VideoSearchBean
     * instance, as reflection-based mappers require.
     */
    public static class RsListBean implements Serializable {

        private String name;
        private String share_link;
        /**
         * vid, bid, id and mid are ints here, whereas AddressBookNewItem keeps vid as a String, so
         * comparing the two needs a conversion.
         */
        private int vid;
        /**
         * cover, share_cover and thumb_cover are three separate Strings; none falls back to
         * another when null.
         */
        private String cover;
        private int bid;
        /**
         * favors, shares, v_fans_nums and v_like_nums are ints that read 0 when unset, so an
         * absent value looks the same as a real 0.
         */
        private int favors;
        private String description;
        private String share_cover;
        private int id;
        /**
         * is_favor, is_focus and is_like are ints rather than booleans; callers compare them
         * numerically, and each reads 0 until set.
         */
        private int is_favor;
        private String thumb_cover;
        private int is_focus;
        private int is_like;
        private int mid;
        private String title;
        /**
         * type is an int with no range check; any value can be stored.
         */
        private int type;
        private int shares;
        private String upic;
        private String url;
        private int v_fans_nums;
        private int v_like_nums;

        public String getShare_cover() {
            return share_cover;
        }

        public void setShare_cover(String share_cover) {
            this.share_cover = share_cover;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getShare_link() {
            return share_link;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        public int getBid() {
            return bid;
        }

        public void setBid(int bid) {
            this.bid = bid;
        }

        public String getThumb_cover() {
            return thumb_cover;
        }

        public void setThumb_cover(String thumb_cover) {
            this.thumb_cover = thumb_cover;
        }

        public int getVid() {
            return vid;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getFavors() {
            return favors;
        }

        public void setFavors(int favors) {
            this.favors = favors;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_favor() {
            return is_favor;
        }

        public void setIs_favor(int is_favor) {
            this.is_favor = is_favor;
        }

        public int getIs_focus() {
            return is_focus;
        }

        public void setIs_focus(int is_focus) {
            this.is_focus = is_focus;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getShares() {
            return shares;
        }

        public void setShares(int shares) {
            this.shares = shares;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUpic() {
            return upic;
        }

        public void setUpic(String upic) {
            this.upic = upic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getV_fans_nums() {
            return v_fans_nums;
        }

        public void setV_fans_nums(int v_fans_nums) {
            this.v_fans_nums = v_fans_nums;
        }

        public int getV_like_nums() {
            return v_like_nums;
        }

        public void setV_like_nums(int v_like_nums) {
            this.v_like_nums = v_like_nums;
        }
    }
}
