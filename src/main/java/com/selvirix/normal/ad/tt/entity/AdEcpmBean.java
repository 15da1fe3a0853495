/*
 * Mutable data holder for one ad event record: identifiers, platform and ad type, several eCPM
 * readings, click, skip and fail counters, and request, slot and video-length details. Every field
 * is private with a plain getter and setter. Nothing validates, converts or links the fields, so
 * any consistency between them is up to the code that fills the object.
 */
package com.selvirix.normal.ad.tt.entity;

public class AdEcpmBean {

    private String uuid;
    private String platform;
    private String adType;
    /**
     * All eCPM values are Strings, so this class does no parsing or range check, and an unset one
     * reads back as null.
     */
    private String adEcpm;
    private String adEcpmCallback;
    private String adEcpmLoad;
    private String adEcpmPlay;
    private String codeId;
    /**
     * The int counters start at 0 and change only through their setters, so counting needs the
     * caller to read, add and set.
     */
    private int adClick;
    private int adSkip;
    private int adFail;

    private String requestId;
    private String adSlotId;
    /**
     * No unit is enforced for the duration. An unset value reads as 0, which cannot be told apart
     * from a zero-length video.
     */
    private int videoDuration;

    public String getAdEcpmPlay() {
        return adEcpmPlay;
    }

    public void setAdEcpmPlay(String adEcpmPlay) {
        this.adEcpmPlay = adEcpmPlay;
    }

    public String getAdEcpmLoad() {
        return adEcpmLoad;
    }

    public void setAdEcpmLoad(String adEcpmLoad) {
        this.adEcpmLoad = adEcpmLoad;
    }

    public String getAdEcpmCallback() {
        return adEcpmCallback;
    }

    public void setAdEcpmCallback(String adEcpmCallback) {
        this.adEcpmCallback = adEcpmCallback;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getAdFail() {
        return adFail;
    }

    public void setAdFail(int adFail) {
        this.adFail = adFail;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAdClick() {
        return adClick;
    }

    public void setAdClick(int adClick) {
        this.adClick = adClick;
    }

    public int getAdSkip() {
        return adSkip;
    }

    public void setAdSkip(int adSkip) {
        this.adSkip = adSkip;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdEcpm() {
        return adEcpm;
    }

    public void setAdEcpm(String adEcpm) {
        this.adEcpm = adEcpm;
    }
}
