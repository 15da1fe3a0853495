/*
 * Reports a boolean success outcome or an error message string.
 */
package com.selvirix.normal.ad.listener;

public interface IAdSuccessListener  {
    public void onSuccess(boolean isSucc);
    public void onError(String errorMsg);
}
