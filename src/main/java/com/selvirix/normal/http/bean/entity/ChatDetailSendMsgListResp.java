/*
 * Wraps a list of ChatDetailResp.ListDTO entries in notice, the same element type that
 * ChatDetailSendMsgResp holds singly.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class ChatDetailSendMsgListResp {

    private List<ChatDetailResp.ListDTO> notice;

    public List<ChatDetailResp.ListDTO> getNotice() {
        return notice;
    }

    public void setNotice(List<ChatDetailResp.ListDTO> notice) {
        this.notice = notice;
    }

}
