/*
 * Settings screen whose rows open other pages through router URIs and whose logout button signs
 * the user out. The layout comes from setLayoutId and initData sets the title. onViewClicked,
 * reached through the binder's click listeners, picks the action by the clicked view's id.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.utils.RoutersUtils;

@Router(value = "setting")
public class SettingActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.setting_alter_assword)
    TextView settingAlterAssword;
    @Bind(R.id.setting_message)
    TextView settingMessage;
    @Bind(R.id.setting_concurrent_filing_message)
    TextView settingConcurrentFilingMessage;
    @Bind(R.id.setting_version)
    TextView settingVersion;
    @Bind(R.id.btn_login_out)
    Button btnLoginOut;

    @Override
    protected void initData() {
        setTitle("设置");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.setting_alter_assword, R.id.setting_message, R.id.setting_concurrent_filing_message, R.id.setting_version, R.id.btn_login_out})
    public void onViewClicked(View view) {
        // Only these five ids get this method as their listener, so no other view reaches the
        // switch.
        switch (view.getId()) {
            case R.id.setting_alter_assword:
                // Each row opens its page by URI through RoutersUtils rather than by class.
                RoutersUtils.open("onescenepage://alterpassword");
                break;
            case R.id.setting_message:
                RoutersUtils.open("onescenepage://settingmessage");
                break;
            case R.id.setting_concurrent_filing_message:
                RoutersUtils.open("onescenepage://settingconcurrentfilingmessage");
                break;
            case R.id.setting_version:
                RoutersUtils.open("onescenepage://about");
                break;
            case R.id.btn_login_out:
                // loginOut runs before the login screen opens, so the new screen starts only after
                // the sign-out call.
                loginOut();
                gotoAtivity(LoginActivity.class);
                break;
        }
    }


}
