package com.selvimex.app.market.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvimex.app.market.R;

/**
 * Popup that slides up from the bottom of the activity with the explanation text of a
 * certificate (qualification or electronic certificate). It closes from its close icon, a tap
 * outside it or back.
 */
public class CertificatePopWindow extends PopupWindow {
    private final Context context;

    public CertificatePopWindow(Context context, String text) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_certificate, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        // A background is what lets a tap outside and back dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setAnimationStyle(android.R.style.Animation_InputMethod);
        View content = getContentView();
        content.findViewById(R.id.certificate_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) content.findViewById(R.id.certificate_text)).setText(text);
    }

    /**
     * Shows the popup at the bottom of the activity it was made with; without an activity nothing
     * is shown.
     */
    public void showPopupWindow() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
