/*
 * Sends the text of two password inputs to RequestManager.setPayPassword when commit is tapped,
 * and closes the screen once the server reports success.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.UiUtils;
import com.calvaria.app.utils.JsonUtils;

@Router("walletSetting")
public class WalletSettingActivity extends BaseActivity {
    @Bind(R.id.wallet_password2)
    EditText password2;
    @Bind(R.id.wallet_password1)
    EditText password1;
    @Bind(R.id.wallet_password_commit)
    Button commit;

    @Override
    public int setLayoutId() {
        return R.layout.activity_wallet_setting;
    }

    /**
     * Commit sends both fields as typed; the server checks them and answers with a message.
     */
    @Override
    protected void initData() {
        setTitle("支付密码设置");
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // password1 is passed first and password2 second. The text is sent as typed, with
                // no local comparison or emptiness check.
                RequestManager.setPayPassword(password1.getText().toString(), password2.getText().toString(), new BaseResponse<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean, String content) {
                        // Success needs a non-null bean, isSuccess() returning true and a non-null
                        // result; only then is the result shown, serialized back to JSON, and the
                        // screen finished. Any other answer leaves the screen open with no
                        // message.
                        if (null != baseBean && baseBean.isSuccess() && null != baseBean.result) {
                            UiUtils.toast(JsonUtils.toJson(baseBean.result));
                            finish();
                        }
                    }
                });
            }
        });
    }

}
