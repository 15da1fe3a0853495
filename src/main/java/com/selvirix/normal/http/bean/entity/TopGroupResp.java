/*
 * Holds a list of group rows, each with an id, a name, head_img and a choose flag. The list passes
 * by reference through its getter and setter.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class TopGroupResp {

    /**
     * Null until set, so check it before looping.
     */
    private List<UListDTO> u_list;

    public List<UListDTO> getU_list() {
        return u_list;
    }

    public void setU_list(List<UListDTO> u_list) {
        this.u_list = u_list;
    }

    /**
     * choose is a client-side flag.
     */
    public static class UListDTO {

        private String id;
        private String name;
        private String head_img;
        /**
         * Starts false on each new row, and only setChoose changes it.
         */
        private boolean choose;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
