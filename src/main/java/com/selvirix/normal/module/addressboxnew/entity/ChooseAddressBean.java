package com.selvirix.normal.module.addressboxnew.entity;

import com.selvirix.normal.http.bean.entity.item.AddressBookNewItem;
import com.selvirix.normal.module.share.base.StringItem;

/**
 * One row of the A-Z contact lists (MultiType item).
 * type 1 = letter row (content is the letter), 2 = contact (item), 3 = head row (stringItem).
 * position is the row's index in the list.
 */
public class ChooseAddressBean {

    private int type;
    private int position;
    private String content;
    private AddressBookNewItem item;
    private StringItem stringItem;

    public ChooseAddressBean() {
    }

    public ChooseAddressBean(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public ChooseAddressBean(int type, int position, String content) {
        this.type = type;
        this.position = position;
        this.content = content;
    }

    public ChooseAddressBean(int type, int position, AddressBookNewItem item) {
        this.type = type;
        this.position = position;
        this.item = item;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public AddressBookNewItem getItem() {
        return item;
    }

    public void setItem(AddressBookNewItem item) {
        this.item = item;
    }

    public StringItem getStringItem() {
        return stringItem;
    }

    public void setStringItem(StringItem stringItem) {
        this.stringItem = stringItem;
    }
}
