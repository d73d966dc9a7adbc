/*
 * Collects details for an account request keyed by the current phone number and sends them. On
 * load it fetches a product list, kept in list and wrapped in a ChangeSongAdapter, and an
 * explanation text. Taps on bound views arrive in onViewClicked, which validates and submits the
 * form, opens pop-up dialogs, requests a verification code or records radio choices. Controls
 * inside those dialogs report to onClick, which updates niunai_num, shijian and ids. The final
 * findAccount call reads these shared fields, and commit is refused until ids holds a selection
 * and niunai_num is above zero.
 */
package com.selvimex.app.market.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.selvimex.app.market.R;
import com.selvimex.app.market.adapter.ChangeSongAdapter;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.ExplainDescribeBean;
import com.selvimex.app.market.bean.HomeListBean;
import com.selvimex.app.market.bean.SearchFilterBean;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.CountDownTimerUtils;
import com.selvimex.app.market.utils.ListUtils;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.CenterDialog;
import com.selvimex.app.market.view.LeftPopWindow;
import com.selvimex.app.market.view.TakeMilkTankPop;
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
 * Implements View.OnClickListener so the controls inside the dialogs it inflates can register the
 * fragment itself, while bound views go through onViewClicked instead.
 */
public class AccountFragment extends TabFragment implements View.OnClickListener {
    /**
     * These fields are package-private so the generated binder can fill them after the layout is
     * inflated; they are null before binding and after unbind.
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
    @Bind(R.id.explain)
    TextView explain;
    @Bind(R.id.rb_forget)
    RadioButton forget;
    private DatePickerDialog dialog;
    private Calendar calendar;
    /**
     * Products from getData, replaced on each successful load. The adapter's selected positions
     * are used as indexes into it, so it must be the same list the adapter was built from.
     */
    private List<HomeListBean.HomeListInfo> list;
    private CenterDialog bottomDialog;
    private CenterDialog change_num;
    private CenterDialog change_time1;
    private InputMethodManager inputManager;
    protected TakeMilkTankPop mTakeMilkTankPop;
    /**
     * Comma-joined goods ids confirmed in the style dialog. It stays null until the first
     * confirmation, and the commit check treats null as empty.
     */
    private StringBuffer ids;
    /**
     * Flags sent with the request, set by the rb_lose/rb_feiqi and rb_Noforget/rb_forget radio
     * buttons. These initial values are what gets sent if neither button of a pair is tapped.
     */
    private String qingk = "0";
    private String remember = "1";
    /**
     * Quantity adjusted by the jian and jia controls; jian never takes it below zero, and commit
     * rejects zero.
     */
    private int niunai_num = 0;
    //0 早上, 1 晚上
    private String shijian = "0";


    /**
     * Creates the pop-up once and reuses it on later taps. The listener's callbacks are empty, so
     * a choice made in it changes none of this fragment's fields.
     */
    private void init1Classify() {
        if (mTakeMilkTankPop == null) {
            mTakeMilkTankPop = new TakeMilkTankPop(getContext());
            mTakeMilkTankPop.setListener(new LeftPopWindow.Listener<SearchFilterBean>() {
                @Override
                public void onResult(SearchFilterBean result) {
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void loadData() {
        getData();
        getExplain();
    }

    /**
     * Uses a fresh OkHttpClient for each call. The result is applied through runOnUiThread so the
     * TextView is updated on the main thread wherever the callback runs.
     */
    private void getExplain() {
        OkHttpClient okHttpClient = new OkHttpClient();
        String []keys={"explain"};
        int []authArrs={37};
        int []params={};
        Request request = RequestManager.getExplain(keys,authArrs,params);
        okHttpClient.newCall(request).enqueue(new BaseCallback() {
            @Override
            public void onFailure(NetError netError, Request request) {

            }

            @Override
            public void onSuccess(HttpResponse httpResponse) {
                String content = httpResponse.content;
                LogUtils.json(content);
                final ExplainDescribeBean explainBean = JsonUtils.fromJson(content, ExplainDescribeBean.class);
                // Each level of the parsed reply is null-checked, and activity must be non-null
                // because the fragment may be detached when the reply arrives. Any miss leaves
                // explain unchanged without a message.
                if (explainBean!=null) {
                    final ExplainDescribeBean.ResultBean result = explainBean.getResult();
                    if (result!=null){
                        final List<ExplainDescribeBean.ResultBean.ExplainBean> explain = result.getExplain();
                        final Activity activity = getActivity();
                        if (explain != null && explain.size() > 0 && activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the first entry's ad_code is shown. The empty-string
                                    // concatenation turns it into text whatever its type, and a
                                    // null becomes the text "null".
                                    AccountFragment.this.explain.setText(""+explain.get(0).getAd_code());
                                }
                            });


                        }
                    }
                }

            }
        });
    }

    /**
     * The untyped result is serialized back to JSON and parsed as HomeListBean to get a typed
     * list. The adapter the style dialog shows is created only here, so until this succeeds the
     * dialog's confirm button reports an empty selection.
     */
    private void getData() {
        RequestManager.HomeProductRequest("1", "10", new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean homeBean, String content) {
                KLog.i("HomeProductRequest>>>" + homeBean.toString());
                if (homeBean.isSuccess()) {//请求成功
                    if (homeBean.result != null) {//成功返回想要的结果
                        String jsonString = JsonUtils.toJson(homeBean.result);
                        HomeListBean servicebean = JsonUtils.fromJson(jsonString, HomeListBean.class);

                        list = servicebean.list;

                        changeSongAdapter = new ChangeSongAdapter(list);
                    }
                } else if (homeBean.isError()) {//请求失败
                    // On error the result is cast to String and shown as the toast message.
                    String falureResult = (String) homeBean.result;
                    UiUtils.toast(falureResult);
                }
            }
        });

    }

    @OnClick({R.id.account_commit, R.id.rb_lose, R.id.rb_feiqi, R.id.rb_Noforget, R.id.rb_forget, R.id.account_address, R.id.account_mike_type, R.id.account_mike_num, R.id.account_mike_time, R.id.account_give_yzm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_commit:
                // Reads all four inputs. The checks below stop at the first failure with a toast,
                // in this order: current number, name, code, quantity, selection.
                String oldPhone = phone_now.getText().toString().trim();
                String Name = name.getText().toString().trim();
                String Yzm = yzm.getText().toString().trim();
                String Phone = phone.getText().toString().trim();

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
                // TextUtils.isEmpty takes the StringBuffer as a CharSequence, so a null ids and a
                // zero-length one are both rejected.
                if (TextUtils.isEmpty(ids)) {
                    UiUtils.toast("牛奶品类不能为空");
                    return;
                }
                if (niunai_num <= 0) {
                    UiUtils.toast("牛奶份数不能为0");
                    return;
                }


                // Sends the collected state: new number, code, name, the two radio flags, current
                // number, joined ids, quantity and shijian, followed by fixed values passed as
                // they stand. The reply's result is toasted without checking for success.
                RequestManager.findAccount(Phone, Yzm, Name, qingk, remember, oldPhone, ids.toString(), niunai_num + "", shijian, "0", "12", "171", "1458", "3409", "3411", "lvuqs大道", new BaseResponse<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean accountBean, String content) {
                        UiUtils.toast(accountBean.result.toString());
                    }
                });


                break;


            // The radio handlers only set flags; nothing is sent until commit.
            case R.id.rb_lose:
                qingk = "0";
                break;
            case R.id.rb_feiqi:
                qingk = "1";
                break;
            case R.id.rb_Noforget:
                remember = "0";
                break;
            case R.id.rb_forget:
                remember = "1";
                break;


            // The keyboard is hidden first so it does not cover the pop-up.
            case R.id.account_address:
                hideSoftInput();
                init1Classify();
                mTakeMilkTankPop.show();
                break;
            case R.id.account_mike_type:


                // Each tap builds a new dialog and layout and replaces bottomDialog, which the
                // confirm handler later dismisses. The time section of the inflated layout is
                // hidden, so only the product grid shows, in two columns.
                final View outerView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_style, null);
                bottomDialog = new CenterDialog(getContext(), R.style.ActionSheetDialogStyle);
                LinearLayout time = (LinearLayout) outerView.findViewById(R.id.change_time_mike);
                time.setVisibility(View.GONE);
                // This local commit shadows the bound field of the same name. It is the dialog's
                // confirm button, handled in onClick under change_style_commit.
                Button commit = (Button) outerView.findViewById(R.id.change_style_commit);
                ImageView close = (ImageView) outerView.findViewById(R.id.change_style_close);
                HomeListFreshRecyclerView recyclerView = (HomeListFreshRecyclerView) outerView.findViewById(R.id.change_style_cl);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                recyclerView.setAdapter(changeSongAdapter);
                bottomDialog.setContentView(outerView);
                bottomDialog.show();
                commit.setOnClickListener(this);
                close(close, bottomDialog);
                break;
            case R.id.account_mike_num:
                // Follows the style dialog's pattern: a fresh dialog per tap, stored in change_num
                // so the confirm handler can dismiss it. Its minus, plus and confirm controls
                // report to onClick.
                final View chage_num = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chage_num, null);
                change_num = new CenterDialog(getContext(), R.style.ActionSheetDialogStyle);
                LinearLayout time2 = (LinearLayout) chage_num.findViewById(R.id.change_num_ll);
                Button commit2 = (Button) chage_num.findViewById(R.id.change_num_commit);
                ImageView close2 = (ImageView) chage_num.findViewById(R.id.change_num_close);
                TextView jian = (TextView) chage_num.findViewById(R.id.jian);
                TextView jia = (TextView) chage_num.findViewById(R.id.jia);
                close(close2, change_num);
                time2.setVisibility(View.GONE);

                change_num.setContentView(chage_num);
                change_num.show();
                jian.setOnClickListener(this);
                jia.setOnClickListener(this);
                commit2.setOnClickListener(this);
                break;
            case R.id.account_mike_time:
                // The two radio buttons set shijian in onClick, and confirming only dismisses
                // change_time1.
                final View change_time = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_time, null);
                change_time1 = new CenterDialog(getContext(), R.style.ActionSheetDialogStyle);
                LinearLayout time1 = (LinearLayout) change_time.findViewById(R.id.change_time_ll);
                Button commit1 = (Button) change_time.findViewById(R.id.change_time_commit);
                RadioButton monring = (RadioButton) change_time.findViewById(R.id.rb_monring);
                RadioButton night = (RadioButton) change_time.findViewById(R.id.rb_night);

                // The close button in this layout is looked up by the id change_style_close.
                ImageView close1 = (ImageView) change_time.findViewById(R.id.change_style_close);
                close(close1, change_time1);
                time1.setVisibility(View.GONE);
                change_time1.setContentView(change_time);
                change_time1.show();
                monring.setOnClickListener(this);
                night.setOnClickListener(this);
                commit1.setOnClickListener(this);
                break;

            case R.id.account_give_yzm:
                String Num = phone_now.getText().toString().trim();
                if (TextUtils.isEmpty(Num)) {
                    UiUtils.toast("请填写手机号");
                    return;
                }

                // When the reply's code is "0", the button becomes a 60-second countdown ticking
                // every second (60000 and 1000 ms). The server's result text is toasted in every
                // case.
                RequestManager.getYzm(Num, "0", new BaseResponse<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean, String content) {
                        KLog.i("getYzm>>" + baseBean.toString());
                        if (baseBean.code.equals("0")) {//成功返回想要的结果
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
     * Attaches a listener that only dismisses. It captures the dialog passed in, so reassigning
     * the dialog fields later does not change which dialog this button closes.
     */
    public void close(ImageView close, final CenterDialog bottomDialog) {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }


    /***
     * 关闭键盘
     */
    public void hideSoftInput() {
        // The manager is fetched once and cached. If the fragment is detached, getActivity() is
        // null and the resulting exception is caught and printed, so the address tap still goes on
        // to show the pop-up.
        try {
            if (inputManager == null) {
                inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Null until getData succeeds; the style dialog and its confirm handler both depend on it.
     */
    private ChangeSongAdapter changeSongAdapter;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.jian:
                // Floor at zero: with niunai_num at 0, jian leaves it at 0 and just rewrites the
                // label; from 3 it shows 2.
                if (niunai_num >= 1) {
                    niunai_num--;
                }
                mike_num.setText(String.valueOf(niunai_num));
                break;
            case R.id.jia:
                niunai_num++;
                mike_num.setText(String.valueOf(niunai_num));
                break;

            // Confirming keeps the count the plus and minus taps have already set; the value
            // changes live, not on confirm.
            case R.id.change_num_commit:
                change_num.dismiss();
                break;

            case R.id.change_style_commit:
                if (changeSongAdapter == null) {
                    UiUtils.toast("牛奶品类不能为空");
                    return;
                }
                // getIsSelected holds adapter positions, which are used as indexes into list.
                final List<Integer> isSelected = changeSongAdapter.getIsSelected();

                if (ListUtils.isEmpty(isSelected)) {
                    UiUtils.toast("牛奶品类不能为空");
                    return;
                }
                // Each confirmation starts a fresh buffer, so the previous choice is replaced
                // rather than extended.
                ids = new StringBuffer();
                // Takes the goods of each selected position. Entries with an empty goods_id are
                // skipped, so they add no comma.
                for (int i1 = 0; i1 < isSelected.size(); i1++) {
                    // Each kept id is followed by a comma, so positions 0 and 2 with goods ids "7"
                    // and "9" give "7,9,". That string, trailing comma included, is what commit
                    // sends.
                    String goods_id = list.get(isSelected.get(i1)).goods_id;
                    if (!TextUtils.isEmpty(goods_id)) {
                        ids.append(goods_id);
                        ids.append(",");
                    }
                }
                // The selection is cleared after the ids are taken, leaving the buffer as the only
                // record of the choice.
                changeSongAdapter.getIsSelected().clear();
                bottomDialog.dismiss();
                break;

            // shijian changes as soon as a radio button is tapped; the dialog's confirm button
            // only dismisses it.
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

}
