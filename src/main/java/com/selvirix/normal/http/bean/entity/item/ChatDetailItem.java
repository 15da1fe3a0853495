/*
 * Holds one chat message row as a flat bean whose fields cover every message kind, with a nested
 * ArticleItem type for article lists. The row is filled field by field through setters, by the
 * JSON parser or by code building a local message, and read back through getters. getDateHuman
 * derives its text from chatTime on each call instead of storing it, so changing chatTime changes
 * that text at once. Boolean flags such as showChoose, chosen and showTopTime live in the same
 * object as the message data, so they are copied, stored and serialized along with it.
 */
package com.selvirix.normal.http.bean.entity.item;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirix.normal.util.base.DateYMUtil;
import java.util.List;

/**
 * One message row of a chat (a MultiType item of ChatDetailFragment).
 * position: 1 left (others), 2 centre (system), 3 right (own), 4 official article, 5 official notice.
 * typ: 100 text, 101 voice, 102 card, 103 articles, 104 image, 105 link, 107 clock, 110 system,
 * 112 official card, 113 official notice, 114 video. status: 0 sent, 1 sending, 2 failed.
 * chatTime is in ms, clockTime in seconds. sendId marks a local echo until the server answers.
 * Only the fields of the row's typ are filled. The row round-trips through fastjson (quotes).
 */
public class ChatDetailItem {

    /**
     * A row left at the default 0 is not treated as missing: getDateHuman still passes 0 to
     * DateYMUtil.getChatLine.
     */
    private long chatTime;
    private int position;
    /**
     * Primitive int, as are position and status, so a row whose source omits the key reads as 0
     * rather than null; for typ and position, 0 matches none of the listed kinds.
     */
    private int typ;
    private int status;
    private String sendId;
    private String id;
    private String vid;
    private String name;
    private String avatar;
    /**
     * The underscore names match the JSON keys, because fastjson derives each property name from
     * the getter and setter. Renaming getChat_id or setChat_id therefore changes the key this
     * value is read from and written to, and the same holds for every other underscore field.
     */
    private int chat_id;
    private int sys_type;
    private int is_manager;
    private int is_leader;
    private int is_bb;
    /**
     * These booleans default to false and, unlike getDateHuman, carry no serialize = false, so
     * fastjson writes them out and reads them back with the rest of the row.
     */
    private boolean outGoing;
    private boolean black;
    private boolean showChoose;
    private boolean chosen;
    private boolean showTopTime;
    private boolean recommend;
    private String txt;
    private String quote_content;
    private String audio;
    private String audioUrl;
    /**
     * Kept as text, so any arithmetic needs parsing first, and null or empty text must be handled
     * before that.
     */
    private String duration;
    private String img;
    /**
     * Both default to 0 when absent. In int arithmetic a ratio truncates: with width 400 and
     * height 200, height / width gives 0, not 0.5, so a scale factor needs floating point and a
     * check that width is not 0.
     */
    private int width;
    private int height;
    /**
     * Null, not empty, when the source has no list, so iterate only after a null check.
     */
    private List<ArticleItem> list;
    private String title;
    private String description;
    private String cover;
    private String url;
    private int card_id;
    private String card_vid;
    private String card_name;
    private String card_brand;
    private String card_avatar;
    private String wechat_id;
    private int chat_location_id;
    private String address;
    /**
     * A Long rather than a long, so absence stays null. Unboxing a null here into a long throws
     * NullPointerException. Comparing it with chatTime needs a factor of 1000: a value of 90 here
     * matches 90000 there.
     */
    private Long clockTime;
    /**
     * Both are Double rather than double, so missing coordinates stay null instead of reading as
     * 0.0, which is itself a valid position.
     */
    private Double latitude;
    private Double longitude;
    private String remark;
    private String video_id;
    private String video_bid;
    private String video_pid;
    private String video_cover;
    private String video_title;
    /**
     * Declared as Object, so the parser fills it with whatever shape arrives. Readers must check
     * the runtime type before casting, or the cast throws ClassCastException.
     */
    private Object data;

    public long getChatTime() {
        return chatTime;
    }

    public void setChatTime(long chatTime) {
        this.chatTime = chatTime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTyp() {
        return typ;
    }

    public void setTyp(int typ) {
        this.typ = typ;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getChat_id() {
        return chat_id;
    }

    public void setChat_id(int chat_id) {
        this.chat_id = chat_id;
    }

    public int getSys_type() {
        return sys_type;
    }

    public void setSys_type(int sys_type) {
        this.sys_type = sys_type;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    public int getIs_leader() {
        return is_leader;
    }

    public void setIs_leader(int is_leader) {
        this.is_leader = is_leader;
    }

    public int getIs_bb() {
        return is_bb;
    }

    public void setIs_bb(int is_bb) {
        this.is_bb = is_bb;
    }

    public boolean isOutGoing() {
        return outGoing;
    }

    public void setOutGoing(boolean outGoing) {
        this.outGoing = outGoing;
    }

    public boolean isBlack() {
        return black;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public boolean isShowChoose() {
        return showChoose;
    }

    public void setShowChoose(boolean showChoose) {
        this.showChoose = showChoose;
    }

    public boolean isChosen() {
        return chosen;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }

    public boolean isShowTopTime() {
        return showTopTime;
    }

    public void setShowTopTime(boolean showTopTime) {
        this.showTopTime = showTopTime;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getQuote_content() {
        return quote_content;
    }

    public void setQuote_content(String quote_content) {
        this.quote_content = quote_content;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<ArticleItem> getList() {
        // Returns the stored reference, not a copy, so a caller who changes this list changes the
        // row itself.
        return list;
    }

    public void setList(List<ArticleItem> list) {
        this.list = list;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCard_id() {
        return card_id;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

    public String getCard_vid() {
        return card_vid;
    }

    public void setCard_vid(String card_vid) {
        this.card_vid = card_vid;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_brand() {
        return card_brand;
    }

    public void setCard_brand(String card_brand) {
        this.card_brand = card_brand;
    }

    public String getCard_avatar() {
        return card_avatar;
    }

    public void setCard_avatar(String card_avatar) {
        this.card_avatar = card_avatar;
    }

    public String getWechat_id() {
        return wechat_id;
    }

    public void setWechat_id(String wechat_id) {
        this.wechat_id = wechat_id;
    }

    public int getChat_location_id() {
        return chat_location_id;
    }

    public void setChat_location_id(int chat_location_id) {
        this.chat_location_id = chat_location_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getClockTime() {
        return clockTime;
    }

    public void setClockTime(Long clockTime) {
        this.clockTime = clockTime;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_bid() {
        return video_bid;
    }

    public void setVideo_bid(String video_bid) {
        this.video_bid = video_bid;
    }

    public String getVideo_pid() {
        return video_pid;
    }

    public void setVideo_pid(String video_pid) {
        this.video_pid = video_pid;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Header time of the row, formatted from chatTime (ms). Not part of the JSON.
     */
    @JSONField(serialize = false)
    public String getDateHuman() {
        // Computed on every call and never cached. The annotation keeps the derived text out of
        // stored JSON; since there is no setDateHuman, a written value could not be read back
        // anyway.
        return DateYMUtil.getChatLine(chatTime);
    }

    /**
     * One article of a typ 103 message. article_id is numeric text; vid is the sender id.
     */
    public static class ArticleItem {

        /**
         * Text here, while ChatItem.ShowContentDTO holds article_id as an int. Copying between the
         * two needs Integer.parseInt or String.valueOf, and parseInt throws NumberFormatException
         * on null or non-numeric text.
         */
        private String article_id;
        private String article_title;
        private String article_desc;
        private String article_pic;
        private String cid;
        private String vid;

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public String getArticle_desc() {
            return article_desc;
        }

        public void setArticle_desc(String article_desc) {
            this.article_desc = article_desc;
        }

        public String getArticle_pic() {
            return article_pic;
        }

        public void setArticle_pic(String article_pic) {
            this.article_pic = article_pic;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }
    }
}
