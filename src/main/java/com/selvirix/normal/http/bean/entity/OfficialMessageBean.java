/*
 * Wraps a list of official message rows, each with an id, a title, a description, a long time in
 * seconds and an int read marker.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class OfficialMessageBean {

    /**
     * Null until set; the getter returns the same list, so edits made through it change this bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * add_time is in seconds.
     */
    public static class ListBean {

        private String id;
        private String title;
        private String description;
        /**
         * Multiply by 1000 for milliseconds, so 45 becomes 45000. As a primitive long it can never
         * be null and defaults to 0.
         */
        private long add_time;
        /**
         * An int that defaults to 0, with no check on the values it accepts.
         */
        private int is_read;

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

        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }
    }
}
