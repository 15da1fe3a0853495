/*
 * Wraps one list of strings, domain_order_change, which is returned and replaced as the same
 * reference with no copying or checking.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class DomainInfo {

    private List<String> domain_order_change ;

    public List<String> getDomain_order_change() {
        return domain_order_change;
    }

    public void setDomain_order_change(List<String> domain_order_change) {
        this.domain_order_change = domain_order_change;
    }
}
