/*
 * Declares an empty response type with no fields or methods, so an instance carries no data.
 */
package com.selvirix.normal.http.bean.entity;

public class QHomeResp {

}
