/*
 * Builds a pager with a dot row over it and feeds both from one items list. setItems replaces the
 * list and rebuilds the pages and dots. scheduleRoll is the one place that posts rollTask; it is
 * called from setItems, setAutoRoll, the end of a touch and attach. rollTask re-posts itself, and
 * detach removes it. The touching flag set in dispatchTouchEvent makes a pending roll skip its
 * move while a finger is down.
 */
package com.selvimex.app.market.view.arl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Rolling banner: a ViewPager of pictures with a row of dots at the bottom. With auto roll on it
 * moves to the next picture every ROLL_DELAY ms, wrapping after the last one, and pauses while a
 * finger is down. A tap on a picture is a click on this layout, so one OnClickListener set on the
 * layout serves every page and reads the page through getCurrentIndex().
 */
public class AutoRollLayout extends FrameLayout {
    private static final long ROLL_DELAY = 3000;

    private ViewPager pager;
    private LinearLayout dots;
    /**
     * The adapter, rollTask and the dots all read this list; setItems copies the caller's elements
     * into it.
     */
    private final List<RollItem> items = new ArrayList<>();
    private boolean autoRoll;
    private boolean touching;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1 && !touching) {
                // The modulo wraps after the last page. With 3 items, index 2 gives 3 % 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
            }
            // Runs even when the move was skipped, so the chain keeps going through a touch or an
            // emptied list; scheduleRoll stops it when its conditions fail.
            scheduleRoll();
        }
    };

    public AutoRollLayout(Context context) {
        this(context, null);
    }

    public AutoRollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        pager = new ViewPager(context);
        pager.setAdapter(new RollAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
        // Added before the dots, and a FrameLayout draws children in order, so the dots draw over
        // the pictures.
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        dots.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
    }

    /**
     * Replaces the pictures and goes back to the first one.
     */
    public void setItems(List<RollItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Because getItemPosition returns POSITION_NONE, every existing page is dropped and
        // rebuilt from the new list.
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        // Comes after the jump to page 0, so the first dot is the one highlighted.
        buildDots();
        scheduleRoll();
    }

    public void setAutoRoll(boolean autoRoll) {
        this.autoRoll = autoRoll;
        scheduleRoll();
    }

    /**
     * Index in the list last given to setItems of the picture on screen.
     */
    public int getCurrentIndex() {
        return pager.getCurrentItem();
    }

    private void scheduleRoll() {
        // Removing first keeps at most one pending roll, and each call restarts the full delay.
        removeCallbacks(rollTask);
        // A layout that is not attached posts nothing; onAttachedToWindow calls this again once it
        // is attached.
        if (autoRoll && items.size() > 1 && ViewCompat.isAttachedToWindow(this)) {
            postDelayed(rollTask, ROLL_DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // After the finger lifts, the next roll comes a full ROLL_DELAY later, not at the old
            // time.
            touching = false;
            scheduleRoll();
        }
        // The flag is set before the pager sees the event.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleRoll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }

    private void buildDots() {
        dots.removeAllViews();
        // A single picture needs no dots.
        if (items.size() > 1) {
            for (int i = 0; i < items.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(7), dp(7));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                dots.addView(dot, params);
            }
        }
        // With one picture or none there are no dots, so this loop does nothing.
        updateDots(pager.getCurrentItem());
    }

    private void updateDots(int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The dot of the shown picture is white, the others grey.
            shape.setColor(i == selected ? Color.parseColor("#FFFFFF") : Color.parseColor("#999999"));
            dots.getChildAt(i).setBackgroundDrawable(shape);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 7 dp at density 2.75 gives 19.25 + 0.5 = 19.75, which is
        // 19.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class RollAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resolves to the enclosing layout's performClick, which forwards the tap to
                    // the layout's own listener.
                    performClick();
                }
            });
            Glide.with(container.getContext()).load(items.get(position).getPicture()).into(image);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after setItems.
            return POSITION_NONE;
        }
    }
}
