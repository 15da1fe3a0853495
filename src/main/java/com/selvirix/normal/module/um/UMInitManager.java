/*
 * Sets up the Umeng analytics and push SDKs through static methods, with all state kept inside the
 * SDK objects. preInitConfig pre-initializes with only the app key and channel, and initConfig
 * performs the full init and then applies the statistics options. The push path attaches message
 * and click handlers to the PushAgent before registering. These handlers run the SDK default
 * behavior and log the raw payload. A successful registration stores the returned device token in
 * preferences under JPUSH_ID.
 */
package com.selvirix.normal.module.um;

import android.app.Notification;
import android.content.Context;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

public class UMInitManager {
    /**
     * Public entry for full initialization; init also applies the statistics settings.
     */
    public static void initConfig(Context context) {
        init(context);
    }

    /********************** 数据统计 **********************/

    public static void preInitConfig(Context context) {
        // Passes only the app key and channel; the device type and message secret come later from
        // init.
        UMConfigure.preInit(context, UMConstants.UM_APPKEY, UMConstants.CHANNEL);
    }

    private static void init(Context context) {
        // Full init sends the same key and channel as preInit, plus the phone device type and the
        // message secret.
        UMConfigure.init(context, UMConstants.UM_APPKEY,UMConstants.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, UMConstants.UM_MESSAGE_SECRET);
        //启动debug日志
        UMConfigure.setLogEnabled(true);
        // Statistics options are set only after UMConfigure.init has been called.
        initStatistic();
    }

    private static void initStatistic() {
        //设置页面采集方式（采集方式为自动采集）
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);//支持多进程打点
    }

    /********************** 推送 **********************/
    private static void initPushSDK(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Package name the SDK uses when it looks up notification resources.
        mPushAgent.setResourcePackageName("com.selvirix.normal");
        // Message and click handlers are attached before registration starts.
        pushSetting(context);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                lg.d("UMInitPush", "deviceToken --> " + deviceToken);
                // Each successful registration writes the latest token under the key JPUSH_ID,
                // using the application instance as context.
                SPUtils.put(BaseApps.getInstance(), "JPUSH_ID", deviceToken);
            }

            @Override
            public void onFailure(String code, String desc) {
                // Failure is only logged; nothing is retried here and no token is stored.
                lg.d("UMInitPush", "register failure：--> " + "code:" + code + ",desc:" + desc);
            }
        });

        // register above runs in whichever process calls this method, while registerDevicePush
        // runs only in the main process.
        if (UMUtils.isMainProgress(context)) {
            registerDevicePush(context);
        }
    }

    private static void pushSetting(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDisplayNotificationNumber(0);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 通知的回调方法（通知送达时会回调）
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                //调用super，会展示通知，不调用super，则不展示通知。
                super.dealWithNotificationMessage(context, msg);
                // Logs the raw payload after the default handling has run.
                lg.d("UMInitPush", "notification receiver:" + msg.getRaw().toString());
            }

            /**
             * 自定义消息的回调方法
             */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Default custom-message handling runs first, then the raw payload is logged.
                super.dealWithCustomMessage(context, msg);
                lg.d("UMInitPush", "custom receiver:" + msg.getRaw().toString());
            }

            /**
             * 自定义通知栏样式的回调方法
             */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Returns the SDK default notification, so no custom layout is applied.
                return super.getNotification(context, msg);
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            /**
             * 通知被点击的时候，SDK会在调用完Handler后，再根据您的配置跳转。
             */
            @Override
            public void openActivity(Context context, UMessage msg) {
                // Default click handling runs before the payload is logged; launchApp and
                // dismissNotification below follow the same order.
                super.openActivity(context, msg);
                lg.d("UMInitPush", "click openActivity: " + msg.getRaw().toString());
            }

            /**
             * 通知被点击的时候，SDK会在调用完Handler后，再根据您的配置跳转。
             */
            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                lg.d("UMInitPush", "click launchApp: " + msg.getRaw().toString());
            }

            /**
             * 通知 被删除 的回调
             */
            @Override
            public void dismissNotification(Context context, UMessage msg) {
                super.dismissNotification(context, msg);
                lg.d("UMInitPush", "click dismissNotification: " + msg.getRaw().toString());
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    private static void registerDevicePush(Context context) {
    }
}
