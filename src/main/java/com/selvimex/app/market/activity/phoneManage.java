/*
 * Lists the mobile_phone2 strings from the profile data returned by RequestManager.mineRequest in
 * a one-column list, after storing that data's JSON through SpUtil. The commit button is wired
 * only after a successful load and starts PhoneActivity for a result. Whenever any result comes
 * back, the data is requested again and a new adapter replaces the list contents.
 */
package com.selvimex.app.market.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.adapter.PhoneAdapter;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.MineBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.SpUtil;
import com.selvimex.app.market.view.powerfulrecyclerview.PowerfulRecyclerView;
import com.calvaria.app.utils.JsonUtils;

import java.util.List;

@Router("phoneManage")
public class phoneManage extends BaseActivity {

    @Bind(R.id.phone_rl)
    PowerfulRecyclerView phone_rl;
    @Bind(R.id.phone_manage_commit)
    Button commit;
    /**
     * Request code passed to startActivityForResult; onActivityResult does not check it.
     */
    private int CODE = 100;

    @Override
    public int setLayoutId() {
        return R.layout.activity_phone_manage;
    }

    @Override
    protected void initData() {
        setTitle("手机号管理");
        phone_rl.setLayoutManager(new GridLayoutManager(getContext(), 1));
        getData();

    }

    private void getData() {
        RequestManager.mineRequest(new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, String requestData) {
                if (bean != null && bean.isSuccess()) {
                    if (bean.result != null) {
                        String json1 = JsonUtils.toJson(bean.result);
                        // The fetched JSON is saved through SpUtil.setMine before it is parsed
                        // here.
                        SpUtil.setMine(json1);
                        MineBean mineBean = JsonUtils.fromJson(json1, MineBean.class);
                        List<String> mineDatas = mineBean.mobile_phone2;
                        PhoneAdapter phoneAdapter = new PhoneAdapter(mineDatas, phoneManage.this);
                        phone_rl.setAdapter(phoneAdapter);
                        // The listener is set inside the success branch, so the commit button does
                        // nothing until the first load succeeds; each reload replaces it with an
                        // identical listener.
                        commit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(phoneManage.this, PhoneActivity.class);
                                startActivityForResult(intent,CODE);
                            }
                        });
                    }
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for every returning result, whatever the request or result code, for example
        // also when PhoneActivity is closed with back.
        getData();
    }
}
