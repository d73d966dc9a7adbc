package com.selvimex.app.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin loading bar laid over the top of X5WebView and YbmWebView. It fills from the left in
 * proportion to the progress, 0 to 100, and is DEFAULT_HEIGHT_DP tall unless given an exact
 * height.
 */
public class WebViewProgressBar extends View {
    private static final int DEFAULT_HEIGHT_DP = 3;
    private static final int MAX = 100;

    private final Paint paint = new Paint();
    private int progress;

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2196F3"));
    }

    /**
     * Values outside 0 to 100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * progress / (float) MAX, getHeight(), paint);
    }
}
