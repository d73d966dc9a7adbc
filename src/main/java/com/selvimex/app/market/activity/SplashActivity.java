/*
 * Shows the startup screen and, after a fixed delay, opens the main screen for a logged-in user or
 * the login screen otherwise, then closes itself. initData starts the X5 web core. On a background
 * executor it then logs a low-end device and schedules goNextUiRunnable on the shared static
 * handler. onStop cancels that pending jump and onRestart schedules it again, and the isStart flag
 * ensures the jump happens at most once.
 */
package com.selvimex.app.market.activity;

import android.os.Handler;

import com.apkfuns.logutils.LogUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.HttpManager;
import com.selvimex.app.market.common.YBMAppLike;
import com.selvimex.app.market.utils.SpUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.calvaria.app.common.SmartExecutorManager;
import com.calvaria.app.utils.NetUtil;

/**
 * description: 引导Activity启动页面
 */
@Router("splashactivity")
public class SplashActivity extends BaseActivity {
    private static final int ANIMATION_DURATION = 1000; // 动画时长
    private boolean isStart = false;

    /**
     * Created when the class loads, so goNextUi runs on this handler's thread rather than on the
     * executor thread that posts to it.
     */
    static Handler handler = new Handler();
    Runnable goNextUiRunnable = new Runnable() {
        @Override
        public void run() {
            goNextUi();
        }
    };


    @Override
    protected void initData() {
        initQQX5Core(); //初始化x5内核
        HttpManager.getInstance();
        SmartExecutorManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                checkDeviceInfo();
                getConfig();
            }
        });
    }

    private void checkDeviceInfo() {
        boolean lowDevice = YBMAppLike.getApp().isLowDevice();
        if (lowDevice) {
            LogUtils.d("低端手机");
        }
    }

    private void getConfig() {
        // Both branches wait ANIMATION_DURATION (1000 ms) and then open the next screen, so network
        // state does not change the delay.
        if (NetUtil.getNetworkState(getContext()) == NetUtil.NETWORK_NONE) {
            handler.postDelayed(goNextUiRunnable, ANIMATION_DURATION);
        } else {
            handler.postDelayed(goNextUiRunnable, ANIMATION_DURATION);
        }
    }


    @Override
    public void setStatusBar() {
    }

    @Override
    public int setLayoutId() {
        return 0;
    }


    /**
     * 停止跳转
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending jump while the screen is hidden; without it the next screen could
        // open while this one is in the background.
        handler.removeCallbacks(goNextUiRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // For example, leaving at 600 ms cancels the jump, and returning restarts the full 1000 ms
        // wait. removeCallbacks first keeps a second copy from being queued.
        if (!isStart) {
            handler.removeCallbacks(goNextUiRunnable);
            handler.postDelayed(goNextUiRunnable, ANIMATION_DURATION);
        }
    }

    /**
     * 跳转
     */
    private void goNextUi() {
        if (!isStart) {
            isStart = true;
            boolean isLogin = SpUtil.isLogin();
            gotoAtivity(isLogin ? MainActivity.class : LoginActivity.class);
            // finish removes the splash from the back stack, so Back from the next screen does not
            // return here.
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化腾讯浏览服务
     */
    private void initQQX5Core() {
        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                LogUtils.d("X5-view初始化完成:" + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                LogUtils.d("X5-core初始化完成");
            }
        };
        QbSdk.initX5Environment(getApplication().getApplicationContext(), cb);
    }

}
