/*
 * Login result: an int is_bind plus a nested user block holding name, upic and tel as Strings.
 */
package com.selvirix.normal.http.bean.entity;

public class LoginResp {

    /**
     * Defaults to 0 if never set, so this class cannot tell a missing value from a sent 0.
     */
    private int is_bind;
    /**
     * Null until set, so reading the name or tel through it needs a null check first.
     */
    private UserInfoDTO userInfo;

    public int getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }

    public UserInfoDTO getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoDTO userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfoDTO {

        private String name;
        private String upic;
        private String tel;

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

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
