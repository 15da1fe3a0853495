package com.selvirix.normal.module.chatdetail.voice;

/**
 * A finished voice recording: the file path and its length in milliseconds. Passed between the
 * recorder and the keyboard as JSON.
 */
public class VoiceBean {
    private String path;
    private long duration;

    public VoiceBean() {
    }

    public VoiceBean(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
