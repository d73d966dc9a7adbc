/*
 * Screen for changing a delivery: when its data is initialised it starts a product request and a
 * request for an explanation text. The product response fills the shared list and
 * changeSongAdapter; the explanation response writes into the bound explain view. Taps on four
 * rows each open their own CenterDialog. The style dialog shows the adapter in a two-column grid
 * and lets the user pick a date, so what it shows depends on whether the product request has
 * already succeeded.
 */
package com.selvimex.app.market.activity;

import android.app.DatePickerDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@Router("ChangeSong")
public class ChangeSongActivity extends BaseActivity {

    /**
     * Set by the generated binder when the view is bound and set back to null on unbind.
     */
    @Bind(R.id.song_chage_style)
    RelativeLayout chage_style;
    @Bind(R.id.explain)

    TextView explain;
    /**
     * Filled from the product response; the adapter built in getData holds this same list.
     */
    private List<HomeListBean.HomeListInfo> list;
    private ChangeSongAdapter changeSongAdapter;
    /**
     * Replaced with a new date picker and current calendar each time the date text in the style
     * dialog is tapped.
     */
    private DatePickerDialog dialog;
    private Calendar calendar;

    @Override
    protected void initData() {
        setTitle("变更配送");
        getResources().getDisplayMetrics();
        getData();
    }

    private void getData() {
        // Sends the product request with the string arguments "1" and "10" and handles the result
        // asynchronously; getExplain below is started right away rather than after this response.
        RequestManager.HomeProductRequest("1", "10", new BaseResponse<BaseBean>() {
            private HomeApater homeApater;

            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                KLog.i("HomeProductRequest>>>" + baseBean.toString());
                // A successful result is written back to JSON and read again as a HomeListBean, so
                // whatever object form result has is turned into the typed bean before the list
                // and adapter are built.
                if (baseBean.isSuccess()) {
                    if (baseBean.result != null) {
                        String json = JsonUtils.toJson(baseBean.result);
                        HomeListBean homeListBean = JsonUtils.fromJson(json, HomeListBean.class);
                        list = homeListBean.list;
                        changeSongAdapter = new ChangeSongAdapter(list);
                    }
                } else if (baseBean.isError()) {
                    String error = (String) baseBean.result;
                    UiUtils.toast(error);
                }
            }
        });
        getExplain();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_change_song;
    }

    /**
     * One handler serves all four rows and picks the dialog by the id of the tapped view.
     */
    @OnClick({R.id.song_chage_time, R.id.song_chage_num, R.id.song_chage_address, R.id.song_chage_style})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The time, count and address cases follow the same pattern: inflate their own layout,
            // create a fresh CenterDialog, attach only the close icon through close(), then show
            // it.
            case R.id.song_chage_time:
                View change_time = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_time, null);
                final CenterDialog change_time1 = new CenterDialog(getContext(), R.style.ActionSheetDialogStyle);
                TextView time = (TextView) change_time.findViewById(R.id.change_style_time);
                Button commit = (Button) change_time.findViewById(R.id.change_style_commit);
                ImageView close = (ImageView) change_time.findViewById(R.id.change_style_close);
                close(close, change_time1);
                change_time1.setContentView(change_time);
                change_time1.show();
                break;
            case R.id.song_chage_num:
                View chage_num = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chage_num, null);
                final CenterDialog change_num = new CenterDialog(getContext(), R.style.ActionSheetDialogStyle);
                TextView time2 = (TextView) chage_num.findViewById(R.id.change_num_time);
                Button commit2 = (Button) chage_num.findViewById(R.id.change_num_commit);
                ImageView close2 = (ImageView) chage_num.findViewById(R.id.change_num_close);
                close(close2, change_num);
                change_num.setContentView(chage_num);
                change_num.show();
                break;
            case R.id.song_chage_address:
                View chage_address = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chage_address, null);
                final CenterDialog change_address = new CenterDialog(getContext(), R.style.ActionSheetDialogStyle);
                TextView time3 = (TextView) chage_address.findViewById(R.id.change_address_time);
                Button commit3 = (Button) chage_address.findViewById(R.id.change_address_commit);
                ImageView close3 = (ImageView) chage_address.findViewById(R.id.change_address_close);
                close(close3, change_address);
                change_address.setContentView(chage_address);
                change_address.show();
                break;
            // The style dialog is the only one with a product grid, a date field and a commit
            // button.
            case R.id.song_chage_style:
                View commit4 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_style, null);
                final CenterDialog bottomDialog = new CenterDialog(getContext(), R.style.ActionSheetDialogStyle);
                final TextView time4 = (TextView) commit4.findViewById(R.id.change_style_time);
                Button commit4_2 = (Button) commit4.findViewById(R.id.change_style_commit);
                ImageView close4 = (ImageView) commit4.findViewById(R.id.change_style_close);
                HomeListFreshRecyclerView clst = (HomeListFreshRecyclerView) commit4.findViewById(R.id.change_style_cl);
                clst.setLayoutManager(new GridLayoutManager(getContext(), 2));
                // The grid uses whatever changeSongAdapter holds at the moment of the tap; before
                // the product request has succeeded it holds no adapter.
                clst.setAdapter(changeSongAdapter);
                bottomDialog.setContentView(commit4);
                bottomDialog.show();
                // Tapping the date text opens a date picker preset to today's year, month and day,
                // and the chosen date is written back into that same text view.
                time4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        calendar = Calendar.getInstance();
                        dialog = new DatePickerDialog(ChangeSongActivity.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                LogUtils.i("年-->" + year + "月-->" + month + "日-->" + day);
                                // DatePicker months are zero-based
                                time4.setText(year + "-" + (month + 1) + "-" + day);
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                                .get(Calendar.DAY_OF_MONTH));
                        dialog.show();
                    }
                });
                // Commit only dismisses the dialog; the chosen date and grid selection are not
                // read here.
                commit4_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomDialog.dismiss();

                    }
                });
                close(close4, bottomDialog);
                break;
        }

    }

    /**
     * Shared by all four dialogs: tapping the given close icon dismisses the given dialog.
     */
    public void close(ImageView close, final CenterDialog layout) {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout.dismiss();
            }
        });
    }

    /**
     * Builds the explanation request from one key, "explain", paired with 48 and an empty int
     * array, and sends it on a new OkHttpClient.
     */
    private void getExplain() {
        String[] strings = new String[1];
        strings[0] = "explain";
        int[] ints = new int[1];
        ints[0] = 48;
        Call call = new OkHttpClient().newCall(RequestManager.getExplain(strings, ints, new int[0]));
        call.enqueue(new BaseCallback() {
            // Failures are ignored, so the explain view keeps whatever text it already had.
            @Override
            public void onFailure(NetError netError, Request request) {
            }

            @Override
            public void onSuccess(HttpResponse httpResponse) {
                // Each level of the parsed response is checked for null, and an empty explain list
                // stops the chain too, so any missing part leaves the view unchanged.
                String content = httpResponse.content;
                LogUtils.json(content);
                final ExplainDescribeBean explainBean = JsonUtils.fromJson(content, ExplainDescribeBean.class);
                if (explainBean != null) {
                    final ExplainDescribeBean.ResultBean result = explainBean.getResult();
                    if (result != null) {
                        final List<ExplainDescribeBean.ResultBean.ExplainBean> text = result.getExplain();
                        if (text != null && text.size() > 0) {
                            // The network callback does not run on the main thread, so the view
                            // update is posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the first entry is shown. Concatenating with "" makes a
                                    // String whatever getAd_code returns, so setText takes it as
                                    // text and not as a resource id.
                                    explain.setText(text.get(0).getAd_code() + "");
                                }
                            });
                        }

                    }

                }
            }
        });
    }
}
