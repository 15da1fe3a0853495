package com.selvirix.normal.http.bean.entity.item.video;

/**
 * Profile edit (VHomePageHttp.doSet): only the non-empty name or upic is sent.
 */
public class VSetMemberReq {

    private String name;
    private String upic;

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
