/*
 * Forwards each file-chooser request of a WebView page to one host callback, so the host picks the
 * file and answers the ValueCallback. All three openFileChooser overloads end in
 * openFileChooserCallBack with an accept type. onShowFileChooser returns the host's
 * openFileChooserCallBackAndroid5 result as its own.
 */
package com.selvirix.normal.module.h5.base;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes the page's file-chooser requests (input type=file) to the host through
 * OpenFileChooserCallBack. The openFileChooser methods are the ones older WebViews call by name;
 * onShowFileChooser is the Android 5+ path.
 */
public class MyWebChromeClient extends WebChromeClient {

    /**
     * The constructor sets this once, and no method checks it for null, so a null callback fails
     * at the first file request.
     */
    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    public MyWebChromeClient(OpenFileChooserCallBack openFileChooserCallBack) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // With no accept type given, the host gets an empty string rather than null.
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The capture argument is dropped; only the accept type reaches the host.
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Under the WebChromeClient contract, true means filePathCallback will be invoked, while
        // false leaves the request to the default handling.
        return mOpenFileChooserCallBack.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams);
    }

    public interface OpenFileChooserCallBack {

        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                WebChromeClient.FileChooserParams fileChooserParams);
    }
}
