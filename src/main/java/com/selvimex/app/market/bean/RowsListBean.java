/*
 * Adds a list of RowsBean rows to whatever CookieBean already carries.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class RowsListBean extends CookieBean {

    public List<RowsBean> list;

}
