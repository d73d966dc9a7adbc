/*
 * Serializable address record made of public fields, nearly all strings, several of them in
 * code-and-name pairs such as province and province_name, city and city_name, or jiedao and
 * jiedao_name; it holds no logic.
 */
package com.selvimex.app.market.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
	/**
	 * Fixed id, so the JVM does not compute one from the class shape; changing it makes copies
	 * serialized before the change unreadable.
	 */
	private static final long serialVersionUID = 2244219148419877742L;
	public String address_id;
	public String user_id;
	public String country;
	public String province;
	public String province_name;
	public String city;
	public String city_name;
	public String district;
    public String district_name;
	public String address;
	public String zipcode;
	public String tel;
	public String mobile;
	public String email;
	public String sign_building;
	public String best_time;
	public String region;
	public String consignee;
	/**
	 * An int, so it reads 0 when unset.
	 */
	public int isDefault;
	public String xiaoqu;
	public String xiaoqu_name;
	public String address_name;
	public String jiedao;
	public String jiedao_name;
	public String xiangcun;
	public String country_name;
}
