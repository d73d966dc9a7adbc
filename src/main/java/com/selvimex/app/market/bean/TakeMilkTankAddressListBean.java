/*
 * Groups a list of TakeMilkTankAddressBean entries with a single user String.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class TakeMilkTankAddressListBean {

    public List<TakeMilkTankAddressBean> list;
    public String user;
}
