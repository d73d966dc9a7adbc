/*
 * Shows a renewal screen that only sets its title in initData and supplies its layout id, with no
 * data loading or click handling.
 */
package com.selvimex.app.market.activity;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.common.BaseActivity;

@Router("ReNew")
public class ReNewAcitivty extends BaseActivity {

    @Override
    protected void initData() {
        setTitle("一键续订");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_renew_acitivty;
    }
}
