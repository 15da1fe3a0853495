/*
 * Plain holder for a list of people, each with an int mid, a name and a upic string; list stays
 * null when the reply has no list key.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class AddressAddFriendResp {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static class ListDTO {

        /**
         * mid is a primitive, so a missing key reads as 0 rather than null.
         */
        private int mid;
        private String name;
        private String upic;

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUpic() {
            return upic;
        }

        public void setUpic(String upic) {
            this.upic = upic;
        }
    }
}
