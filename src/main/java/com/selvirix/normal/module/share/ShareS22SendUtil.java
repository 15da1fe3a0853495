/*
 * Shares an item through the separately installed app with package com.example.s22. hasS22App
 * scans the installed package list for that name, and shareWxWeb, only when it is found, reports
 * success and launches that app's OpenInstallActivity with the item serialized to JSON by
 * fastjson. When it is missing, the listener gets onError and a toast is shown.
 */
package com.selvirix.normal.module.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.share.entity.ShareWxItem;
import com.selvirix.normal.util.base.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享到微讯统一接口
 */

public class ShareS22SendUtil {

    /**
     * 判断微讯是否已安装
     */
    public static boolean hasS22App() {
        // Any exception while listing packages is logged and the method falls back to false.
        try {
            PackageManager manager = BaseApps.getInstance().getPackageManager();
            // 获取手机所有安装包信息
            List<PackageInfo> infoList = manager.getInstalledPackages(0);
            List<String> pName = new ArrayList<>();
            if (infoList != null) {
                for (int i = 0; i < infoList.size(); i++) {
                    // 循环将安装包的包名添加到集合中
                    pName.add(infoList.get(i).packageName.trim());
                }
                // The match is exact and case-sensitive on the trimmed package name.
                if (pName.contains("com.example.s22")) {
                    Log.e("PayH5Activity","已安装微讯 ");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PayH5Activity","hasWecomApp  = "+e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * 分享到微讯
     *
     * @param activity 上下文
     * @param resp     分享的信息
     */
    public static void shareWxWeb(Activity activity, final ShareWxItem resp, IHttpListener listener) {
        // The listener is called without a null check, so callers must pass one.
        if(!hasS22App()) {
            listener.onError("");
            ToastUtils.show(activity,"您还没有安装微讯");
        }else {
            listener.onSuccess("");
            // 启动微讯分享页
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("com.example.s22", "com.example.s22.openinstall.OpenInstallActivity");
            Bundle bundle = new Bundle();
            //将对象转换为json字符串
            bundle.putString("pushItem", JSON.toJSONString(resp));
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

}
