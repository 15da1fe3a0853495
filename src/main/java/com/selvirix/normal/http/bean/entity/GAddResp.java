/*
 * Returns the result of a contact lookup as two lists. The u_list entries are sections, each
 * pairing a key string chr with its AddressBookNewItem entries. The r_list entries are rows with
 * an id, name, avatar, group marker and selection flag. Each getter returns its list as stored, or
 * null if it was never set.
 */
package com.selvirix.normal.http.bean.entity;

import com.selvirix.normal.http.bean.entity.item.AddressBookNewItem;

import java.util.List;

/**
 * u_list: contacts grouped by initial; r_list: search results.
 */
public class GAddResp {

    private List<UListDTO> u_list;
    private List<RListDTO> r_list;

    public List<UListDTO> getU_list() {
        return u_list;
    }

    public void setU_list(List<UListDTO> u_list) {
        this.u_list = u_list;
    }

    public List<RListDTO> getR_list() {
        return r_list;
    }

    public void setR_list(List<RListDTO> r_list) {
        this.r_list = r_list;
    }

    public static class UListDTO {

        /**
         * This is the section key of one u_list entry; the entries that belong under it are in
         * data.
         */
        private String chr;
        private List<AddressBookNewItem> data;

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

    /**
     * choose is a client-side flag.
     */
    public static class RListDTO {

        /**
         * Held as an int, unlike the string ids of the request classes in this package. Convert it
         * with String.valueOf when reusing it in one; for example, 42 becomes "42".
         */
        private int id;
        private String avatar;
        private String name;
        /**
         * A numeric marker rather than a boolean, so it is read as a number.
         */
        private int is_group;
        /**
         * Starts false on every new instance because Java defaults boolean fields, and only
         * setChoose changes it.
         */
        private boolean choose;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIs_group() {
            return is_group;
        }

        public void setIs_group(int is_group) {
            this.is_group = is_group;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
