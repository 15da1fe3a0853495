/*
 * Holds a response made of one UnreadNumResp value and a list of groups. Each group pairs a chr
 * string with its own list of AddressBookNewItem entries, and every accessor reads or replaces its
 * field directly.
 */
package com.selvirix.normal.http.bean.entity;

import com.selvirix.normal.http.bean.entity.item.AddressBookNewItem;

import java.util.List;

public class AddressBookNewResp {

    private UnreadNumResp statistics;

    /**
     * chr : A
     * data : []
     */

    private List<ListDTO> list ;

    public UnreadNumResp getStatistics() {
        return statistics;
    }

    public void setStatistics(UnreadNumResp statistics) {
        this.statistics = statistics;
    }

    /**
     * Returns the stored reference itself, or null if it was never set, so changes made through it
     * show up in this object.
     */
    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * The chr and data fields are independent: nothing here checks that the items in data match
     * the chr they are stored with.
     */
    public static class ListDTO {
        private String chr;
        private List<AddressBookNewItem> data ;

        public String getChr() {
            return chr;
        }

        public void setChr(String chr) {
            this.chr = chr;
        }

        public List<AddressBookNewItem> getData() {
            return data;
        }

        public void setData(List<AddressBookNewItem> data) {
            this.data = data;
        }
    }
}
