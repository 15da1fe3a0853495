/*
 * Holds one location: address text, a time, a latitude, a longitude and a remark. All fields are
 * boxed or reference types, so any of them can be null when not set.
 */
package com.selvirix.normal.http.bean.entity;

/**
 * Location message content. clockTime is in seconds.
 */
public class LocationBean {

    private String address;
    /**
     * Unboxing a null Long into a long throws NullPointerException. Multiply by 1000 to get
     * milliseconds, so 90 becomes 90000.
     */
    private Long clockTime;
    /**
     * Double rather than double, so an unset coordinate is null instead of 0.0, which is a valid
     * position.
     */
    private Double latitude;
    private Double longitude;
    private String remark;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getClockTime() {
        return clockTime;
    }

    public void setClockTime(Long clockTime) {
        this.clockTime = clockTime;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
