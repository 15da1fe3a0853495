/*
 * Groups the data of one invite view: an info block with a code and a unit price, share fields, a
 * total, rules text, a notice list and a list of rows. Every number here is a String except
 * is_bind, so any arithmetic or formatting is left to the caller after parsing. Getters return the
 * stored objects themselves, so editing a list fetched from getList also changes this response.
 * The nested types are static, so each can be built without an outer instance.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class InviteNewResp {

    private InfoDTO info;
    private ShareDTO share;
    /**
     * Kept as text, so Integer.parseInt on a value such as "1.5" or an empty string would throw
     * NumberFormatException.
     */
    private String total;
    private String rules;
    /**
     * Both lists are null until set, not empty, so a loop over either one needs a null check to
     * avoid a NullPointerException.
     */
    private List<NoticeDTO> notice;
    private List<ListDTO> list;

    public InfoDTO getInfo() {
        return info;
    }

    public void setInfo(InfoDTO info) {
        this.info = info;
    }

    public ShareDTO getShare() {
        return share;
    }

    public void setShare(ShareDTO share) {
        this.share = share;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public List<NoticeDTO> getNotice() {
        return notice;
    }

    public void setNotice(List<NoticeDTO> notice) {
        this.notice = notice;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static class InfoDTO {

        private String ycf_code;
        /**
         * Stored as text, so "0.50" keeps its written form; compare or add it only after
         * converting it to a number.
         */
        private String unit_price;

        public String getYcf_code() {
            return ycf_code;
        }

        public void setYcf_code(String ycf_code) {
            this.ycf_code = ycf_code;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(String unit_price) {
            this.unit_price = unit_price;
        }
    }

    public static class ShareDTO {

        private String image;
        private String title;
        private String description;
        private String url;
        private String content;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class NoticeDTO {

        private String name;
        /**
         * num and coin are both text; nothing here links the two or checks that they are numeric.
         */
        private String num;
        private String coin;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }

    /**
     * noData is a client-side flag for the last row.
     */
    public static class ListDTO {

        private String upic;
        private String name;
        private String add_time;
        /**
         * An int that defaults to 0 when never set, so a missing value reads the same as an
         * explicit 0.
         */
        private int is_bind;
        private String coin;
        /**
         * Starts false on every new row and nothing in this class sets it, so the code that builds
         * the list must set it on the row it wants flagged.
         */
        private boolean noData;

        public String getUpic() {
            return upic;
        }

        public void setUpic(String upic) {
            this.upic = upic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public int getIs_bind() {
            return is_bind;
        }

        public void setIs_bind(int is_bind) {
            this.is_bind = is_bind;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public boolean isNoData() {
            return noData;
        }

        public void setNoData(boolean noData) {
            this.noData = noData;
        }
    }
}
