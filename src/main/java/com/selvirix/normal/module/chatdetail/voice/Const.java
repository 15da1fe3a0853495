/*
 * Holds the external-storage directory names and file size limits for voice messages. Both voice
 * directories are built by appending to the "/yuanmeng" root, so changing the root moves both of
 * them.
 */
package com.selvirix.normal.module.chatdetail.voice;

/**
 * 定义Android版本客户端语音消息传送的相关的常量
 */
public interface Const {
    /**
     * 从开发角度可见的sdcard的根目录名称
     */
    public static final String DIR_KCHAT_WORK_RELATIVE_ROOT = "/yuanmeng";

    /**
     * 语音文件在sdcard的用于最终发送出去的保存目录(相对于sdcard的根目录)
     * <br>
     * 如果要使用该目录需要先调用{@code SendVoiceHelper.getSendVoiceSavedDir(Context)}取得绝对路径
     */
    public static final String DIR_KCHAT_SENDVOICE_RELATIVE_DIR = DIR_KCHAT_WORK_RELATIVE_ROOT + "/voice";

    // 保存接收到的、自己的语音消息文件的目录，发出去的语音消息，在录音结束的文件由 SendVoiceHelper的getSendVoiceSavedDir得到文件夹
    public static final String DIR_KCHAT_PVOICE_RELATIVE_DIR = DIR_KCHAT_WORK_RELATIVE_ROOT + "/pvoice";

    /*
     * 语音文件的最大大小： 1M
     */
    public static final long LOCAL_VOICE_FILE_DATA_MAX_LENGTH = 1024 * 1024;
    /**
     * Same limit as the send-side constant: 1024 * 1024 = 1048576 bytes.
     */
    public static final long LOCAL_PVOICE_FILE_DATA_MAX_LENGTH = 1024 * 1024;
}
