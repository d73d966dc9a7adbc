/*
 * Runs the login screen: account-and-password or phone-and-SMS-code login, account and password
 * recovery, registration, and third-party sign-in through ShareSDK platforms and an ALiLoginUtils
 * helper. onViewClicked dispatches every bound control by view id. The ISACCOUNT flag, flipped by
 * the change control, decides both what forget_pw does and which login type is sent. ShareSDK
 * sign-in has two steps: authorize records third_party_type and shows a progress dialog, then the
 * PlatformActionListener methods repost the result as a Message to handleMessage, which dismisses
 * the dialog and sends the platform user id to the server. The back key needs a second press
 * within two seconds before the process is killed.
 */
package com.selvimex.app.market.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.mob.tools.utils.UIHandler;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.CookieBean;
import com.selvimex.app.market.bean.ExplainDescribeBean;
import com.selvimex.app.market.bean.LoginBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.ALiLoginUtils;
import com.selvimex.app.market.utils.CountDownTimerUtils;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.SpUtil;
import com.selvimex.app.market.utils.UiUtils;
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
 * Registers this screen with ActivityRouter under the name login, so it can be opened by route
 * rather than by class.
 */
@Router("login")
public class LoginActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {
    @Bind(R.id.login_back)
    ImageView back;
    @Bind(R.id.login_register)
    TextView register;
    @Bind(R.id.login_name)
    EditText name;
    @Bind(R.id.login_forget_name)
    TextView forget_name;
    @Bind(R.id.login_icon_pw)
    ImageView icon_pw;
    @Bind(R.id.login_password)
    EditText password;
    @Bind(R.id.login_forget_pw)
    TextView forget_pw;
    @Bind(R.id.login)
    Button login;
    @Bind(R.id.login_change)
    TextView change;
    @Bind(R.id.login_qq)
    ImageView qq;
    @Bind(R.id.login_wx)
    ImageView wx;
    @Bind(R.id.login_zfb)
    ImageView zfb;
    @Bind(R.id.explain)
    TextView explain;
    /**
     * Replaced by each showProgressDialog call; hideProgressDialog dismisses only the latest one
     * and does nothing while this is still null.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by authorize to the type number as a string, "0" for WeChat and "1" for QQ, and read
     * back in handleMessage when the server request is sent, so it holds the last platform tried.
     */
    private String third_party_type;
    //是否使用账号登陆
    private boolean ISACCOUNT = true;

    @Override
    protected void initData() {
        // A local action_logout broadcast goes out each time this screen initialises, before the
        // explanation text is requested.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("action_logout"));
        getExplain();
    }

    /**
     * Asks for one code, explain, with type key 38 and an empty location array, using a fresh
     * OkHttpClient. Failures are ignored, leaving the explain view with its layout text.
     */
    private void getExplain() {
        OkHttpClient client = new OkHttpClient();
        String code[] = {"explain"};
        int type_key[] = {38};
        int location[] = {};
        client.newCall(RequestManager.getExplain(code, type_key, location)).enqueue(new BaseCallback() {
            @Override
            public void onFailure(NetError error, Request request) {

            }

            @Override
            public void onSuccess(HttpResponse content) {
                String json = content.content;
                LogUtils.json(json);
                ExplainDescribeBean explainBean = JsonUtils.fromJson(json, ExplainDescribeBean.class);
                // Each level of the parsed response may be absent, and any null stops the update
                // without a message.
                if (explainBean == null) return;
                final ExplainDescribeBean.ResultBean result = explainBean.getResult();
                if (result == null) return;
                final List<ExplainDescribeBean.ResultBean.ExplainBean> explain_text = result.getExplain();
                // An empty or missing list also stops here; otherwise the text view is set through
                // runOnUiThread, because the network callback may not run on the main thread.
                if (explain_text != null && explain_text.size() > 0)
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first entry's ad_code is shown; concatenating an empty
                            // string turns any value, null included, into text.
                            explain.setText(explain_text.get(0).getAd_code() + "");
                        }
                    });
            }
        });

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to exit instead of the default handling and is reported as not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Static, so the double-press window is shared by every instance of this activity; mHandler
     * clears it after the delay set in exit.
     */
    private static boolean isExit = false;

    /**
     * Bound to the main looper so the reset runs on the UI thread; any message it receives clears
     * isExit, whatever its what value.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * 双击两次返回键退出
     */
    private void exit() {
        // Example: a press at 0 ms sets isExit and queues the reset for 2000 ms. A second press at
        // 1500 ms takes the else branch and ends the process. A press at 2500 ms finds isExit
        // cleared and starts a new window.
        if (!isExit) {
            isExit = true;
            UiUtils.toast("再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            LogUtils.d("退出应用");
            // Pending reset messages are removed before the process is killed.
            mHandler.removeCallbacksAndMessages(null);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @OnClick({R.id.login_back, R.id.login_register, R.id.login_forget_name, R.id.login_forget_pw, R.id.login, R.id.login_change, R.id.login_qq, R.id.login_wx, R.id.login_zfb})
    public void onViewClicked(View view) {
        // Ids with no case, such as login_back, fall through with no action.
        switch (view.getId()) {
            case R.id.login_register:
                //注册
                RoutersUtils.open("onescenepage://Register");
                break;
            case R.id.login_forget_name:
                //忘记账号
                Intent forget = new Intent(this, FindPassWordActivity.class);
                // Tab 1 of FindPassWordActivity is used for account recovery, and tab 0 for
                // password recovery.
                forget.putExtra("tab", 1);
                startActivity(forget);
                break;
            case R.id.login_forget_pw:
                //忘记密码 / 获取验证码
                if (ISACCOUNT) {
                    // In account mode this control opens password recovery. In SMS mode it
                    // requests a code for the number typed in the name field.
                    Intent forget_r = new Intent(this, FindPassWordActivity.class);
                    forget_r.putExtra("tab", 0);
                    startActivity(forget_r);
                } else {
                    String Num = name.getText().toString().trim();
                    // A blank or whitespace-only number stops here with a toast, and no request is
                    // sent.
                    if (TextUtils.isEmpty(Num)) {
                        UiUtils.toast("请填写手机号");
                        return;
                    }
                    RequestManager.getYzm(Num, "0", new BaseResponse<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean response, String json) {
                            KLog.i("getYzm>>" + response.toString());
                            // Only code "0" starts the countdown on forget_pw, which runs 60000 ms
                            // in 1000 ms steps, sixty ticks. The server's result text is shown as
                            // a toast whatever the code.
                            if (response.code.equals("0")) {
                                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(forget_pw, 60000, 1000);
                                mCountDownTimerUtils.start();
                            }
                            UiUtils.toast(response.result.toString());
                        }
                    });
                }
                break;
            case R.id.login:
                String useName = name.getText().toString().trim();
                String passWord = password.getText().toString().trim();
                // Type 1 sends name and password as account credentials. Type 2, in SMS mode,
                // sends the same two fields as phone number and code.
                int type = 1;
                if (!ISACCOUNT) {
                    type = 2;
                }
                RequestManager.loginRequest(type, useName, passWord, new BaseResponse<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response, String json) {
                        if (response == null) return;
                        // Code "200" carries session data. The result is converted back to JSON
                        // and parsed into a CookieBean, its key, ip and token are stored through
                        // SpUtil, and then the main route opens.
                        if (response.code.equals("200")) {
                            String result = JsonUtils.toJson(response.result);
                            CookieBean cookieBean = json(result, getType());
                            SpUtil.setKey(cookieBean.key);
                            SpUtil.setSysIp(cookieBean.ip);
                            SpUtil.setToken(cookieBean.token);
                            RoutersUtils.open("onescenepage://main");
                        } else {
                            // Other codes fall back to the response's own checks. A success with a
                            // non-null result closes this screen and opens main. An error shows
                            // result as a toast, so result must then be a String for the cast to
                            // hold.
                            if (response.isSuccess()) {
                                if (response.result == null) return;
                                String result = JsonUtils.toJson(response.result);
                                LoginBean bean = JsonUtils.fromJson(result, LoginBean.class);
                                finish();
                                RoutersUtils.open("onescenepage://main");
                            } else if (response.isError()) {
                                String message = (String) response.result;
                                UiUtils.toast(message);
                            }
                        }
                    }
                });
                break;
            case R.id.login_change:
                //改变登陆方式
                if (ISACCOUNT) {
                    // Switching to SMS mode empties the password field and hides forget_name.
                    // Switching back shows forget_name again and leaves the field's contents in
                    // place.
                    ISACCOUNT = false;
                    icon_pw.setImageResource(R.drawable.login_yz);
                    forget_pw.setText("获取验证码");
                    forget_pw.setBackgroundResource(R.drawable.detail_button_bg);
                    change.setText("账号密码登录");
                    password.setHint("验证码");
                    password.setText("");
                    forget_name.setVisibility(View.GONE);
                } else {
                    ISACCOUNT = true;
                    forget_name.setVisibility(View.VISIBLE);
                    icon_pw.setImageResource(R.drawable.login_password);
                    forget_pw.setText("忘记密码");
                    forget_pw.setBackgroundResource(R.color.white);
                    change.setText("短信验证码登录");
                    password.setHint("密码");
                }
                break;
            case R.id.login_qq:
                //QQ登陆
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                // Results arrive through this activity's onComplete, onError and onCancel.
                qq.setPlatformActionListener(this);
                // true不使用SSO授权，false使用SSO授权
                qq.SSOSetting(false);
                //判断客户端是否已安装
                if (!qq.isClientValid()) {
                    // A missing client only triggers a warning toast; authorization is still
                    // attempted below.
                    ToastUtils.showLong("QQ未安装,请先安装QQ");
                }
                // The second argument picks the dialog text and becomes third_party_type: 1 here
                // for QQ and 0 for WeChat.
                authorize(qq, 1);
                break;
            case R.id.login_wx:
                //微信登陆
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                // true不使用SSO授权，false使用SSO授权
                wechat.SSOSetting(false);
                //判断客户端是否已安装
                if (!wechat.isClientValid()) {
                    ToastUtils.showLong("微信未安装,请先安装微信");
                }
                authorize(wechat, 0);
                break;
            case R.id.login_zfb:
                //支付宝
                ALiLoginUtils aLiLogin = new ALiLoginUtils(this, 0);
                // This path does not go through authorize, so it neither sets third_party_type nor
                // shows the progress dialog.
                aLiLogin.authV2();
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each listener method only packs a what code and the platform into a Message and hands it
        // to handleMessage through UIHandler, so dialog and toast work happens there: 1 for
        // success, 2 for error, 3 for cancel.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        //授权登陆失败
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        //登陆授权取消
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * A new dialog is built on every call and is cancelable, so the user can dismiss it while the
     * platform app opens.
     */
    public void showProgressDialog(String content) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(content);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Types 0 and 1 show a dialog naming the platform being opened, and type 2 shows none. An
     * earlier authorization that is still valid is removed first, so showUser(null) starts from a
     * fresh authorization rather than the old session.
     */
    private void authorize(Platform plat, int type) {
        switch (type) {
            case 0:
                showProgressDialog("正在打开微信,请稍后...");
                break;
            case 1:
                showProgressDialog("正在打开QQ,请稍后...");
                break;
            case 2:
                break;
        }
        // Stored before the platform call so that handleMessage can send it along with the user id
        // once authorization completes.
        third_party_type = type + "";
        if (plat != null) {
            if (plat.isAuthValid()) {
                plat.removeAccount(true);
            }
            plat.showUser(null);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // The dialog is dismissed first for every outcome, including unknown what values.
        hideProgressDialog();
        switch (message.what) {
            case 1: {
                // 成功
                Platform platform = (Platform) message.obj;
                // Only the user id goes to the server; the name, icon and gender reads below keep
                // nothing.
                final String userId = platform.getDb().getUserId();
                platform.getDb().getUserName();
                platform.getDb().getUserIcon();
                platform.getDb().getUserGender();
                com.blankj.utilcode.util.LogUtils.e(userId + "---------");
                RequestManager.loginThirdPartyRequest(userId, third_party_type, new BaseResponse<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean, String json) {
                        if (baseBean == null) return;
                        com.blankj.utilcode.util.LogUtils.e(json + "内容");
                        // Code "10" opens RegisterActivity with the platform type and user id and
                        // a prompt to register first. Code "0" opens main. Any other code does
                        // nothing.
                        if (baseBean.code.equals("10")) {
                            if (third_party_type != null && userId != null) {
                                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                                intent.putExtra("type", third_party_type);
                                intent.putExtra("userId", userId);
                                startActivity(intent);
                                ToastUtils.showLong("请先进行注册");
                            }
                        } else if (baseBean.code.equals("0")) {
                            RoutersUtils.open("onescenepage://main");
                        }
                    }
                });
            }
            break;
            case 2: {
                // 失败
                ToastUtils.showLong("授权登陆失败");
            }
            break;
            case 3: {
                // 取消
                ToastUtils.showLong("授权登陆取消");
            }
            break;
        }
        // Returning false tells UIHandler the message was not consumed.
        return false;
    }

}
