package com.selvimex.app.market.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.common.BaseActivity;

/**
 * Registered as "walletSetting" and opened from the wallet screen's right-hand title action.
 */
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
     * Only the title is set; the bound fields get no listeners here.
     */
    @Override
    protected void initData() {
        setTitle("支付密码设置");
    }

}
