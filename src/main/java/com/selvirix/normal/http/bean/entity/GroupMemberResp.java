/*
 * Models one page of group members. Each ListDTO holds an id, avatar, name, join time and two role
 * markers, and each getter returns its field unchanged.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class GroupMemberResp {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static class ListDTO {

        private String id;
        private String avatar;
        private String name;
        /**
         * Held as a String, unlike the long seconds value in ContributionDetailBean, so it needs
         * parsing before any date math.
         */
        private String add_time;
        /**
         * The role markers are ints, not booleans. Nothing here ties is_leader and is_manager
         * together, so both may be set on one member.
         */
        private int is_leader;
        private int is_manager;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public int getIs_leader() {
            return is_leader;
        }

        public void setIs_leader(int is_leader) {
            this.is_leader = is_leader;
        }

        public int getIs_manager() {
            return is_manager;
        }

        public void setIs_manager(int is_manager) {
            this.is_manager = is_manager;
        }
    }
}
