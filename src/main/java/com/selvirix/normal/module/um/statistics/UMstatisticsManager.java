/*
 * Wraps MobclickAgent calls for sign-in state, plain events and duration events, turning enum
 * constants into SDK event ids.
 */
package com.selvirix.normal.module.um.statistics;

import android.content.Context;

import com.selvirix.normal.util.base.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UMstatisticsManager {

    /*-------------------- 账号统计 ----------------*/

    /**
     * 登录
     *
     * @param userId userId
     */
    public static void onProfileSignIn(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    /**
     * 退出登录
     */
    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }


    /*-------------------- 事件统计 ----------------*/

    /**
     * 事件埋点
     */
    public static void onEvent(Context context, DlStatisticsEventDefaultEnum umStatisticsEventEnum) {
        MobclickAgent.onEvent(context, umStatisticsEventEnum.getEventId());
    }


    /**
     * The label is sent with the event id as a single string attribute.
     */
    public static void onEvent(Context context, DlStatisticsEventDefaultEnum umStatisticsEventEnum, String label) {
        MobclickAgent.onEvent(context, umStatisticsEventEnum.getEventId(), label);
    }

    /**
     * 事件埋点
     */
    public static void onEvent(Context context, DlStatisticsEventDefaultEnum umStatisticsEventEnum, Map<String, Object> map) {
        // Goes through onEventObject, so map values may be any object rather than only strings.
        MobclickAgent.onEventObject(context, umStatisticsEventEnum.getEventId(), map);
    }


    /*-------------------- 计算统计 ----------------*/

    public static void onEventCompute(Context context, DlStatisticsEventComputeEnum valueEnum, Map<String, String> tokenMap, int duration) {
        // The caller builds the attribute map; the duration is sent as the event value.
        MobclickAgent.onEventValue(context, valueEnum.getEventId(), tokenMap, duration);
    }

    public static void onEventComputeDefault(Context context, DlStatisticsEventComputeEnum valueEnum, int duration) {
        //默认取TOKEN值，如果想取其他值的话，在当前页面构建数据value的key,取到value的值，创建一下方法再调用
        Map<String, String> tokenMap = new HashMap<>();
        // TOKEN is added only when SPUtils returns a non-null value; otherwise an empty map is
        // sent along with the duration.
        if (SPUtils.get(context, "TOKEN") != null) {
            tokenMap.put("TOKEN", SPUtils.get(context, "TOKEN"));
        }
        // Same SDK call as onEventCompute, with the token map built here.
        MobclickAgent.onEventValue(context, valueEnum.getEventId(), tokenMap, duration);
    }
}
