/*
 * Lets the user enter a new delivery address or edit one passed in, then sends it to the server.
 * Province, city, district and street are picked in order from server lists shown in a bottom
 * dialog. Each pick goes through the handler, which stores the chosen name and id and clears every
 * lower level. The housing estate comes from SearchPlotActivity and a whole place from
 * SearchAddressActivity, both read back in onActivityResult. The region id fields are the state
 * shared by all these paths, and addOrEditAddress checks and submits them with the typed name,
 * detail and phone.
 */
package com.selvimex.app.market.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.AddressBean;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.RegionsBean;
import com.selvimex.app.market.bean.RegionsListBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.ShowBottomDateDialog;
import com.calvaria.app.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 编辑地址
 */
@Router({"editaddress", "editaddress/:address_id"})
public class EditAddressActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.address_province)
    TextView addressProvince;
    @Bind(R.id.address_city)
    TextView addressCity;
    @Bind(R.id.address_region)
    TextView addressRegion;
    @Bind(R.id.address_street)
    TextView addressStreet;
    @Bind(R.id.address_plot)
    TextView addressPlot;
    @Bind(R.id.address_detail)
    EditText addressDetail;
    @Bind(R.id.address_consignee)
    EditText addressConsignee;
    @Bind(R.id.address_phone)
    EditText addressPhone;
    @Bind(R.id.btn_ok)
    Button btnOk;
    // Maps each region name from the latest server list to its id, so a name picked in the dialog
    // can be turned back into an id; if two regions share a name, the later one wins.
    HashMap<String, String> items = new HashMap<>();
    private ShowBottomDateDialog mDialogLayout;
    List<String> list = new ArrayList<>();
    // The province id starts non-empty, so the city picker can be opened before any province is
    // chosen.
    String regionProvinceId = "31";
    String regionCityId = "";
    String regionCountyId = "";
    String regionStreetId = "";
    String regionPlotId = "";
    // Request codes that tell the two search screens' results apart in onActivityResult.
    private static int SEARCHPLOTCODE = 1;
    private static int SEARCHCODE = 2;
    AddressBean addressBean;
    String address_id = "";

    @Override
    public int setLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initData() {
        setTitle("新增配送地址");
        // The bean arrives under the key address_id; with no such extra it is null, and the form
        // stays empty in add mode.
        addressBean = (AddressBean) getIntent().getSerializableExtra("address_id");
        setAddressBean();
        // Edit mode is decided by the address_id read from the bean, so a bean without one still
        // shows the add title.
        if (!TextUtils.isEmpty(address_id)) {
            btnOk.setText("确定修改");
            setTitle("编辑配送地址");
        }

    }

    // Copies a bean into the form: text into each field, with the cursor moved to the end of the
    // editable ones, and ids into the region fields, replacing whatever was picked before.
    private void setAddressBean() {
        if (addressBean != null) {
            addressConsignee.setText(addressBean.consignee);
            addressConsignee.setSelection(addressConsignee.getText().length());
            addressDetail.setText(addressBean.address);
            addressDetail.setSelection(addressDetail.getText().length());
            addressPhone.setText(addressBean.mobile);
            addressPhone.setSelection(addressPhone.getText().length());
            addressPlot.setText(addressBean.xiaoqu_name);
            addressProvince.setText(addressBean.province_name);
            addressCity.setText(addressBean.city_name);
            addressRegion.setText(addressBean.district_name);
            addressStreet.setText(addressBean.jiedao_name);
            regionProvinceId = addressBean.province;
            regionCityId = addressBean.city;
            regionCountyId = addressBean.district;
            regionStreetId = addressBean.jiedao;
            regionPlotId = addressBean.xiaoqu;
            address_id = addressBean.address_id;
        }
    }

    // All place pickers, the confirm button and the search entry share this handler and are told
    // apart by view id.
    @OnClick({R.id.address_city, R.id.address_region, R.id.address_street, R.id.address_plot, R.id.btn_ok, R.id.title_et, R.id.address_province})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                addOrEditAddress();
                break;
            case R.id.address_province:
                // Provinces are the top level, so they are requested with a fixed parent value and
                // no check.
                getData("1", "1");
                break;
            case R.id.title_et:
                Intent intent = new Intent(this, SearchAddressActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                // A result from this search fills the place fields of the form.
                startActivityForResult(intent, SEARCHCODE);
                break;
            case R.id.address_city:
                // Each lower level needs the id of the level above. For example, a district list
                // is requested with the city id as parent, and with no city id only a toast is
                // shown.
                if (TextUtils.isEmpty(regionProvinceId)) {
                    UiUtils.toast("请先选择省");
                } else {
                    getData("2", regionProvinceId);
                }

                break;
            case R.id.address_region:
                if (TextUtils.isEmpty(regionCityId)) {
                    UiUtils.toast("请先选择省市");
                } else {
                    getData("3", regionCityId);
                }
                break;
            case R.id.address_street:
                if (TextUtils.isEmpty(regionCountyId)) {
                    UiUtils.toast("请先选择省市区");
                } else {
                    getData("4", regionCountyId);
                }
                break;
            case R.id.address_plot:
                // The estate search gets every id chosen so far, empty ones included, and answers
                // under SEARCHPLOTCODE.
                Intent intent1 = new Intent(this, SearchPlotActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("province", regionProvinceId);
                bundle1.putString("city", regionCityId);
                bundle1.putString("district", regionCountyId);
                bundle1.putString("jiedao", regionStreetId);
                bundle1.putString("xiaoqu", regionPlotId);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, SEARCHPLOTCODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode must be RESULT_OK, so a search left with back leaves the form as it was.
        if (requestCode == SEARCHCODE && resultCode == RESULT_OK) {
            AddressBean place = (AddressBean) data.getSerializableExtra("addressIndex");
            // Only the place is taken: the edited address, its detail, name and phone stay.
            place.address_id = address_id;
            place.address = addressDetail.getText().toString();
            place.consignee = addressConsignee.getText().toString();
            place.mobile = addressPhone.getText().toString();
            // Setting the merged bean and calling setAddressBean rewrites all region ids and place
            // names, so earlier picks are replaced by the search result.
            addressBean = place;
            setAddressBean();
        } else if (requestCode == SEARCHPLOTCODE && resultCode == RESULT_OK) {
            String str = data.getStringExtra("addressplot");
            String strId = data.getStringExtra("addressplotid");
            if (!TextUtils.isEmpty(str)) {
                addressPlot.setText(str);
            }
            // The name is replaced only when non-empty, but the id is always taken, so an empty
            // answer keeps the old name on screen while clearing its id.
            regionPlotId = strId;
        }
    }

    // Checks the form in a fixed order and toasts only the first failing rule, so one problem is
    // reported per tap. The street id is not checked and may be sent empty, and the estate is
    // checked by its shown name, not by regionPlotId.
    private void addOrEditAddress() {
        // Bound views are null after unbind, so nothing is done once the screen is torn down.
        if (addressConsignee != null) {
            final String addressConsigneeStr = addressConsignee.getText().toString().trim();
            final String addressDetailStr = addressDetail.getText().toString().trim();
            final String addressPhoneStr = addressPhone.getText().toString().trim();
            final String regionPlotStr = addressPlot.getText().toString().trim();
            if (TextUtils.isEmpty(regionProvinceId)) {
                UiUtils.toast("请选择省");
            } else if (TextUtils.isEmpty(regionCityId)) {
                UiUtils.toast("请选择市");
            } else if (TextUtils.isEmpty(regionCountyId)) {
                UiUtils.toast("请选择区");
            } else if (TextUtils.isEmpty(regionPlotStr)) {
                UiUtils.toast("请输入小区详细地址");
            } else if (TextUtils.isEmpty(addressDetailStr)) {
                UiUtils.toast("请输入收货人地址");
            } else if (TextUtils.isEmpty(addressConsigneeStr)) {
                UiUtils.toast("请输入姓名");
            } else if (!UiUtils.isMobileNO(addressPhoneStr)) {
                UiUtils.toast("请输入正确的手机号");
            } else {
                // All fields go in one request. The screen closes only on a successful reply,
                // after toasting the result text read from a second parse of the raw content, so a
                // failed reply leaves the form open for another try.
                RequestManager.addOrEditAddress(this.address_id, "1", regionProvinceId, regionCityId, regionCountyId, regionStreetId, regionPlotId, addressConsigneeStr, addressDetailStr, addressPhoneStr, new BaseResponse<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean, String content) {
                        if (baseBean != null && baseBean.isSuccess() && baseBean.result != null) {
                            BaseBean baseBean1 = JsonUtils.fromJson(content, BaseBean.class);
                            UiUtils.toast((String) baseBean1.result);
                            finish();
                        }
                    }
                });
            }
        }
    }
    /**
     * type   1 省  2 市 3 区  4街道
     */
    private void getData(final String type1, String parent) {
        // Asks the server for one level's regions under a parent id and passes them to setData
        // with that level; the null check skips this once views are unbound.
        if (addressConsignee != null) {
            RequestManager.addressProvince(type1, parent, new BaseResponse<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean, String content) {
                    if (baseBean != null && baseBean.isSuccess() && baseBean.result != null) {
                        BaseBean baseBean1 = JsonUtils.fromJson(content, BaseBean.class);
                        // result comes back as a loosely typed object, so it is turned into JSON
                        // again and parsed as RegionsBean to reach the regions list.
                        String jsonString = JsonUtils.toJson(baseBean1.result);
                        RegionsBean regionsBean = JsonUtils.fromJson(jsonString, RegionsBean.class);
                        List<RegionsListBean> beans = regionsBean.regions;
                        setData(type1, beans);
                    }

                }
            });

        }
    }

    // Refills the name map and list from a fresh region list and shows them in the bottom dialog.
    // The dialog is built once and reused, but its listener is replaced on each call, so a pick is
    // handled for the level that opened it.
    private void setData(final String type1, List<RegionsListBean> beans) {
        if (addressConsignee != null) {
            if (items == null) {
                items = new HashMap<>();
            }
            // Clearing first keeps names from an earlier level out of the map, so a pick is looked
            // up only among the list on screen.
            items.clear();
            if (list == null) {
                list = new ArrayList<>();
            }
            list.clear();
            for (RegionsListBean bean : beans) {
                items.put(bean.region_name, bean.region_id);
                list.add(bean.region_name);
            }
            if (mDialogLayout == null) {
                mDialogLayout = new ShowBottomDateDialog(this);
            }
            mDialogLayout.initData((ArrayList<String>) list);
            mDialogLayout.setOnSelectTextListener(new ShowBottomDateDialog.OnSelectTextListener() {
                @Override
                public void getValue(String str) {
                    // The level becomes a message code of ten times the level for the handler; for
                    // example, a pick from a city list (level 2) posts code 20.
                    if (type1.equals("1")) {//region_type=1是省2是市
                        handler.sendMessage(handler.obtainMessage(10, str));
                    } else if (type1.equals("2")) {
                        handler.sendMessage(handler.obtainMessage(20, str));
                    } else if (type1.equals("3")) {
                        handler.sendMessage(handler.obtainMessage(30, str));
                    } else if (type1.equals("4")) {
                        handler.sendMessage(handler.obtainMessage(40, str));
                    }else if (type1.equals("5")) {
                        handler.sendMessage(handler.obtainMessage(50, str));
                    }
                }

                @Override
                public void OnDismiss() {

                }
            });
            mDialogLayout.show(addressProvince);
        }
    }

    // Applies a pick on the main thread. The chosen level gets the name and the id looked up in
    // items, and every lower level has its text and id cleared, so a stale city or estate cannot
    // stay under a new province.
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                String str = (String) msg.obj;
                addressProvince.setText(str);
                addressCity.setText("");
                addressRegion.setText("");
                addressStreet.setText("");
                addressPlot.setText("");
                regionProvinceId = "";
                regionCityId = "";
                regionCountyId = "";
                regionStreetId = "";
                regionPlotId = "";
                // If the name is not in items, the id becomes null, which TextUtils.isEmpty treats
                // as empty, so the next picker stays blocked.
                regionProvinceId = items.get(str);
            } else if (msg.what == 20) {
                String str = (String) msg.obj;
                addressCity.setText(str);
                addressRegion.setText("");
                addressStreet.setText("");
                addressPlot.setText("");
                regionCityId = "";
                regionCountyId = "";
                regionStreetId = "";
                regionPlotId = "";
                // For example, picking a new city clears district, street and estate, while the
                // province name and id stay as they were.
                regionCityId = items.get(str);
            } else if (msg.what == 30) {
                String str = (String) msg.obj;
                addressStreet.setText("");
                addressPlot.setText("");
                addressRegion.setText(str);
                regionCountyId = "";
                regionStreetId = "";
                regionPlotId = "";
                regionCountyId = items.get(str);
            } else if (msg.what == 40) {
                String str = (String) msg.obj;
                addressPlot.setText("");
                addressStreet.setText(str);
                regionStreetId = "";
                regionPlotId = "";
                regionStreetId = items.get(str);
            } else if (msg.what == 50) {
                String str = (String) msg.obj;
                addressPlot.setText(str);
                regionPlotId = items.get(str);
            }

        }
    };

}
