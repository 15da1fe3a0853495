/*
 * Serves only as an outer holder for two static row types; it has no fields, so an instance
 * carries no data. ListBean is a row with a source code, a qrcode, a header, a title, a time and
 * an unread count. ListDTO is a row with an id, add_date, a title, a description and an image, all
 * stored as text.
 */
package com.selvirix.normal.http.bean.entity;

public class MessageInfoBean {

    /**
     * add_time is in seconds.
     */
    public static class ListBean {

        /**
         * A plain int with no range check; a new row reads 0.
         */
        private int source;
        private String qrcode;
        private String header;
        private String title;
        /**
         * A long in seconds; multiply by 1000 for milliseconds, so 120 becomes 120000.
         */
        private long add_time;
        /**
         * Set as given with no bounds check; a new row starts at 0.
         */
        private int unread;

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }
    }

    public static class ListDTO {

        private String id;
        /**
         * Unlike ListBean.add_time this is a String, so its format is whatever the setter
         * received; nothing here parses it.
         */
        private String add_date;
        private String title;
        private String description;
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAdd_date() {
            return add_date;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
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
}
