/*
 * Downloads a file through the cancellable downloader and shows a dialog whose content text is the
 * URL. It also shows a minimum-priority progress notification and, when done, an install prompt
 * for the saved file. updateVersion opens the dialog, and getPermissionDown requests the transfer
 * and then sets up the notification manager and builder that the progress, success and failure
 * handlers use. The class is its own download callback: progress sets isDowning and failure clears
 * it, and the cancel button uses that flag to choose between stopping the transfer and closing the
 * dialog. UI work runs through runOnUiThread on context cast to Activity.
 */
package com.selvirix.normal.module.updated.imp;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.updated.callback.IUpdateGetServerVersionCallback;
import com.selvirix.normal.module.updated.dialog.AppDownDialog;
import com.selvirix.normal.module.updated.manager.IntentApkInstallManager;
import com.selvirix.normal.module.updated.widget.UpdateDownAppInterface;
import com.selvirix.normal.module.updated.widget.UpdateDownAppService;
import com.selvirix.normal.util.base.DateYMUtil;
import com.selvirix.normal.util.base.lg;

/**
 * 单纯的下载app文件
 */
public class UpdateDownImpl implements UpdateDownAppService, IUpdateGetServerVersionCallback {
    private final String TAG = UpdateDownImpl.class.getSimpleName();
    private Context context;
    /**
     * Defaults to the DownloadCancelUtil-based implementation, which is what lets the cancel
     * button stop a running transfer.
     */
    private UpdateDownAppInterface updateAppInterface = new UpdateDownAppInterfaceImpl();
    private AppDownDialog appUpdateSystemSettingDialog;
    /**
     * True after any progress event, including the 0 sent on start, and false after an error. A
     * finished download leaves it true.
     */
    private boolean isDowning;
    private IHttpListener mListener;
    private NotificationManager notificationManager;

    /**
     * Same notification ID and channel ID as UpdateAppServiceImpl, so both classes post into one
     * status-bar slot.
     */
    private final int NotificationID = 1;
    protected static final String CHANNEL_ID = "ander_dorwloadapk_notification";
    private Notification notification;
    private NotificationCompat.Builder builder;
    private long lastTime = 0L;
    private long nowTime;


    public void setUpdateAppInterface(UpdateDownAppInterface updateAppInterface) {
        this.updateAppInterface = updateAppInterface;
    }

    public UpdateDownImpl(Context context) {
        this.context = context;
    }

    @Override
    public void updateVersion(String downUrl, IHttpListener listener) {
        showDownDialogUpdate(downUrl, listener);
    }

    /**
     * 更新app弹框
     */
    private void showDownDialogUpdate(String downUrl, IHttpListener listener) {
        mListener = listener;
        try {
            if (context != null) {
                // Any earlier dialog is closed and dropped, so each call shows a fresh dialog with
                // new click handlers.
                if (appUpdateSystemSettingDialog != null) {
                    appUpdateSystemSettingDialog.dismiss();
                    appUpdateSystemSettingDialog = null;
                }
                if (appUpdateSystemSettingDialog == null) {
                    appUpdateSystemSettingDialog = new AppDownDialog(context);
                }
                appUpdateSystemSettingDialog.show();
                appUpdateSystemSettingDialog.setUpdateContentTv(downUrl);
                appUpdateSystemSettingDialog.setUpdateOnclick(v -> {
                    if (listener != null) {
                        listener.onSuccess("");
                    }
                });
                // While downloading, cancel stops the transfer and leaves the dialog open. Before
                // the first progress event or after a failure, it closes the dialog and reports
                // onError("").
                appUpdateSystemSettingDialog.setUpdateCancelOnclick(v -> {
                    if (isDowning) {
                        updateAppInterface.cancel(this);
                    } else {
                        appUpdateSystemSettingDialog.dismiss();
                        if (listener != null) {
                            listener.onError("");
                        }
                    }
                });
                // Always false here, unlike the update service, which passes the server's force
                // value.
                appUpdateSystemSettingDialog.setUpdateCancle(false);
            }
        } catch (Exception e) {
            lg.d(TAG + "--showDownDialogUpdate--:" + e.getLocalizedMessage());
            if (listener != null) {
                // String.valueOf turns a null message into the text "null".
                listener.onError(String.valueOf(e.getLocalizedMessage()));
            }
        }
    }

    public void getPermissionDown(String downUrl) {
        // There is no isDowning guard, so each call requests another download into a new path. The
        // notification manager and builder are assigned after the request.
        updateAppInterface.downloadApp(downUrl, this);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager);
        }
        // Uses the PRIORITY_MIN builder rather than getNotificationBuilder.
        builder = getNotificationBuilderLow();
    }

    /**
     * 下载进度
     *
     * @param progress
     */
    @Override
    public void onProgressCallback(int progress) {
        lg.d(TAG + "--onProgressCallback--:" + progress);
        // Every progress event marks the download active, which switches the cancel button to
        // stopping the transfer.
        isDowning = true;
        showDialogDownloadProgress(progress);
    }

    /**
     * 下载完成
     *
     * @param path
     */
    @Override
    public void onDownloadFinishCallback(String path) {
        lg.d(TAG + "--onDownloadFinishCallback--:" + path);
        showSuccessNotification();
        if (context != null) {
            IntentApkInstallManager.installApk(context, path);
        }
    }

    /**
     * 下载成功
     */
    private void showSuccessNotification() {
        if (context != null) {
            ((Activity) context).runOnUiThread(() -> {
                builder.setContentText("下载成功");
                notificationManager.notify(NotificationID, builder.build());
                notificationManager.cancel(NotificationID);
            });
        }
        //Android11版本下载完成需要判断是否获取存储权限的版本
        if ((Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) || Build.VERSION.SDK_INT < 30) {
            // Dismissed without any force check; only the API 30 all-files-access condition gates
            // it.
            if (null != appUpdateSystemSettingDialog) {
                appUpdateSystemSettingDialog.dismiss();
            }
        }
    }

    /**
     * 下载失败
     *
     * @param errorInfo
     */
    @Override
    public void onDownloadErrorCallback(String errorInfo) {
        lg.d(TAG + "--onDownloadErrorCallback--:" + errorInfo);
        // Cleared so the cancel button closes the dialog instead of cancelling a transfer that has
        // already failed.
        isDowning = false;
        showFailNotification();
    }

    /**
     * 下载失败
     */
    private void showFailNotification() {
        if (context != null) {
            ((Activity) context).runOnUiThread(() -> {
                builder.setAutoCancel(true);
                notificationManager.cancel(NotificationID);
                if (null != appUpdateSystemSettingDialog) {
                    // The dialog is reset through refreshDown instead of showing a retry button.
                    appUpdateSystemSettingDialog.refreshDown();
                }
            });
        }
    }

    /**
     * 进度
     */
    private int mProgress;

    /**
     * Delivers on the constructing thread's Looper and copies the latest mProgress into the dialog
     * when handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != appUpdateSystemSettingDialog) {
                appUpdateSystemSettingDialog.setProgress(mProgress);
            }
        }
    };

    private void showDialogDownloadProgress(int progress) {
        if (context != null) {
            ((Activity) context).runOnUiThread(() -> {
                // Completion skips the throttle, so 100 always reaches the notification and the
                // dialog immediately.
                if (100 == progress) {
                    builder.setProgress(100, progress, false);
                    builder.setContentText("正在下载" + progress);
                    notification = builder.build();
                    notificationManager.notify(NotificationID, notification);
                    mProgress = progress;
                    mHandler.sendEmptyMessage(0);
                } else {
                    nowTime = System.currentTimeMillis();
                    //频繁update会引起系统通知栏卡顿，限制更新间隔
                    boolean isExecute = DateYMUtil.spaceOutSecond(lastTime, nowTime, 300L);
                    // Only values accepted by DateYMUtil.spaceOutSecond with 300L since lastTime
                    // are shown. Rejected ones are dropped.
                    if (isExecute) {
                        builder.setProgress(100, progress, false);
                        builder.setContentText("正在下载" + progress);
                        notification = builder.build();
                        notificationManager.notify(NotificationID, notification);
                        lastTime = nowTime;
                        mProgress = progress;
                        mHandler.sendEmptyMessageDelayed(0, 100);
                    }
                }
            });
        }
    }

    /**
     * Identical to getNotificationBuilderLow except for PRIORITY_DEFAULT.
     */
    public NotificationCompat.Builder getNotificationBuilder() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApps.getInstance(), CHANNEL_ID)
                .setWhen(System.currentTimeMillis())
                .setContentTitle("下载文件")
                .setSmallIcon(R.mipmap.ic_o_zero)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setColor(BaseApps.getInstance().getResources().getColor(R.color.transparent))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(false)
                .setContentText("下载进度" + 0 + "%")
                .setProgress(100, 0, false);
        return builder;
    }

    /**
     * Used for this class's downloads: progress 0 of 100, not auto-cancelled, minimum priority.
     */
    public NotificationCompat.Builder getNotificationBuilderLow() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApps.getInstance(), CHANNEL_ID)
                .setWhen(System.currentTimeMillis())
                .setContentTitle("下载文件")
                .setSmallIcon(R.mipmap.ic_o_zero)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setColor(BaseApps.getInstance().getResources().getColor(R.color.transparent))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_MIN)
                .setAutoCancel(false)
                .setContentText("下载进度" + 0 + "%")
                .setProgress(100, 0, false);
        return builder;
    }

    //如果是Android8.0以后的手机，必须要设置NotificationChannel对象，并设置渠道属性
    private void createNotificationChannel(NotificationManager notificationManager) {
        // High importance with red lights on and vibration off. The same ID is registered by
        // UpdateAppServiceImpl with low importance.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "ander drowload apk default channel.",
                NotificationManager.IMPORTANCE_HIGH);

        channel.canBypassDnd();//可否绕过，请勿打扰模式
        channel.enableLights(true);//闪光
        channel.enableVibration(false);
        channel.shouldShowLights();
        channel.getAudioAttributes();
        channel.setLightColor(Color.RED);
        //通知锁屏显示通知的权限设置
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        //设置显示图标的开关
        channel.setShowBadge(true);
        //设置绕过勿扰模式的权限
        channel.setBypassDnd(true);

        notificationManager.createNotificationChannel(channel);
    }
}
