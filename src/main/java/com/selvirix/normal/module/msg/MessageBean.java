/*
 * Row entity for MessageAdapter. The itemType given to the constructor is fixed and chooses the
 * layout through getItemType. Each row uses only the field for its own kind: listBeans for
 * MESSAGE, productListBean for RECOMMEND, and bless_qrcode for CODE.
 */
package com.selvirix.normal.module.msg;

import com.selvirix.normal.http.bean.entity.MessageInfoBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MessageBean implements MultiItemEntity {
    /**
     * These values must match the keys registered with addItemType in MessageAdapter.
     */
    public static final int MESSAGE = 1;
    public static final int RECOMMEND = 2;
    public static final int CODE = 3;
    private int itemType;
    /**
     * Separate from itemType; changing it does not change which layout the adapter uses.
     */
    private int type;
    private List<MessageInfoBean.ListBean> listBeans;
    private MessageInfoBean.ListDTO productListBean;
    private String bless_qrcode;

    public String getBless_qrcode() {
        return bless_qrcode;
    }

    public void setBless_qrcode(String bless_qrcode) {
        this.bless_qrcode = bless_qrcode;
    }

    public List<MessageInfoBean.ListBean> getListBeans() {
        return listBeans;
    }

    public void setListBeans(List<MessageInfoBean.ListBean> listBeans) {
        this.listBeans = listBeans;
    }

    public MessageInfoBean.ListDTO getProductListBean() {
        return productListBean;
    }

    public void setProductListBean(MessageInfoBean.ListDTO productListBean) {
        this.productListBean = productListBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * itemType has no setter, so a row's kind is decided when the row is created.
     */
    public MessageBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
