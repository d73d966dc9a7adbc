/*
 * Lets the user enter a phone number and a password, request a code for that number, and submit
 * the pair to the server. A number may arrive in the launching intent; initData shows it and keeps
 * it in phone, and that field later decides whether commit adds a number or changes an existing
 * one. Both buttons share onViewClicked, which reads the text fields, rejects empty input with a
 * toast and sends a RequestManager call whose callback shows the server's result. A successful
 * commit returns result code 1 and closes the screen.
 */
package com.selvimex.app.market.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.CountDownTimerUtils;
import com.selvimex.app.market.utils.UiUtils;
import com.socks.library.KLog;

@Router("Phone")
public class PhoneActivity extends BaseActivity {
    @Bind(R.id.phone_yzm)
    TextView phone_yzm;
    @Bind(R.id.phone_num)
    EditText phoneNum;
    @Bind(R.id.phone_password)
    EditText password;
    /**
     * Number from the intent; when it is null or empty, commit calls AddPhone, and otherwise it
     * calls RfankPhone.
     */
    private String phone;


    @Override
    protected void initData() {
        setTitle("手机号管理");
        phone = this.getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            phoneNum.setText(phone);
            // Puts the cursor after the last digit, so the user can keep typing or delete from the
            // end.
            phoneNum.setSelection(phone.length());

        }


    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_phone;
    }


    @OnClick({R.id.phone_yzm, R.id.phone_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_yzm: {
                // Trimming means input made only of spaces counts as empty and is refused.
                String Num = phoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(Num)) {
                    UiUtils.toast("請填寫手機號");
                    return;
                }
                RequestManager.getYzm(Num, "0", new BaseResponse<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean s, String tag) {
                        KLog.i("getYzm>>" + s.toString());
                        if (s.code.equals("0")) {
                            // The countdown runs over the code button for 60000 ms in steps of
                            // 1000 ms, that is 60 one-second ticks, and it starts only when the
                            // server answers with code "0".
                            CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(phone_yzm, 60000L, 1000L);
                            mCountDownTimerUtils.start();
                            //如果s。code==0表示发送成功
                        }
                        // The server's result text is shown whether or not sending worked, so the
                        // user also sees the reason for a failure.
                        UiUtils.toast(s.result.toString());


                    }
                });

            }

            // The early return above skips this break when the number is empty, so no request is
            // sent.
            break;
            case R.id.phone_commit:
                String num = phoneNum.getText().toString().trim();
                String passWord = password.getText().toString().trim();
                if (TextUtils.isEmpty(num) || TextUtils.isEmpty(passWord)) {
                    UiUtils.toast("請輸入完整");
                    return;
                }
                // An empty phone means the screen was opened without a number, so the entered one
                // is added; otherwise it replaces the existing one.
                if (TextUtils.isEmpty(phone)) {
                    RequestManager.AddPhone(num, passWord, new BaseResponse<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean s, String tag) {

                            UiUtils.toast(s.result.toString());

                            KLog.i("AddPhone>>" + s.toString());
                            if (s.code.equals("0")) {
                                Intent intent = new Intent();
                                // Result code 1 with an empty intent tells the opener that the
                                // number was saved; on any other code the screen stays open so the
                                // user can try again.
                                setResult(1, intent);
                                finish();
                            }

                        }
                    });

                } else {
                    RequestManager.RfankPhone(num, passWord, new BaseResponse<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean s, String tag) {
                            UiUtils.toast(s.result.toString());
                            KLog.i("RfankPhone>>" + s.toString());
                            if (s.code.equals("0")) {
                                Intent intent = new Intent();
                                setResult(1, intent);
                                finish();
                            }
                        }
                    });
                }
                break;
        }
    }
}
