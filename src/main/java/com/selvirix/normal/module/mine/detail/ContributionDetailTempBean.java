/*
 * Row model shared by both contribution binders. When type is 1 the row is a header that uses
 * integral; when type is 2 it is a log entry that uses uListDTO.
 */
package com.selvirix.normal.module.mine.detail;

import com.selvirix.normal.http.bean.entity.ContributionDetailBean;

public class ContributionDetailTempBean {

    /**
     * Selects the binder through the class linker in ContributionDetailActivity.
     */
    private int type;
    private ContributionDetailBean.ListDTO uListDTO;
    private String integral;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public ContributionDetailBean.ListDTO getuListDTO() {
        return uListDTO;
    }

    public void setuListDTO(ContributionDetailBean.ListDTO uListDTO) {
        this.uListDTO = uListDTO;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
