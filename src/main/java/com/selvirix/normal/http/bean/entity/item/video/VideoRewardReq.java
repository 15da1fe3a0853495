/*
 * Carries token, group_id, coin_type and ad_nums; both constructors read the token from SPUtils
 * under the TOKEN key at construction time.
 */
package com.selvirix.normal.http.bean.entity.item.video;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.SPUtils;

public class VideoRewardReq {

    public VideoRewardReq(String coin_type) {
        // The token is read once here, so a request built before the stored token changes keeps
        // the earlier value unless setToken is called.
        setToken(SPUtils.get(BaseApps.getInstance(),"TOKEN"));
        this.coin_type=coin_type;
    }

    /**
     * Leaves coin_type null until setCoin_type is called.
     */
    public VideoRewardReq() {
        setToken(SPUtils.get(BaseApps.getInstance(),"TOKEN"));
    }

    private String token;
    private String group_id;
    private String coin_type;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getCoin_type() {
        return coin_type;
    }

    public void setCoin_type(String coin_type) {
        this.coin_type = coin_type;
    }

    public String getAd_nums() {
        return ad_nums;
    }

    public void setAd_nums(String ad_nums) {
        this.ad_nums = ad_nums;
    }

    private String ad_nums;
}
