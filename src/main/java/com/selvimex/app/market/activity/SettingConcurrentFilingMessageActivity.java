/*
 * Collects a current phone number, name, verification code, milk count, product types and a time
 * slot, then submits them in one findAccount request. initData starts two requests: one fills the
 * product list and its adapter, the other loads the explain text. Clicks on bound views reach
 * onViewClicked, which changes flags or opens dialogs. Buttons inside those dialogs use this
 * activity as listener, so onClick updates niunai_num, ids and shijian. The product-type dialog
 * can only offer choices once the product request has succeeded, and commit only passes once a
 * count and product types have been chosen.
 */
package com.selvimex.app.market.activity;

import android.app.DatePickerDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.adapter.ChangeSongAdapter;
import com.selvimex.app.market.adapter.HomeApater;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.ExplainDescribeBean;
import com.selvimex.app.market.bean.HomeListBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.CountDownTimerUtils;
import com.selvimex.app.market.utils.ListUtils;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.CenterDialog;
import com.selvimex.app.market.view.powerfulrecyclerview.HomeListFreshRecyclerView;
import com.socks.library.KLog;
import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseCallback;
import com.calvaria.app.utils.JsonUtils;

import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Registers the route name with the activity router, so other screens can open this activity by
 * that name.
 */
@Router("settingconcurrentfilingmessage")
public class SettingConcurrentFilingMessageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The bound fields are filled by the generated ViewBinder and are null after unbind.
     */
    @Bind(R.id.account_commit)
    Button commit;
    @Bind(R.id.account_give_yzm)
    TextView give_yzm;
    @Bind(R.id.account_phone_yzm)
    EditText yzm;
    @Bind(R.id.account_phone_now)
    EditText phone_now;
    @Bind(R.id.account_mike_time)
    TextView mike_time;
    @Bind(R.id.account_mike_num)
    TextView mike_num;
    @Bind(R.id.account_mike_type)
    TextView mike_type;
    @Bind(R.id.account_address)
    TextView address;
    @Bind(R.id.account_phone)
    EditText phone;
    @Bind(R.id.account_name)
    EditText name;
    @Bind(R.id.rb_lose)
    RadioButton lose;
    @Bind(R.id.rb_feiqi)
    RadioButton feiqi;
    @Bind(R.id.rb_Noforget)
    RadioButton Noforget;
    @Bind(R.id.rb_forget)
    RadioButton forget;
    private Calendar calendar;
    private CenterDialog bottomDialog;
    private DatePickerDialog dialog;
    /**
     * The default "0" matches the rb_lose choice and rb_feiqi sets "1". The string is passed
     * unchanged to findAccount.
     */
    private String qingk = "0"; //清空
    /**
     * The default "1" matches rb_forget and rb_Noforget sets "0".
     */
    private String remember = "1";//是否记住
    /**
     * Changed only by the count dialog's jia and jian buttons and kept at zero or above. Commit
     * refuses a value of zero.
     */
    private int niunai_num = 0;
    /**
     * Null until the product-type dialog is confirmed. After that it holds comma-joined goods ids
     * with a trailing comma.
     */
    private StringBuffer ids;
    /**
     * "0" comes from rb_monring and "1" from rb_night. The default "0" is sent if the time dialog
     * is never used.
     */
    private String shijian = "0";
    /**
     * The dialogs are kept in fields so that onClick, which runs from their buttons, can dismiss
     * them.
     */
    private CenterDialog change_num;
    private CenterDialog change_time1;
    /**
     * Product entries from the product request. The adapter's selected positions are used as
     * indexes into this list.
     */
    private List<HomeListBean.HomeListInfo> list;

    /**
     * Sets the screen title, then starts the data requests.
     */
    @Override
    protected void initData() {
        setTitle("申请账户信息同步");
        getData();

    }

    /**
     * Stays null until the product request succeeds with a non-null result. Both the type dialog
     * and its commit handler depend on it.
     */
    private ChangeSongAdapter changeSongAdapter;

    /**
     * Requests the product list with the fixed arguments "1" and "10", then calls getExplain at
     * once without waiting for the reply, so the two requests run side by side.
     */
    private void getData() {
        //顺便把商品列表请求回来
        RequestManager.HomeProductRequest("1", "10", new BaseResponse<BaseBean>() {
            private HomeApater homeApater;

            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                KLog.i("HomeProductRequest>>>" + baseBean.toString());
                if (baseBean.isSuccess()) {
                    if (baseBean.result != null) {
                        // The untyped result is serialized back to JSON and parsed as HomeListBean
                        // so its list field can be read. The adapter is then rebuilt around that
                        // list.
                        String s = JsonUtils.toJson(baseBean.result);
                        HomeListBean fromJson = JsonUtils.fromJson(s, HomeListBean.class);
                        list = fromJson.list;
                        changeSongAdapter = new ChangeSongAdapter(list);
                    }
                } else if (baseBean.isError()) {
                    // On an error reply the result is read as a String and shown as a toast. A
                    // reply that is neither success nor error is ignored.
                    String message = (String) baseBean.result;
                    UiUtils.toast(message);
                }
            }
        });
        getExplain();
    }


    /**
     * The ids here must match the ones the ViewBinder wires, or a click would reach none of these
     * cases.
     */
    @OnClick({R.id.account_commit, R.id.rb_lose, R.id.rb_feiqi, R.id.rb_Noforget, R.id.rb_forget, R.id.account_address, R.id.account_mike_type, R.id.account_mike_num, R.id.account_mike_time, R.id.account_give_yzm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_commit:
                // All inputs are trimmed, so input made only of spaces counts as empty.
                String oldPhone = phone_now.getText().toString().trim();
                String Name = name.getText().toString().trim();
                String Yzm = yzm.getText().toString().trim();
                String Phone = phone.getText().toString().trim();

                // Checks run in order and stop at the first failure with a toast. For example, an
                // empty name with an empty code only reports the name.
                if (TextUtils.isEmpty(oldPhone)) {
                    UiUtils.toast("现在号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(Name)) {
                    UiUtils.toast("姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(Yzm)) {
                    UiUtils.toast("验证码不能为空");
                    return;
                }
                if (niunai_num <= 0) {
                    UiUtils.toast("牛奶份数不能为0");
                    return;
                }
                // TextUtils.isEmpty accepts the StringBuffer as a CharSequence. It is true both
                // when the type dialog was never confirmed and when every selected entry had an
                // empty goods id.
                if (TextUtils.isEmpty(ids)) {
                    UiUtils.toast("牛奶品类不能为空");
                    return;
                }
                if (niunai_num <= 0) {
                    UiUtils.toast("牛奶份数不能为0");
                    return;
                }
                // Sends the new number, code, name, both flags, the current number, the id string,
                // the count as text and the time slot, followed by fixed literal arguments. The
                // reply's result is shown as a toast whatever its code.
                RequestManager.findAccount(Phone, Yzm, Name, qingk, remember, oldPhone, ids.toString(), niunai_num + "", shijian, "0", "12", "171", "1458", "3409", "3411", "lvuqs大道", new BaseResponse<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean, String content) {
                        UiUtils.toast(baseBean.result.toString());
                    }
                });
                break;
            // The radio choices only set the string flags. Nothing is sent until commit.
            case R.id.rb_lose:
                //没有
                qingk = "0";
                break;
            case R.id.rb_feiqi:
                //有
                qingk = "1";
                break;
            case R.id.rb_Noforget:
                //不记录
                remember = "0";
                break;
            case R.id.rb_forget:
                //记录
                remember = "1";
                break;
            // Builds a new address dialog on each click. Only its close icon is wired, to dismiss
            // it.
            case R.id.account_address:
                View chage_address = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chage_address, null);
                CenterDialog change_address = new CenterDialog(getContext(), R.style.ActionSheetDialogStyle);
                TextView view1 = (TextView) chage_address.findViewById(R.id.change_address_time);
                Button button = (Button) chage_address.findViewById(R.id.change_address_commit);
                ImageView close3 = (ImageView) chage_address.findViewById(R.id.change_address_close);
                close(close3, change_address);
                change_address.setContentView(chage_address);
                change_address.show();
                break;
            // Opens the product-type dialog with its time section hidden. Its commit button goes
            // to onClick under change_style_commit, which reads this dialog back from
            // bottomDialog.
            case R.id.account_mike_type:
                View outerView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_style, null);
                bottomDialog = new CenterDialog(getContext(), R.style.ActionSheetDialogStyle);
                LinearLayout time = (LinearLayout) outerView.findViewById(R.id.change_time_mike);
                time.setVisibility(View.GONE);
                Button commit = (Button) outerView.findViewById(R.id.change_style_commit);
                ImageView close = (ImageView) outerView.findViewById(R.id.change_style_close);
                HomeListFreshRecyclerView recyclerView = (HomeListFreshRecyclerView) outerView.findViewById(R.id.change_style_cl);

                // The grid uses two columns. With a null adapter it shows no entries, and commit
                // then reports that no type was chosen.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                recyclerView.setAdapter(changeSongAdapter);

                bottomDialog.setContentView(outerView);
                bottomDialog.show();
                commit.setOnClickListener(this);
                close(close, bottomDialog);
                break;
            // Opens the count dialog. Its minus, plus and commit buttons go to onClick, and the
            // dialog is kept in change_num so commit can close it.
            case R.id.account_mike_num:
                View chage_num = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chage_num, null);
                change_num = new CenterDialog(getContext(), R.style.ActionSheetDialogStyle);
                LinearLayout time2 = (LinearLayout) chage_num.findViewById(R.id.change_num_ll);
                Button commit2 = (Button) chage_num.findViewById(R.id.change_num_commit);
                ImageView close2 = (ImageView) chage_num.findViewById(R.id.change_num_close);
                TextView jian = (TextView) chage_num.findViewById(R.id.jian);
                TextView jia = (TextView) chage_num.findViewById(R.id.jia);
                close(close2, change_num);

                // The change_num_ll section of this layout is hidden, leaving only the counter and
                // buttons.
                time2.setVisibility(View.GONE);

                change_num.setContentView(chage_num);
                change_num.show();

                jian.setOnClickListener(this);
                jia.setOnClickListener(this);
                commit2.setOnClickListener(this);
                break;
            // Opens the time dialog. Its morning and night radio buttons set shijian through
            // onClick, and commit closes the dialog through change_time1.
            case R.id.account_mike_time:
                View change_time = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_time, null);
                change_time1 = new CenterDialog(getContext(), R.style.ActionSheetDialogStyle);
                LinearLayout time1 = (LinearLayout) change_time.findViewById(R.id.change_time_ll);
                Button commit1 = (Button) change_time.findViewById(R.id.change_time_commit);
                RadioButton monring = (RadioButton) change_time.findViewById(R.id.rb_monring);
                RadioButton night = (RadioButton) change_time.findViewById(R.id.rb_night);
                ImageView close1 = (ImageView) change_time.findViewById(R.id.change_style_close);

                close(close1, change_time1);
                time1.setVisibility(View.GONE);

                change_time1.setContentView(change_time);
                change_time1.show();

                monring.setOnClickListener(this);
                night.setOnClickListener(this);
                commit1.setOnClickListener(this);
                break;
            // Asks for a verification code for the current number, not the new one. An empty
            // current number stops the request with a toast.
            case R.id.account_give_yzm:
                final String Num = phone_now.getText().toString().trim();
                if (TextUtils.isEmpty(Num)) {
                    UiUtils.toast("请填写手机号");
                    return;
                }
                RequestManager.getYzm(Num, "0", new BaseResponse<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean, String content) {
                        KLog.i("getYzm>>" + baseBean.toString());

                        // A code of "0" starts a countdown on the send button: 60000 ms in 1000 ms
                        // steps, so 60 ticks. The result text is toasted in every case.
                        if (baseBean.code.equals("0")) {
                            CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(give_yzm, 60000, 1000);
                            mCountDownTimerUtils.start();
                        }
                        UiUtils.toast(baseBean.result.toString());
                    }
                });
                break;
        }
    }

    /**
     * Wires a dialog's close icon to dismiss that dialog. The parameter is final so the anonymous
     * listener can capture it.
     */
    public void close(ImageView close, final CenterDialog layout) {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.dismiss();
            }
        });
    }

    /**
     * Handles the buttons inside the dialogs, which register this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jian:
                // Decrements only from one or more, so the count stops at zero. For example, 1
                // becomes 0, and 0 stays 0.
                if (niunai_num >= 1) {
                    niunai_num--;
                }
                // The count is written to mike_num after each change, so the form shows the
                // current value while the dialog is open.
                mike_num.setText(String.valueOf(niunai_num));
                break;
            case R.id.jia:
                niunai_num++;
                mike_num.setText(String.valueOf(niunai_num));
                break;
            case R.id.change_num_commit:
                change_num.dismiss();
                break;
            case R.id.change_style_commit:
                // The adapter is null when the product request has not yet succeeded.
                if (changeSongAdapter == null) {
                    UiUtils.toast("牛奶品类不能为空");
                    return;
                }
                // No selected position means no product type, so ids keeps its previous value and
                // the dialog stays open.
                List<Integer> isSelected = changeSongAdapter.getIsSelected();
                if (ListUtils.isEmpty(isSelected)) {
                    UiUtils.toast("牛奶品类不能为空");
                    return;
                }
                //拼接商品id
                ids = new StringBuffer();
                // A new buffer replaces any earlier choice. For example, positions [0, 2] with
                // goods ids "5" and "9" give "5,9,". Entries with an empty id are skipped.
                for (int i = 0; i < isSelected.size(); i++) {
                    String goods_id = list.get(isSelected.get(i)).goods_id;
                    if (!TextUtils.isEmpty(goods_id)) {
                        ids.append(goods_id).append(",");
                    }
                }
                // Clears the adapter's selection so that reopening the dialog, which reuses this
                // adapter, starts with nothing selected.
                changeSongAdapter.getIsSelected().clear();
                //把dialog弄消失
                bottomDialog.dismiss();

                break;
            case R.id.rb_monring:
                shijian = "0";
                break;
            case R.id.rb_night:
                shijian = "1";
                break;
            case R.id.change_time_commit:
                change_time1.dismiss();
                break;
        }
    }

    /**
     * BaseActivity inflates this layout, and the bound views are looked up in it.
     */
    @Override
    public int setLayoutId() {
        return R.layout.activity_setting_concurrent_filing;
    }


    /**
     * Bound by the ViewBinder like the other fields, and filled in by getExplain's callback.
     */
    @Bind(R.id.explain)
    TextView explain;

    /**
     * Builds a new OkHttpClient for each call. It then enqueues the request that
     * RequestManager.getExplain builds from the name "explain", the value 40 and an empty int
     * array.
     */
    private void getExplain() {
        OkHttpClient client = new OkHttpClient();

        String[] name = {"explain"};
        int[] data = {40};
        int[] num = new int[]{};

        client.newCall(RequestManager.getExplain(name, data, num)).enqueue(new BaseCallback() {
            // A failed request is ignored, so the explain view keeps whatever text the layout
            // gives it.
            @Override
            public void onFailure(NetError netError, Request request) {

            }

            @Override
            public void onSuccess(HttpResponse httpResponse) {
                // The raw reply is logged as JSON before parsing.
                String string = httpResponse.content;
                LogUtils.json(string);
                ExplainDescribeBean explainBean = JsonUtils.fromJson(string, ExplainDescribeBean.class);
                // A missing bean, result or explain list ends the callback silently with no toast.
                if (explainBean == null) return;

                ExplainDescribeBean.ResultBean result = explainBean.getResult();
                if (result == null) return;

                final List<ExplainDescribeBean.ResultBean.ExplainBean> explain_text = result.getExplain();

                if (explain_text != null && explain_text.size() > 0) {
                    // Only the first entry's ad_code is shown, converted to a string by
                    // concatenation. The update is posted with runOnUiThread so the TextView is
                    // changed on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            explain.setText(explain_text.get(0).getAd_code() + "");
                        }
                    });

                }
            }
        });
    }
}
