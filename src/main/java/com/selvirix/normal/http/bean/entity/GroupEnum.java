package com.selvirix.normal.http.bean.entity;

/**
 * Group operations sent as the mode of GroupOperateReq. The switch modes are named after the
 * group flags they set (see GroupDetailInfoResp).
 */
public enum GroupEnum {
    isVerify("is_verify"), allForbidden("is_all_forbidden"), seeUser("is_see_user"),
    leader("leader"), manager("manager"), move("move"),
    agreeGroup("agree"), disagreeGroup("disagree");

    private String name;

    GroupEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
