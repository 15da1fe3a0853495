/*
 * Models a list of home feed cards. Each ListDTO carries a type that selects the card style; text
 * fields for title, author, like count and publish time; the image strings cover and avatar; and a
 * url. Each getter returns its field as stored.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class HomeListResp {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * type picks the card style (1, 2 or 3).
     */
    public static class ListDTO {

        /**
         * Defaults to 0 when never set, which is none of the three named styles.
         */
        private int type;
        private String title;
        private String cover;
        private String avatar;
        private String author;
        /**
         * Held as a String, so it is shown as given and must be parsed before any count math.
         */
        private String likes;
        /**
         * Text, not a numeric timestamp like the add_time field of ContributionDetailBean.
         */
        private String publish_time;
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getLikes() {
            return likes;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
