/*
 * Lists the duration events that UMComputeTimeManager times. Each constant pairs the event id sent
 * to the analytics SDK with a Chinese description, which appears in log output. Every id starts
 * with compute_, followed by a section and an action.
 */
package com.selvirix.normal.module.um.statistics;

public enum DlStatisticsEventComputeEnum {

    //==================================== 钱柜 ====================================
    COFFER_ADD_ACCOUNTS_NORMAL("compute_coffer_add-accounts-normal", "添加普通账号计算事件"),
    COFFER_ADD_ACCOUNTS_BANKCARD("compute_coffer_add-accounts-bankcard", "添加银行卡计算事件"),
    COFFER_ADD_ACCOUNTS_VIPCARD("compute_coffer_add-accounts-vipcard", "添加会员卡计算事件"),
    COFFER_ADD_DOCUMENT_IDENTIFY("compute_coffer_add-document-identify", "添加证件计算事件"),
    COFFER_ADD_DOCUMENT_CONTRACT("compute_coffer_add-document-contract", "添加合同计算事件"),
    COFFER_ADD_DOCUMENT_OTHER("compute_coffer_add-document-other", "添加其他计算事件"),
    //==================================== 社区 ====================================
    COMMUNITY_PUBLISH_TOPIC("compute_community_publish-topic", "发布话题计算事件"),

    /**
     * The lone semicolon ends the constant list, so new constants go above it.
     */
    ;

    private final String eventId;
    private final String desc;

    DlStatisticsEventComputeEnum(String eventId, String desc) {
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
