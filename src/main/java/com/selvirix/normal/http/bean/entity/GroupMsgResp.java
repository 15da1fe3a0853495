/*
 * Models a list of group requests. Each UListDTO carries numeric ids (id, vid, group_id), an int
 * status code and the display strings p_name, name, group_name and upic.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

/**
 * Join and invite requests. status 8 means someone invited the current user.
 */
public class GroupMsgResp {

    private List<UListDTO> u_list;

    public List<UListDTO> getU_list() {
        return u_list;
    }

    public void setU_list(List<UListDTO> u_list) {
        this.u_list = u_list;
    }

    public static class UListDTO {

        /**
         * These ids are ints, while GroupOperateReq and GroupMemberAuthReq take string ids.
         * Convert them with String.valueOf before reuse; for example, group_id 42 becomes "42".
         */
        private int id;
        private int vid;
        private int group_id;
        /**
         * Kept as a raw int code. This class maps no code to a meaning.
         */
        private int status;
        private String p_name;
        private String name;
        private String group_name;
        private String upic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getVid() {
            return vid;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getP_name() {
            return p_name;
        }

        public void setP_name(String p_name) {
            this.p_name = p_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getUpic() {
            return upic;
        }

        public void setUpic(String upic) {
            this.upic = upic;
        }
    }
}
