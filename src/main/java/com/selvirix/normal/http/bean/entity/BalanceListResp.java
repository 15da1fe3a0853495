/*
 * Holds a list of RsListDTO rows, each a flat record of text, a long add_time and several int
 * codes. Every accessor reads or assigns its field directly, with no checks or conversion.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class BalanceListResp {

    /**
     * Null until setRs_list is called, so callers must test for null before iterating.
     */
    private List<RsListDTO> rs_list ;

    public List<RsListDTO> getRs_list() {
        return rs_list;
    }

    public void setRs_list(List<RsListDTO> rs_list) {
        this.rs_list = rs_list;
    }

    public static class RsListDTO {
        private String apply_description;

        /**
         * Kept as a String rather than a number, so arithmetic needs an explicit parse, and text
         * such as "12.50" comes back exactly as stored.
         */
        private String money ;
        /**
         * The int fields default to 0 when never set, so 0 cannot be told apart from a missing
         * value.
         */
        private int type;
        /**
         * A long, so values above Integer.MAX_VALUE (2147483647), such as 3000000000, fit without
         * overflow.
         */
        private long add_time;
        private int from_type  ;
        private int audit_status  ;
        private String audit_description  ;
        private int payment_status ;
        private String payment_description ;

        public String getApply_description() {
            return apply_description;
        }

        public void setApply_description(String apply_description) {
            this.apply_description = apply_description;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public int getFrom_type() {
            return from_type;
        }

        public void setFrom_type(int from_type) {
            this.from_type = from_type;
        }

        public int getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        public String getAudit_description() {
            return audit_description;
        }

        public void setAudit_description(String audit_description) {
            this.audit_description = audit_description;
        }

        public int getPayment_status() {
            return payment_status;
        }

        public void setPayment_status(int payment_status) {
            this.payment_status = payment_status;
        }

        public String getPayment_description() {
            return payment_description;
        }

        public void setPayment_description(String payment_description) {
            this.payment_description = payment_description;
        }
    }
}
