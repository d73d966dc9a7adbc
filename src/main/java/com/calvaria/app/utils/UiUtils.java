/*
 * Static UI helpers built on the application context from BaseYBMApp: toasts callable from any
 * thread, dp/px conversion, screen and view measurement, resource lookup, number formatting, and
 * two layout tweaks that View.post defers until after layout. Only toast checks that context for
 * null; dp2px, getScreenWidth, getString and the like assume the application is already set up.
 * toast shares one Toast instance that is only touched on the main thread through runOnUi.
 */
package com.calvaria.app.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvaria.app.common.BaseYBMApp;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * UI工具类：toast、尺寸换算、屏幕尺寸、资源读取
 */
public class UiUtils {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * 中国大陆手机号：1开头的11位数字，第二位3-9
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static Toast sToast;

    private static Context getContext() {
        return BaseYBMApp.getAppContext();
    }

    private static void runOnUi(Runnable runnable) {
        // On the main thread the runnable runs at once, keeping call order; other threads queue it
        // on MAIN.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * 短时间toast，任何线程都可调用；新的提示替换还在显示的上一条。空文本不显示。
     */
    public static void toast(final String msg) {
        if (TextUtils.isEmpty(msg) || getContext() == null) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The first call creates the shared Toast; later ones reuse it with new text, so a
                // burst of calls shows only the latest message.
                if (sToast == null) {
                    sToast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
                } else {
                    sToast.setText(msg);
                    sToast.setDuration(Toast.LENGTH_SHORT);
                }
                sToast.show();
            }
        });
    }

    /**
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void showToast(final Context context, final String msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // A new Toast per call, unlike toast, so rapid calls queue one after another
                // instead of replacing each other.
                Toast.makeText(context.getApplicationContext(), msg, duration).show();
            }
        });
    }

    public static int dp2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest before the cast truncates, e.g. 10 dp at density 2.75 is
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(int px) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getMetrics(getContext()).widthPixels;
    }

    public static int getScreenHeight() {
        return getMetrics(getContext()).heightPixels;
    }

    /**
     * 测量view在不受约束时的尺寸
     *
     * @return {宽, 高}
     */
    public static int[] getSize(View view) {
        // An UNSPECIFIED spec lets the view report its natural size; the measured values stay on
        // the view until its next layout pass.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /**
     * @return view的底边到屏幕顶部的距离（px）
     */
    public static int getView2ScreenHeight(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // location[1] is the top edge's y on screen; adding the height gives the bottom edge.
        return location[1] + view.getHeight();
    }

    public static String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static boolean isMobileNO(String mobile) {
        // Surrounding spaces are trimmed first; an 11-digit string starting 12 fails on the second
        // digit.
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 金额保留两位小数（四舍五入），如 0.1 + 0.2 显示为 "0.30"
     */
    public static String transform(double value) {
        // Double.toString gives the shortest decimal form, so 2.675 rounds to 2.68; new
        // BigDecimal(2.675) would see the binary value just below and give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 四舍五入为整数，如 12.6 显示为 "13"
     */
    public static String transformInt(double value) {
        // HALF_UP rounds halves away from zero: 2.5 gives 3 and -2.5 gives -3.
        return new BigDecimal(Double.toString(value)).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 扩大view的点击区域，各边分别向外扩展给定的像素；在父view上设置TouchDelegate，父view只能有一个代理
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        // Posted so getHitRect reads the laid-out position; before layout the rect would be empty.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /**
     * 让TabLayout每个标签的宽度等于文字宽度（指示线随之与文字等宽），标签左右各留margin像素。
     * 通过反射取得TabLayout内部放标签的LinearLayout。
     */
    public static void reflex(final TabLayout tabLayout, final int margin) {
        if (tabLayout == null) {
            return;
        }
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout tabStrip;
                    try {
                        // If the private field is absent the first child is used; a wrong cast
                        // there is caught by the outer catch and no tab is changed.
                        Field field = TabLayout.class.getDeclaredField("mTabStrip");
                        field.setAccessible(true);
                        tabStrip = (LinearLayout) field.get(tabLayout);
                    } catch (Exception e) {
                        tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    }
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        // Padding is cleared so the tab's width can equal the text width.
                        tabView.setPadding(0, 0, 0, 0);
                        TextView textView = findTextView(tabView);
                        int width = 0;
                        if (textView != null) {
                            width = textView.getWidth();
                            // getWidth is 0 before the text is laid out; measure(0, 0) passes
                            // UNSPECIFIED specs, whose encoded value is 0, so the text reports its
                            // natural width.
                            if (width == 0) {
                                textView.measure(0, 0);
                                width = textView.getMeasuredWidth();
                            }
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // With no text or zero width the tab keeps its current width and only the
                        // margins change.
                        if (width > 0) {
                            params.width = width;
                        }
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Depth-first search that returns the view itself or the first TextView found in child order,
     * or null.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
