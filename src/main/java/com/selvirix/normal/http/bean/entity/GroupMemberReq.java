/*
 * Holds the query for one page of a group's member list: id, status, page and keyword as strings,
 * plus two role flags. There is no constructor, so each value is set through its setter. Strings
 * left unset are null.
 */
package com.selvirix.normal.http.bean.entity;

/**
 * Member list query of one tab (status). manager and leader are the viewer's roles.
 */
public class GroupMemberReq {

    private String id;
    private String status;
    private String page;
    private String keyword;
    /**
     * Both flags default to false, so a viewer whose roles were never set counts as neither
     * manager nor leader.
     */
    private boolean manager;
    private boolean leader;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public boolean isLeader() {
        return leader;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }
}
