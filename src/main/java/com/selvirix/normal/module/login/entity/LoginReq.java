/*
 * Holds the fields of a login or password-reset request. The device fields are filled at
 * construction, so callers only set the credentials and login_type. The constructor reads the
 * device id and brand through MobileInfoUtil and the app version through the BaseApps instance,
 * and it fixes os to "Android". Every other field stays null until its setter runs.
 */
package com.selvirix.normal.module.login.entity;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.MobileInfoUtil;
import com.selvirix.normal.util.base.VersionUtil;

/**
 * Login or password-reset request. login_type: 0 password, 1 code, 2 WeChat, 3 WeChat + phone,
 * 5 new user (code + password), 6 reset password. Device fields are filled on creation.
 */
public class LoginReq {

    private String tel;
    private String password;
    /**
     * This value is carried as it is; nothing in this class compares it with password.
     */
    private String passwordAgain;
    private String code;
    /**
     * sv_code and code are separate fields, and the caller decides which one a flow fills.
     */
    private String sv_code;
    private String wx_code;
    /**
     * openid and unionid are only set by callers; the constructor leaves them null.
     */
    private String openid;
    private String unionid;
    private String app_uuid;
    private String device;
    private String version;
    private String os;
    private String mode;
    /**
     * login_type is a string, so the codes in the class comment travel as "0", "1", "5" and so on,
     * not as numbers.
     */
    private String login_type;

    public LoginReq() {
        // The id is read once, here; later calls to getApp_uuid return this stored value unless
        // setApp_uuid replaces it.
        app_uuid = MobileInfoUtil.getImei();
        device = MobileInfoUtil.getDeviceBrand();
        // The version comes from the running app through the BaseApps instance, so it reflects the
        // installed build when the request is created.
        version = VersionUtil.getVersion(BaseApps.getInstance());
        // Every new request starts with os "Android"; only setOs changes it.
        os = "Android";
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordAgain() {
        return passwordAgain;
    }

    public void setPasswordAgain(String passwordAgain) {
        this.passwordAgain = passwordAgain;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSv_code() {
        return sv_code;
    }

    public void setSv_code(String sv_code) {
        this.sv_code = sv_code;
    }

    public String getWx_code() {
        return wx_code;
    }

    public void setWx_code(String wx_code) {
        this.wx_code = wx_code;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getApp_uuid() {
        return app_uuid;
    }

    public void setApp_uuid(String app_uuid) {
        this.app_uuid = app_uuid;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }
}
