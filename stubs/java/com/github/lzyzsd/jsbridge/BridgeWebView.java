// Stand-in for the lzyzsd JsBridge library (not served by any registry): a WebView whose page and
// native code call each other's named handlers. Page to native goes through a @JavascriptInterface
// object; native to page goes through evaluateJavascript into a small injected script that exposes
// window.WebViewJavascriptBridge (callHandler, registerHandler, send, init).
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String JS_NAME = "AndroidJsBridge";

    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0,dflt=null;"
            + "function send(name,data,cb){var id='';if(cb){id='js_'+(++uid);callbacks[id]=cb;}"
            + JS_NAME + ".send(name||'',data==null?'':String(data),id);}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){send(name,data,cb);},"
            + "send:function(data,cb){send('',data,cb);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "init:function(fn){dflt=fn;},"
            + "_fromNative:function(m){"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var h=handlers[m.handlerName]||dflt;if(!h)return;"
            + "h(m.data,function(r){if(m.callbackId)" + JS_NAME + ".respond(m.callbackId,r==null?'':String(r));});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uid;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsReceiver(), JS_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * Native code can only call named handlers here; the library's send(data) and send(data,
     * callback) for the page's default handler are absent.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", handlerName);
            m.put("data", data);
            if (callBack != null) {
                String id = "native_" + (++uid);
                callbacks.put(id, callBack);
                m.put("callbackId", id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        toPage(m);
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    /**
     * A message sent before the bridge script has run on the page is dropped, since the call is
     * guarded by the bridge's presence, while the library's BridgeWebView queues such startup
     * messages and delivers them once the page has loaded.
     */
    private void toPage(JSONObject message) {
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._fromNative("
                + message.toString() + ");", null);
    }

    /** Called by the page script on a background thread (public so the WebView may call it). */
    public class JsReceiver {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    if (handler == null) {
                        handler = defaultHandler;
                    }
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String responseData) {
                            if (callbackId == null || callbackId.isEmpty()) {
                                return;
                            }
                            JSONObject m = new JSONObject();
                            try {
                                m.put("responseId", callbackId);
                                m.put("responseData", responseData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            toPage(m);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = callbacks.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
