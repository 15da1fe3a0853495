/*
 * Picks the ad code id for a request. getCode reads the stored ad position, with "1" as the
 * default, and the stored AD_DOMAIN JSON. It finds the first configured entry whose ad_pos
 * matches, and getPrivateCode then chooses one id at random from that entry's comma-separated
 * list. AdConstants.getTTBidCode() is the fallback when nothing is stored, no entry matches or the
 * choice is empty.
 */
package com.selvirix.normal.ad.tt.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.ad.util.RewardUtilControl;
import com.selvirix.normal.ad.util.cons.AdConstants;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.DomainResp;
import com.selvirix.normal.util.base.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TTAppointCodeUtil {

    //获取广告ID
    public static String getCode() {

        String adPosStr = SPUtils.get(BaseApps.getInstance(), "AD_POS");

        if (adPosStr == null || TextUtils.isEmpty(adPosStr)) {
            adPosStr = "1";
        }
        String adDomain = SPUtils.get(BaseApps.getInstance(), "AD_DOMAIN");
        String code1 = "";
        if (!TextUtils.isEmpty(adDomain)) {
            DomainResp.AdPosBean posBean = JSONObject.parseObject(adDomain, DomainResp.AdPosBean.class);
            int index = -1;
            if (posBean != null && posBean.getAd_pos_conf() != null && posBean.getAd_pos_conf().size() > 0) {
                for (int i = 0; i < posBean.getAd_pos_conf().size(); i++) {
                    // ad_pos is compared through String.valueOf, so a stored "1" matches a numeric
                    // 1, and the first match wins.
                    if (adPosStr.equals(String.valueOf(posBean.getAd_pos_conf().get(i).getAd_pos()))) {
                        index = i;
                        break;
                    }
                }
            }

            if (index >= 0) {
                DomainResp.AdPosConf ad_pos = posBean.getAd_pos_conf().get(index);
                RewardUtilControl.showAdLog("code1 = " + ad_pos.getAd_code_id_bz());
                code1 = getPrivateCode(ad_pos.getAd_code_id_bz());
            }
        }

        // This also catches an empty pick: "a,,b" splits to a, an empty string and b, and choosing
        // the empty one lands here.
        if (TextUtils.isEmpty(code1)) {
            code1 = AdConstants.getTTBidCode();
            RewardUtilControl.showAdLog("code2 = " + code1);
        }

        RewardUtilControl.showAdLog("code = " + code1);
        return code1;
    }

    private static String getPrivateCode(String code) {
        List<String> mCodes = splitList(code);
        if (mCodes.size() > 0) {
            if (mCodes.size() > 1) {
                // With several ids each is equally likely; "a,b,c" gives index 0, 1 or 2 from a
                // new Random.
                int num = new Random().nextInt(mCodes.size());
                return mCodes.get(num);
            } else {
                return mCodes.get(0);
            }

        } else {
            // Reached when the string holds only commas: ",," splits to an empty array, so no id
            // is added.
            return AdConstants.getTTBidCode();
        }
    }

    private static List<String> splitList(String code) {
        List<String> mCodes = new ArrayList<>();

        if (code.contains(",")) {
            String[] split = code.split(",");

            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    mCodes.add(split[i]);
                }
            }

        } else {
            mCodes.add(code);
        }

        return mCodes;
    }
}
