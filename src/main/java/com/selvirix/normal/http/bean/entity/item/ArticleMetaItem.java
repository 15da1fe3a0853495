package com.selvirix.normal.http.bean.entity.item;

/**
 * One friend or group in the forward picker (ArticleMetaResp.u_list).
 * sid is the chat session id; choose is a client-only pick flag.
 */
public class ArticleMetaItem {

    private String id;
    private String sid;
    private String name;
    private String upic;
    private boolean choose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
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

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
