/*
 * Holds the file path of one picture, and carries it across Intents as a Parcelable.
 */
package com.selvimex.app.market.bean.photo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片 对象, 相册页面以 Parcelable 列表返回所选图片
 */
public class PhotoBean implements Parcelable {
	/**
	 * 图片的路径
	 */
	public String path;

	public PhotoBean(String path) {
		this.path = path;
	}

	/**
	 * Reads back the single string that writeToParcel wrote, in the same order.
	 */
	protected PhotoBean(Parcel in) {
		path = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
		@Override
		public PhotoBean createFromParcel(Parcel in) {
			return new PhotoBean(in);
		}

		@Override
		public PhotoBean[] newArray(int size) {
			return new PhotoBean[size];
		}
	};
}
