package com.selvimex.app.market.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvimex.app.market.R;

/**
 * MainActivity's bottom tab bar. The four tabs rb_home, rb_report, rb_work and rb_me sit in one
 * RadioGroup, in that order, so tab position 0 to 3 maps to them. Selecting a tab, by a tap or by
 * setTabPosition, reports its id to the OnTabSelectListener.
 */
public class BottomBarView extends FrameLayout {
    private RadioGroup group;
    private RadioButton[] tabs;
    private OnTabSelectListener onTabSelectListener;

    public interface OnTabSelectListener {
        void onTabSelected(@IdRes int tabId, View view);
    }

    public BottomBarView(Context context) {
        this(context, null);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_bottom_bar, this, true);
        tabs = new RadioButton[]{
                (RadioButton) findViewById(R.id.rb_home),
                (RadioButton) findViewById(R.id.rb_report),
                (RadioButton) findViewById(R.id.rb_work),
                (RadioButton) findViewById(R.id.rb_me)};
        group = (RadioGroup) tabs[0].getParent();
        // The checked tab's text is red, the others grey.
        ColorStateList textColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{Color.parseColor("#E53935"), Color.parseColor("#666666")});
        for (RadioButton tab : tabs) {
            tab.setTextColor(textColors);
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // The callback also runs with -1 when the group is cleared; no tab is reported
                // then.
                View tab = radioGroup.findViewById(checkedId);
                if (tab != null && ((RadioButton) tab).isChecked()) {
                    notifyTabSelected(tab);
                }
            }
        });
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
    }

    /**
     * Checks the tab at position 0 to 3; other positions are ignored. A tab that is already
     * checked is reported again, so the listener always hears of the request.
     */
    public void setTabPosition(int position) {
        if (position < 0 || position >= tabs.length) {
            return;
        }
        RadioButton tab = tabs[position];
        if (tab.isChecked()) {
            notifyTabSelected(tab);
        } else {
            tab.setChecked(true);
        }
    }

    private void notifyTabSelected(View tab) {
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tab.getId(), tab);
        }
    }
}
