/*
 * Single-method callback receiving one string argument through doHttpUrl.
 */
package com.selvirix.normal.listener;

public interface IParseClipboardListener {
    void doHttpUrl(String netSearch);
}
