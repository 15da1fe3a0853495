/*
 * Flat form of real-name data: identity fields, company fields, an int status and
 * audit_description, plus the submit flag. Each field is a plain private value with a getter and
 * setter and no checks, so empty or null values pass through unchanged. Because the JSON keys
 * follow the field names, renaming a field such as id_card changes the key it reads and writes.
 */
package com.selvirix.normal.http.bean.entity;

/**
 * Real-name verification form. It is also the rs_info of AuthHistoryResp, so the fields are the
 * JSON keys. submit is a client-side flag only.
 */
public class AuthReq {

    private String name;
    private String tel;
    private String id_card;
    private String type;
    /**
     * faceToken is camelCase while the other fields use underscores; its JSON key is faceToken,
     * spelled exactly as the field is.
     */
    private String faceToken;
    private String id_card_facade;
    private String id_card_back;
    private String video_hand;
    private String company_image;
    private String company_name;
    private String company_no;
    /**
     * status is a primitive int, so a record with no status key reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int status;
    private String audit_description;
    /**
     * submit starts false; nothing in this class sets it, so it changes only through setSubmit,
     * and its getter is named isSubmit as a boolean bean getter.
     */
    private boolean submit;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFaceToken() {
        return faceToken;
    }

    public void setFaceToken(String faceToken) {
        this.faceToken = faceToken;
    }

    public String getId_card_facade() {
        return id_card_facade;
    }

    public void setId_card_facade(String id_card_facade) {
        this.id_card_facade = id_card_facade;
    }

    public String getId_card_back() {
        return id_card_back;
    }

    public void setId_card_back(String id_card_back) {
        this.id_card_back = id_card_back;
    }

    public String getVideo_hand() {
        return video_hand;
    }

    public void setVideo_hand(String video_hand) {
        this.video_hand = video_hand;
    }

    public String getCompany_image() {
        return company_image;
    }

    public void setCompany_image(String company_image) {
        this.company_image = company_image;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_no() {
        return company_no;
    }

    public void setCompany_no(String company_no) {
        this.company_no = company_no;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAudit_description() {
        return audit_description;
    }

    public void setAudit_description(String audit_description) {
        this.audit_description = audit_description;
    }

    public boolean isSubmit() {
        return submit;
    }

    public void setSubmit(boolean submit) {
        this.submit = submit;
    }
}
