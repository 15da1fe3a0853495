package com.selvirix.normal.module.h5.base;

/**
 * Long-press data of the H5 page. isSupport "1" shows the save/recognise menu; code "1" turns
 * the native long press on; image is the picture to save, codeUrl the link to open.
 */
public class LongTouchBean {

    private String isSupport;
    private String code;
    private String image;
    private String codeUrl;

    public String getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }
}
