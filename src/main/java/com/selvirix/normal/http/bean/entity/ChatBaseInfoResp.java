/*
 * Basic header data of one chat: a string id, a name, a upic, and three int flags, is_disturb,
 * is_black and is_forbidden. Every field is a plain value with a getter and setter; the flags are
 * primitives, so absent keys read as 0.
 */
package com.selvirix.normal.http.bean.entity;

public class ChatBaseInfoResp {

    /**
     * id is a String here, unlike the int mid of AddressAddFriendResp.ListDTO.
     */
    private String id;
    private String name;
    private String upic;
    private int is_disturb;
    private int is_black;
    private int is_forbidden;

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

    public String getUpic() {
        return upic;
    }

    public void setUpic(String upic) {
        this.upic = upic;
    }

    public int getIs_disturb() {
        return is_disturb;
    }

    public void setIs_disturb(int is_disturb) {
        this.is_disturb = is_disturb;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public int getIs_forbidden() {
        return is_forbidden;
    }

    public void setIs_forbidden(int is_forbidden) {
        this.is_forbidden = is_forbidden;
    }
}
