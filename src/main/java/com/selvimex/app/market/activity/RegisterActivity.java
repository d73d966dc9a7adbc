/*
 * Registration screen that collects phone, name, password twice and a verification code, then
 * sends them to the server together with any third-party account id held in wx, qq or zfb. Such an
 * id can arrive through the intent's type and userId extras, be filled in when a QQ or WeChat
 * authorization finds no bound account, or come from an Alipay key. Every click goes through
 * onViewClicked; ShareSDK results pass through onComplete, onError and onCancel into
 * handleMessage, which asks the server whether the account is bound. Registering is refused until
 * the agreement popup built by getAgreement has called back.
 */
package com.selvimex.app.market.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.mob.tools.utils.UIHandler;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.ExplainDescribeBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.ALiLoginUtils;
import com.selvimex.app.market.utils.CountDownTimerUtils;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.RegistrationProtocolPopWindow;
import com.socks.library.KLog;
import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseCallback;
import com.calvaria.app.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 注册页面
 */
@Router("Register")
public class RegisterActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {


    @Bind(R.id.register_back)
    ImageView back;
    @Bind(R.id.register_phone)
    EditText phone;
    @Bind(R.id.register_name)
    EditText name;
    @Bind(R.id.register_password)
    EditText password;
    @Bind(R.id.register_password_again)
    EditText password_again;
    @Bind(R.id.register_yzm)
    EditText yzm;
    @Bind(R.id.register_yzm_bt)
    TextView yzm_bt;
    @Bind(R.id.register_template)
    TextView template;
    @Bind(R.id.register)
    Button register;
    @Bind(R.id.dsf)
    LinearLayout dsf;
    /**
     * Intent extra choosing which slot receives userId: "0" wx, "1" qq, "2" zfb; anything else,
     * including null, leaves every slot empty and shows dsf.
     */
    private String type;
    private String userId;
    /**
     * Third-party ids passed to RegisterAccount; each stays null unless initData, handleMessage or
     * the Alipay listener sets it.
     */
    private String wx;
    private String qq;
    private String zfb;
    /**
     * Replaced on every showProgressDialog call, so hideProgressDialog dismisses only the most
     * recent dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * "0" for WeChat or "1" for QQ, set by authorize and read in handleMessage to pick which slot
     * the returned id fills.
     */
    private String third_party_type;
    //注册协议
    RegistrationProtocolPopWindow registrationProtocolPopWindow;
    /**
     * Set to true whenever the popup calls selectType and never reset; the register button checks
     * it before anything else.
     */
    private boolean agreementFlag = false;

    @Override
    protected void initData() {


        // For example type "1" with userId "abc" hides the third-party row and stores "abc" in qq,
        // so the registration request carries it.
        type = getIntent().getStringExtra("type");

        userId = getIntent().getStringExtra("userId");

        if (type != null && type.equals("0")) {
            dsf.setVisibility(View.GONE);
            wx = userId;
        } else if (type != null && type.equals("1")) {
            dsf.setVisibility(View.GONE);
            qq = userId;
        } else if (type != null && type.equals("2")) {
            dsf.setVisibility(View.GONE);
            zfb = userId;
        } else {
            dsf.setVisibility(View.VISIBLE);
        }
        // Fetched on every start so the template button usually finds the popup already built.
        getAgreement();
    }

    /**
     * 获取注册协议内容，并创建协议弹窗
     */
    private void getAgreement() {
        OkHttpClient client = new OkHttpClient();

        // OkHttp's enqueue delivers the result off the main thread, which is why the popup and the
        // failure toast are posted with runOnUiThread.
        client.newCall(RequestManager.getExplain(new String[]{"explain"}, new int[]{36}, new int[]{})).enqueue(new BaseCallback() {
            @Override
            public void onSuccess(HttpResponse ok) {
                String content = ok.content;
                LogUtils.e(content);
                // Each level of the parsed result is null-checked; if any level is missing or the
                // list is empty, nothing is built and no message is shown.
                ExplainDescribeBean explainBean = JsonUtils.fromJson(content, ExplainDescribeBean.class);
                if (explainBean != null) {
                    final ExplainDescribeBean.ResultBean result = explainBean.getResult();
                    if (result != null) {
                        final List<ExplainDescribeBean.ResultBean.ExplainBean> vipDescription = result.getExplain();
                        if (vipDescription != null) {
                            if (vipDescription.size() > 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Only the first explain entry's ad_code becomes the popup
                                        // content, and its consent callback is what enables the
                                        // register button.
                                        registrationProtocolPopWindow = new RegistrationProtocolPopWindow(RegisterActivity.this, vipDescription.get(0).getAd_code(), new RegistrationProtocolPopWindow.OnSelectConsent() {
                                            @Override
                                            public void selectType(boolean agreeFlag) {
                                                agreementFlag = true;
                                            }
                                        });
                                    }
                                });

                            }
                        }
                    }

                }

            }

            // A failed request shows a toast; the popup stays null until the next template
            // tap.
            @Override
            public void onFailure(NetError error, Request request) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtils.toast("注册协议获取失败，请检查网络");
                    }
                });
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick({R.id.register_back, R.id.register_yzm_bt, R.id.register_template, R.id.register, R.id.register_login, R.id.login_qq, R.id.login_wx, R.id.login_zfb})
    public void onViewClicked(View view) {
        // All clicks wired by the view binder land here and are split by view id.
        switch (view.getId()) {
            case R.id.register_back:
                finish();
                break;
            case R.id.register_yzm_bt:

                final String Num = phone.getText().toString().trim();
                // Only emptiness is checked; the trimmed number goes to getYzm with "0" as its
                // second argument.
                if (TextUtils.isEmpty(Num)) {
                    UiUtils.toast("请填写手机号");
                } else {
                    RequestManager.getYzm(Num, "0", new BaseResponse<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean model, String content) {
                            KLog.i("getYzm>>" + model.toString());
                            // The timer on yzm_bt, 60000 ms in 1000 ms steps, starts only for code
                            // "0"; the server's result text is toasted either way.
                            if (model.code.equals("0")) {
                                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(yzm_bt, 60000L, 1000L);
                                mCountDownTimerUtils.start();
                            }
                            UiUtils.toast(model.result.toString());
                        }
                    });
                }
                break;
            case R.id.register_template://注册协议
                // A popup that exists and is hidden is shown again; if it is null or already
                // showing, the agreement is fetched anew instead.
                if (registrationProtocolPopWindow != null && !registrationProtocolPopWindow.isShowing()) {
                    registrationProtocolPopWindow.showPopupWindow();
                } else {
                    getAgreement();
                }
                break;
            case R.id.register://注册
                // Registration needs agreementFlag, all five trimmed fields non-empty and matching passwords.
                if (agreementFlag) {
                    String phoneNum = phone.getText().toString().trim();
                    String Name = name.getText().toString().trim();
                    String Password = password.getText().toString().trim();
                    String Password_again = password_again.getText().toString().trim();
                    String Yzm = yzm.getText().toString().trim();

                    // A mismatch is tested only when the repeat field is filled, so "abc" against
                    // "abd" stops here, while an empty repeat falls through to the completeness
                    // check below and is rejected there.
                    if (!TextUtils.isEmpty(Password_again) && !Password.equals(Password_again)) {
                        UiUtils.toast("两次输入的密码不一致");
                        break;
                    }

                    if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(Name)
                            && !TextUtils.isEmpty(Password) && !TextUtils.isEmpty(Password_again)
                            && !TextUtils.isEmpty(Yzm)) {
                        // wx, qq and zfb are sent as they stand, null when no third-party id was
                        // gathered.
                        RequestManager.RegisterAccount(Name, phoneNum, Password, Yzm, wx, qq, zfb, new BaseResponse<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean model, String content) {

                                // Code "0" closes the screen after the toast; any other code keeps
                                // it open and shows the server's message.
                                if (model.code.equals("0")) {
                                    UiUtils.toast(model.result.toString());
                                    finish();
                                } else {
                                    UiUtils.toast(model.result.toString());
                                }
                            }
                        });

                    } else {
                        UiUtils.toast("请将信息填完整");
                    }
                } else {
                    ToastUtils.showLong("请阅读并且同意注册协议");
                }
                break;
            case R.id.register_login://登录

                // Closes this screen the same way the back button does.
                finish();

                break;
            case R.id.login_qq:
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this);
                qq.SSOSetting(false);
                // The warning does not stop the flow; authorize is called whether or not the
                // client is installed.
                if (!qq.isClientValid()) {
                    ToastUtils.showLong("QQ未安装,请先安装QQ");
                }
                authorize(qq, 1);
                break;
            case R.id.login_wx://微信
                Platform wecha = ShareSDK.getPlatform(Wechat.NAME);
                wecha.setPlatformActionListener(this);
                wecha.SSOSetting(false);  //设置false表示使用SSO授权方式
                if (!wecha.isClientValid()) {
                    ToastUtils.showLong("微信未安装,请先安装微信");
                }
                authorize(wecha, 0);

                break;
            case R.id.login_zfb://支付宝登录
                // The key Alipay returns goes into zfb and is sent only when the user then
                // registers.
                ALiLoginUtils aLiLogin = new ALiLoginUtils(this, 1);
                aLiLogin.authV2();
                aLiLogin.setGetkeyListener(new ALiLoginUtils.GetKeyListener() {
                    @Override
                    public void key(String Key) {

                        zfb = Key;
                        ToastUtils.showLong("请先进行注册");
                    }
                });
                break;
        }
    }


    /**
     * PlatformActionListener 的回调，授权结果交给主线程处理
     *
     * @param platform
     * @param i
     * @param hashMap
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        // Each ShareSDK outcome becomes a message whose what is 1 for success, 2 for error and 3
        // for cancel, with the platform as obj, and UIHandler passes it to handleMessage.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);

    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);

    }

    public void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        // Cancelable, so the user can dismiss it while waiting for the platform.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * @param platform 微信或QQ
     * @param type     0 微信，1 QQ
     */
    private void authorize(Platform platform, int type) {
        // Any type other than 0 or 1 shows no dialog but still records third_party_type.
        switch (type) {
            case 0:
                showProgressDialog("正在打开微信,请稍后...");
                break;
            case 1:
                showProgressDialog("正在打开QQ,请稍后...");
                break;
        }
        third_party_type = type + "";
        if (platform != null) {
            // A still-valid stored authorization is removed first, so showUser(null) goes through
            // authorization again and onComplete reports a fresh user id.
            if (platform.isAuthValid()) {
                platform.removeAccount(true);
            }
            platform.showUser(null);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The dialog opened by authorize is dismissed for every outcome before the switch.
        hideProgressDialog();
        switch (msg.what) {
            case 1: // 成功得到授权信息
                Platform platform = (Platform) msg.obj;
                // Only the user id is used; it is sent with third_party_type to check whether the
                // account is already bound.
                final String userId = platform.getDb().getUserId();
                platform.getDb().getUserName();
                platform.getDb().getUserIcon();
                platform.getDb().getUserGender();
                LogUtils.e(userId + "---------");
                RequestManager.loginThirdPartyRequest(userId, third_party_type, new BaseResponse<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean model, String content) {
                        if (model != null) {
                            LogUtils.e(content + "内容");
                            // For code "10" the id lands in wx for "0" or in qq for "1", to be
                            // sent by the next registration.
                            if (model.code.equals("10")) {//未绑定，需先注册
                                if (third_party_type != null && userId != null) {
                                    switch (third_party_type) {
                                        case "0":
                                            wx = userId;
                                            break;
                                        case "1":
                                            qq = userId;
                                            break;
                                    }
                                    ToastUtils.showLong("请先进行注册");
                                }
                            } else if (model.code.equals("0")) {
                                // Code "0" opens the main page through the router; other codes
                                // change nothing.
                                RoutersUtils.open("onescenepage://main");
                            }
                        }
                    }
                });


                break;
            case 2: // 授权出错
                ToastUtils.showLong("授权登陆失败");

                break;

            case 3: // 取消授权
                ToastUtils.showLong("授权登陆取消");


                break;
        }

        // Returns false for every message.
        return false;
    }


}
