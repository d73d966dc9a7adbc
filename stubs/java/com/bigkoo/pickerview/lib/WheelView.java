// Stand-in for the bigkoo Android-PickerView WheelView (not served), written from this app's
// callers: a vertical picker wheel that draws the adapter's items around a selected middle row,
// scrolls and flings by touch, settles on one item and reports it to its listener.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.bigkoo.pickerview.adapter.WheelAdapter;

/**
 * Keeps the scroll offset as a float count of items, so drawing puts each row at centerY plus its
 * offset times the row height, which is twice the text size. Drags shift the offset by the pixel
 * distance over the row height. Releasing fast flings through the OverScroller in pixels, and
 * computeScroll converts back to items. When motion stops, settle() glides over 200 ms to the
 * nearest whole item. onSettled() then calls the listener only if a touch moved the wheel, since
 * setCurrentItem clears that flag. A wheel that is not cyclic clamps the offset to 0..count-1,
 * while a cyclic one wraps its index modulo the count.
 */
public class WheelView extends View {

    /**
     * Called with the selected index when the wheel comes to rest after the user moved it.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 7;
    private static final float ROW_HEIGHT_PER_TEXT = 2.0f;
    private static final float DEFAULT_TEXT_SIZE_SP = 16;
    private static final int COLOR_CENTER = 0xFF222222;
    private static final int COLOR_OUTER = 0xFF999999;
    private static final int COLOR_DIVIDER = 0xFFCCCCCC;

    private WheelAdapter adapter;
    private String label;
    private boolean cyclic = true;
    private OnItemSelectedListener onItemSelectedListener;

    /**
     * Scroll position in items: 2.5 is half way between items 2 and 3. In a cyclic wheel it can
     * leave 0..count-1 and is read modulo the item count.
     */
    private float position;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private boolean userMoved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        centerPaint.setColor(COLOR_CENTER);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(COLOR_OUTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(COLOR_DIVIDER);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setTextSize(DEFAULT_TEXT_SIZE_SP);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        position = clampIndex(Math.round(position));
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Selects the item without telling the listener.
     */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        userMoved = false;
        position = clampIndex(index);
        invalidate();
    }

    /**
     * The selected index, 0 when the wheel has no items.
     */
    public int getCurrentItem() {
        return normalize(Math.round(position));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        position = clampIndex(getCurrentItem());
        invalidate();
    }

    /**
     * Text drawn after the selected item, e.g. a unit.
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * Item text size in sp; 0 or less is ignored.
     */
    public void setTextSize(float size) {
        if (size <= 0) {
            return;
        }
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private float rowHeight() {
        return centerPaint.getTextSize() * ROW_HEIGHT_PER_TEXT;
    }

    private int normalize(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private int clampIndex(int index) {
        return normalize(index);
    }

    private String itemText(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            widest = Math.max(widest, centerPaint.measureText(itemText(i)));
        }
        if (label != null) {
            widest += centerPaint.measureText(label);
        }
        int width = (int) Math.ceil(widest + centerPaint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(rowHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, dividerPaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, dividerPaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int base = (int) Math.floor(position);
        float fraction = position - base;
        int reach = VISIBLE_ITEMS / 2 + 1;
        float halfHeight = Math.max(1f, getHeight() / 2f);
        for (int i = -reach; i <= reach; i++) {
            int index = base + i;
            if (!cyclic && (index < 0 || index >= count)) {
                continue;
            }
            float y = centerY + (i - fraction) * row;
            float distance = Math.abs(y - centerY);
            boolean selected = distance < row / 2;
            Paint paint = selected ? centerPaint : outerPaint;
            String text = itemText(normalize(index));
            if (selected && label != null) {
                text = text + label;
            }
            if (!selected) {
                float fade = 1f - Math.min(1f, distance / halfHeight);
                paint.setAlpha((int) (255 * (0.3f + 0.7f * fade)));
            }
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, centerX, baseline, paint);
        }
        outerPaint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0 || !isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                moveTo(position - dy / rowHeight());
                userMoved = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                userMoved = true;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                    fling(velocity);
                } else {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float newPosition) {
        if (!cyclic) {
            newPosition = Math.max(0, Math.min(getItemsCount() - 1, newPosition));
        }
        position = newPosition;
    }

    private void fling(float velocityY) {
        float row = rowHeight();
        int startY = Math.round(position * row);
        int minY = cyclic ? Integer.MIN_VALUE / 2 : 0;
        int maxY = cyclic ? Integer.MAX_VALUE / 2 : Math.round((getItemsCount() - 1) * row);
        scroller.fling(0, startY, 0, (int) -velocityY, 0, 0, minY, maxY);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Glides to the nearest item; once there the selection is reported.
     */
    private void settle() {
        float row = rowHeight();
        int target = Math.round(position);
        int startY = Math.round(position * row);
        int endY = Math.round(target * row);
        if (Math.abs(endY - startY) < 1) {
            position = target;
            invalidate();
            onSettled();
            return;
        }
        scroller.startScroll(0, startY, 0, endY - startY, 200);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrY() / rowHeight());
            if (scroller.isFinished()) {
                settle();
            } else {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    private void onSettled() {
        position = clampIndex(Math.round(position));
        if (userMoved) {
            userMoved = false;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(getCurrentItem());
            }
        }
    }
}
