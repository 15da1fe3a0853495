package com.selvirix.normal.module.h5.entity;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.SPUtils;

/**
 * Answer to the page's "userTeam" call: the user's recruit uid and team id as stored in SP
 * (empty when not stored).
 */
public class ActRecruitBean {

    private String uid;
    private String team_id;

    public ActRecruitBean() {
        uid = SPUtils.get(BaseApps.getInstance(), "ACT_RECRUIT_UID");
        team_id = SPUtils.get(BaseApps.getInstance(), "ACT_RECRUIT_TEAM_ID");
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }
}
