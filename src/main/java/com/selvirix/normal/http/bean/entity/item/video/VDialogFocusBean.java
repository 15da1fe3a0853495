/*
 * Wraps a two-level list: the outer bean holds one RsListBeanX, which holds the List of RsListBean
 * entries. Reaching the entries takes getRs_list().getRs_list(), and either level may be null.
 * Every nested class implements Serializable, because serializing the outer bean also serializes
 * everything it holds.
 */
package com.selvirix.normal.http.bean.entity.item.video;

import java.io.Serializable;
import java.util.List;

public class VDialogFocusBean implements Serializable {


    private RsListBeanX rs_list;

    public RsListBeanX getRs_list() {
        return rs_list;
    }

    public void setRs_list(RsListBeanX rs_list) {
        this.rs_list = rs_list;
    }

    public static class RsListBeanX implements Serializable {

        private List<RsListBean> rs_list;

        public List<RsListBean> getRs_list() {
            return rs_list;
        }

        public void setRs_list(List<RsListBean> rs_list) {
            this.rs_list = rs_list;
        }

        public static class RsListBean implements Serializable {

            private String cat_name;
            private int id;
            private int is_do;
            /**
             * isSelect is not derived from any other field and defaults to false. It is exposed as
             * isSelect/setSelect, so its JavaBeans property name is select.
             */
            private boolean isSelect;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIs_do() {
                return is_do;
            }

            public void setIs_do(int is_do) {
                this.is_do = is_do;
            }
        }
    }
}
