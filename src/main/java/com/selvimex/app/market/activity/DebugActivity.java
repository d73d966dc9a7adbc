/*
 * A developer settings screen that shows device details and lets the API, CDN, static and path
 * hosts be changed. initData sets the title and sets the two checkboxes from their flags, and
 * onClick handles the two clickable rows. The device row opens a popup built from a DeviceEntity
 * of this activity. The API row opens a dialog filled in from AppNetConfig, and confirming saves
 * the new values back to AppNetConfig, then restarts the app.
 */
package com.selvimex.app.market.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.common.AlertDialogEx;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.constant.AppNetConfig;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.view.DebugDeviceWindow;
import com.calvaria.app.bean.DeviceEntity;
import com.calvaria.app.common.SmartExecutorManager;
import com.calvaria.app.utils.UiUtils;

@Router("debugactivity")
public class DebugActivity extends BaseActivity {
    @Bind(R.id.tv_api)
    TextView tvApi;
    @Bind(R.id.cb_api)
    CheckBox cbApi;
    @Bind(R.id.ll_api)
    LinearLayout llApi;
    @Bind(R.id.tv_crash)
    TextView tvCrash;
    @Bind(R.id.cb_crash)
    CheckBox cbCrash;
    @Bind(R.id.ll_crash)
    LinearLayout llCrash;
    @Bind(R.id.tv_device)
    TextView tvDevice;
    @Bind(R.id.ll_device)
    LinearLayout llDevice;
    /**
     * Both flags start false and are read only in initData, where they set the checkboxes.
     */
    private boolean isSaveCrash = false;
    private boolean isSaveAPI = false;

    @Override
    protected void initData() {
        setTitle("开发者模式");
        cbApi.setChecked(isSaveAPI);
        cbCrash.setChecked(isSaveCrash);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's annotated views and click methods to its layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_api_url, R.id.ll_device})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_device:
                DeviceEntity entity = new DeviceEntity(this);
                DebugDeviceWindow mm = new DebugDeviceWindow();
                // The popup is anchored to the device row.
                mm.show(llDevice, entity);
                break;
            case R.id.ll_api_url:
                final String api_url = AppNetConfig.getApiHost();
                final String api_cdn = AppNetConfig.getCDNHost();
                final String api_path = AppNetConfig.getApiPath();
                AlertDialogEx dialogEx = new AlertDialogEx(this);
                final View view = LayoutInflater.from(this).inflate(R.layout.set_api_url, null);
                final EditText etAPI = (EditText) view.findViewById(R.id.et_api);
                final EditText etCDN = (EditText) view.findViewById(R.id.et_cdn);
                final EditText etStatic = (EditText) view.findViewById(R.id.et_static);
                final EditText etPath = (EditText) view.findViewById(R.id.et_path);
                // The three preset buttons only overwrite the edit fields, and nothing is saved
                // until confirm.
                view.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etAPI.setText("http://api.example/");
                        etCDN.setText("http://api.example/");
                        etPath.setText("mobile/");
                        etStatic.setText("http://cloudapi.example/");
                    }
                });
                view.findViewById(R.id.btn_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etAPI.setText("http://api.example/");
                        etCDN.setText("http://api.example/");
                        etPath.setText("mobile/");
                        etStatic.setText("http://cloudapi-test.example/");
                    }
                });
                view.findViewById(R.id.btn_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etAPI.setText("http://stage-api.example/");
                        etCDN.setText("http://stage-upload.example");
                        etPath.setText("xyy-saas-app/saas/app/");
                        etStatic.setText("http://stage-static.example/static/");
                    }
                });
                // Filling in the current config means that confirming without edits saves the same
                // settings back.
                etAPI.setText(api_url);
                etCDN.setText(api_cdn);
                etPath.setText(api_path);
                etStatic.setText(AppNetConfig.getStaticHost());
                dialogEx.setContentView(view);
                dialogEx.setTitle("设置API");
                // Neither back nor a button press closes the dialog by itself, so invalid input on
                // confirm leaves it open, and cancel dismisses it explicitly.
                dialogEx.setCancelable(false);
                dialogEx.setAutoDismiss(false);
                etAPI.setSelected(true);
                etCDN.setSelected(true);
                dialogEx.setCancelButton("取消", new AlertDialogEx.OnClickListener() {
                    @Override
                    public void onClick(final AlertDialogEx dialog, final int button) {
                        dialog.dismiss();
                    }
                }).setConfirmButton("确认", new AlertDialogEx.OnClickListener() {
                    @Override
                    public void onClick(final AlertDialogEx dialog, final int button) {
                        // The static host may be empty; only the API, CDN and path fields are
                        // required.
                        if (TextUtils.isEmpty(etAPI.getText()) || TextUtils.isEmpty(etCDN.getText()) || TextUtils.isEmpty(etPath.getText())) {
                            UiUtils.toast("请输入正确host");
                            return;
                        }
                        hideSoftInput();
                        // Values are trimmed before saving, so surrounding spaces do not reach the
                        // config.
                        AppNetConfig.setApiHost(etAPI.getText().toString().trim());
                        AppNetConfig.setApiPath(etPath.getText().toString().trim());
                        AppNetConfig.setCdnHost(etCDN.getText().toString().trim());
                        AppNetConfig.setStaticHost(etStatic.getText().toString().trim());
                        // The reboot runs 800 ms later on the UI thread, after the request to hide
                        // the soft keyboard.
                        SmartExecutorManager.getInstance().executeUI(new Runnable() {
                            @Override
                            public void run() {
                                RoutersUtils.rebootApp();
                            }
                        }, 800);

                    }
                }).show();
                break;
        }
    }
}
