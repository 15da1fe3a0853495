/*
 * Keeps at most one live WebSocket and turns its frames into app events. connect() first calls
 * close(), which bumps attempt and drops the held socket, then chains doConfig and doAuth. Only a
 * doAuth success whose captured id still equals attempt calls open(), so a late reply from an
 * older cycle opens nothing. OkHttp delivers listener callbacks off the main thread, and each one
 * is posted through handler, so webSocket, attempt and the chat tab are only touched on the main
 * thread. lost() acts only for the socket currently held, so the close(1000) of a replaced socket
 * reports no loss.
 */
package com.selvirix.normal.module.socket;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.http.bean.entity.DisturbListResp;
import com.selvirix.normal.http.bean.entity.item.ChatItem;
import com.selvirix.normal.http.bean.net.SocketHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.bubble.BubbleBean;
import com.selvirix.normal.module.chat.ChatFragment;
import com.selvirix.normal.module.chat.entity.HeadlinesRefreshBean;
import com.selvirix.normal.ui.MainActivity;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;
import com.selvirix.normal.util.notification.NotificationPromptHelper;

import java.lang.ref.WeakReference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The socket client. Started by the main screen after login: it asks for the socket host (SocketHttp.doConfig),
 * a single-use key and sid (doAuth), opens SocketUtil.getWs() on OkHttp's WebSocket and reports itself online
 * (doOnline). Each frame ("4" + JSON) goes out as the broadcast SocketBroadcastReceiveActivity parses, as a
 * BubbleBean on RxBus (sendType 1), into the chat tab's list and, while the app is in the background, as a
 * notification. Close code 4001 (the account logged in elsewhere) posts BubbleBean sendType 2, any other loss
 * sendType 3, the code kept in SP IS_CONNECT_CODE. HeadlinesRefreshBean(5) reconnects; logout stops it.
 */
public class SocketBaseActivityService extends Service {

    /**
     * Action of the per-frame broadcast; dealMessage limits its delivery to this app's own package
     * with setPackage.
     */
    public static final String ACTION = "com.selvirix.normalcom.xch.servicecallback.content";
    /**
     * Close code for the account having logged in on another device; lost() turns it into
     * BubbleBean sendType 2 and every other code into 3.
     */
    private static final int OTHER_DEVICE = 4001;

    /**
     * Weak, so the long-lived service keeps neither the main screen nor the tab alive; when a
     * reference is cleared, context() falls back to the service and setStatus skips the tab.
     */
    private static WeakReference<MainActivity> sMain = new WeakReference<>(null);
    private static WeakReference<ChatFragment> sChatTab = new WeakReference<>(null);

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Every WebSocketListener callback hops onto the main looper through this handler before
     * touching any state.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Listener for doOnline and doDisturbInfoList, whose replies this class does not read.
     */
    private final IHttpListener quiet = new IHttpListener() {
        @Override
        public void onSuccess(String msg) {
        }

        @Override
        public void onError(String msg) {
        }
    };
    /**
     * Socket of the current cycle; null while connecting, after a loss and after close().
     */
    private WebSocket webSocket;
    /**
     * Cycle counter that close() increments; a doAuth reply counts only if this still equals the
     * value connect() captured.
     */
    private int attempt;
    private Disposable refreshDisposable;

    /** Starts the client for the main screen, whose chat tab takes the new messages into its list. */
    public static void start(MainActivity main, ChatFragment chatTab) {
        sMain = new WeakReference<>(main);
        sChatTab = new WeakReference<>(chatTab);
        // Calling startService on a running service only delivers onStartCommand again, which
        // reconnects.
        main.startService(new Intent(main, SocketBaseActivityService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Type 5 on the shared HeadlinesRefreshBean stream forces a fresh connect; other types are
        // ignored here.
        refreshDisposable = RxBus.getInstance().toObservable(HeadlinesRefreshBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (5 == bean.getType()) {
                        connect();
                    }
                });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command reconnects from scratch; with START_STICKY the system recreates a
        // killed service and calls this again, which connects anew.
        connect();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops reconnect requests first; close() then drops the socket and bumps attempt, so a
        // doAuth reply still pending opens nothing.
        refreshDisposable.dispose();
        close();
        super.onDestroy();
    }

    /** The requests' context: the main screen while it lives (a 302 reply leads from it to the login screen). */
    private Context context() {
        MainActivity main = sMain.get();
        // A finishing main screen is passed over, and the service itself becomes the context.
        return main != null && !main.isFinishing() ? main : this;
    }

    private void connect() {
        close();
        // Captured after close() has incremented attempt: with attempt at 3, close makes it 4 and
        // id is 4; a second connect before doAuth answers makes it 5, so this cycle fails the
        // check below.
        final int id = attempt;
        // (1, 1) marks the connecting state on the tab; onOpen sets (5, 0) and lost() sets (0, 4).
        setStatus(1, 1);
        SocketHttp.getInstance().doConfig(context(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // doAuth is chained inside config's success, so the two requests always run in
                // that order.
                SocketHttp.getInstance().doAuth(context(), new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        if (id == attempt) {
                            open();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Failures report code 0, which becomes sendType 3; they skip the id
                        // check, and lost() acts on them only while no socket is held.
                        lost(null, 0, msg);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                lost(null, 0, msg);
            }
        });
    }

    private void open() {
        String url = SocketUtil.getWs();
        // With no URL there is neither a socket nor a loss report, so the tab stays in the
        // connecting state.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                handler.post(() -> {
                    setStatus(5, 0);
                    SocketHttp.getInstance().doOnline(context(), quiet);
                    SocketHttp.getInstance().doDisturbInfoList(context(), quiet);
                });
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                handler.post(() -> dealMessage(text));
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                // Echoes the server's close code to finish the closing handshake; the loss is
                // reported now rather than waiting for onClosed.
                ws.close(code, null);
                handler.post(() -> lost(ws, code, reason));
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                // With no HTTP response the loss uses 1006, the WebSocket code for an abnormal
                // close, so it is reported as sendType 3.
                handler.post(() -> lost(ws, response != null ? response.code() : 1006, "连接已断开"));
            }
        });
    }

    private void close() {
        // Bumped even when no socket is held, which invalidates any config/auth chain still in
        // flight.
        attempt++;
        if (webSocket != null) {
            WebSocket ws = webSocket;
            // Cleared before close(1000), so the onClosing that follows reaches lost() with a
            // socket that no longer matches and is ignored.
            webSocket = null;
            ws.close(1000, null);
        }
    }

    /** The connection (ws, or null while connecting) ended: the dialogs of SuperActivity show it. */
    private void lost(WebSocket ws, int code, String msg) {
        // A null ws matches only while no socket is held, which is how config and auth failures
        // get through.
        if (ws != webSocket) {
            return;
        }
        webSocket = null;
        setStatus(0, 4);
        // Stored as text, e.g. "4001" for another device or "0" for a config or auth failure.
        SPUtils.put(this, "IS_CONNECT_CODE", String.valueOf(code));
        BubbleBean bean = new BubbleBean();
        bean.setSendType(OTHER_DEVICE == code ? 2 : 3);
        bean.setMsg(msg);
        RxBus.getInstance().post(bean);
    }

    /** The chat tab's developer label (ChatFragment.setSocketSpace) and network bar (setHasNetwork). */
    private void setStatus(int space, int network) {
        ChatFragment tab = sChatTab.get();
        if (tab != null) {
            tab.setSocketSpace(space, "");
            tab.setHasNetwork(network);
        }
    }

    private void dealMessage(String text) {
        lg.d("SocketBaseActivityService onMessage", text);
        // Every raw frame is broadcast before parsing, including frames the code below skips or
        // cannot parse.
        sendBroadcast(new Intent(ACTION).setPackage(getPackageName()).putExtra("message", text));
        try {
            // substring(1) drops the leading frame-type character, e.g. "4{...}" becomes "{...}".
            JSONObject body = JSON.parseObject(text.substring(1));
            JSONObject data = body.getJSONObject("data");
            JSONObject from = data.getJSONObject("from");
            int typ = data.getIntValue("typ");
            if (1 == typ) {
                // a friend request
                RxBus.getInstance().post(new BubbleBean(from.getString("name"), from.getString("avatar"), from.getString("id"), 1, 1));
            } else if (typ >= 100 && typ <= 114) {
                // Types 100 to 114 inclusive are chat messages; any other typ is dropped after the
                // broadcast.
                dealChatMessage(body, data, from, typ);
            }
        } catch (RuntimeException e) {
            // A malformed frame or a missing data or from object ends here and is only logged;
            // fastjson's JSONException is a RuntimeException too.
            lg.d("SocketBaseActivityService onMessage", e.toString());
        }
    }

    private void dealChatMessage(JSONObject body, JSONObject data, JSONObject from, int typ) {
        int t = body.getIntValue("t");
        // t 1002 marks a group frame, whose chat id is the first entry of to; any other t uses the
        // sender field from.
        boolean isGroup = 1002 == t;
        String sid = isGroup ? body.getJSONArray("to").getString(0) : body.getString("from");
        ChatItem item = new ChatItem();
        item.setSid(sid);
        item.setId(from.getIntValue("id"));
        item.setType(String.valueOf(typ));
        item.setClass_type(t);
        item.setTimestamp(from.getLongValue("timestamp"));
        item.setGroup_id(data.getString("group_id"));
        item.setGroup_name(data.getString("group_name"));
        item.setSocketName(from.getString("name"));
        item.setSocketAvatar(from.getString("avatar"));
        // The account's own messages, where from.id equals SP ID, still reach the list but post no
        // bubble and show no notification.
        item.setOwnOuting(from.getString("id").equals(SPUtils.get(this, "ID")));
        Object content = data.get("content");
        // content may be an array (its first element is used), an object, or absent, in which case
        // the empty object yields a show content with null fields.
        JSONObject show = content instanceof JSONArray ? ((JSONArray) content).getJSONObject(0)
                : content instanceof JSONObject ? (JSONObject) content : new JSONObject();
        item.setShow_content(show.toJavaObject(ChatItem.ShowContentDTO.class));
        // info is filled from txt after the bean mapping.
        item.getShow_content().setInfo(show.getString("txt"));

        BubbleBean bean = new BubbleBean(isGroup ? item.getGroup_name() : item.getSocketName(), item.getSocketAvatar(), sid, 0, 1, isGroup ? 3 : 2);
        bean.setDisturb(isMuted(sid, isGroup));
        if (!item.isOwnOuting()) {
            RxBus.getInstance().post(bean);
        }
        ChatFragment tab = sChatTab.get();
        // A null view means the tab's view is not created yet or is already destroyed, so the
        // message skips its list.
        if (tab != null && tab.getView() != null) {
            tab.dealSocketMsg(item, bean);
        }
        // A notification is shown only while IS_BACKGROUND is set, the chat is not muted and the
        // sender is someone else; an empty txt falls back to the fixed placeholder text.
        if (SPUtils.getBoolean(this, "IS_BACKGROUND") && !bean.isDisturb() && !item.isOwnOuting()) {
            String msg = TextUtils.isEmpty(show.getString("txt")) ? "[新消息]" : show.getString("txt");
            if (isGroup) {
                NotificationPromptHelper.showAGroupChatMsgNotivication(this, msg, item.getSocketName(), item.getGroup_name(), sid);
            } else {
                NotificationPromptHelper.showRecievedFriendMessageNotivication(this, item.getSocketName(), msg, sid);
            }
        }
    }

    /** Whether the chat is muted (SP DISTURB_LIST, which doDisturbInfoList keeps). */
    private boolean isMuted(String sid, boolean isGroup) {
        // DISTURB_LIST is parsed again for every chat message; a null result counts as not muted.
        DisturbListResp list = JSONObject.parseObject(SPUtils.get(this, "DISTURB_LIST"), DisturbListResp.class);
        if (list == null) {
            return false;
        }
        java.util.List<String> sids = isGroup ? list.getGroup_sid() : list.getFriend_sid();
        // The sid must appear exactly in the group list or in the friend list, matching the kind
        // of chat.
        return sids != null && sids.contains(sid);
    }
}
