/*
 * Models a response list of UListDTO entries, each carrying only a name and an avatar string.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class FriendHistoryResp {

    /**
     * Stays null until setU_list is called, so check it before iterating.
     */
    private List<UListDTO> u_list;

    public List<UListDTO> getU_list() {
        return u_list;
    }

    public void setU_list(List<UListDTO> u_list) {
        this.u_list = u_list;
    }

    public static class UListDTO {

        private String name;
        /**
         * Stored exactly as received, with no default when absent.
         */
        private String avatar;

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
    }
}
