/*
 * Shows a subclass layout as a drop-down panel below an anchor view, sized from the screen and the
 * anchor, with no dimming of the activity window. Construction works like the bottom popup: a
 * shared frame is inflated from the current activity, the subclass layout is inserted, and then
 * initView() runs inside the constructor. The PopupWindow is built on the first show() from that
 * call's anchor. Its size is fixed from then on.
 */
package com.selvimex.app.market.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.apkfuns.logutils.LogUtils;
import com.selvimex.app.market.R;
import com.selvimex.app.market.activity.MainActivity;
import com.selvimex.app.market.bean.SearchFilterBean;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.utils.UiUtils;

abstract public class BaseFilterPopWindow {
    protected PopupWindow popwindow;
    protected LinearLayout contentView;
    protected View view;

    public BaseFilterPopWindow() {
        init();
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void init() {
        if (BaseYBMApp.getApp().getCurrActivity() != null) {
            LayoutInflater inflater;
            if (BaseYBMApp.getApp().getCurrActivity() == null)
                inflater = (LayoutInflater) MainActivity.getMainActivity().
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            else
                inflater = (LayoutInflater) BaseYBMApp.getApp().getCurrActivity().
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = (LinearLayout) inflater.inflate(R.layout.pop_layout_base_filter, null, false);
            contentView.findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            view = inflater.inflate(getLayoutId(), null, false);
            // Index 0 places the content ahead of the frame's existing children, so the bg area
            // that closes the panel comes after it.
            contentView.addView(view, 0, getLayoutParams());
        }
    }


    protected LinearLayout.LayoutParams getLayoutParams() {
        // Zero height with weight 6 means the LinearLayout frame sets the content's height from
        // its share of the weights.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 6);
    }

    public void setLayoutParams(LinearLayout.LayoutParams params) {
        if (view != null) {
            view.setLayoutParams(params);
        }
    }

    /**
     * Switches to wrap-content height and drops the weight, so the content takes only the space it
     * needs.
     */
    public void setLayoutParamsDef() {
        if (view != null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setLayoutParams(float weigth) {
        if (weigth < 0) return;
        if (view != null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, weigth));
        }
    }

    /**
     * Height is in pixels; values of 0 or below, including the MATCH_PARENT and WRAP_CONTENT
     * constants, are ignored.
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
    public interface OnSelectListener {
        void getValue(SearchFilterBean bean);

        void OnDismiss();
    }

    protected OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    private void initPop(final View token) {
        // Uses the anchor from the first show() only; for example, 1920 - 300 gives a height of
        // 1620 px, and later calls with other anchors keep that size.
        int height = UiUtils.getScreenHeight() - UiUtils.getView2ScreenHeight(token);
        LogUtils.d(UiUtils.getScreenHeight()+":"+UiUtils.getView2ScreenHeight(token)+" : "+UiUtils.px2dp(UiUtils.getView2ScreenHeight(token)));
        // Width is the full screen width, whatever the anchor's own width is.
        popwindow = new PopupWindow(contentView, UiUtils.getScreenWidth(), height, true);
        //如果不加上这句，OnDismisslistener将不会回掉
        //如果要设置半透明效果，背景颜色要设置成透明，这样才能透过去
        popwindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99222222")));
        popwindow.setFocusable(true);
        popwindow.setOutsideTouchable(true);
        // Only notifies the listener; no window alpha was changed, so none is restored.
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //添加pop窗口关闭事件
                if (mOnSelectListener != null)
                    mOnSelectListener.OnDismiss();
            }
        });
    }


    public <T extends View> T getView(int viewId) {
        View view = null;
        if (contentView != null)
            try {
                view = contentView.findViewById(viewId);
            } catch (Throwable ex) {

            }
        return (T) view;
    }

    public void show(View token) {
        show(token, 0, 0);
    }

    /**
     * The offsets x and y are passed to showAsDropDown. An open panel is closed and shown again,
     * and any exception skips showing without a report.
     */
    public void show(final View token, int x, int y) {
        if (popwindow == null) {
            initPop(token);
        }
        if (popwindow == null) return;
        try {
            if (isShow())
                popwindow.dismiss();
            popwindow.showAsDropDown(token, x, y);
        } catch (Exception ex) {

        }
    }

    /**
     * Any exception from dismiss() is swallowed, so calling this when nothing is shown is
     * harmless.
     */
    public void dismiss() {
        if (popwindow != null) {
            try {
                popwindow.dismiss();
            } catch (Exception ex) {

            }
        }
    }

    public boolean isShow() {
        return popwindow == null ? false : popwindow.isShowing();
    }

}
