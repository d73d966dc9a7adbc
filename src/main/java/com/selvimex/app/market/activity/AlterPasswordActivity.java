/*
 * Screen for changing the login password. It reads the current password, a new password and its
 * confirmation from three text fields, checks them locally, and sends them to the server through
 * RequestManager. The generated binder injects the views and installs the commit listener, so
 * onViewClicked runs only after binding and passes valid input to postPasswordResponse. On a
 * successful reply that carries a result, the user is logged out, shown the server's message, and
 * the screen closes.
 */
package com.selvimex.app.market.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.UiUtils;
import com.calvaria.app.utils.JsonUtils;

/**
 * 修改登录密码
 */
@Router("alterpassword")
public class AlterPasswordActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.textView3)
    TextView textView3;
    /**
     * Holds the current password; the 01 and 02 fields hold the new password and its confirmation,
     * as read in onViewClicked.
     */
    @Bind(R.id.new_password_et03)
    EditText newPasswordEt03;
    @Bind(R.id.new_password_rl03)
    RelativeLayout newPasswordRl03;
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.new_password_et01)
    EditText newPasswordEt01;
    @Bind(R.id.new_password_rl01)
    RelativeLayout newPasswordRl01;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.new_password_et02)
    EditText newPasswordEt02;
    @Bind(R.id.new_password_rl02)
    RelativeLayout newPasswordRl02;
    @Bind(R.id.btn_commit)
    Button btnCommit;

    @Override
    protected void initData() {
        // Only the header title is set here; nothing is loaded before the user submits.
        setTitle("修改登录密码");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_alterpassword;
    }


    @OnClick(R.id.btn_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Each input is trimmed, so a field holding only spaces counts as empty and
                // surrounding spaces are never sent as part of a password.
                String oPassword = newPasswordEt03.getText().toString().trim();
                String nPassword = newPasswordEt01.getText().toString().trim();
                String surePassword = newPasswordEt02.getText().toString().trim();
                if (TextUtils.isEmpty(oPassword) || TextUtils.isEmpty(nPassword) || TextUtils.isEmpty(surePassword)) {
                    UiUtils.toast("密码不能为空");
                    return;
                }
                // Length is checked only on the new password, and before the match test. A short
                // new password therefore gets the length message even when the confirmation
                // differs. For example, "abc1234" (7 characters) is rejected and "abc12345" (8)
                // passes.
                if (nPassword.trim().length() < 8) {
                    UiUtils.toast("密码长度至少8位");
                    return;
                }
                if (!nPassword.equals(surePassword)) {
                    UiUtils.toast("请确保两次输入的密码一致");
                    return;
                }
                // Only input that passes all three checks reaches the request.
                postPasswordResponse(oPassword, nPassword);
                break;
        }
    }

    private void postPasswordResponse(String mOldPassword, String mPassword) {
        // If the views are already unbound, the request is skipped entirely.
        if (null != btnCommit) {
            // Disabling the button blocks a second submission while the request is in flight;
            // onSuccess enables it again.
            btnCommit.setEnabled(false);
            RequestManager.alterPassword(mOldPassword, mPassword, new BaseResponse<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean, String content) {
                    btnCommit.setEnabled(true);
                    // The user is logged out and the screen closed only when the reply is
                    // non-null, reports success and carries a result; otherwise the screen stays
                    // open with no message.
                    if (null != baseBean && baseBean.isSuccess()) {
                        if (null != baseBean.result) {
                            // The result object is serialized to JSON, and that text becomes the
                            // toast message.
                            String msg = JsonUtils.toJson(baseBean.result);
                            loginOut();
                            UiUtils.toast(msg);
                            finish();
                        }
                    }
                }
            });
        }
    }
}
