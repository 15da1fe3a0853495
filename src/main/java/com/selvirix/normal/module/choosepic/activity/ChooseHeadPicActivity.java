/*
 * An abstract base activity that wraps the PictureSelector library for picking or shooting images
 * and videos, optionally cropping them, and handing each result to an IChooseHeadPicListener
 * together with a caller-supplied type. A subclass must first call initPic or initPicOnline, which
 * set the crop option, register launcherResult and store the listener; the choose and open methods
 * then launch PictureSelector through that launcher, and the launcher callback reports every
 * picked item. System video capture works differently: it goes through the legacy request code
 * 10010 and comes back in onActivityResult. A second path, showPic, opens a large-image preview,
 * and a long press there offers a menu to save the image or read a QR code from it. Both menu
 * actions load a bitmap with Glide into the static mBitmap and post a message to mHandler, which
 * finishes the save or the decode on the handler's thread.
 */
package com.selvirix.normal.module.choosepic.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;
import cc.shinichi.library.view.listener.OnBigImagePageChangeListener;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.module.choosepic.GlideEngine;
import com.selvirix.normal.module.choosepic.listener.IChooseHeadPicListener;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.module.h5.listener.IH5Listener;
import com.selvirix.normal.module.h5.widget.MoreChoicePopWindow;
import com.selvirix.normal.module.share.activity.ShareBasicActivity;
import com.selvirix.normal.util.base.FileUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.ToastUtils;
import com.selvirix.normal.util.base.lg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureMediaScannerConnection;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.listener.OnCallbackListener;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.wizarpos.module_zxing.util.QRCodeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片/视频选择基类
 * 封装 PictureSelector 的选择、裁剪、结果回调，以及大图预览的保存与二维码识别
 */
public abstract class ChooseHeadPicActivity extends ShareBasicActivity {
    /**
     * Largest number of items the gallery lets the user pick; set by setCropOption, and every
     * initPic variant sets it to 1.
     */
    private int maxSelectNum;
    /**
     * Crop width ratio passed to withAspectRatio; a value of 0 also turns cropping off through
     * isEdit.
     */
    private int aspect_ratio_x;
    /**
     * Crop height ratio passed to withAspectRatio alongside aspect_ratio_x; setCropOption never
     * checks it on its own.
     */
    private int aspect_ratio_y;
    /**
     * Whether the gallery enables cropping; setCropOption makes it true exactly when
     * aspect_ratio_x is nonzero.
     */
    private boolean isEdit;
    /**
     * Caller-chosen type echoed back to the listener with each result. It is written by choosePic
     * and by the camera branches, but not by chooseVideoGalleryPicNeedConfirm or openCameraAround,
     * so results from those two report whatever type was stored last (0 if nothing was stored
     * yet).
     */
    private int mType;
    protected PictureParameterStyle mPictureParameterStyle = new PictureParameterStyle();

    /**
     * Crop-page style; it stays null until getWhiteStyle runs, which replaces it on every call.
     */
    protected PictureCropParameterStyle mCropParameterStyle;
    /**
     * Receives one onConfirm call per returned media item, from both the launcher callback and the
     * 10010 video-capture result.
     */
    protected IChooseHeadPicListener mListener;
    /**
     * Launcher that every PictureSelector forResult call here uses; it stays null until
     * initListener or initListenerOnline registers it.
     */
    protected ActivityResultLauncher<Intent> launcherResult;
    private List<LocalMedia> mChooseList = new ArrayList<>();

    /**
     * 白色主题的相册样式，同时初始化裁剪样式
     */
    public PictureParameterStyle getWhiteStyle(Context context) {
        // A new style object is built on every call and returned, while the crop style is written
        // into the shared field as a side effect, so calling this also changes mCropParameterStyle
        // for later use.
        PictureParameterStyle pictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        pictureParameterStyle.isChangeStatusBarFontColor = true;
        pictureParameterStyle.isOpenCompletedNumStyle = false;
        pictureParameterStyle.isOpenCheckNumStyle = false;
        // 状态栏背景色
        pictureParameterStyle.pictureStatusBarColor = Color.parseColor("#FFFFFF");
        // 相册列表标题栏背景色
        pictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#FFFFFF");
        // 打开右侧相册文件夹图标
        pictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_orange_arrow_up;
        // 收起右侧相册文件夹图标
        pictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_orange_arrow_down;
        // 相册文件夹列表选中圆点
        pictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 相册返回箭头
        pictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_back_arrow;
        // 标题栏字体颜色
        pictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(context, R.color.app_color_black);
        // 相册右侧取消按钮字体颜色
        pictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(context, R.color.app_color_black);
        // 选择相册背景
        pictureParameterStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        // 相册列表勾选图片样式
        pictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        // 相册列表底部背景色
        pictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(context, R.color.picture_color_fa);
        // 已选数量圆点背景样式
        pictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 相册列表底下预览文字色值
        pictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(context, R.color.picture_color_fa632d);
        pictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(context, R.color.picture_color_9b);
        // 完成文字
        pictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(context, R.color.picture_color_fa632d);
        pictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(context, R.color.picture_color_9b);
        // 预览界面底部背景色
        pictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(context, R.color.picture_color_white);
        // 原图按钮勾选样式  需设置.isOriginalImageControl(true); 才有效
        pictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_checkbox;
        // 原图文字颜色 需设置.isOriginalImageControl(true); 才有效
        pictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(context, R.color.app_color_53575e);
        // 外部预览界面删除按钮样式
        pictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_black_delete;
        // 外部预览界面是否隐藏删除按钮
        pictureParameterStyle.pictureExternalPreviewGonePreviewDelete = false;
        // 裁剪页面样式
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(context, R.color.app_color_white),
                ContextCompat.getColor(context, R.color.app_color_white),
                ContextCompat.getColor(context, R.color.app_color_black),
                pictureParameterStyle.isChangeStatusBarFontColor);
        return pictureParameterStyle;
    }

    /**
     * A null or empty title is ignored, so the title already shown stays in place.
     */
    public void showTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            setBaseTitleContent(title);
        }
    }

    /**
     * Bitmap handed from a Glide callback to mHandler for saving or QR decoding. Because it is
     * static, it is shared by every instance of every subclass and keeps the last loaded bitmap
     * until the next load replaces it or a failed load sets it to null.
     */
    private static Bitmap mBitmap;
    /**
     * Index of the page currently shown in the preview; showPic sets it and onPageSelected keeps
     * it updated.
     */
    private int mChoosePosition;
    /**
     * URL or path of the image that was long-pressed; both the save action and the recognise
     * action read it.
     */
    private String mImage;
    /**
     * Popup menu shown on long press; it is created once and then reused.
     */
    private MoreChoicePopWindow menuWindowForMore;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity.
     * Messages: 0 means the bitmap for saving is ready, 1 means loading for save failed, 2 means
     * the bitmap for QR decoding is ready, and 3 means loading for QR decoding failed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Reads the static mBitmap that doPicBitmap stored just before it sent message
                    // 0.
                    savePicList();
                    break;
                case 1:
                    // The progress dialog opened by the save menu action is closed here when the
                    // Glide load fails.
                    dismissProgressDialog();
                    showToast("保存图片失败，请稍后重试");
                    break;
                case 2:
                    // The QR decode runs synchronously on the handler's thread, using the bitmap
                    // stored by doRecognise.
                    String QRResult = QRCodeUtil.decodeQRCode(mBitmap);
                    lg.d("ChooseHeadPicA", "群码识别 = " + QRResult);
                    // Only results that start with http are acted on. A link that carries a
                    // from_type query parameter is skipped without any message, and one without it
                    // opens in PayH5Activity.
                    if (!TextUtils.isEmpty(QRResult) && (QRResult.startsWith("http")
                            || QRResult.startsWith("https"))) {
                        String code = Uri.parse(QRResult).getQueryParameter("from_type");
                        if (TextUtils.isEmpty(code)) {
                            H5Bean mH5Bean = new H5Bean(QRResult, "二维码链接");
                            // The link and a fixed title go to the H5 page as a JSON-serialised
                            // H5Bean under the extra key extraJumpH5, and the current activity
                            // stays open.
                            JumpActivityUtil.startActivityNoFinishExtra(ChooseHeadPicActivity.this, PayH5Activity.class,
                                    "extraJumpH5", JSON.toJSONString(mH5Bean));
                        }
                    }
                    break;
                case 3:
                    // Reached when Glide could not load the long-pressed image for decoding.
                    ToastUtils.show(ChooseHeadPicActivity.this, "图片识别链接失败");
                    break;
            }
        }
    };


    /**
     * pos sets both the preview's first page and mChoosePosition. The long-press handler reads
     * tempPicList at mChoosePosition, so pos must be a valid index into a non-empty list.
     */
    public void showPic(List<String> tempPicList, int pos) {
        mChoosePosition = pos;
        ImagePreview.getInstance()
                .setContext(this)
                .setIndex(pos)
                .setImageList(tempPicList)
                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                    @Override
                    public boolean onLongClick(Activity activity, View view, int position) {
                        // Uses the tracked page index instead of the callback's position argument;
                        // onPageSelected keeps the two in step.
                        mImage = tempPicList.get(mChoosePosition);
                        showMoreMenu(activity, view);
                        return true;
                    }
                })
                .setBigImagePageChangeListener(new OnBigImagePageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the long-press lookup pointing at the page the user swiped to.
                        mChoosePosition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                })
                .start();
    }

    /**
     * The popup is built with the activity passed on the first call, and later calls reuse it,
     * showing it at the bottom centre of the given view.
     */
    private void showMoreMenu(Activity activity, View view) {
        if (menuWindowForMore == null) {
            menuWindowForMore = new MoreChoicePopWindow(activity, true, new IH5Listener() {
                @Override
                public void onSave() {
                    // The progress dialog opens before the permission check. It is closed in
                    // savePicList, on message 1, or when permission code 200 is denied.
                    if (!TextUtils.isEmpty(mImage)) {
                        showProgressDialog("保存中……");
                        doSavePermission();
                    }
                }

                @Override
                public void onRecognise() {
                    // Recognition needs no storage permission, so it starts the bitmap load
                    // straight away.
                    if (!TextUtils.isEmpty(mImage)) {
                        doRecognise(mImage);
                    }
                }
            });
        }
        menuWindowForMore.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Glide is given the application instance, so the load follows the application lifecycle and
     * not the preview activity that may already have closed.
     */
    private void doRecognise(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(BaseApps.getInstance())
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The callback only stores the bitmap and posts message 2; the decode
                            // itself happens in mHandler.
                            lg.d("ChooseHeadPicA", "群码识别 = " + 2);
                            mBitmap = resource;
                            mHandler.sendEmptyMessage(2);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // mBitmap is cleared so a stale bitmap from an earlier load cannot be
                            // decoded, then message 3 shows the failure toast.
                            mBitmap = null;
                            mHandler.sendEmptyMessage(3);
                        }
                    });
        }
    }

    /**
     * Loads mImage for saving along the same Glide path as doRecognise, but signals with messages
     * 0 and 1.
     */
    private void doPicBitmap() {
        if (!TextUtils.isEmpty(mImage)) {
            Glide.with(BaseApps.getInstance())
                    .asBitmap()
                    .load(mImage)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The save is posted to mHandler instead of being done here, so
                            // savePicList reads this bitmap through the static field.
                            mBitmap = resource;
                            mHandler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            mBitmap = null;
                            mHandler.sendEmptyMessage(1);
                        }
                    });
        }
    }

    /**
     * Saving needs both read and write storage permission. When either is missing, both are
     * requested under code 200, and onRequestPermissionsResult picks the flow up from there.
     */
    private void doSavePermission() {
        boolean savePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (savePermission) {
            doPicBitmap();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }
    }

    /**
     * On Android R (API 30) and above the bitmap goes to saveImageToGallery2, which takes no file
     * name. Below that the name is built from the current epoch milliseconds, for example qr_
     * followed by that number and .jpg.
     */
    private void savePicList() {
        boolean savePic;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            savePic = FileUtils.saveImageToGallery2(this, mBitmap);
        } else {
            String imageNameShare = "qr_" + System.currentTimeMillis() + ".jpg";
            savePic = FileUtils.saveImageToGallery(this, mBitmap, imageNameShare);
        }
        // The dialog is dismissed whatever the outcome, and only then is the success or failure
        // toast shown.
        dismissProgressDialog();
        if (savePic) {
            showToast("图片已保存至本地");
        } else {
            showToast("保存图片失败，请稍后重试");
        }
    }

    /**
     * 初始化监听
     *
     * @param listener
     */
    public void initPic(IChooseHeadPicListener listener) {
        //设置默认选择一张
        setCropOption(1, 1, 1);
        // registerForActivityResult inside initListener must run before the activity reaches
        // STARTED, so this has to be called during creation, and before any choose method, because
        // those all launch through launcherResult.
        initListener();
        mListener = listener;
    }

    /**
     * 带有裁剪宽高比的选择构造函数
     *
     * @param aspect_ratio_x
     * @param aspect_ratio_y
     * @param listener
     */
    public void initPic(int aspect_ratio_x, int aspect_ratio_y, IChooseHeadPicListener listener) {
        //设置默认选择一张
        setCropOption(1, aspect_ratio_x, aspect_ratio_y);
        // Same flow as the one-argument variant but with the caller's ratio. Passing 0 for
        // aspect_ratio_x turns cropping off while the single-selection limit stays in place.
        initListener();
        mListener = listener;
    }

    /**
     * 带有裁剪宽高比的选择初始化，不清理缓存
     *
     * @param aspect_ratio_x
     * @param aspect_ratio_y
     * @param listener
     */
    public void initPicOnline(int aspect_ratio_x, int aspect_ratio_y, IChooseHeadPicListener listener) {
        //设置默认选择一张
        setCropOption(1, aspect_ratio_x, aspect_ratio_y);
        // Differs from initPic only in that the picker cache is not cleared and no storage
        // permission is requested.
        initListenerOnline();
        mListener = listener;
    }

    /**
     * 初始化结果监听
     */
    private void initListenerOnline() {
        // Only registers the launcher; the registration-timing rule from initPic applies here as
        // well.
        launcherResult = createActivityResultLauncher();
    }

    /**
     * 选择 拍摄 图片后不需要确定
     *
     * @param type
     */
    public void chooseCameraGalleryPic(int type) {
        // Type 1 opens the gallery without a camera button. Any other value opens the camera
        // directly. Both paths store the type in mType, so results report the type passed
        // here.
        if (1 == type) {//1 为相册选择，其余为拍照
            choosePic(type, false);
        } else {
            // The type is stored before launching, so the launcher callback reports it with the
            // captured photo.
            mType = type;
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .isCompress(true)
                    .forResult(launcherResult);
        }
    }

    /**
     * 选择 拍摄 图片后需要确定
     *
     * @param type
     */
    public void chooseCameraGalleryPicNeedConfirm(int type) {
        // Behaves like chooseCameraGalleryPic except that the camera branch sets
        // isQuickCapture(false), which keeps the library's confirm step after the photo is taken.
        if (1 == type) {//1 为相册选择，其余为拍照
            choosePic(type, false);
        } else {
            // The type is stored before launching so the launcher callback can echo it back.
            mType = type;
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .isQuickCapture(false)
                    .isCompress(true)
                    .forResult(launcherResult);
        }
    }

    /**
     * 注意：不支持直接录制视频
     * 从相册选择视频
     */
    public void chooseVideoGalleryPicNeedConfirm(int type) {
        // Only type 1 does anything, and it opens a single-select video gallery with the same crop
        // settings as choosePic. Other values return without any action, and mType is left
        // unchanged.
        if (1 == type) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .setPictureUIStyle(PictureSelectorUIStyle.ofDefaultStyle())//UI样式
                    .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
                    .isWeChatStyle(false)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .setRecyclerAnimationMode(-1)// RecyclerView动画效果
                    .isWithVideoImage(false)// 图片和视频是否可以同选,只在selectionMode为多选模式下生效
                    .isMaxSelectEnabledMask(true)
                    .setCaptureLoadingColor(ContextCompat.getColor(getContext(), R.color.app_color_blue))
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .maxVideoSelectNum(1)// 视频最大选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .isReturnEmpty(false)// 未选择时是否可返回
                    .closeAndroidQChangeWH(true)
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                    .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                    .setRequestedOrientation(-1)// 设置照片，视频列表页面显示的旋转方向
                    .isOriginalImageControl(false)// 是否开启原图功能
                    .isDisplayOriginalSize(true)//相册原图显示文件大小
                    .isEditorImage(false)//编辑图片开关
                    .selectionMode(1)// 单选
                    .isSingleDirectReturn(true)	// 单选模式下是否直接返回
                    .isPreviewImage(false)// 是否可预览图片
                    .isPreviewVideo(false)// 是否可预览视频
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .setCameraImageFormat(".jpeg")// 相机图片格式后缀
                    .setCameraVideoFormat(".mp4")// 相机视频格式后缀
                    .setCameraAudioFormat(".amr")// 录音音频格式后缀
                    .isEnableCrop(isEdit)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .synOrAsy(false)//同步true或异步false 压缩
                    .withAspectRatio(aspect_ratio_x, aspect_ratio_y)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .isGif(false)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .isCropDragSmoothToCenter(true)// 截图框或自由裁剪框拖动时是否跟随移动
                    .circleDimmedLayer(false)// 是否开启圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .isOpenClickSound(false)// 是否开启点击声音
                    .cutOutQuality(80)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                    .forResult(launcherResult);
        }
    }


    /**
     * 直接调用相机录像摄像
     */
    public void chooseVideoCamera() {
        // Uses the system video-capture intent instead of PictureSelector, so the result arrives
        // in onActivityResult under code 10010 and not through launcherResult.
        Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Checks that some app can handle the intent; when none can, a toast is shown instead of
        // launching.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // Recording limit in seconds, passed as EXTRA_DURATION_LIMIT.
            int videoMaxSecond = 10;
            cameraIntent.putExtra("android.intent.extra.quickCapture", false);
            // 限制录制时长
            cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoMaxSecond);
            startActivityForResult(cameraIntent, 10010);
        } else {
            showToast("无法打开相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for code 10010 is handled; cancelled captures and other codes
        // fall through after the super call.
        if (requestCode == 10010 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Starts from the path of the returned URI and, when the intent's scheme is
                // content, replaces it with a file path resolved through FileUtils.
                String videoUrl = data.getData().getPath();
                if (data.getScheme() != null && data.getScheme().contains("content")) {
                    videoUrl = FileUtils.getFilePathByUri_BELOWAPI11(Uri.parse(data.getDataString()), this);
                }
                // The video is wrapped in a LocalMedia that has only a real path and a null
                // compress path. It is reported with the last stored mType, because this path
                // never writes that field.
                LocalMedia demoMedia = new LocalMedia();
                demoMedia.setRealPath(videoUrl);
                demoMedia.setCompressPath(null);
                if (null != mListener) {
                    mListener.onConfirm(demoMedia, mType);
                }
                lg.d("CHeadPicAct", "点击doSubmit videoUrl =" + JSON.toJSONString(data));
                lg.d("CHeadPicAct", "点击doSubmit path =" + videoUrl + " mType = " + mType);
            }
        }
    }

    /**
     * 直接调用相机 前后置摄像头
     */
    public void openCameraAround() {
        // Opens the PictureSelector camera with front/back switching and front-camera rotation
        // enabled. mType is not updated, so the result carries the type from the previous call.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)//微信风格
                .isCameraAroundState(true)//前后置摄像头状态
                .isCameraRotateImage(true)//前置摄像头拍照输出图片为正向
                .isCompress(true)
                .forResult(launcherResult);
    }

    /**
     * 选择
     *
     * @param type
     */
    public void choosePic(int type, boolean isShowCamera) {
        // Stores the type, then opens a single-select image gallery. Cropping follows isEdit and
        // the stored ratio, and isShowCamera decides whether a camera tile appears in the grid.
        mType = type;
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setPictureUIStyle(PictureSelectorUIStyle.ofDefaultStyle())//UI样式
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .setRecyclerAnimationMode(-1)// RecyclerView动画效果
                .isWithVideoImage(false)// 图片和视频是否可以同选,只在selectionMode为多选模式下生效
                .isMaxSelectEnabledMask(true)
                .setCaptureLoadingColor(ContextCompat.getColor(getContext(), R.color.app_color_blue))
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1)// 视频最大选择数量
                .imageSpanCount(3)// 每行显示个数
                .isReturnEmpty(false)// 未选择时是否可返回
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                .setRequestedOrientation(-1)// 设置照片，视频列表页面显示的旋转方向
                .isOriginalImageControl(false)// 是否开启原图功能
                .isDisplayOriginalSize(true)//相册原图显示文件大小
                .isEditorImage(false)//编辑图片开关
                .selectionMode(1)// 单选
                .isSingleDirectReturn(true)	// 单选模式下是否直接返回
                .isPreviewImage(false)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(isShowCamera)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .setCameraImageFormat(".jpeg")// 相机图片格式后缀
                .setCameraVideoFormat(".mp4")// 相机视频格式后缀
                .setCameraAudioFormat(".amr")// 录音音频格式后缀
                .isEnableCrop(isEdit)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .withAspectRatio(aspect_ratio_x, aspect_ratio_y)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .isCropDragSmoothToCenter(true)// 截图框或自由裁剪框拖动时是否跟随移动
                .circleDimmedLayer(false)// 是否开启圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(false)// 是否开启点击声音
                .cutOutQuality(80)// 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(launcherResult);
    }

    /**
     * 选择
     */
    public void choosePic(int type) {
        // Shortcut that always shows the camera tile.
        choosePic(type, true);
    }

    /**
     * Registers the launcher and then clears the picker cache, or asks for storage permission when
     * it is missing.
     */
    private void initListener() {
        launcherResult = createActivityResultLauncher();
        clearCache();
    }

    /**
     * 有存储权限时清理选择器缓存，否则申请权限
     */
    private void clearCache() {
        // When write permission is missing, the request uses code 1, and the image cache is then
        // deleted in onRequestPermissionsResult once permission is granted.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureCacheManager.deleteAllCacheDirRefreshFile(this);
        } else {
            PermissionChecker.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * On RESULT_OK, the picked items are read from the returned intent, and each one is fixed up
     * and reported to mListener separately. Any other result code is ignored.
     */
    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        return registerForActivityResult(new ActivityResultContracts.
                StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                lg.d("picImageTest", "onActivityResult data = " );
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(result.getData());

                    for (LocalMedia media : selectList) {
                        // 宽高缺失时补全
                        if (media.getWidth() == 0 || media.getHeight() == 0) {
                            if (PictureMimeType.isHasImage(media.getMimeType())) {
                                MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(media.getPath());
                                media.setWidth(imageExtraInfo.getWidth());
                                media.setHeight(imageExtraInfo.getHeight());
                            } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                                MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(getContext(), media.getPath());
                                media.setWidth(videoExtraInfo.getWidth());
                                media.setHeight(videoExtraInfo.getHeight());
                            }
                        }
                        lg.d("picImageTest", "chooseResult data = " + JSON.toJSONString(media));
                        if (null != mListener) {
                            // With a selection limit above 1 the listener is called once per item,
                            // and every call carries the same mType.
                            mListener.onConfirm(media, mType);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the activity itself; the gallery colour lookup and the video size lookup use it.
     */
    private Context getContext() {
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 comes from clearCache. Each granted entry deletes the image cache and rescans
        // every removed path so the gallery refreshes, and each denied entry shows the permission
        // toast.
        if (requestCode == 1) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    PictureCacheManager.deleteCacheDirFile(this, PictureMimeType.ofImage(), new OnCallbackListener<String>() {
                        @Override
                        public void onCall(String path) {
                            new PictureMediaScannerConnection(ChooseHeadPicActivity.this, path);
                            Log.i("CHeadPicAct", "刷新图库:" + path);
                        }
                    });
                } else {
                    showToast(getString(R.string.picture_jurisdiction));
                }
            }
        }
        // Code 200 comes from doSavePermission. Only the first entry, the read permission, is
        // checked; a grant loads and saves the image, while a denial closes the progress dialog
        // and shows the failure toast.
        if (200 == requestCode) {
            if (grantResults.length != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!TextUtils.isEmpty(mImage)) {
                        doPicBitmap();
                    }
                } else {
                    dismissProgressDialog();
                    showToast("保存图片失败，请稍后重试");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the launcher when the activity is destroyed; this check also covers the case
        // where no init method ever ran.
        super.onDestroy();
        if (null != launcherResult) {
            launcherResult.unregister();
        }
    }

    /**
     * 配置图片选择必要信息
     *
     * @param num
     * @param aspect_ratio_x
     * @param aspect_ratio_y
     */
    public void setCropOption(int num, int aspect_ratio_x, int aspect_ratio_y) {
        // The first argument sets the selection limit, and cropping is on exactly when
        // aspect_ratio_x is nonzero. For example, (1, 16, 9) allows one pick cropped at 16:9, and
        // (1, 0, 0) allows one pick without cropping.
        maxSelectNum = num;
        if(0==aspect_ratio_x){
            isEdit = false;
        }else{
            isEdit = true;
        }
        this.aspect_ratio_x = aspect_ratio_x;
        this.aspect_ratio_y = aspect_ratio_y;
    }
}
