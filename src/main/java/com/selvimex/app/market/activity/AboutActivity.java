/*
 * Shows the about screen: it sets the title and contact text, then the version label, and in debug
 * mode turns that label into a hidden way into DebugActivity. initData does the work once the
 * layout from setLayoutId is bound, then calls initVersion. The tap listener keeps its count
 * between taps in clickCount and clickTime.
 */
package com.selvimex.app.market.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.common.BaseActivity;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.common.UpdateManager;
import com.calvaria.app.utils.UiUtils;

@Router({"about"})
public class AboutActivity extends BaseActivity {
    @Bind(R.id.about_version)
    TextView aboutVersion;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.about_phone)
    TextView aboutPhone;

    private String versionName;


    @Override
    protected void initData() {
        setTitle("关于我们");
        aboutPhone.setText(getResources().getString(R.string.about_tv02));
        initVersion();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_about;
    }


    private void initVersion() {
        String pkName = getPackageName();
        try {
            versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        aboutVersion.setText("版本号:一景V" + UpdateManager.getVersion());

        // The tap listener is attached only when the app reports debug mode; otherwise the label
        // does nothing when tapped.
        if (BaseYBMApp.getApp().isDebug()) {
            aboutVersion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickTime == 0) {
                        clickTime = System.currentTimeMillis();
                    }
                    // A tap more than 500 ms after the previous one resets the count to zero, and
                    // a quicker tap adds one. From rest, seven quick taps reach a count of 7 and
                    // open DebugActivity, while taps four to seven show toasts counting 3, 2, 1
                    // and 0 remaining.
                    if ((System.currentTimeMillis() - clickTime) > 500) {
                        clickCount = 0;
                    } else {
                        clickCount++;
                        if (clickCount > 3 && clickCount <= 7) {
                            UiUtils.toast("还有" + (7 - clickCount) + "次进入开发者页面");
                        }
                    }
                    clickTime = System.currentTimeMillis();
                    if (clickCount > 6) {
                        startActivity(new Intent(getApplicationContext(), DebugActivity.class));
                    }

                }
            });
        }
    }

    // These keep their values from one tap to the next; clickTime holds the previous tap time in
    // milliseconds, and 0 means there has been no tap yet.
    private int clickCount;
    private double clickTime;

}
