/*
 * Callback that hands an ArticleClipboardItem to send or reports a cancel.
 */
package com.selvirix.normal.module.chatdetail.dialog;

import com.selvirix.normal.module.h5.entity.ArticleClipboardItem;

public interface ISendArticleListener {
    void send(ArticleClipboardItem info);

    void cancel();
}
