/*
 * Bottom popup that displays a given explanation text with a close icon; it slides up into place
 * over 500 ms when shown and back down when dismissed.
 */
package com.selvimex.app.market.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvimex.app.market.R;

import razerdp.basepopup.BasePopupWindow;

public class ExplainSlideFromBottomPopup extends BasePopupWindow {

    public ExplainSlideFromBottomPopup(Context context, String exp) {
        super(context);
        // Runs after super(context), which must already have built the content view from
        // onCreateContentView, or the lookups in bindEvent find nothing.
        bindEvent(exp);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_explain_slide_from_bottom);
    }

    private void bindEvent(String exp){
        ImageView imageView = (ImageView) findViewById(R.id.close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView textView = (TextView) findViewById(R.id.explain);
        textView.setText(exp);
    }
}
