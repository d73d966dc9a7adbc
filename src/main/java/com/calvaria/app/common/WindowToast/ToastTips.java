/*
 * Floating tip built on the same reflective Toast TN technique, shown without dragging. The
 * constructor inflates R.layout.window_toast and measures it. show attaches the view, runs initTN,
 * invokes TN's show and optionally schedules hide. By default a tap hides the tip and brings the
 * app's current task to the front, and a long press hides it and launches the app by package name;
 * listeners set by callers replace these defaults. setText renders HTML into the tip.
 */
package com.calvaria.app.common.WindowToast;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.calvaria.app.R;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.utils.BugUtil;
import com.calvaria.app.utils.IntentUtil;
import com.calvaria.app.utils.UiUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToastTips {
    /**
     * 默认显示时间
     */
    public static final int LENGTH_ALWAYS = 0;

    /**
     * The time to display the view for each number of {@link #show()} called.
     */
    public static final int LENGTH_SHORT = 4;

    /**
     * The time to display the view for each number of {@link #show()} called.
     */
    public static final int LENGTH_LONG = LENGTH_SHORT + 2;

    /**
     * to delegated {@link Toast}
     */
    public Toast toast;
    public Context mContext;
    /**
     * 默认的{@link LayoutInflater}
     */
    public LayoutInflater inflater;
    /**
     * <p>
     * The view shown in the toast.
     *
     * </p>
     */
    public View dragView;
    /**
     * The Toast's internal TN object, fetched again in initTN on each show.
     */
    private Object mTN;
    /**
     * 控制悬浮窗口的显示与隐藏
     */
    private Method show, hide;
    public WindowManager.LayoutParams params;
    /**
     * 获取系统的WM
     */
    public WindowManager mWM;
    /**
     * the WM's animations
     */
    public int animations = -1;
    /**
     * Bound to the Looper of the constructing thread; the auto-hide runs there.
     */
    public Handler handler = new Handler();
    public int toastWidth, toastHeight;
    /**
     * 自动隐藏的时间（秒），0表示不自动隐藏
     */
    public int mDuration = LENGTH_ALWAYS;
    public boolean isShow;
    /**
     * Taken from the application context and used in initTN to place the tip a third of the way
     * down the screen.
     */
    public DisplayMetrics metrics;

    /**
     * initView also assigns textView; that field has no initializer, so the value survives
     * construction.
     */
    public ToastTips(Context mContext) {
        this.mContext = mContext;
        this.metrics = UiUtils.getMetrics(BaseYBMApp.getAppContext());
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toast = new Toast(mContext);
        dragView = initView(inflater);
        getToastSize();
    }

    private void getToastSize() {
        int[] size = UiUtils.getSize(dragView);
        toastWidth = size[0];
        toastHeight = size[1];
    }

    /**
     * LENGTH_ALWAYS means no auto-hide, so the tip stays until hide is called.
     */
    public void show() {
        show(LENGTH_ALWAYS);
    }

    /**
     * 设置显示时间
     *
     * @param autoDuration 秒
     */
    public void show(int autoDuration) {
        // While shown, the call returns early, so a new autoDuration is ignored until hide runs.
        if (isShow) return;
        toast.setView(dragView);
        initTN();
        try {
            show.invoke(mTN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShow = true;
        this.mDuration = autoDuration;

        if (mDuration > LENGTH_ALWAYS) {//有延迟执行
            handler.removeCallbacks(hideRunnable);
            // For example, LENGTH_SHORT (4) posts hide after 4000 ms.
            handler.postDelayed(hideRunnable, mDuration * 1000);
        }
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public void hide() {
        // A pending auto-hide belongs to the tip being hidden, so it must not hide the next one.
        handler.removeCallbacks(hideRunnable);
        // A reflective failure is only printed, and the tip is still marked hidden.
        if (!isShow) return;
        try {
            hide.invoke(mTN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShow = false;
    }


    /**
     * Unlike DraggableToast, a reflection failure does not stop positioning. The window animation
     * is always CleanToastAnimation.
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
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.windowAnimations = R.style.CleanToastAnimation;
            Field tnNextViewField = mTN.getClass().getDeclaredField("mNextView");
            tnNextViewField.setAccessible(true);
            tnNextViewField.set(mTN, toast.getView());
            mWM = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);//获取系统的WM

        } catch (Exception e) {
            e.printStackTrace();
        }
        // When either offset is not positive, the tip is pinned to the right edge at x 0. For
        // example, a 1920 px tall screen and a 120 px tip give y = 640 - 60 = 580. Because x is 0,
        // this runs on every show unless a caller sets both offsets positive.
        if (toast.getXOffset() <= 0 || toast.getYOffset() <= 0) {
            setGravity(Gravity.RIGHT | Gravity.TOP, 0, metrics.heightPixels * 1 / 3 - (toastHeight / 2));
        }

    }


    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    /**
     * Assigned in initView; setText ignores calls while it is null.
     */
    protected TextView textView;

    /**
     * When null, a tap falls back to hiding the tip and calling showMe.
     */
    private View.OnClickListener listener;
    private View.OnLongClickListener longlistener;

    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setLonglistener(View.OnLongClickListener longlistener) {
        this.longlistener = longlistener;
    }

    /**
     * A null or empty string leaves the previous text in place; other text is parsed as HTML.
     */
    public void setText(String str) {
        if (textView == null || TextUtils.isEmpty(str))
            return;
        textView.setText(Html.fromHtml(str));
    }

    private View initView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes are not applied.
        View view = inflater.inflate(R.layout.window_toast, null);
        textView = (TextView) view.findViewById(R.id.tv_ok);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.onClick(v);
                else {
                    hide();
                    showMe();
                }
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A custom listener's return value decides whether the long press is consumed; the
                // default path always consumes it.
                boolean isConsume = false;
                if (null != longlistener)
                    isConsume = longlistener.onLongClick(v);
                else {
                    hide();
                    showApp();
                    isConsume = true;
                }
                return isConsume;
            }
        });
        return view;
    }

    /**
     * With no current activity it launches the app; otherwise it moves that activity's task to the
     * front. Any Throwable falls back to launching the app and is reported through BugUtil.
     */
    public static void showMe() {
        try {
            ActivityManager am = (ActivityManager) BaseYBMApp.getAppContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (BaseYBMApp.getApp().getCurrActivity() == null) {
                showApp();
            } else {
                am.moveTaskToFront(BaseYBMApp.getApp().getCurrActivity().getTaskId(), 0);
            }

        } catch (Throwable e) {
            showApp();
            e.printStackTrace();
            BugUtil.sendBug(e);
        }
    }

    public static void showApp() {
        // Asks IntentUtil to open this app's own package.
        IntentUtil.openPackage(BaseYBMApp.getAppContext(), BaseYBMApp.getAppContext().getPackageName());
    }
}
