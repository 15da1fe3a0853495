/*
 * Wraps the list of ChatItem entries from a chat-list response.
 */
package com.selvirix.normal.http.bean.entity;

import com.selvirix.normal.http.bean.entity.item.ChatItem;

import java.util.List;

public class ChatListResp {

    /**
     * Stays null until setList is called, so guard before iterating.
     */
    private List<ChatItem> list;

    public List<ChatItem> getList() {
        return list;
    }

    public void setList(List<ChatItem> list) {
        this.list = list;
    }

    public static class VideoDetailItem {

    }
}
