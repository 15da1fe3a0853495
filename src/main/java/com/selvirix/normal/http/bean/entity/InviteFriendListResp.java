/*
 * Holds a list of friend rows, each with an id, a name, an avatar and a choose flag. The getter
 * and setter pass the list reference through without copying, so edits to a row are seen by every
 * holder of that list.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class InviteFriendListResp {

    /**
     * Stays null until setU_list is called, so a loop over it needs a null check first.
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
        private String avatar;
        /**
         * Defaults to false on a new row, and only setChoose changes it.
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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
