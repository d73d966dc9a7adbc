/*
 * Lets a user reset a password through either a phone number or an email address. Tapping one of
 * two header views sets type and restyles the same input fields for that channel; the code button
 * sends a verification code to what was entered and starts a countdown on success; commit checks
 * the two new passwords and sends them with the code to the matching reset request. All work
 * happens in onViewClicked, and type decides which request each button uses.
 */
package com.selvimex.app.market.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.CountDownTimerUtils;
import com.selvimex.app.market.utils.UiUtils;

public class PasswordFragment extends TabFragment {
    @Bind(R.id.password_password)
    TextView password;
    @Bind(R.id.password_emil)
    TextView emil;
    @Bind(R.id.phone_bg)
    RelativeLayout phone_bg;
    @Bind(R.id.emil_bg)
    RelativeLayout emil_bg;
    @Bind(R.id.password_phone_iv)
    ImageView phone_iv;
    @Bind(R.id.password_phone)
    EditText phone;
    @Bind(R.id.password_yzm)
    EditText yzm;
    @Bind(R.id.password_yzm_bt)
    TextView yzm_bt;
    @Bind(R.id.password_password1)
    EditText password1;
    @Bind(R.id.password_password2)
    EditText password2;
    @Bind(R.id.password_commit)
    Button commit;
    /**
     * Reset channel: 0 uses the phone requests, 1 the email ones; it starts at 0.
     */
    private int type = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_password;
    }

    /**
     * Nothing to set up; the bound views keep the layout's initial state until a header is tapped.
     */
    @Override
    public void initView() {

    }


    /**
     * Nothing is loaded up front; every request starts from a tap.
     */
    @Override
    protected void loadData() {

    }


    @OnClick({R.id.password_password, R.id.password_emil, R.id.password_yzm_bt, R.id.password_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.password_password:
                // Phone mode: highlight this header, dim the other, switch the icon and hints, and
                // clear both inputs so a value typed for the other channel is not reused.
                type = 0;
                password.setTextColor(getResources().getColor(R.color.text_333333));
                emil.setTextColor(getResources().getColor(R.color.home_tabs_def));
                phone_iv.setImageResource(R.drawable.register_phone);
                phone.setHint("输入您的手机号");
                yzm.setHint("验证码");
                phone.setText("");
                yzm.setText("");
                yzm_bt.setText("获取验证码");
                phone_bg.setVisibility(View.VISIBLE);
                emil_bg.setVisibility(View.INVISIBLE);
                break;
            case R.id.password_emil:
                // Email mode reuses the phone and yzm fields for the address and the mailbox code,
                // so they are cleared too.
                phone_bg.setVisibility(View.INVISIBLE);
                emil_bg.setVisibility(View.VISIBLE);
                type = 1;
                emil.setTextColor(getResources().getColor(R.color.text_333333));
                password.setTextColor(getResources().getColor(R.color.home_tabs_def));
                yzm_bt.setText("获取验证码");
                phone_iv.setImageResource(R.drawable.register_enmail);
                phone.setHint("输入您的邮箱地址");
                yzm.setHint("邮箱验证码");
                phone.setText("");
                yzm.setText("");
                break;
            case R.id.password_yzm_bt:
                // An empty entry stops here with a toast and sends no request.
                if (type == 0) {
                    String Num = phone.getText().toString().trim();
                    if (TextUtils.isEmpty(Num)) {
                        UiUtils.toast("请填写手机号");
                        return;
                    }
                    RequestManager.getYzm(Num, "0", new BaseResponse<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean, String content) {
                            if (baseBean.code.equals("0")) {
                                // Only a reply with code "0" starts the countdown, 60000 ms in
                                // total ticking every 1000 ms on yzm_bt; the result text is shown
                                // either way.
                                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(yzm_bt, 60000, 1000);
                                mCountDownTimerUtils.start();
                            }
                            // result must be non-null here, since toString is called on it.
                            UiUtils.toast(baseBean.result.toString());
                        }
                    });
                } else if (type == 1) {
                    String e = phone.getText().toString().trim();
                    if (TextUtils.isEmpty(e)) {
                        UiUtils.toast("请填写邮箱");
                        return;
                    }
                    RequestManager.getMailboxVerificationCode(e, new BaseResponse<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean, String content) {
                            if (baseBean.code.equals("0")) {
                                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(yzm_bt, 60000, 1000);
                                mCountDownTimerUtils.start();
                            }
                            UiUtils.toast(baseBean.result.toString());
                        }
                    });
                }
                break;
            case R.id.password_commit:
                // Both channels run the same checks: the passwords must match first, then all four
                // fields must be filled; two empty passwords pass the match and are caught by the
                // emptiness check.
                if (type == 0) {
                    String phoneNum = phone.getText().toString().trim();
                    String Password = password1.getText().toString().trim();
                    String Password_again = password2.getText().toString().trim();
                    String Yzm = yzm.getText().toString().trim();
                    if (Password.equals(Password_again)) {
                        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(Password) && !TextUtils.isEmpty(Password_again) && !TextUtils.isEmpty(Yzm)) {
                            // Password_again is sent, which equals Password once the match check
                            // has passed.
                            RequestManager.getPhoneRetrievePassword(phoneNum, Yzm, Password_again, new BaseResponse<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean baseBean, String content) {
                                    UiUtils.toast(baseBean.result.toString());
                                    if (baseBean.code.equals("0")) {
                                        // The screen closes only on code "0" and only while the
                                        // fragment is still attached.
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }
                                }
                            });
                        } else {
                            UiUtils.toast("请将信息填完整");
                        }
                    } else {
                        UiUtils.toast("2次输入密码不一致");
                    }
                } else if (type == 1) {
                    String phoneNum = phone.getText().toString().trim();
                    String Password = password1.getText().toString().trim();
                    String Password_again = password2.getText().toString().trim();
                    String Yzm = yzm.getText().toString().trim();
                    if (Password.equals(Password_again)) {
                        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(Password) && !TextUtils.isEmpty(Password_again) && !TextUtils.isEmpty(Yzm)) {
                            // Email reset: the address typed into the phone field, held in
                            // phoneNum, is sent as the first argument.
                            RequestManager.getEmailFindPassword(phoneNum, Yzm, Password_again, new BaseResponse<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean baseBean, String content) {
                                    UiUtils.toast(baseBean.result.toString());
                                    if (baseBean.code.equals("0")) {
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }
                                }
                            });
                        } else {
                            UiUtils.toast("请将信息填完整");
                        }
                    } else {
                        UiUtils.toast("2次输入密码不一致");
                    }
                }
                break;
        }
    }

}
