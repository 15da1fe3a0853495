/*
 * Models the home screen payload: a banner list of H5TypeUrl entries, announcement lines as plain
 * strings, and notice items each with an id, title, description and image. SignItem is nested here
 * and holds three int markers: is_today, is_sign and is_repair.
 */
package com.selvirix.normal.http.bean.entity;

import com.selvirix.normal.module.h5.entity.H5TypeUrl;

import java.util.List;

public class HomeBeanResp {

    private List<H5TypeUrl> banner;
    /**
     * Plain strings, unlike notice, which carries structured NoticeDTO entries.
     */
    private List<String> announcement;
    private List<NoticeDTO> notice;

    public List<H5TypeUrl> getBanner() {
        return banner;
    }

    public void setBanner(List<H5TypeUrl> banner) {
        this.banner = banner;
    }

    public List<String> getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(List<String> announcement) {
        this.announcement = announcement;
    }

    public List<NoticeDTO> getNotice() {
        return notice;
    }

    public void setNotice(List<NoticeDTO> notice) {
        this.notice = notice;
    }

    public static class NoticeDTO {

        /**
         * The notice id is a string, while several other responses in this package use int ids.
         */
        private String id;
        private String title;
        private String description;
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Each marker is an int, not a boolean. Nothing here stops is_sign and is_repair from being
     * set on the same item.
     */
    public static class SignItem {

        private int is_today;
        private int is_sign;
        private int is_repair;

        public int getIs_today() {
            return is_today;
        }

        public void setIs_today(int is_today) {
            this.is_today = is_today;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        public int getIs_repair() {
            return is_repair;
        }

        public void setIs_repair(int is_repair) {
            this.is_repair = is_repair;
        }
    }
}
