/*
 * Wraps a list of system message rows, each with an int id, a title, introduce text, a time and an
 * int read marker.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class SystemMsgResp {

    /**
     * Null until set; the getter hands back the stored list itself, not a copy.
     */
    private List<UListDTO> u_list;

    public List<UListDTO> getU_list() {
        return u_list;
    }

    public void setU_list(List<UListDTO> u_list) {
        this.u_list = u_list;
    }

    /**
     * add_time is in seconds.
     */
    public static class UListDTO {

        /**
         * An int id that defaults to 0 when never set.
         */
        private int id;
        private String title;
        private String introduce;
        /**
         * Seconds held as a String, so they must be parsed before use. Long.parseLong("60") * 1000
         * gives 60000 ms, and a blank value throws NumberFormatException.
         */
        private String add_time;
        private int is_read;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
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
