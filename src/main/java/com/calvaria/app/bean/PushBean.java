package com.calvaria.app.bean;

/**
 * The type of extra depends on type; action names the destination.
 */
public class PushBean<T> {
	//1店铺，2商品，3通知，4更新
	public int type;
	// 跳转名称
	public String action;
	//跳转传参
	public T extra;
	//消息ID
	public int msgId;
}
