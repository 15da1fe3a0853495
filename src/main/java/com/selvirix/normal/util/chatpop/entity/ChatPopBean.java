/*
 * Holds where a chat popup sits and how big it is, with the size derived from the list of items it
 * shows. Setting data runs setWidth, which stores a width ratio, the width and a height. getHeight
 * recomputes its answer from the item count instead of reading the stored height. Both read
 * data.size(), so data must be a non-null list before either is used.
 */
package com.selvirix.normal.util.chatpop.entity;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.base.Tools;

import java.util.List;

public class ChatPopBean {
    private int width;
    private int height;
    private int x,y;
    private int space;
    /**
     * Fraction of screen width the popup takes; setWidth sets it to 0.7, scaled down when there
     * are fewer than five items.
     */
    private float radio;
    private boolean isLeft;
    private boolean isShowTop;
    private List<StringItem> data;

    public float getRadio() {
        return radio;
    }

    public void setRadio(float radio) {
        this.radio = radio;
    }

    /**
     * Returns 125 dp in pixels for more than five items and 65 dp otherwise, so five items give 65
     * dp here while setWidth stored 125 dp.
     */
    public int getHeight() {
        if(data.size()>5){
            return DisplayUtils.dip2px(BaseApps.getInstance(),125);
        }else{
            return DisplayUtils.dip2px(BaseApps.getInstance(),65);
        }


    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth() {
        // The local width and radio shadow the fields; the width field is assigned only at the
        // end.
        int width = DisplayUtils.getScreenWidth(BaseApps.getInstance());
        float radio = 0.7f;
        // Fewer than five items shrink the 0.7 ratio by a Tools value computed from the count over
        // 5 at scale 2 and store 70 dp; five or more keep 0.7 and store 125 dp.
        if(data.size()<5){
            radio = Tools.MultiRoundUp(Tools.divideRoundUpScale(data.size(),5,2).floatValue(), radio);
            setHeight(DisplayUtils.dip2px(BaseApps.getInstance(),70));
        }else {
            setHeight(DisplayUtils.dip2px(BaseApps.getInstance(),125));
        }
        setRadio(radio);
        this.width = Tools.MultiRoundUp(width,radio);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isShowTop() {
        return isShowTop;
    }

    public void setShowTop(boolean showTop) {
        isShowTop = showTop;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }

    public List<StringItem> getData() {
        return data;
    }

    public void setData(List<StringItem> data) {
        this.data = data;
        // Width, ratio and height are recomputed here, so each setData overwrites earlier setRadio
        // or setHeight calls.
        setWidth();
    }
}
