/*
 * Models the result after signing in: the user's upic, name and serials_title, an is_done marker,
 * a coin amount as text, and one GoodsDTO.
 */
package com.selvirix.normal.http.bean.entity;

public class GroupSignedResp {

    private String upic;
    private String name;
    private String serials_title;
    /**
     * An int marker, not a boolean.
     */
    private int is_done;
    /**
     * The coin is text. Parse it, for example with Integer.parseInt, before any arithmetic; text
     * that is not a number makes that call throw NumberFormatException.
     */
    private String coin;
    private GoodsDTO goods;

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

    public String getSerials_title() {
        return serials_title;
    }

    public void setSerials_title(String serials_title) {
        this.serials_title = serials_title;
    }

    public int getIs_done() {
        return is_done;
    }

    public void setIs_done(int is_done) {
        this.is_done = is_done;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public GoodsDTO getGoods() {
        return goods;
    }

    public void setGoods(GoodsDTO goods) {
        this.goods = goods;
    }

    /**
     * Mirrors GroupSignResp.GoodsDTO field for field but is a separate nested type, so values must
     * be copied across one field at a time.
     */
    public static class GoodsDTO {

        private String image;
        private String title;
        private String domain;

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

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }
    }
}
