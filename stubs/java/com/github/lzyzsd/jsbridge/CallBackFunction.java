// Stand-in for the lzyzsd JsBridge library (not served by any registry): receives the answer to a
// bridge call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
