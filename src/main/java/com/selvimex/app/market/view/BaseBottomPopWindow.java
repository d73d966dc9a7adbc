/*
 * Shows a subclass layout as a full-screen popup pinned to the bottom of the current activity, and
 * dims the activity window while it is open. The constructor inflates a shared frame from the
 * current activity and adds the layout from getLayoutId() to it, then calls initView(). The first
 * show() builds the PopupWindow and reuses it after that. The window alpha is set to 0.3 on show
 * and back to 1 by both dismiss() and the dismiss listener. Because initView() runs inside the
 * superclass constructor, subclass field initializers have not run yet when it is called.
 */
package com.selvimex.app.market.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.CartGroupBean;
import com.selvimex.app.market.common.BaseActivity;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.utils.BugUtil;

/**
 * 底部弹出默认布局
 */
abstract public class BaseBottomPopWindow {

    /**
     * Stays null until the first show(), so isShow() and dismiss() do nothing before then.
     */
    protected PopupWindow popwindow;
    /**
     * Stays null if no current activity exists at construction; getView() then returns null.
     */
    protected LinearLayout contentView;
    protected View view;

    public BaseBottomPopWindow() {
        init();
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected LinearLayout.LayoutParams getLayoutParams() {
        // A height of 0 with weight 2 means the LinearLayout frame sets the content's height from
        // its share of the weights.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2);
    }

    private void init() {
        if (BaseYBMApp.getApp().getCurrActivity() != null) {
            LayoutInflater inflater = (LayoutInflater) BaseYBMApp.getApp().getCurrActivity().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = (LinearLayout) inflater.inflate(R.layout.pop_layout_base_bottom, null, false);
            // A tap on the frame's bg view closes the popup, which gives tap-outside-to-close.
            contentView.findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            view = inflater.inflate(getLayoutId(), null, false);
            contentView.addView(view, getLayoutParams());
        }
    }


    public void setLayoutParams(LinearLayout.LayoutParams params) {
        if (view != null) {
            view.setLayoutParams(params);
        }
    }

    /**
     * Negative weights are ignored; 0 is accepted and gives the content zero height.
     */
    public void setLayoutParams(float weigth) {
        if (weigth < 0) return;
        if (view != null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, weigth));
        }
    }

    /**
     * Height is in pixels; values of 0 or below are ignored, so MATCH_PARENT (-1) and WRAP_CONTENT
     * (-2) cannot be passed through this overload.
     */
    public void setLayoutParams(int height) {
        if (height <= 0) return;
        if (view != null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    /**
     * 接口弹出window中view值
     */
    protected OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        void getValue(CartGroupBean bean);

        void OnDismiss();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }


    private void initPop(final View token) {
        // The window covers the whole screen, so the frame's bg area fills whatever space the
        // content does not use.
        popwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //如果不加上这句，OnDismisslistener将不会回掉
        //如果要设置半透明效果，背景颜色要设置成透明，这样才能透过去
        popwindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popwindow.setFocusable(true);
        popwindow.setOutsideTouchable(true);
        // Restores full window alpha and then notifies the listener; this also fires when show()
        // dismisses an open popup before showing it again.
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //添加pop窗口关闭事件
                backgroundAlpha(1);
                if (mOnSelectListener != null)
                    mOnSelectListener.OnDismiss();
            }
        });
        // The popup is neither resized nor panned when the soft keyboard opens.
        popwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }


    /**
     * Returns null when there is no content or no view has the id; the unchecked cast fails at the
     * caller's assignment if the type is wrong.
     */
    public <T extends View> T getView(int viewId) {
        View view = null;
        if (contentView != null)
            try {
                view = contentView.findViewById(viewId);
            } catch (Throwable ex) {

            }
        return (T) view;
    }


    /**
     * The decor view of the current activity replaces the given token whenever that window is
     * active, so the token is only used as a fallback.
     */
    public void show(View token) {
        if (popwindow == null) {
            initPop(token);
        }
        if (popwindow == null) return;
        try {
            // An open popup is closed first; if that close throws, show() returns without showing
            // anything.
            if (isShow())
                popwindow.dismiss();
        } catch (Exception ex) {
            return;
        }

        if (BaseYBMApp.getApp().getCurrActivity() == null) {
            return;
        }
        if (BaseYBMApp.getApp().getCurrActivity().getWindow().isActive()) {
            token = BaseYBMApp.getApp().getCurrActivity().getWindow().getDecorView();
        }

        if (token == null)
            return;


        int windowToken = 0;
        // On API levels above 19 the anchor must be attached to a window, otherwise nothing is
        // shown.
        if (Build.VERSION.SDK_INT > 19) {
            windowToken = 1;
        }
        if (windowToken == 1) {
            if (!token.isAttachedToWindow()) {
                return;
            }

        }


        try {
            popwindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            // If showing fails, the exception is reported through BugUtil and the method returns
            // before dimming, so the window alpha stays unchanged.
            popwindow.showAtLocation(token, Gravity.BOTTOM, 0, 0);
        } catch (Exception ex) {
            BugUtil.sendBug(ex);
            return;
        }
        // Alpha 0.3 gives a dimAmount of 1 - 0.3 = 0.7.
        backgroundAlpha(0.3f);
        popwindow.update();
    }

    /**
     * Restores alpha before dismissing, because the listener's reset only runs after the dismiss
     * succeeds; any exceptions are swallowed.
     */
    public void dismiss() {
        if (popwindow != null) {
            try {
                backgroundAlpha(1);
                popwindow.dismiss();
            } catch (Exception ex) {

            }
        }
    }

    public boolean isShow() {
        return popwindow == null ? false : popwindow.isShowing();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 0.0-1.0
     */
    public void backgroundAlpha(float bgAlpha) {
        // Uses the activity that inflated contentView, which must be a BaseActivity for the cast
        // to work; that may not be the activity current at show time. For example, bgAlpha 1 gives
        // dimAmount 0, which undoes the dimming.
        WindowManager.LayoutParams lp = ((BaseActivity) contentView.getContext())
                .getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        lp.dimAmount = 1.0f - bgAlpha;
        ((BaseActivity) contentView.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((BaseActivity) contentView.getContext()).getWindow().setAttributes(lp);
    }

}
