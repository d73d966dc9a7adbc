/*
 * Builds the dialog content in code as a vertical, centred column: a fixed 40dp square image with
 * 12sp white centred text 6dp below it. Callers set the image through getImageView and the text
 * through setMsg or getTextView.
 */
package com.selvimex.app.market.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Content of BaseActivity's loading dialog: an image for the loading animation above a line of
 * message text, centred on a dark box.
 */
public class CommonDialogLayout extends LinearLayout {
    private ImageView imageView;
    private TextView textView;

    public CommonDialogLayout(Context context) {
        // With null attributes, both constructors build the same two child views.
        this(context, null);
    }

    public CommonDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#333333"));
        int size = dp(40);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(6);
        addView(textView, textParams);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setMsg(String msg) {
        textView.setText(msg);
    }

    /**
     * Converts dp to whole pixels, rounded to the nearest one. At density 2.75, dp(6) is
     * 6*2.75+0.5 = 17.0, so 17 pixels, and dp(40) is 110.5, cut to 110.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
