/*
 * Wraps one list of ArticleMetaItem in u_list, with a getter and setter that pass the reference
 * through unchanged.
 */
package com.selvirix.normal.http.bean.entity;

import com.selvirix.normal.http.bean.entity.item.ArticleMetaItem;

import java.util.List;

public class ArticleMetaResp {

    private List<ArticleMetaItem> u_list ;

    public List<ArticleMetaItem> getU_list() {
        return u_list;
    }

    public void setU_list(List<ArticleMetaItem> u_list) {
        this.u_list = u_list;
    }
}
