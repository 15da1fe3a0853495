/*
 * Models a per-group coin list. Each u_list row carries upic, name and coin strings, and a single
 * groupName sits beside the list.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

/**
 * groupName is filled in by the client before the list is shown.
 */
public class GroupCoinListResp {

    private List<UListDTO> u_list;
    /**
     * This belongs to the whole list, not to any row, and stays null until setGroupName runs.
     */
    private String groupName;

    public List<UListDTO> getU_list() {
        return u_list;
    }

    public void setU_list(List<UListDTO> u_list) {
        this.u_list = u_list;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public static class UListDTO {

        private String upic;
        private String name;
        /**
         * The coin is text, so parse it before comparing amounts. In string order "9" sorts after
         * "10" because '9' is greater than '1'.
         */
        private String coin;

        public String getUpic() {
            return upic;
        }

        public void setUpic(String upic) {
            this.upic = upic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
