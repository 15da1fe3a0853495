/*
 * Turns chat payloads delivered by an in-app broadcast into ChatDetailResp.ListDTO lists for chat
 * screens built on this activity. A subclass calls startRegisterBroadcast to register the inner
 * receiver. The receiver strips the first character of the "message" extra and parses the rest as
 * JSON. For a fixed set of data types it builds the sender record by hand and fills the rest
 * either manually (type 103) or through fastjson, then passes a one-item list to the subclass's
 * dealBroadcastSocketMsg. Type 30001 instead calls the dealSocketVideoDetailMsg hook, and
 * onDestroy unregisters the receiver.
 */
package com.selvirix.normal.module.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.http.bean.entity.ChatDetailResp;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.module.choosepic.activity.ChooseHeadPicActivity;
import com.selvirix.normal.util.base.lg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SocketBroadcastReceiveActivity extends ChooseHeadPicActivity {
    /**
     * Non-null only after startRegisterBroadcast; onDestroy relies on the null check to skip
     * unregistering when registration never happened.
     */
    private ChatMessageReceiver chatMessageReceiver;

    /**
     * Nothing is received until a subclass calls this, so a chat screen must call it before it can
     * expect dealBroadcastSocketMsg to run.
     */
    public void startRegisterBroadcast() {
        doRegisterReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatMessageReceiver != null) {
            // Clearing the field after unregistering stops a repeated pass from unregistering a
            // receiver that is no longer registered, which makes unregisterReceiver throw
            // IllegalArgumentException.
            unregisterReceiver(chatMessageReceiver);
            chatMessageReceiver = null;
        }
    }

    /**
     * 注册广播
     */
    private void doRegisterReceiver() {
        chatMessageReceiver = new ChatMessageReceiver();
        IntentFilter filter = new IntentFilter("com.selvirix.normalcom.xch.servicecallback.content");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app; the
        // action string here must match the one checked again in onReceive.
        ContextCompat.registerReceiver(this, chatMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 处理socket广播解析出的消息
     */
    protected abstract void dealBroadcastSocketMsg(List<ChatDetailResp.ListDTO> list);

    /**
     * Empty hook run for type 30001 messages; subclasses override it to react, and nothing from
     * the message is passed in.
     */
    protected void dealSocketVideoDetailMsg() {

    }

    /**
     * socket返回数据，广播接收
     */
    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.selvirix.normalcom.xch.servicecallback.content")) {
                String msg = intent.getStringExtra("message");
                // Drops the leading character, so the JSON object text starts at index 0 before
                // parsing.
                msg = msg.substring(1, msg.length());
                lg.d("SocketBroadcastReceiveActivity onReceive", "msg = " + msg);

                try {
                    ChatDetailResp.ListDTO temp;
                    List<ChatDetailResp.ListDTO> list = new ArrayList<>();
                    // data, to, from and t are all read before the type is checked, so a message
                    // missing any of them throws JSONException and is dropped, even for types that
                    // would be ignored.
                    JSONObject socketBody = new JSONObject(msg);
                    JSONObject dataObj = socketBody.getJSONObject("data");
                    JSONArray toArray = socketBody.getJSONArray("to");
                    String from = socketBody.getString("from");
                    int t = socketBody.getInt("t");
                    int type = dataObj.getInt("typ");
                    lg.d("VideoChatActivity dealSocketVideoMsg type = " + type);
                    // Only 30001 and the eleven listed types lead to a callback; every other type
                    // falls through silently.
                    if (30001 == type) {
                        dealSocketVideoDetailMsg();

                    } else if (100 == type || 110 == type || 103 == type || 104 == type || 105 == type
                            || 102 == type || 101 == type || 112 == type || 113 == type || 114 == type || 107 == type) {
                        /**
                         * 处理第一层的 from级别
                         */
                        ChatDetailResp.ListDTO.DataDTO.FromDTO fromItem = new ChatDetailResp.ListDTO.DataDTO.FromDTO();
                        // Every sender key read here with getInt, getString or getLong is
                        // required, so one missing key aborts the whole message.
                        JSONObject fromObj = dataObj.getJSONObject("from");
                        fromItem.setId(fromObj.getInt("id"));
                        fromItem.setAvatar(fromObj.getString("avatar"));
                        fromItem.setChat_id(fromObj.getInt("chat_id"));
                        String quote_content = fromObj.getString("quote_content");
                        // org.json returns the text "null" for a JSON null, so both that text and
                        // an empty string are stored as no quote.
                        if ("null".equals(quote_content) || TextUtils.isEmpty(quote_content)) {
                            fromItem.setQuote_content(null);
                        } else {
                            fromItem.setQuote_content(fromObj.getString("quote_content"));
                        }
                        fromItem.setIs_bb(fromObj.getInt("is_bb"));
                        fromItem.setIs_leader(fromObj.getInt("is_leader"));
                        fromItem.setIs_manager(fromObj.getInt("is_manager"));
                        fromItem.setName(fromObj.getString("name"));
                        fromItem.setTime(fromObj.getString("time"));
                        fromItem.setTimestamp(fromObj.getLong("timestamp"));

                        // 处理第二层的data级别
                        if (103 == type) {
                            // 103 的文章推荐处理一下
                            ChatDetailResp.ListDTO.DataDTO detailItem = new ChatDetailResp.ListDTO.DataDTO();
                            List<ChatDetailItem.ArticleItem> articleItemList = new ArrayList<>();
                            JSONArray contentArray = dataObj.getJSONArray("content");
                            for (int i = 0; i < contentArray.length(); i++) {
                                JSONObject articleObj = contentArray.getJSONObject(i);
                                String article_desc = "";
                                // article_desc is the only optional article key and defaults to an
                                // empty description; the other four keys must be present.
                                if (articleObj.has("article_desc")) {
                                    article_desc = articleObj.getString("article_desc");
                                }
                                String article_id = articleObj.getString("article_id");
                                String article_pic = articleObj.getString("article_pic");
                                String article_title = articleObj.getString("article_title");
                                String cid = articleObj.getString("cid");
                                ChatDetailItem.ArticleItem articleItem = new ChatDetailItem.ArticleItem();
                                articleItem.setCid(cid);
                                articleItem.setArticle_title(article_title);
                                articleItem.setArticle_pic(article_pic);
                                articleItem.setArticle_id(article_id);
                                articleItem.setArticle_desc(article_desc);
                                articleItemList.add(articleItem);
                            }
                            lg.d("SocketBroadcastReceiveActivity onReceive",
                                    "contentItem.size() = " + articleItemList.size());

                            detailItem.setFrom(fromItem);
                            detailItem.setTyp(103);
                            detailItem.setArticle_content(articleItemList);

                            temp = new ChatDetailResp.ListDTO();
                            // When t is 1002 the session id is the first recipient in to,
                            // otherwise it is the sender id.
                            if (1002 == t) {
                                temp.setSid(String.valueOf(toArray.get(0)));
                            } else {
                                temp.setSid(from);
                            }
                            temp.setData(detailItem);
                            list.add(temp);
                        } else {
                            lg.d("SocketBroadcastReceiveActivity onReceive",
                                    "temp. 进来解析");
                            // Other types are mapped wholesale by fastjson from the same stripped
                            // text, and the hand-built sender then replaces data.from.
                            temp = JSON.parseObject(msg, ChatDetailResp.ListDTO.class);
                            temp.getData().setFrom(fromItem);
                            // sys_type is copied only when content exists and its type is nonzero;
                            // otherwise it keeps its default.
                            if (temp.getData().getContent() != null && temp.getData().getContent().getType() != 0) {
                                fromItem.setSys_type(temp.getData().getContent().getType());
                            }
                            lg.d("SocketBroadcastReceiveActivity onReceive",
                                    "temp.getFrom()= " + temp.getFrom());
                            if (1002 == temp.getT()) {
                                // Same sid rule as the 103 branch, here read from the
                                // fastjson-mapped fields; the cast requires the first to entry to
                                // have been mapped as a String.
                                temp.setSid((String) temp.getTo().get(0));
                            } else {
                                temp.setSid(temp.getFrom());
                            }
                            list.add(temp);
                        }

                        // Whichever branch ran, list holds exactly one entry at this point.
                        lg.d("SocketBroadcastReceiveActivity onReceive", "list.size() = " + list.size());
                        lg.d("SocketBroadcastReceiveActivity onReceive",
                                "list index(0) =" + JSON.toJSONString(list.get(0)));

                        // A fresh one-element list is handed over on every matching broadcast, on
                        // the main thread where onReceive runs.
                        dealBroadcastSocketMsg(list);

                    }

                } catch (JSONException e) {
                    // Only JSONException is caught here; such a message is logged and dropped with
                    // no callback.
                    e.printStackTrace();
                }
            }
        }
    }
}
