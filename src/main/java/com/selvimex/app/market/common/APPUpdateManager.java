/*
 * Specializes UpdateManager to report no patch support and to run the version check through
 * RequestManager.appUpdate. While the check runs, a progress indicator can show on the current
 * activity, and a non-null result is handed to update. The start and the completion of a download
 * toggle MainActivity's downloading flag whenever that activity exists.
 */
package com.selvimex.app.market.common;

import com.selvimex.app.market.activity.MainActivity;
import com.selvimex.app.market.bean.AppVersion;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.UpdateManager;
import com.calvaria.app.common.download.DownloadTask;

import java.io.File;

public class APPUpdateManager extends UpdateManager {

	@Override
	public int getPatchVersionCode() {
		return 0;
	}

	@Override
	public boolean isPatchRuning() {
		return false;
	}

	/**
	 * 检查应用版本
	 */
	@Override
	public void checkUpdate(final boolean isShowDialog) {
		// Catches any exception thrown while starting the check, including a ClassCastException if
		// the current activity is not a BaseActivity.
		try {
			if (isShowDialog && YBMAppLike.getApp().getCurrActivity()!=null) {
				((BaseActivity) YBMAppLike.getApp().getCurrActivity()).showProgress();
			}
			RequestManager.appUpdate(new BaseResponse<AppVersion>() {
				@Override
				public void onFailure(NetError error) {
					super.onFailure(error);
					// Progress is dismissed on both outcomes even when isShowDialog was false; the
					// null check covers the case where the app has no current activity.
					if (YBMAppLike.getApp().getCurrActivity()!=null) {
						((BaseActivity) YBMAppLike.getApp().getCurrActivity()).dismissProgress();
					}
				}

				@Override
				public void onSuccess(AppVersion obj, String content) {
					if (YBMAppLike.getApp().getCurrActivity()!=null)
						((BaseActivity)YBMAppLike.getApp().getCurrActivity()).dismissProgress();

					// A null response or a null result is ignored, so no update is offered.
					if (obj != null && obj.result != null) {
						// The qualified this reaches the outer manager from inside the anonymous
						// callback.
						APPUpdateManager.this.update(obj.result);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart(DownloadTask downloadTask) {
		// Runs the base behaviour first, then marks MainActivity as downloading; with no
		// MainActivity instance the flag is simply not set.
		super.onStart(downloadTask);
		if(MainActivity.getMainActivity()!=null){
			MainActivity.getMainActivity().setDowning(true);
		}
	}


	@Override
	public void onCompleted(DownloadTask downloadTask, File apkFile) {
		// Mirrors onStart: the base completion runs first, then the downloading flag is cleared.
		super.onCompleted(downloadTask, apkFile);
		if(MainActivity.getMainActivity()!=null){
			MainActivity.getMainActivity().setDowning(false);
		}
	}

}
