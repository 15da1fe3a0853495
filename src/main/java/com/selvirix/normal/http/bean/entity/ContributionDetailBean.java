/*
 * Models a coin detail response. An InfoDTO holds the overall coin value, and a list of ListDTO
 * holds one entry per coin record. Each getter returns the stored field unchanged, or null if it
 * was never set.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class ContributionDetailBean {

    private InfoDTO info;
    private List<ListDTO> list;

    public InfoDTO getInfo() {
        return info;
    }

    public void setInfo(InfoDTO info) {
        this.info = info;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static class InfoDTO {

        /**
         * The coin amount is kept as text, so any arithmetic needs it parsed first.
         */
        private String coin;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }

    /**
     * type 1 is a gain, anything else a spend. add_time is in seconds.
     */
    public static class ListDTO {

        private int type;
        private String content;
        /**
         * Multiply by 1000 before passing this to a millisecond API such as java.util.Date. For
         * example, 1700 becomes 1700000 ms.
         */
        private long add_time;
        /**
         * This is the coin amount of this one record, held apart from InfoDTO.coin and also as
         * text.
         */
        private String coin;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
