// Stand-in for the Umeng SDK (not served by any registry): analytics and push are not rebuilt;
// the registration result callback.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
