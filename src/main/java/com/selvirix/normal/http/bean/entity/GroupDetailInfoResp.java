/*
 * Describes one group together with the current user's relation to it: settings flags, role flags,
 * counts, text fields, and two nested lists, members as UListBean and ad entries as AdListBean.
 * The class and both nested classes implement Serializable, so an instance can travel whole
 * through Java serialization; that needs every field value to be serializable, including the
 * concrete list objects put into u_list and ad_list. The serial version is computed by the JVM
 * from the class shape, so adding or removing a field changes it and older serialized copies no
 * longer read back. Every accessor is a plain get or set with no validation.
 */
package com.selvirix.normal.http.bean.entity;

import java.io.Serializable;
import java.util.List;

public class GroupDetailInfoResp implements Serializable {

    private int is_all_forbidden; //全员禁言：0=关
    private int is_see_user; //查看成员限制：0=关
    private int is_verify; //入群验证限制：0=关
    private int is_auth; //0 无权限 1 拥有权限

    /**
     * team_id is an int while id is a String; the class never relates the two values.
     */
    private int team_id;
    /**
     * Each *_show field is set independently of the flag it sits beside, and nothing keeps a pair
     * consistent, so callers must read both.
     */
    private int is_see_user_show; //查看成员限制：0=关
    private int is_verify_show; //入群验证限制：0=关
    private int is_all_forbidden_show; //0：群众，1：群主、管理员
    /**
     * apply_num is a String count, so callers must handle null or non-numeric text before
     * comparing it with zero.
     */
    private String apply_num; //新的群申请数量

    private int is_bb; //是否有表情包权限：0=关

    /**
     * is_illegal and illegal_msg are not tied together; illegal_msg can be null even when
     * is_illegal is set.
     */
    private int is_illegal; //是否是敏感词：0=关
    private String illegal_msg; //敏感词提示

    private String add_time;
    private String annoucement;
    private String bid;
    /**
     * current_peoples, members and peoples are separate ints; nothing here keeps current_peoples
     * at or below peoples.
     */
    private int current_peoples;
    private String head_img;
    /**
     * id, bid and manager_id are Strings here, while GroupInfoResp in the same package holds them
     * as ints, so values copied between the two need parsing and a parse failure handled.
     */
    private String id;
    private String invite_code;
    private int is_disturb;
    private int is_forbidden;
    private int is_leader;
    private int is_manager;
    private int is_member;
    private int is_official;
    private int is_open;
    private String manager_id;
    private int members;
    private String name;
    private String nouce_read;
    private String top_message;
    private int peoples;
    private String sid;
    private String sign;
    private String update_time;
    /**
     * Both lists stay null, not empty, when the payload leaves them out, and their getters return
     * the stored list itself.
     */
    private List<UListBean> u_list;
    private List<AdListBean> ad_list;

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public List<AdListBean> getAd_list() {
        return ad_list;
    }

    public void setAd_list(List<AdListBean> ad_list) {
        this.ad_list = ad_list;
    }

    public String getIllegal_msg() {
        return illegal_msg;
    }

    public void setIllegal_msg(String illegal_msg) {
        this.illegal_msg = illegal_msg;
    }

    public int getIs_illegal() {
        return is_illegal;
    }

    public void setIs_illegal(int is_illegal) {
        this.is_illegal = is_illegal;
    }

    public int getIs_bb() {
        return is_bb;
    }

    public void setIs_bb(int is_bb) {
        this.is_bb = is_bb;
    }

    public String getApply_num() {
        return apply_num;
    }

    public void setApply_num(String apply_num) {
        this.apply_num = apply_num;
    }

    public int getIs_all_forbidden_show() {
        return is_all_forbidden_show;
    }

    public void setIs_all_forbidden_show(int is_all_forbidden_show) {
        this.is_all_forbidden_show = is_all_forbidden_show;
    }

    public int getIs_see_user_show() {
        return is_see_user_show;
    }

    public void setIs_see_user_show(int is_see_user_show) {
        this.is_see_user_show = is_see_user_show;
    }

    public int getIs_verify_show() {
        return is_verify_show;
    }

    public void setIs_verify_show(int is_verify_show) {
        this.is_verify_show = is_verify_show;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getIs_all_forbidden() {
        return is_all_forbidden;
    }

    public void setIs_all_forbidden(int is_all_forbidden) {
        this.is_all_forbidden = is_all_forbidden;
    }

    public int getIs_see_user() {
        return is_see_user;
    }

    public void setIs_see_user(int is_see_user) {
        this.is_see_user = is_see_user;
    }

    public int getIs_verify() {
        return is_verify;
    }

    public void setIs_verify(int is_verify) {
        this.is_verify = is_verify;
    }

    public int getIs_forbidden() {
        return is_forbidden;
    }

    public void setIs_forbidden(int is_forbidden) {
        this.is_forbidden = is_forbidden;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAnnoucement() {
        return annoucement;
    }

    public void setAnnoucement(String annoucement) {
        this.annoucement = annoucement;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public int getCurrent_peoples() {
        return current_peoples;
    }

    public void setCurrent_peoples(int current_peoples) {
        this.current_peoples = current_peoples;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getIs_disturb() {
        return is_disturb;
    }

    public void setIs_disturb(int is_disturb) {
        this.is_disturb = is_disturb;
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

    public int getIs_member() {
        return is_member;
    }

    public void setIs_member(int is_member) {
        this.is_member = is_member;
    }

    public int getIs_official() {
        return is_official;
    }

    public void setIs_official(int is_official) {
        this.is_official = is_official;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public String getManager_id() {
        return manager_id;
    }

    public void setManager_id(String manager_id) {
        this.manager_id = manager_id;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNouce_read() {
        return nouce_read;
    }

    public void setNouce_read(String nouce_read) {
        this.nouce_read = nouce_read;
    }

    public int getPeoples() {
        return peoples;
    }

    public void setPeoples(int peoples) {
        this.peoples = peoples;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTop_message() {
        return top_message;
    }

    public void setTop_message(String top_message) {
        this.top_message = top_message;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public List<UListBean> getU_list() {
        return u_list;
    }

    public void setU_list(List<UListBean> u_list) {
        this.u_list = u_list;
    }

    /**
     * One member row in u_list, serializable along with its parent.
     */
    public static class UListBean implements Serializable {

        private String add_time;
        private String id;
        private int is_disturb;
        private int is_manager;
        private int is_my_friend;
        private String name;
        private String sid;
        private String vid;
        private String avatar;

        /**
         * isChoose is not transient, so it is serialized with the data fields; it starts false and
         * only changes through setChoose.
         */
        private boolean isChoose;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public int getIs_disturb() {
            return is_disturb;
        }

        public void setIs_disturb(int is_disturb) {
            this.is_disturb = is_disturb;
        }

        public int getIs_my_friend() {
            return is_my_friend;
        }

        public void setIs_my_friend(int is_my_friend) {
            this.is_my_friend = is_my_friend;
        }

        public boolean isChoose() {
            return isChoose;
        }

        /**
         * The parameter is named choose, so the bare assignment reaches the field without needing
         * this.
         */
        public void setChoose(boolean choose) {
            isChoose = choose;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_manager() {
            return is_manager;
        }

        public void setIs_manager(int is_manager) {
            this.is_manager = is_manager;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }
    }
    /**
     * One ad entry in ad_list; type is an int whose values this class does not define, and icon
     * and link are stored exactly as set.
     */
    public static class AdListBean implements Serializable {

        private String id;
        private String name;
        private int type;
        private String icon;
        private String link;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
