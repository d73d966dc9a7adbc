/*
 * Describes one pickup address with region names and ids, shop and contact details, and
 * coordinates kept as Strings. Implementing Serializable lets it be written out with Java
 * serialization.
 */
package com.selvimex.app.market.bean;

import java.io.Serializable;

public class TakeMilkTankAddressBean implements Serializable{

    public String id;
    public String shipping_area_id;
    public String supplier_id;
    public String shen;
    public String shi;
    public String qu;
    public String address;
    public String shop_name;
    public String contact;
    public String province_id;
    public String city_id;
    public String district_id;
    public String phone;
    public String lat;
    public String lng;
    public double m;
    public String is_style;
    /**
     * Defaults to false; nothing in this class sets it.
     */
    public boolean isCheck;
}
