// Stand-in for the lzyzsd JsBridge library (not served by any registry): answers page messages
// that name no registered handler, with an empty reply.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
