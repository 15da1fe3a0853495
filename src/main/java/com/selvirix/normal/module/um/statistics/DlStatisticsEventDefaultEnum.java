/*
 * Lists plain click events passed to UMstatisticsManager.onEvent. Each constant holds the SDK
 * event id, prefixed event_, and a description.
 */
package com.selvirix.normal.module.um.statistics;

public enum DlStatisticsEventDefaultEnum {
    //==================================== 我的 ====================================
    PERSON_CLICK_CONFIG_EXIT("event_person_click-config-exit", "我的_设置_退出账号"),
    ;

    private final String eventId;
    private final String desc;

    DlStatisticsEventDefaultEnum(String eventId, String desc) {
        this.eventId = eventId;
        this.desc = desc;
    }

    public String getEventId() {
        return eventId;
    }

    public String getDesc() {
        return desc;
    }
}
