package com.selvirix.normal.module.h5.entity;

/**
 * A menu, banner or nav entry (MHomeResp) or a jump asked by the page.
 * open_type "webview" opens url in a page; anything else is a native jump chosen by id.
 */
public class H5TypeUrl {

    private int id;
    private String name;
    private String icon;
    private String image;
    private String open_type;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOpen_type() {
        return open_type;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
