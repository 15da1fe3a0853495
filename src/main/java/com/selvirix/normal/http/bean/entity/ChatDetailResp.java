/*
 * Mirrors the nested JSON of chat messages: a page holds group info, a lastid and a list of
 * messages. Each message has routing fields (from, to, t), a data block with its typ, sender and
 * body, and two fields filled on the client side. The same ListDTO shape serves history pages,
 * pushed socket messages and send replies, so a field added here appears in all three. Nothing is
 * computed; every class is a field holder with getters and setters, and any key missing from the
 * JSON leaves its field at null, 0 or false, so callers must null-check info, list, data, from and
 * content before walking down the tree.
 */
package com.selvirix.normal.http.bean.entity;

import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;

import java.util.List;

/**
 * A page of chat history (info, lastid, list). ListDTO is also the socket message and the send reply.
 */
public class ChatDetailResp {

    /**
     * info, lastid and list stay null when their keys are missing; an empty JSON array gives an
     * empty list, not null.
     */
    private GroupInfo info;
    /**
     * lastid is kept as a string, so its value is passed on exactly as received rather than
     * parsed.
     */
    private String lastid;
    private List<ListDTO> list;

    public GroupInfo getInfo() {
        return info;
    }

    public void setInfo(GroupInfo info) {
        this.info = info;
    }

    public String getLastid() {
        return lastid;
    }

    public void setLastid(String lastid) {
        this.lastid = lastid;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * Group of the chat. top_message is the JSON of an ArticleClipboardItem; annoucement (sic) is the server key.
     */
    public static class GroupInfo {

        private String name;
        /**
         * current_peoples is an int count taken as sent, and reads as 0 when the key is absent.
         */
        private int current_peoples;
        /**
         * is_illegal is an int flag stored beside illegal_msg; the class does not tie the two
         * together, so a caller that shows the message should check the flag itself.
         */
        private int is_illegal;
        private String illegal_msg;
        /**
         * Because top_message is JSON held inside a JSON string, it needs a second parse into
         * ArticleClipboardItem, and a null or empty string must be handled before that parse.
         */
        private String top_message;
        /**
         * Keep this spelling: the JSON key is matched by field name, so a renamed field would
         * always read null.
         */
        private String annoucement;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCurrent_peoples() {
            return current_peoples;
        }

        public void setCurrent_peoples(int current_peoples) {
            this.current_peoples = current_peoples;
        }

        public int getIs_illegal() {
            return is_illegal;
        }

        public void setIs_illegal(int is_illegal) {
            this.is_illegal = is_illegal;
        }

        public String getIllegal_msg() {
            return illegal_msg;
        }

        public void setIllegal_msg(String illegal_msg) {
            this.illegal_msg = illegal_msg;
        }

        public String getTop_message() {
            return top_message;
        }

        public void setTop_message(String top_message) {
            this.top_message = top_message;
        }

        public String getAnnoucement() {
            return annoucement;
        }

        public void setAnnoucement(String annoucement) {
            this.annoucement = annoucement;
        }
    }

    /**
     * from and to are session ids; t is 1002 for a group message. sid and ownShow are set by the client.
     */
    public static class ListDTO {

        /**
         * from is a single string id, while to is a list of untyped elements.
         */
        private String from;
        /**
         * Typed as List<Object>, so with Gson's default settings a JSON number such as 12 arrives
         * as the Double 12.0, a string stays a String and an object becomes a map; String.valueOf
         * on that number gives "12.0", not "12", so convert before comparing ids.
         */
        private List<Object> to;
        /**
         * t is a primitive int, so a message with no t key reads as 0, which never equals 1002.
         */
        private int t;
        private DataDTO data;
        private String sid;
        /**
         * ownShow is false for every parsed message until setOwnShow changes it.
         */
        private boolean ownShow;

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public List<Object> getTo() {
            return to;
        }

        public void setTo(List<Object> to) {
            this.to = to;
        }

        public int getT() {
            return t;
        }

        public void setT(int t) {
            this.t = t;
        }

        public DataDTO getData() {
            return data;
        }

        public void setData(DataDTO data) {
            this.data = data;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public boolean isOwnShow() {
            return ownShow;
        }

        public void setOwnShow(boolean ownShow) {
            this.ownShow = ownShow;
        }

        /**
         * typ is the message type (100 text, 101 voice, 102 card, 103 articles, 104 image, 105 link, ...).
         */
        public static class DataDTO {

            /**
             * typ is an int kept apart from ContentDTO.type; they are two separate fields, and
             * either reads 0 when absent.
             */
            private int typ;
            private FromDTO from;
            private ContentDTO content;
            /**
             * article_content sits on DataDTO beside content rather than inside it, and stays null
             * when the key is absent.
             */
            private List<ChatDetailItem.ArticleItem> article_content;

            public int getTyp() {
                return typ;
            }

            public void setTyp(int typ) {
                this.typ = typ;
            }

            public FromDTO getFrom() {
                return from;
            }

            public void setFrom(FromDTO from) {
                this.from = from;
            }

            public ContentDTO getContent() {
                return content;
            }

            public void setContent(ContentDTO content) {
                this.content = content;
            }

            public List<ChatDetailItem.ArticleItem> getArticle_content() {
                return article_content;
            }

            public void setArticle_content(List<ChatDetailItem.ArticleItem> article_content) {
                this.article_content = article_content;
            }

            /**
             * Sender of a message. timestamp is in seconds.
             */
            public static class FromDTO {

                /**
                 * id is numeric and vid is textual; they are separate fields, and neither is
                 * derived from the other.
                 */
                private int id;
                private String vid;
                private String name;
                private String avatar;
                /**
                 * Multiply by 1000 before using millisecond APIs such as java.util.Date, e.g.
                 * 1,500 s becomes 1,500,000 ms; a present-day seconds value times 1000 fits a long
                 * but overflows an int.
                 */
                private long timestamp;
                /**
                 * time is a separate ready-made string; nothing here derives it from timestamp, so
                 * the two can disagree.
                 */
                private String time;
                private int chat_id;
                /**
                 * is_bb, is_leader, is_manager, is_black and sys_type are primitive ints, each 0
                 * when absent, so 0 cannot tell "not sent" from an explicit 0.
                 */
                private int is_bb;
                private int is_leader;
                private int is_manager;
                private int is_black;
                private int sys_type;
                /**
                 * ContentDTO has its own quote_content; the two fields are independent, so a
                 * reader must pick the one the sender filled.
                 */
                private String quote_content;
                /**
                 * group_name and group_avatar come with each sender record, separately from
                 * GroupInfo.name.
                 */
                private String group_name;
                private String group_avatar;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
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

                public long getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(long timestamp) {
                    this.timestamp = timestamp;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public int getChat_id() {
                    return chat_id;
                }

                public void setChat_id(int chat_id) {
                    this.chat_id = chat_id;
                }

                public int getIs_bb() {
                    return is_bb;
                }

                public void setIs_bb(int is_bb) {
                    this.is_bb = is_bb;
                }

                public int getIs_leader() {
                    return is_leader;
                }

                public void setIs_leader(int is_leader) {
                    this.is_leader = is_leader;
                }

                public int getIs_manager() {
                    return is_manager;
                }

                public void setIs_manager(int is_manager) {
                    this.is_manager = is_manager;
                }

                public int getIs_black() {
                    return is_black;
                }

                public void setIs_black(int is_black) {
                    this.is_black = is_black;
                }

                public int getSys_type() {
                    return sys_type;
                }

                public void setSys_type(int sys_type) {
                    this.sys_type = sys_type;
                }

                public String getQuote_content() {
                    return quote_content;
                }

                public void setQuote_content(String quote_content) {
                    this.quote_content = quote_content;
                }

                public String getGroup_name() {
                    return group_name;
                }

                public void setGroup_name(String group_name) {
                    this.group_name = group_name;
                }

                public String getGroup_avatar() {
                    return group_avatar;
                }

                public void setGroup_avatar(String group_avatar) {
                    this.group_avatar = group_avatar;
                }
            }

            /**
             * Body of a message; which fields are set depends on typ. clockTime is in seconds.
             */
            public static class ContentDTO {

                /**
                 * type is an int inside the body, distinct from DataDTO.typ.
                 */
                private int type;
                /**
                 * txt holds the text body; quote_content beside it is a separate string and is not
                 * part of txt.
                 */
                private String txt;
                private String quote_content;
                private String img;
                /**
                 * img_w and img_h read 0 when absent; check them before computing an aspect ratio,
                 * since int division by a 0 height throws ArithmeticException.
                 */
                private int img_w;
                private int img_h;
                /**
                 * audio is a string, and its length is kept apart in duration.
                 */
                private String audio;
                /**
                 * duration is a string, so a value such as "15" must be parsed before any
                 * arithmetic, and null must be handled.
                 */
                private String duration;
                /**
                 * The card arrives as five separate strings; nothing groups them, so any one of
                 * them may be null on its own.
                 */
                private String card_id;
                private String card_name;
                private String card_brand;
                private String card_avatar;
                private String card_vid;
                /**
                 * title, description, cover and url are plain strings, each null when absent.
                 */
                private String title;
                private String description;
                private String cover;
                private String url;
                /**
                 * chat_location_id is a primitive int, 0 when absent; ChatDetailListReq has a
                 * field with the same key.
                 */
                private int chat_location_id;
                private String address;
                /**
                 * clockTime is a boxed Long, so it is null when absent, and unboxing a null into a
                 * long throws NullPointerException; multiply by 1000 for milliseconds.
                 */
                private Long clockTime;
                /**
                 * latitude and longitude are boxed Double and null when absent; 0.0 is a real
                 * coordinate, so null is the only "no location" value.
                 */
                private Double latitude;
                private Double longitude;
                private String remark;
                /**
                 * The video fields are all strings, each null unless the body carries it.
                 */
                private String video_id;
                private String video_bid;
                private String video_pid;
                private String video_cover;
                private String video_title;
                /**
                 * The key data appears at two depths: on ListDTO it is a DataDTO, and here it is a
                 * nested OfficialNoticeBean that stays null unless the body has its own data key.
                 */
                private OfficialNoticeBean data;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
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

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public int getImg_w() {
                    return img_w;
                }

                public void setImg_w(int img_w) {
                    this.img_w = img_w;
                }

                public int getImg_h() {
                    return img_h;
                }

                public void setImg_h(int img_h) {
                    this.img_h = img_h;
                }

                public String getAudio() {
                    return audio;
                }

                public void setAudio(String audio) {
                    this.audio = audio;
                }

                public String getDuration() {
                    return duration;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public String getCard_id() {
                    return card_id;
                }

                public void setCard_id(String card_id) {
                    this.card_id = card_id;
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

                public String getCard_vid() {
                    return card_vid;
                }

                public void setCard_vid(String card_vid) {
                    this.card_vid = card_vid;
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

                public OfficialNoticeBean getData() {
                    return data;
                }

                public void setData(OfficialNoticeBean data) {
                    this.data = data;
                }
            }
        }
    }
}
