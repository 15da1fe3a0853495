// Stand-in for the Tencent GDT ad SDK, which no registry serves: settings are accepted and not used.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    public static void setChannel(int channel) {
    }
}
