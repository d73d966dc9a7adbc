/*
 * Builds a simple alert dialog from one inflated layout with a title, a message and up to two
 * buttons, configured through chained setters that return the dialog. The view is inflated once in
 * the constructor, using the app's current Activity as inflater source, and the title starts as
 * the app name. show() first shows the dialog, then checkBtn picks button backgrounds from which
 * buttons are visible, and finally sets the root as content at three quarters of the screen width.
 * Button setters therefore need to run before show() for the backgrounds to match.
 */
package com.calvaria.app.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvaria.app.R;
import com.calvaria.app.utils.UiUtils;

public class BaseDialog extends Dialog {

    protected View root;

    protected TextView tvTitle;
    protected TextView tvMsg;
    protected TextView btnCancel;
    protected TextView btnOK;
    protected LinearLayout btn;

    public BaseDialog(Context context) {
        // Defaults to the R.style.Dialog theme.
        this(context, R.style.Dialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        intiView();
    }

    private void intiView() {
        // Inflates through the current Activity from BaseYBMApp rather than this dialog's own
        // context, so the layout takes that Activity's theme.
        LayoutInflater inflater = LayoutInflater.from(BaseYBMApp.getApp().getCurrActivity());
        root = inflater.inflate(R.layout.dialog, null);
        tvMsg = (TextView) root.findViewById(R.id.tv_msg);
        tvTitle = (TextView) root.findViewById(R.id.tv_state);
        btnOK = (TextView) root.findViewById(R.id.btn_ok);
        btnCancel = (TextView) root.findViewById(R.id.btn_cancel);
        btn = (LinearLayout) root.findViewById(R.id.ll_btn);
        tvTitle.setText(getContext().getResources().getString(R.string.app_name));
    }

    public BaseDialog setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        return this;
    }

    public BaseDialog setMsg(String msg) {
        if (tvMsg != null) {
            tvMsg.setText(msg);
        } else {
            tvMsg.setText("");
        }
        return this;
    }

    /**
     * A null text hides the button and removes its listener; any other text, even an empty one,
     * shows it.
     */
    public BaseDialog setConfirmButton(String text, View.OnClickListener clickListener) {
        if (text != null) {
            btnOK.setText(text);
            btnOK.setOnClickListener(clickListener);
            btnOK.setVisibility(View.VISIBLE);
        } else {
            btnOK.setVisibility(View.GONE);
            btnOK.setOnClickListener(null);
        }
        return this;
    }

    /**
     * Resolves the string resource and delegates, so an unknown id throws from getString rather
     * than hiding the button.
     */
    public BaseDialog setConfirmButton(int id, View.OnClickListener clickListener) {
        return setConfirmButton(getContext().getResources().getString(id), clickListener);
    }

    public BaseDialog setCancelButton(String text, View.OnClickListener clickListener) {
        if (text != null) {
            btnCancel.setText(text);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setOnClickListener(clickListener);
        } else {
            btnCancel.setVisibility(View.GONE);
            btnCancel.setOnClickListener(null);
        }
        return this;
    }

    public BaseDialog setCancelButton(int id, View.OnClickListener clickListener) {
        return setCancelButton(getContext().getResources().getString(id), clickListener);
    }

    /**
     * Both buttons visible gives OK the right-side drawable and Cancel the left-side drawable.
     * Only Cancel visible keeps its layout background, and only OK visible gives OK the bottom
     * drawable. With neither visible, the whole button row is hidden.
     */
    private void checkBtn() {
        btn.setVisibility(View.VISIBLE);
        if (btnCancel.getVisibility() == View.VISIBLE && btnOK.getVisibility() == View.VISIBLE) {
            // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                btnOK.setBackground(getContext().getResources().getDrawable(R.drawable.common_btn_base_color_rigth_bg));
            } else {
                btnOK.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.common_btn_base_color_rigth_bg));
            }

            if (Build.VERSION.SDK_INT >= 16) {
                btnCancel.setBackground(getContext().getResources().getDrawable(R.drawable.common_btn_gray_color_left_bg));
            } else {
                btnCancel.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.common_btn_gray_color_left_bg));
            }
        } else if (btnCancel.getVisibility() == View.VISIBLE) {

        } else {
            if (btnOK.getVisibility() == View.VISIBLE) {
                if (Build.VERSION.SDK_INT >= 16) {
                    btnOK.setBackground(getContext().getResources().getDrawable(R.drawable.common_btn_base_color_bottom_bg));
                } else {
                    btnOK.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.common_btn_base_color_bottom_bg));
                }
            } else {
                btn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        checkBtn();
        // Width is 75% of the screen width truncated to int, e.g. 1080 px gives 810 px; the height
        // wraps the content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (UiUtils.getScreenWidth() * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Done after super.show(), so each call to show sets the same root view again with fresh
        // layout params.
        setContentView(root, params);
    }

}
