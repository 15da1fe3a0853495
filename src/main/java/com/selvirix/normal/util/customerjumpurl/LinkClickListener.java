/*
 * Callback for a tapped URL link; returning true stops the span's own click handling.
 */
package com.selvirix.normal.util.customerjumpurl;

public interface LinkClickListener {

    //点击了url页面
    //返回的是是否拦截url默认跳转操作
    boolean onLinkClick(String url);
}
