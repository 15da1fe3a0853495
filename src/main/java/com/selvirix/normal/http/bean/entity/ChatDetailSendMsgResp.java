/*
 * Wraps one ChatDetailResp.ListDTO in notice, the single-item counterpart of
 * ChatDetailSendMsgListResp's list.
 */
package com.selvirix.normal.http.bean.entity;

public class ChatDetailSendMsgResp {

    private ChatDetailResp.ListDTO notice;

    public ChatDetailResp.ListDTO getNotice() {
        return notice;
    }

    public void setNotice(ChatDetailResp.ListDTO notice) {
        this.notice = notice;
    }
}
