/*
 * Lets the user change one profile field, chosen by the title extra: the nickname in et01, the sex
 * through two radio buttons, or the birthday picked from a bottom date dialog into et02. initData
 * reads the intent extras, shows the matching input and preloads the current values. onViewClicked
 * tracks the radio choice in rbFlag, opens the dialog or starts the submit. getData sends type,
 * rbFlag and one text value through RequestManager; on a successful reply it toasts the server
 * message, broadcasts a refresh intent and closes. Bound views must exist before initData runs,
 * since it checks only ll01.
 */
package com.selvimex.app.market.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.selvimex.app.market.constant.IntentCanst;
import com.selvimex.app.market.view.ShowBottomDateDialog;
import com.selvimex.app.market.view.ShowBottomTimeDialog;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.utils.UiUtils;

/**
 * 编辑个人信息
 */
@Router({"editpersonalinformation",
        "editpersonalinformation/:title/:name/:sex/:birthday"})
public class EditPersonalInformationActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.tv_01)
    TextView tv01;
    @Bind(R.id.et_01)
    EditText et01;
    @Bind(R.id.new_password_rl03)
    RelativeLayout newPasswordRl03;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.ll_01)
    LinearLayout ll01;
    @Bind(R.id.rb_01)
    RadioButton rb01;
    @Bind(R.id.rb_02)
    RadioButton rb02;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.tv_02)
    TextView tv02;
    @Bind(R.id.et_02)
    TextView et02;
    @Bind(R.id.ll_02)
    LinearLayout ll02;
    // Selects which field the request updates: 0 for the nickname screen, 1 for the sex screen,
    // 2 for the birthday screen.
    int type = 0;
    // Sex code sent with every request. It is -1 until set, 1 for rb01, 0 for rb02, or whatever
    // integer the sex extra held.
    int rbFlag = -1;
    // Raw intent extras; each one is null when the intent lacks that extra.
    public String title;

    public String name;

    public String sex;

    private String birthday;

    @Override
    public int setLayoutId() {
        return R.layout.activity_edit_personal_information;
    }


    // Created on the first tap of et02 and reused afterwards; its listener is set again on every
    // tap.
    ShowBottomTimeDialog mDialogLayout = null;

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        name = getIntent().getStringExtra("name");
        sex = getIntent().getStringExtra("sex");
        birthday = getIntent().getStringExtra("birthday");
        // Nothing is set up when title is empty or the views are not bound. A title other than the
        // three handled ones leaves every section's visibility unchanged and type at 0.
        if (!TextUtils.isEmpty(title) && ll01 != null) {
            setTitle(title);

            if ("昵称".equals(title)) {
                ll01.setVisibility(View.VISIBLE);
                ll02.setVisibility(View.GONE);
                rg.setVisibility(View.GONE);
                type = 0;
            } else if ("性别".equals(title)) {
                ll01.setVisibility(View.GONE);
                ll02.setVisibility(View.GONE);
                rg.setVisibility(View.VISIBLE);
                type = 1;

            } else if ("生日".equals(title)) {
                ll01.setVisibility(View.GONE);
                ll02.setVisibility(View.VISIBLE);
                rg.setVisibility(View.GONE);
                type = 2;
            }
            // Prefill runs for every screen, so hidden fields also carry the passed values; on the
            // sex screen et01 still holds the name, and getData sends it.
            if (!TextUtils.isEmpty(birthday)) {
                et02.setText(birthday);
            }

            if (!TextUtils.isEmpty(name)) {
                et01.setText(name);
                // Places the cursor after the last character of the prefilled name.
                et01.setSelection(name.length());
            }
            if (!TextUtils.isEmpty(sex)) {
                try {
                    // Example: sex "1" checks rb01 and sets rbFlag to 1. "2" checks neither button
                    // but still stores 2. "x" throws NumberFormatException, which is caught below
                    // and leaves rbFlag at -1.
                    int sexInt = Integer.parseInt(sex);
                    rb01.setChecked(sexInt == 1);
                    rb02.setChecked(sexInt == 0);
                    rbFlag = sexInt;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    // Single handler for four clickable views, told apart by id.
    @OnClick({R.id.btn_commit, R.id.et_02, R.id.rb_01, R.id.rb_02})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_02:
                if (mDialogLayout == null)
                    mDialogLayout = new ShowBottomTimeDialog(this);
                // The chosen date is shown in et02, which getData sends on the birthday screen.
                mDialogLayout.setOnSelectTextListener(new ShowBottomDateDialog.OnSelectTextListener() {
                    @Override
                    public void getValue(String value) {
                        et02.setText(value);
                    }

                    @Override
                    public void OnDismiss() {

                    }
                });
                mDialogLayout.show(et02);
                break;
            case R.id.btn_commit:
                getData();
                break;
            case R.id.rb_01:
                // Only rbFlag changes here; the RadioGroup itself updates which button appears
                // checked.
                rbFlag = 1;
                break;
            case R.id.rb_02:
                rbFlag = 0;
                break;
        }
    }

    // Picks the text to send by type: et02 on the birthday screen and et01 otherwise, trimmed of
    // surrounding spaces. rbFlag goes along unchanged for every type.
    private void getData() {
        String name = type == 2 ? et02.getText().toString().trim() : et01.getText().toString().trim();
        RequestManager.EditPersonalInformation(type, rbFlag, name, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String str) {
                // When the bean is null, its flag shows failure or its result is null, nothing
                // happens and the screen stays open for another try.
                if (baseBean != null && baseBean.isSuccess() && baseBean.result != null) {
                    // The message shown is read again from the raw response string str rather than
                    // from baseBean, and its result is cast to String.
                    BaseBean bean = JsonUtils.fromJson(str,BaseBean.class);
                    final String result = (String) bean.result;
                    UiUtils.toast(result);

                    // Sends an IntentCanst.ME_MINE broadcast through the app-wide
                    // LocalBroadcastManager, which reaches only receivers in this process, before
                    // the screen finishes.
                    LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentCanst.ME_MINE));

                    finish();
                }
            }
        });
    }
}
