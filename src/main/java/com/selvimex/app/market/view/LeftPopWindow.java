/*
 * Shows a full-screen PopupWindow anchored at the top-left of the current activity's window, dims
 * that activity while the popup is up, and passes results to a Listener. A subclass supplies the
 * content view, either directly or as a layout resource, and wires it up in initView; it reports a
 * pick through onResult, which forwards it to the Listener. show() first closes any visible
 * instance, then shows and dims. The dismiss listener undoes the dim and calls Listener.onDismiss.
 */
package com.selvimex.app.market.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.selvimex.app.market.R;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.utils.BugUtil;

/**
 * 从左向右面展开
 */

public abstract class LeftPopWindow<T> {

    private View contentView;
    private PopupWindow popwindow;

    /**
     * onResult receives whatever value the subclass passes to onResult(T); onDismiss runs from the
     * popup's dismiss listener each time it closes.
     */
    public interface Listener<T> {

        void onResult(T t);

        void onDismiss();
    }

    private Listener listener;
    private View.OnTouchListener onTouchListener;

    public LeftPopWindow(int layouRes) {
        this(LayoutInflater.from(BaseYBMApp.getApp().getCurrActivity()).inflate(layouRes, null));
    }

    /**
     * initView is called inside this constructor, so a subclass's own field initializers have not
     * run yet at that point and must not be relied on there.
     */
    public LeftPopWindow(View contentView) {
        this.contentView = contentView;
        popwindow = new PopupWindow(this.contentView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, true);
        initPop();
        initView(contentView);
    }

    /**
     * The interceptor installed during construction is the value onTouchListener held then, which
     * is null, so a listener set here is applied to the existing popup directly.
     */
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
        if (this.popwindow != null) {
            this.popwindow.setTouchInterceptor(this.onTouchListener);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private boolean isClassify;

    public void setClassify(boolean isClassify) {
        this.isClassify = isClassify;
    }

    private void initPop() {
        popwindow.setAnimationStyle(R.style.pop_ani_left_right);
        popwindow.setFocusable(true);
        popwindow.setOutsideTouchable(true);
        popwindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // show() dims the activity in every mode, so its alpha is always reset to 1.
                setDim(1f);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        popwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        popwindow.setTouchInterceptor(onTouchListener);
    }

    protected abstract void initView(View contentView);

    public void onResult(T t) {
        if (listener != null) {
            listener.onResult(t);
        }
    }

    /**
     * If closing a visible popup throws, the error is reported and nothing is shown.
     */
    public void show() {
        if (popwindow != null) {
            try {
                if (popwindow.isShowing()) {
                    popwindow.dismiss();
                }
            } catch (Exception e) {
                BugUtil.sendBug(e);
                return;
            }
            // The anchor is the current activity's decor view, taken only while that window is
            // active; with no activity or an inactive window, nothing is shown or dimmed.
            View token = null;
            if (BaseYBMApp.getApp().getCurrActivity() != null) {
                if (BaseYBMApp.getApp().getCurrActivity().getWindow().isActive()) {
                    token = BaseYBMApp.getApp().getCurrActivity().getWindow().getDecorView();
                }
                // At or below KITKAT the attached-to-window check is skipped; newer versions also
                // require the decor view to be attached.
                if (token != null && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT
                        || token.isAttachedToWindow())) {
                    try {
                        popwindow.showAtLocation(token, Gravity.START | Gravity
                                .TOP, 0, 0);
                    } catch (Exception e) {
                        BugUtil.sendBug(e);
                        return;
                    }
                    // Dimming only follows a successful show: 0.3f gives the activity alpha 0.3
                    // and a dim amount of 0.7.
                    setDim(0.3f);
                }
            }
        }
    }

    public void dismiss() {
        if (popwindow != null) {
            try {
                popwindow.dismiss();
            } catch (Exception ignored) {

            }
        }
    }

    public void dismiss(boolean isClassify) {
        this.isClassify = isClassify;
        dismiss();
    }

    /**
     * Alpha is set to alp and dimAmount to 1 - alp; for 1f that gives alpha 1 and dim 0, so the
     * FLAG_DIM_BEHIND flag added on every call then darkens nothing.
     */
    public void setDim(float alp) {
        WindowManager.LayoutParams lp = BaseYBMApp.getApp().getCurrActivity().getWindow()
                .getAttributes();
        lp.alpha = alp;
        lp.dimAmount = 1f - alp;
        BaseYBMApp.getApp().getCurrActivity().getWindow().addFlags(WindowManager.LayoutParams
                .FLAG_DIM_BEHIND);
        BaseYBMApp.getApp().getCurrActivity().getWindow().setAttributes(lp);
    }

    public boolean isShow() {
        return popwindow == null ? false : popwindow.isShowing();
    }

}
