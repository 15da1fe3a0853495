package com.selvirix.normal.ad.listener;

/**
 * Three outcomes: skipped, success with a description, or error with a message.
 */
public interface IHttpSkipListener {

    void onSkip();

    void onSuccess(String desc );

    void onError(String errorMsg);


}
