package com.selvimex.app.market.bean.photo;

import java.util.List;

/**
 * 图片 文件夹 对象
 *
 */
public class FolderBean {
	/**
	 * 文件夹的路径
	 */
	public String path;
	/**
	 * 封面图片路径
	 */
	public String cover;
	/**
	 * 文件夹名称
	 */
	public String name;
	/**
	 * 文件夹下的图片
	 */
	public List<PhotoBean> photos;

}
