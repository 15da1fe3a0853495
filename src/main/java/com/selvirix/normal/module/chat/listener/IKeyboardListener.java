/*
 * Callbacks from the chat input area: a recording given as Uri plus file path, choosing a card,
 * article or picture type, sending a ChatSendItem, file, collect, sign and gift actions, a
 * permission request answered through IHttpListener, and an error message.
 */
package com.selvirix.normal.module.chat.listener;

import android.net.Uri;

import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.chat.entity.ChatSendItem;

public interface IKeyboardListener {

    void chooseAutoRecord(Uri uri, String filePath);

    void chooseICard();

    void chooseIArticle();

    void chooseIPic(int picType);

    void sendIContentMsg(ChatSendItem chatSendItem);

    void sendFile();

    void goToCollect();

    void goToSign();

    void sendGift();

    void requestAutoPermission(IHttpListener iHttpListener);

    void showError(String errorMsg);
}
