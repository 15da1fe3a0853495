// Stand-in for the Tencent GDT ad SDK, which no registry serves: init always succeeds.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public static void init(Context context, String appId) {
    }
}
