/*
 * Abstract floating window that shows a subclass's view through a Toast whose internal TN object
 * is driven by reflection, so the view stays up until hidden and can be moved. The constructor
 * inflates the view with initView and measures it once. showToast runs beforeShowToast, attaches
 * the view, and lets initTN fetch TN's show and hide methods and its window LayoutParams. It then
 * invokes show, schedules an auto-hide when mDuration is positive, and runs afterShowToast;
 * hideToast mirrors this with its own hooks. Touches reach onTouchEvent, where a subclass can
 * change params and call updateViewLayout to move the window.
 */
package com.calvaria.app.common.WindowToast;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Toast;

import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.utils.UiUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class DraggableToast implements View.OnTouchListener {
    public static final int TOAST_SHOW_DURATION = 200;
    /**
     * 默认显示时间
     */
    public static final int LENGTH_ALWAYS = 0;

    /**
     * The time, in seconds, to display the view.
     */
    public static final int LENGTH_SHORT = 2;

    /**
     * The time, in seconds, to display the view.
     */
    public static final int LENGTH_LONG = LENGTH_SHORT + 2;

    /**
     * 默认的{@link Toast}
     */
    public Toast toast;
    public Context mContext;
    /**
     * 默认的{@link LayoutInflater}
     */
    public LayoutInflater inflater;
    /**
     * <p>
     * The view shown in the toast, it is for dragging.
     *
     * </p>
     */
    public View dragView;
    /**
     * The Toast's internal TN object, fetched again by initTN on each showToast; the reflected
     * show and hide methods are invoked on it.
     */
    private Object mTN;
    /**
     * 控制悬浮窗口的显示与隐藏
     */
    private Method show, hide;
    /**
     * The TN's own window LayoutParams object, obtained by reflection, so changes made here take
     * effect on the next updateViewLayout.
     */
    public WindowManager.LayoutParams params;
    public int originParamsX, originParamsY;
    public DisplayMetrics metrics;
    /**
     * 获取系统的WM
     */
    public WindowManager mWM;
    /**
     * the WM's animations
     */
    public int animations = -1;
    /**
     * 判断拖动的最小滑动距离
     */
    public int mTouchSlop;
    /**
     * Created with no Looper argument, so it binds to the constructing thread's Looper;
     * construction needs such a thread, and the auto-hide runs there.
     */
    public Handler handler = new Handler();
    /**
     * Measured once in the constructor; they are not refreshed if dragView changes later.
     */
    public int toastWidth, toastHeight;
    /**
     * 自动隐藏的时间（秒），0表示不自动隐藏
     */
    public int mDuration = LENGTH_ALWAYS;
    /**
     * Guards against repeat calls: a second showToast does nothing while this is true, and
     * hideToast does nothing while it is false.
     */
    public boolean isShow;

    /**
     * initView is called from this constructor before any subclass field initializers run, so a
     * subclass's initView must not rely on its own initialized fields.
     */
    public DraggableToast(Context mContext) {
        this.mContext = mContext;
        this.metrics = UiUtils.getMetrics(mContext);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(mContext);
        mTouchSlop = viewConfiguration.getScaledTouchSlop();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toast = new Toast(mContext);
        dragView = initView(inflater);
        // Must follow initView because it measures the view that initView returned.
        getToastSize();
    }

    private void getToastSize() {
        int[] size = UiUtils.getSize(dragView);
        toastWidth = size[0];
        toastHeight = size[1];
    }

    /**
     * 设置位置
     */
    protected abstract void setFirstShowLocation(WindowManager.LayoutParams params);

    protected abstract View initView(LayoutInflater inflater);

    /**
     * Calling again while shown does nothing. A reflective failure is only printed and the window
     * is still marked as shown.
     */
    public void showToast() {
        if (isShow) return;
        beforeShowToast();
        toast.setView(dragView);
        initTN();
        try {
            show.invoke(mTN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShow = true;
        // Drops any pending auto-hide left from an earlier show, so it cannot cut this display
        // short.
        handler.removeCallbacks(hideRunnable);

        // For example, mDuration LENGTH_SHORT (2) posts the hide after 2000 ms, while
        // LENGTH_ALWAYS (0) keeps the window up until hideToast is called.
        if (mDuration > LENGTH_ALWAYS) {//有延迟执行
            handler.postDelayed(hideRunnable, mDuration * 1000);
        }
        afterShowToast();
    }

    /**
     * {@tips show before show stat.begin do stat}
     */
    protected abstract void beforeShowToast();

    /**
     * {@tips show after show stat.end do stat}
     */
    protected abstract void afterShowToast();

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideToast();
        }
    };

    /**
     * beforeHide runs even when nothing is shown, because it comes before the isShow check;
     * afterHideToast runs only after an actual hide.
     */
    public void hideToast() {
        beforeHide();
        if (!isShow) return;
        try {
            hide.invoke(mTN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShow = false;
        afterHideToast();
    }

    /**
     * {@tips show before hide stat.begin do stat}
     */
    protected abstract void beforeHide();

    /**
     * {@tips show after hide stat.end do stat}
     */
    protected abstract void afterHideToast();

    /**
     * setFirstShowLocation runs after params are fetched but before flags are assigned, so any
     * flags a subclass sets there are overwritten. NOT_FOCUSABLE plus NOT_TOUCH_MODAL lets the
     * window take touches inside its bounds while touches outside pass to windows behind it.
     */
    private void initTN() {
        try {
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            mTN = tnField.get(toast);
            show = mTN.getClass().getMethod("show");
            hide = mTN.getClass().getMethod("hide");
            Field tnParamsField = mTN.getClass().getDeclaredField("mParams");
            tnParamsField.setAccessible(true);
            params = (WindowManager.LayoutParams) tnParamsField.get(mTN);
            setFirstShowLocation(params);
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // -1 means no style was set, which falls back to the platform dialog animation.
            params.windowAnimations = animations != -1 ? animations : android.R.style.Animation_Dialog;
            Field tnNextViewField = mTN.getClass().getDeclaredField("mNextView");
            tnNextViewField.setAccessible(true);
            // The view is placed in TN's mNextView so that TN's show attaches this view.
            tnNextViewField.set(mTN, toast.getView());
            mWM = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);//获取系统的WM

        } catch (Exception e) {
            e.printStackTrace();
            // On any reflection failure the gravity step is skipped, and the fields assigned
            // before the failure keep their values.
            return;
        }
        // Gravity.LEFT (0x03) plus Gravity.TOP (0x30) gives 0x33, the same as OR-ing them. The
        // toast's offsets are aligned with the x and y that the subclass chose.
        setGravity(Gravity.LEFT + Gravity.TOP, params.x, params.y);
    }

    /**
     * return the dialog's WindowManager animations.-1:means no animations
     *
     * @return int
     */
    public int getAnimations() {
        return animations;
    }

    /**
     * @param styleAnimations set the animations for this window.
     */
    public void setAnimationsStyle(int styleAnimations) {
        animations = styleAnimations;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every action goes to the subclass unchanged.
        switch (event.getAction()) {
            default:
                return onTouchEvent(v, event);
        }
    }

    protected abstract boolean onTouchEvent(View v, MotionEvent event);

    /**
     * 更新位置，如果你不想自动调用更新位置，请重写本方法
     */
    public void updateViewLayout() {

        // mWM is assigned only in initTN, so call this after showToast. An
        // IllegalArgumentException, as thrown for a view that is not attached, is swallowed, and
        // its trace is printed only in debug builds.
        try {
            mWM.updateViewLayout(toast.getView(), params);
        } catch (IllegalArgumentException e) {
            if (BaseYBMApp.getApp().isDebug()) {
                e.printStackTrace();
            }
        }
    }


}
