/*
 * Shows a numeric keypad in a bottom PopupWindow that edits its own text field and then returns
 * the typed text. show() loads the starting text and points the NumKeyboardView at the field's
 * Editable. The keypad's keys edit that text and the iv_del button removes one character. The
 * keypad's DONE key closes the popup and then calls the OKListener set through setOKListener.
 */
package com.selvimex.app.market.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.selvimex.app.market.R;
import com.selvimex.app.market.common.YBMAppLike;

public class NumKeyPopWindow {

    private Activity context;
    private View contentView;
    private PopupWindow popwindow;
    private int width;
    private int height;
    private int x;

    private OKListener mOkListener;

    public interface OKListener {
        void onOKListener(String value);
    }

    public NumKeyPopWindow() {
        contentView = LayoutInflater.from(YBMAppLike.getAppContext()).inflate(R.layout
                .custom_numkeyboard, null);
        popwindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, true);
        initPop();
        initView();
    }

    private NumKeyboardView view;
    private EditText tv_input;
    private Editable editableText;

    private void initView() {
        view = (NumKeyboardView) contentView.findViewById(R.id.keyboard_view);
        tv_input = (EditText) contentView.findViewById(R.id.tv_input);
        editableText = tv_input.getEditableText();
        // 不显示系统软键盘
        tv_input.setInputType(InputType.TYPE_NULL);
        view.setEditable(editableText);

        // Removes only the last character and leaves an empty field as it is; the keypad's own
        // delete key clears the whole text instead.
        contentView.findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable et = tv_input.getEditableText();
                if (et != null && et.length() > 0) {
                    et.delete(et.length() - 1, et.length());
                }
            }
        });

        // The popup is closed before the caller's listener receives the text.
        view.setOKListener(new NumKeyboardView.OKListener() {
            @Override
            public void onOKListener(String value) {
                dismiss();
                if (null != mOkListener) {
                    mOkListener.onOKListener(value);
                }
            }
        });
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public NumKeyPopWindow setOKListener(OKListener listener) {
        this.mOkListener = listener;
        return this;
    }

    private void initPop() {
        popwindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#89999999")));
        popwindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popwindow.setFocusable(true);
        popwindow.setOutsideTouchable(true);
    }

    /**
     * token is any view in the target window; the popup sits at the bottom, shifted horizontally
     * by x.
     */
    public void show(View token, String text) {
        if (popwindow != null) {
            tv_input.setText(text);
            // setText can give the EditText a new Editable, so the keypad is re-pointed at the
            // current one instead of a stale one.
            view.setEditable(tv_input.getEditableText());
            try {
                if (popwindow.isShowing()) {
                    popwindow.dismiss();
                }
                popwindow.showAtLocation(token, Gravity.BOTTOM, x, 0);
                view.showKeyboard();
            } catch (Exception e) {
                // If showing throws, the method returns without calling update.
                return;
            }
            popwindow.update();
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

    public boolean isShow() {
        return popwindow == null ? false : popwindow.isShowing();
    }

}
