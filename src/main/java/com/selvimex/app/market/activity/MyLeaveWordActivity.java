/*
 * Lets the user send a text suggestion. A tap on the submit button trims the input, rejects empty
 * text with a toast, and otherwise posts it through RequestManager.LeaveWord. A successful reply
 * with code "0" shows a confirmation and closes the screen; an error reply shows its result as the
 * message.
 */
package com.selvimex.app.market.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.UiUtils;
import com.socks.library.KLog;

@Router("MyLeaveWord")
public class MyLeaveWordActivity extends BaseActivity {
    @Bind(R.id.leave_message)
    EditText message;
    @Bind(R.id.leave_commit)
    Button comment;

    @Override
    protected void initData() {
        setTitle("留言建议");
    }

    @OnClick(R.id.leave_commit)
    public void onViewClicked(View view) {
        // Trimming first means input of only spaces counts as empty and is never sent.
        String messgae = message.getText().toString().trim();
        if (TextUtils.isEmpty(messgae)) {
            UiUtils.toast("建议不能为空");
        } else {
            RequestManager.LeaveWord(messgae, new BaseResponse<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean, String content) {
                    if (baseBean.isSuccess()) {
                        KLog.i("basebean>>>" + baseBean.toString());
                        // A successful reply with any code other than "0" gives no feedback and
                        // keeps the screen open.
                        if (baseBean.code.equals("0")) {
                            UiUtils.toast("留言成功");
                            finish();
                        }
                    } else if(baseBean.isError()){
                        // On error the result is taken to be a string message and shown as is.
                        String errorMessage = (String) baseBean.result;
                        UiUtils.toast(errorMessage);
                    }
                }
            });
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_leave_word;
    }
}
