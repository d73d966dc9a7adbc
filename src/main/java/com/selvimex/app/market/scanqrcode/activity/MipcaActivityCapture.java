package com.selvimex.app.market.scanqrcode.activity;

import android.view.View;

import com.selvimex.app.market.R;
import com.selvimex.app.market.common.BaseActivity;

/**
 * Stand-in for the QR code scanner: scanning needs a camera device, which is not here. The screen
 * only says that no camera is available and finishes with RESULT_CANCELED, so no code is ever
 * returned.
 */
public class MipcaActivityCapture extends BaseActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_scan_stand_in;
    }

    @Override
    protected void initData() {
        setTitle("扫一扫");
        setResult(RESULT_CANCELED);
        View close = getView(R.id.scan_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
