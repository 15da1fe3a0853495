package com.selvirix.normal.module.chat.entity;

/**
 * RxBus event asking the main screen to refresh something. type: 5 reconnect socket,
 * 8 group list changed, 9 TRANSFER_MSG ready, 13 mute changed, 15 refresh ad, 16 online award.
 */
public class HeadlinesRefreshBean {

    private int type;

    public HeadlinesRefreshBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
