package com.selvimex.app.market.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog shown in the middle of the screen, WIDTH_PERCENT of the screen wide and as tall as its
 * content. Callers give it a theme and set its content view.
 */
public class CenterDialog extends Dialog {
    private static final int WIDTH_PERCENT = 85;

    public CenterDialog(Context context, int themeResId) {
        super(context, themeResId);
        Window window = getWindow();
        if (window != null) {
            // The decor is made first: making it sizes a floating window to wrap its content,
            // which would undo the width set here.
            window.getDecorView();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = context.getResources().getDisplayMetrics().widthPixels * WIDTH_PERCENT / 100;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
