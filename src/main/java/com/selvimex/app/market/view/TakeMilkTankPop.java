/*
 * Builds a left side filter panel where the user picks an address in five cascading levels:
 * province, city, county or district, street and residential plot. Tapping a level's text view
 * asks RequestManager.addressProvince for the children of the level above, setData loads their
 * names into a bottom picker dialog, and the picked name is posted to the handler with a code for
 * its level. The handler writes the name and its id, looked up in the shared items map, and clears
 * every lower level, so the ids always form one consistent chain. The submit button wraps the five
 * ids in a SearchFilterBean for the listener and closes the panel.
 */
package com.selvimex.app.market.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.RegionsBean;
import com.selvimex.app.market.bean.RegionsListBean;
import com.selvimex.app.market.bean.SearchFilterBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.UiUtils;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拿奶筛选地址选择
 */

public class TakeMilkTankPop {

    private Context context;
    private LeftPopWindow mLeftPopWindow;
    private LeftPopWindow.Listener<SearchFilterBean> listener;
    private EditText mPriceRangeFloor;
    private EditText mPriceRangeTop;

    TextView addressProvince, addressCity, addressRegion, addressStreet, addressPlot;
    /**
     * Maps region name to region id for the level fetched most recently only; the handler relies
     * on it holding the level the user just picked from, and duplicate names keep the last id.
     */
    HashMap<String, String> items = new HashMap<>();
    /**
     * Names in response order, handed to the picker dialog; it is cleared and refilled for each
     * fetch.
     */
    List<String> list = new ArrayList<>();
    private ShowBottomDateDialog mDialogLayout;

    // 地址类型: "1" 省, "2" 市, "3" 县/区, "4" 街道, "5" 小区
    String regionProvinceId = "31";
    String regionCityId = "";
    String regionCountyId = "";
    String regionStreetId = "";
    String regionPlotId = "";
    /**
     * lastAction, lastY and minSlop hold touch state for isScroll across successive events.
     */
    private int lastAction;
    private float lastY;
    private int minSlop;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes 10 to 50 match level types "1" to "5" as mapped in setData.
            if (msg.what == 10) {//所有的省
                String value = (String) msg.obj;
                addressProvince.setText(value);
                addressCity.setText("");
                addressRegion.setText("");
                addressStreet.setText("");
                addressPlot.setText("");
                // Clearing the lower ids keeps a city, district, street or plot from an earlier
                // province from being submitted with the new one; if the name is not in items, the
                // lookup leaves the id null.
                regionProvinceId = "";
                regionCityId = "";
                regionCountyId = "";
                regionStreetId = "";
                regionPlotId = "";
                regionProvinceId = items.get(value);
            } else if (msg.what == 20) {//市
                String value = (String) msg.obj;
                addressCity.setText(value);
                addressRegion.setText("");
                addressStreet.setText("");
                addressPlot.setText("");
                regionCityId = "";
                regionCountyId = "";
                regionStreetId = "";
                regionPlotId = "";
                // Same reset pattern one level down: the city is replaced and the district, street
                // and plot are cleared.
                regionCityId = items.get(value);
            } else if (msg.what == 30) {//县/区 regionCountyId
                String value = (String) msg.obj;
                addressStreet.setText("");
                addressPlot.setText("");
                addressRegion.setText(value);
                regionCountyId = "";
                regionStreetId = "";
                regionPlotId = "";
                regionCountyId = items.get(value);
            } else if (msg.what == 40) {//街道 regionStreetId
                String value = (String) msg.obj;
                addressPlot.setText("");
                addressStreet.setText(value);
                regionStreetId = "";
                regionPlotId = "";
                regionStreetId = items.get(value);
            } else if (msg.what == 50) {//小区 regionPlotId
                String value = (String) msg.obj;
                addressPlot.setText(value);
                // The plot is the lowest level, so nothing below it needs clearing.
                regionPlotId = items.get(value);
            }
        }
    };

    /**
     * initView runs inside the LeftPopWindow subclass; the address views and click handlers exist
     * only once it has run.
     */
    private void init() {
        mLeftPopWindow = new LeftPopWindow(R.layout.pop_take_milk_tank) {

            @Override
            protected void initView(View mContentView) {

                TextView tvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
                tvTitle.setText("筛选地址");

                Button btnReset = (Button) mContentView.findViewById(R.id.btn_reset);
                addressProvince = (TextView) mContentView.findViewById(R.id.tv_province);
                addressCity = (TextView) mContentView.findViewById(R.id.tv_city);
                addressRegion = (TextView) mContentView.findViewById(R.id.tv_region);
                addressStreet = (TextView) mContentView.findViewById(R.id.tv_street);
                addressPlot = (TextView) mContentView.findViewById(R.id.tv_plot);

                //选择省
                addressProvince.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The province list is requested with type "1" and parent "1"; every other
                        // level passes its own type and the id chosen one level up.
                        getData("1", "1");
                    }
                });
                //选择市
                addressCity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each level's picker opens only after the level above has an id, and the
                        // toast names the levels that must be picked first.
                        if (TextUtils.isEmpty(regionProvinceId)) {
                            UiUtils.toast("请先选择省");
                        } else {
                            getData("2", regionProvinceId);
                        }
                    }
                });
                //选择县/区
                addressRegion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(regionCityId)) {
                            UiUtils.toast("请先选择省市");
                        } else {
                            getData("3", regionCityId);
                        }
                    }
                });

                //选择 街道
                addressStreet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(regionCountyId)) {
                            UiUtils.toast("请先选择省市区");
                        } else {
                            getData("4", regionCountyId);
                        }
                    }
                });

                //选择 小区
                addressPlot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(regionStreetId)) {
                            UiUtils.toast("请先选择省市区街道");
                        } else {
                            getData("5", regionStreetId);
                        }
                    }
                });

                // On API 19 the title bar becomes 65 dp tall with 20 dp of top padding, so its 45
                // dp content sits below the status bar.
                if (Build.VERSION.SDK_INT == 19) {//4.4 在这里为状态栏添加高度
                    LinearLayout llTitle = (LinearLayout) mContentView.findViewById(R.id.ll_title);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llTitle.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, com.calvaria.app.utils.UiUtils.dp2px(45 + 20));
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    } else {
                        layoutParams.height = com.calvaria.app.utils.UiUtils.dp2px(45 + 20);
                    }
                    llTitle.setPadding(0, com.calvaria.app.utils.UiUtils.dp2px(20), 0, 0);
                    llTitle.setLayoutParams(layoutParams);
                }
                //关闭
                mContentView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The panel closes only while the app's current activity is a
                        // BaseActivity; otherwise the tap is ignored.
                        if (BaseYBMApp.getApp().getCurrActivity() == null || !(BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity)) {
                            return;
                        }
                        dismiss();
                    }
                });
                mContentView.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (BaseYBMApp.getApp().getCurrActivity() == null || !(BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity)) {
                            return;
                        }
                        dismiss();
                    }
                });
                //提交筛选结果
                btnReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Levels the user never picked are passed as empty strings, while the
                            // province keeps its preset id unless replaced.
                            listener.onResult(new SearchFilterBean(regionProvinceId, regionCityId, regionCountyId, regionStreetId, regionPlotId));
                        }
                        dismiss();
                    }
                });
            }
        };
        mLeftPopWindow.setClassify(true);
        mLeftPopWindow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isScroll(event);
                // Returning false leaves the event to the normal handling; isScroll only records
                // touch state here.
                return false;
            }
        });

    }

    private void getData(final String type1, String id) {
        // A null addressProvince means initView has not run yet, so there is no view to anchor the
        // picker to.
        if (addressProvince == null) {
            return;
        }
        RequestManager.addressProvince(type1, id, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String other) {
                if (baseBean == null || !baseBean.isSuccess() || baseBean.result == null) {
                    return;
                }
                // The raw response string in other is parsed again, and its result is converted to
                // RegionsBean the same way as in the search popup.
                BaseBean model = JsonUtils.fromJson(other, BaseBean.class);
                String content = JsonUtils.toJson(model.result);
                RegionsBean regionsBean = JsonUtils.fromJson(content, RegionsBean.class);
                List<RegionsListBean> inforesultBean = regionsBean.regions;
                // type1 travels with the data so the picker's selection is routed to the right
                // level.
                setData(type1, inforesultBean);
            }
        });

    }

    private void setData(final String type, List<RegionsListBean> addressListBeans) {
        if (addressProvince == null) {
            return;
        }
        if (items == null) {
            items = new HashMap<>();
        }
        // Clearing items here is what makes the handler's lookups apply to the newly fetched level
        // only.
        items.clear();
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        for (RegionsListBean bean : addressListBeans) {
            items.put(bean.region_name, bean.region_id);
            list.add(bean.region_name);
        }
        if (mDialogLayout == null) {
            // One dialog is created lazily and reused for every level; its listener is replaced on
            // each call so it captures the current type.
            mDialogLayout = new ShowBottomDateDialog(context);
        }
        mDialogLayout.initData((ArrayList<String>) list);
        mDialogLayout.setOnSelectTextListener(new ShowBottomDateDialog.OnSelectTextListener() {
            @Override
            public void getValue(String str) {

                // Example: type "3" posts code 30 with the picked name, and the handler then sets
                // the district and clears street and plot.
                if (type.equals("1")) {
                    handler.sendMessage(handler.obtainMessage(10, str));
                } else if (type.equals("2")) {
                    handler.sendMessage(handler.obtainMessage(20, str));
                } else if (type.equals("3")) {
                    handler.sendMessage(handler.obtainMessage(30, str));
                } else if (type.equals("4")) {
                    handler.sendMessage(handler.obtainMessage(40, str));
                } else if (type.equals("5")) {
                    handler.sendMessage(handler.obtainMessage(50, str));
                }
            }

            @Override
            public void OnDismiss() {

            }
        });
        // The picker is anchored to the province view whichever level is being chosen.
        mDialogLayout.show(addressProvince);
    }


    public TakeMilkTankPop(Context context) {
        this.context = context;
        // init creates the panel at once, so the null checks in setListener and show only matter
        // if mLeftPopWindow is somehow absent.
        init();
    }

    public void setListener(LeftPopWindow.Listener<SearchFilterBean> listener) {
        if (mLeftPopWindow == null) {
            init();
        }
        this.listener = listener;
    }

    /**
     * Returns true only when two consecutive ACTION_MOVE events differ in raw Y by at least the
     * touch slop; e.g. with a 24 px slop, moving from y 500 to 530 counts as a scroll.
     */
    private boolean isScroll(MotionEvent ev) {
        if (minSlop <= 0) {
            // The system touch slop is looked up once, on the first event.
            minSlop = ViewConfiguration.get(BaseYBMApp.getAppContext()).getScaledTouchSlop();
        }
        boolean isScroll = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (lastAction == MotionEvent.ACTION_MOVE && Math.abs(ev.getRawY() - lastY) >= minSlop) {
                    isScroll = true;
                }
            // ACTION_MOVE falls through on purpose so every event, moves included, updates
            // lastAction and lastY.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_DOWN:
            default:
                lastAction = ev.getAction();
                lastY = ev.getRawY();
                break;
        }
        return isScroll;
    }

    public void show() {
        if (mLeftPopWindow == null) {
            init();
        }
        mLeftPopWindow.show();
    }

    public void dismiss() {
        if (mLeftPopWindow != null) {
            mLeftPopWindow.dismiss(true);
        }
    }

    public boolean isShow() {
        if (mLeftPopWindow != null) {
            return mLeftPopWindow.isShow();
        }
        return false;
    }
}
