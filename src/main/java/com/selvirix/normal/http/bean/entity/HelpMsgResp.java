/*
 * Models a list of help messages. Each UListDTO carries an int id, a title, a cover image string,
 * a description and an is_read marker.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class HelpMsgResp {

    private List<UListDTO> u_list;

    public List<UListDTO> getU_list() {
        return u_list;
    }

    public void setU_list(List<UListDTO> u_list) {
        this.u_list = u_list;
    }

    public static class UListDTO {

        /**
         * An int, unlike the string ids the request classes take, so convert it with
         * String.valueOf when placing it in one.
         */
        private int id;
        private String title;
        private String cover;
        private String description;
        /**
         * An int marker. setIs_read changes only this field and touches no other.
         */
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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }
    }
}
