/*
 * A bottom popup that shows one cart item (name, price, thumbnail) and lets the user edit its
 * delivery plan: a day count, a delivery mode, a start date and two quantities. Almost every edit
 * is posted as a Handler message whose what-code picks which field of the shared CartGroupBean and
 * which view to update. setData(CartGroupBean) stores that bean and posts message 10 to fill every
 * control from it. It uses views bound in initView, so initView must have run first. The confirm
 * button copies the three number fields into the bean and sends the plan with
 * RequestManager.setPeisongTime; a successful reply writes the server's start and end times back
 * into the bean and hands it to mOnSelectListener.
 */
package com.selvimex.app.market.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.CartGroupBean;
import com.selvimex.app.market.bean.ExplainDescribeBean;
import com.selvimex.app.market.bean.PeisongTimeBean;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.constant.AppNetConfig;
import com.selvimex.app.market.utils.BitmapUtil;
import com.selvimex.app.market.utils.UiUtils;
import com.socks.library.KLog;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.DefaultDayViewAdapter;
import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseCallback;
import com.calvaria.app.common.ImageLoader.ImageHelper;
import com.calvaria.app.utils.JsonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CartCouponPopWindow extends BaseBottomPopWindow {

    ImageView ivShopMark;
    TextView shopName;
    TextView shopPrice;
    /**
     * tvSelectDay01 and tvSelectDay02 set the day count to 30 or 5; tvSelectDay03 and
     * tvSelectDay04 set the delivery mode. In each pair only one is activated at a time.
     */
    private TextView tvSelectDay01;
    private TextView tvSelectDay02;
    private TextView tvSelectDay03;
    private TextView tvSelectDay04;
    /**
     * Opens the calendar dialog and shows the start and end dates.
     */
    private TextView tvSelectTime01;
    /**
     * Three number fields: etNum holds bean.day, etNum02 holds bean.qk_zao and etNum03 holds
     * bean.qk_wan.
     */
    private EditText etNum;
    private EditText etNum02;
    private EditText etNum03;
    private AppCompatImageView ivNumSub;
    private AppCompatImageView ivNumAdd;
    private AppCompatImageView ivNumSub02;
    private AppCompatImageView ivNumAdd02;
    private AppCompatImageView ivNumSub03;
    private AppCompatImageView ivNumAdd03;
    private Button btnAffirm;
    private Context context;
    /**
     * Shared state that the handler, the buttons and the network callback all mutate. It is null
     * until setData(CartGroupBean) runs, and the day, mode and date controls do nothing until
     * then.
     */
    private CartGroupBean bean;
    /**
     * One yyyy-MM-dd format serves both the picked start date and the end date, so setData(String,
     * String) can parse what the calendar confirm step wrote.
     */
    SimpleDateFormat dateFormat;
    private int mYear;
    private int mMonth;
    private int mDay;
    private Calendar c;
    /**
     * Replaced with a new dialog each time the time row is tapped.
     */
    private CenterDialog dialog;
    /**
     * One popup per explain icon, built from response entries 0 to 4 in getExplain. Each stays
     * null until a response holds that entry.
     */
    private ExplainSlideFromBottomPopup explainSlideFromBottomPopup1;
    private ExplainSlideFromBottomPopup explainSlideFromBottomPopup2;
    private ExplainSlideFromBottomPopup explainSlideFromBottomPopup3;
    private ExplainSlideFromBottomPopup explainSlideFromBottomPopup4;
    private ExplainSlideFromBottomPopup explainSlideFromBottomPopup5;
    private ImageView explain1;
    private ImageView explain2;
    private ImageView explain3;
    private ImageView explain4;
    private ImageView explain5;

    /**
     * Only the context and the date format are set here; views are bound later in initView.
     */
    public CartCouponPopWindow(Context context) {
        this.context = context;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_pop_layout;
    }

    @Override
    protected LinearLayout.LayoutParams getLayoutParams() {
        // Full width, with the height set to the screen height minus 120dp.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.getScreenHeight() - UiUtils.dp2px(120));
    }

    @Override
    protected void initView() {
        // Starts the explain request right away, so the popups can be ready before an explain icon
        // is tapped.
        getExplain();
        c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        ImageView ivClose = (ImageView) getView(R.id.iv_close);
        ivClose.setImageDrawable(BitmapUtil.tintDrawable(UiUtils.getDrawable(contentView.getContext(), R.drawable.icon_close2), UiUtils.getColor(R.color.text_999999)));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Tapping the backdrop also closes the popup.
        contentView.findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Computed once per initView and captured by the time-row listener, so the calendar always
        // ends one year after the popup was set up, not after the tap.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);

        ivShopMark = (ImageView) getView(R.id.iv_shop_mark);
        shopName = (TextView) getView(R.id.shop_name);
        shopPrice = (TextView) getView(R.id.shop_price);
        tvSelectDay01 = (TextView) getView(R.id.tv_select_day_01);
        tvSelectDay02 = (TextView) getView(R.id.tv_select_day_02);
        explain1 = (ImageView) getView(R.id.explain1);
        explain2 = (ImageView) getView(R.id.explain2);
        explain3 = (ImageView) getView(R.id.explain3);
        explain4 = (ImageView) getView(R.id.explain4);
        explain5 = (ImageView) getView(R.id.explain5);
        etNum = (EditText) getView(R.id.et_num);
        ivNumSub = (AppCompatImageView) getView(R.id.iv_numSub);
        ivNumAdd = (AppCompatImageView) getView(R.id.iv_numAdd);
        tvSelectDay03 = (TextView) getView(R.id.tv_select_day_03);
        tvSelectDay04 = (TextView) getView(R.id.tv_select_day_04);
        tvSelectTime01 = (TextView) getView(R.id.tv_select_time_01);
        etNum02 = (EditText) getView(R.id.et_num_02);
        ivNumSub02 = (AppCompatImageView) getView(R.id.iv_numSub_02);
        ivNumAdd02 = (AppCompatImageView) getView(R.id.iv_numAdd_02);
        etNum03 = (EditText) getView(R.id.et_num_03);
        ivNumSub03 = (AppCompatImageView) getView(R.id.iv_numSub_03);
        ivNumAdd03 = (AppCompatImageView) getView(R.id.iv_numAdd_03);
        btnAffirm = (Button) getView(R.id.btn_affirm);

        // Day-count presets post message 20 with an Integer. The handler then writes bean.day and
        // etNum. setDayModel runs at once, before that queued message is handled.
        tvSelectDay01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    handler.sendMessage(handler.obtainMessage(20, 30));//设置天数 30
                    setDayModel(R.id.tv_select_day_01);
                }
            }
        });
        tvSelectDay02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    handler.sendMessage(handler.obtainMessage(20, 5));//设置天数 5
                    setDayModel(R.id.tv_select_day_02);
                }
            }
        });
        // Mode buttons post message 60 with the mode string. Message 10 compares bean.moshi
        // against these exact strings to choose which button to activate.
        tvSelectDay03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    handler.sendMessage(handler.obtainMessage(60, "每日送"));//设置配送方式 60,0
                    setDistributionModel(R.id.tv_select_day_03);
                }
            }
        });
        tvSelectDay04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    handler.sendMessage(handler.obtainMessage(60, "每周一至周五送"));//设置配送方式 60,1
                    setDistributionModel(R.id.tv_select_day_04);
                }
            }
        });
        // Builds a fresh single-date calendar dialog on each tap.
        tvSelectTime01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View t_view = LayoutInflater.from(context).inflate(R.layout.tiem_dialog, null);
                dialog = new CenterDialog(context, R.style.ActionSheetDialogStyle);
                final CalendarPickerView calendar = t_view.findViewById(R.id.calendar_view);
                ImageView close = t_view.findViewById(R.id.tiem_close);
                Button confire = t_view.findViewById(R.id.time_confire);
                calendar.setCustomDayView(new DefaultDayViewAdapter());
                Calendar today = Calendar.getInstance();
                ArrayList<Date> dates = new ArrayList<>();
                // Adding zero days keeps today, which becomes the preselected date.
                today.add(Calendar.DATE, 0);
                dates.add(today.getTime());
                calendar.setDecorators(Collections.<CalendarCellDecorator>emptyList());
                // Only dates from now up to nextYear can be picked.
                calendar.init(new Date(), nextYear.getTime())
                        .inMode(CalendarPickerView.SelectionMode.SINGLE)
                        .withSelectedDates(dates);

                dialog.setContentView(t_view);
                dialog.show();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                confire.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KLog.i();
                        // With no date selected the confirm tap does nothing and the dialog stays
                        // open.
                        int size = calendar.getSelectedDates().size();
                        if (size > 0) {
                            // When bean is null the chosen date is dropped, but the dialog still
                            // closes.
                            Date start = calendar.getSelectedDates().get(0);
                            String Start = dateFormat.format(start);

                            if (bean != null) {
                                //设置起送时间
                                handler.sendMessage(handler.obtainMessage(50, Start));
                            }
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        // Numeric keyboard only, so the text normally parses in numOnClick and in message 10.
        etNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        etNum02.setInputType(InputType.TYPE_CLASS_NUMBER);
        etNum03.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The steppers act only on one to four characters, so the value starts inside the 0 to
        // 9999 range that numOnClick clamps to. The new value reaches the field through the
        // handler, not directly.
        ivNumSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = etNum.getText().toString().trim();
                if (!TextUtils.isEmpty(num) && num.length() <= 4) {
                    numOnClick(num, false, handler, R.id.et_num);
                }
            }
        });
        ivNumAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = etNum.getText().toString().trim();
                if (!TextUtils.isEmpty(num) && num.length() <= 4) {
                    numOnClick(num, true, handler, R.id.et_num);
                }
            }
        });
        ivNumSub02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = etNum02.getText().toString().trim();
                if (!TextUtils.isEmpty(num) && num.length() <= 4) {
                    numOnClick(num, false, handler, R.id.et_num_02);
                }
            }
        });
        ivNumAdd02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = etNum02.getText().toString().trim();
                if (!TextUtils.isEmpty(num) && num.length() <= 4) {
                    numOnClick(num, true, handler, R.id.et_num_02);
                }
            }
        });
        ivNumSub03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = etNum03.getText().toString().trim();
                if (!TextUtils.isEmpty(num) && num.length() <= 4) {
                    numOnClick(num, false, handler, R.id.et_num_03);
                }
            }
        });
        ivNumAdd03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = etNum03.getText().toString().trim();
                if (!TextUtils.isEmpty(num) && num.length() <= 4) {
                    numOnClick(num, true, handler, R.id.et_num_03);
                }
            }
        });
        // The current text of all three fields overwrites the bean's day, qk_zao and qk_wan before
        // sending. Typed values count, not just stepper values.
        btnAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bean.day = etNum.getText().toString().trim();
                bean.qk_zao = etNum02.getText().toString().trim();
                bean.qk_wan = etNum03.getText().toString().trim();
                // Sends day, mode, start time and both quantities. The reply is handled after
                // dismiss() has already closed the popup, so the listener is called with the popup
                // gone.
                RequestManager.setPeisongTime(bean.day, bean.moshi, bean.shijian, bean.qk_zao, bean.qk_wan, new BaseResponse<BaseBean>() {

                    @Override
                    public void onSuccess(BaseBean response, String content) {
                        if (response != null) {
                            // The generic result is serialized to JSON and parsed again to turn it
                            // into a typed PeisongTimeBean. The server's startTime and endTime
                            // then replace the bean's start and end.
                            if (response.isSuccess() && response.result != null) {

                                String jsonString = JsonUtils.toJson(response.result);
                                PeisongTimeBean peisongTimeBean = JsonUtils.fromJson(jsonString, PeisongTimeBean.class);
                                bean.shijian = peisongTimeBean.startTime;
                                bean.shijian2 = peisongTimeBean.endTime;
                                if (mOnSelectListener != null)
                                    mOnSelectListener.getValue(bean);

                            } else if (response.isError()) {
                                String jsonString = JsonUtils.toJson(response.result);
                                if (!TextUtils.isEmpty(jsonString)) {
                                    UiUtils.toast(jsonString);
                                }
                            }
                        }
                    }
                });

                // Runs right after the request is queued; it does not wait for the reply.
                dismiss();
            }
        });
        // Each explain icon shows its popup if one exists and is not showing. In every other case,
        // including while it is showing, it starts a new fetch that can rebuild all five popups.
        explain1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (explainSlideFromBottomPopup1 != null && !explainSlideFromBottomPopup1.isShowing()) {
                    explainSlideFromBottomPopup1.showPopupWindow();
                } else {
                    getExplain();
                }
            }
        });
        explain2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (explainSlideFromBottomPopup2 != null && !explainSlideFromBottomPopup2.isShowing()) {
                    explainSlideFromBottomPopup2.showPopupWindow();
                } else {
                    getExplain();
                }
            }
        });
        explain3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (explainSlideFromBottomPopup3 != null && !explainSlideFromBottomPopup3.isShowing()) {
                    explainSlideFromBottomPopup3.showPopupWindow();
                } else {
                    getExplain();
                }
            }
        });
        explain4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (explainSlideFromBottomPopup4 != null && !explainSlideFromBottomPopup4.isShowing()) {
                    explainSlideFromBottomPopup4.showPopupWindow();
                } else {
                    getExplain();
                }
            }
        });
        explain5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (explainSlideFromBottomPopup5 != null && !explainSlideFromBottomPopup5.isShowing()) {
                    explainSlideFromBottomPopup5.showPopupWindow();
                } else {
                    getExplain();
                }
            }
        });
    }

    /**
     * A new OkHttpClient is made for each call. The three arrays are passed as they are to
     * RequestManager.getExplain. Only the response's first five explain entries are used.
     */
    private void getExplain() {
        OkHttpClient client = new OkHttpClient();
        String[] name = new String[]{"explain"};
        int[] data = new int[]{50};
        int[] num = new int[]{5};
        client.newCall(RequestManager.getExplain(name, data, num)).enqueue(new BaseCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                String content = response.content;
                LogUtils.json(content);
                ExplainDescribeBean explainBean = JsonUtils.fromJson(content, ExplainDescribeBean.class);
                if (explainBean != null) {
                    ExplainDescribeBean.ResultBean result = explainBean.getResult();
                    if (result != null) {
                        List<ExplainDescribeBean.ResultBean.ExplainBean> explain_text = result.getExplain();
                        if (explain_text != null && explain_text.size() > 0) {
                            ExplainDescribeBean.ResultBean.ExplainBean explainBean0 = explain_text.get(0);
                            if (explainBean0 != null) {
                                explainSlideFromBottomPopup1 = new ExplainSlideFromBottomPopup(context, explainBean0.getAd_code());
                            }
                            // The size checks stop indexing past the list. With three entries,
                            // popups 4 and 5 keep whatever they held before.
                            ExplainDescribeBean.ResultBean.ExplainBean explainBean1 = explain_text.size() > 1 ? explain_text.get(1) : null;
                            if (explainBean1 != null) {
                                explainSlideFromBottomPopup2 = new ExplainSlideFromBottomPopup(context, explainBean1.getAd_code());
                            }
                            ExplainDescribeBean.ResultBean.ExplainBean explainBean2 = explain_text.size() > 2 ? explain_text.get(2) : null;
                            if (explainBean2 != null) {
                                explainSlideFromBottomPopup3 = new ExplainSlideFromBottomPopup(context, explainBean2.getAd_code());
                            }
                            ExplainDescribeBean.ResultBean.ExplainBean explainBean3 = explain_text.size() > 3 ? explain_text.get(3) : null;
                            if (explainBean3 != null) {
                                explainSlideFromBottomPopup4 = new ExplainSlideFromBottomPopup(context, explainBean3.getAd_code());
                            }
                            ExplainDescribeBean.ResultBean.ExplainBean explainBean4 = explain_text.size() > 4 ? explain_text.get(4) : null;
                            if (explainBean4 != null) {
                                explainSlideFromBottomPopup5 = new ExplainSlideFromBottomPopup(context, explainBean4.getAd_code());
                            }
                        }
                    }
                }

            }

            // A failed request leaves the popups as they were; the next icon tap tries again.
            @Override
            public void onFailure(NetError error, Request request) {

            }
        });
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the popup. Codes: 10 fills every control from bean, 20, 30 and 40 set day, qk_zao
     * and qk_wan, 50 sets the start and computes the end, and 60 and 70 set the mode. Each code
     * reads or writes bean.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                int day;
                try {
                    // "30" or more activates the 30-day preset; "7" activates the 5-day preset.
                    // Text that does not parse throws, and both presets keep their state.
                    day = Integer.parseInt(bean.day);
                    tvSelectDay01.setActivated(day >= 30);
                    tvSelectDay02.setActivated(!(day >= 30));
                } catch (Exception e) {
                }

                etNum.setText(bean.day);
                tvSelectDay03.setActivated(bean.moshi.equals("每日送"));
                tvSelectDay04.setActivated(bean.moshi.equals("每周一至周五送"));
                etNum02.setText(bean.qk_zao);
                etNum03.setText(bean.qk_wan);
                // Shows the label as the start marker plus bean.shijian, then the end marker plus
                // bean.shijian2.
                tvSelectTime01.setText("起送" + bean.shijian + " 结束" + bean.shijian2);
            } else if (msg.what == 20) {
                // Senders box an int into msg.obj, so this cast matches both the presets and
                // numOnClick.
                Integer shopNumId = (Integer) msg.obj;
                String num = String.valueOf(shopNumId);
                bean.day = num;
                etNum.setText(num);
                // Moves the cursor to the end of the new text.
                etNum.setSelection(num.length());
            } else if (msg.what == 30) {
                Object obj = msg.obj;
                Integer shopNumId = (Integer) obj;
                String num = String.valueOf(shopNumId);
                bean.qk_zao = num;
                etNum02.setText(num);
                etNum02.setSelection(num.length());
            } else if (msg.what == 40) {
                Integer shopNumId = (Integer) msg.obj;
                String num = String.valueOf(shopNumId);
                bean.qk_wan = num;
                etNum03.setText(num);
                etNum03.setSelection(num.length());
            } else if (msg.what == 50) {
                String stringId = (String) msg.obj;
                bean.shijian = stringId;
                //获取结束时间
                String temp = setData(bean.shijian, bean.day);//起送时间 和配送日期
                bean.shijian2 = temp;
                tvSelectTime01.setText("起送" + bean.shijian + " 结束" + bean.shijian2);
            } else if (msg.what == 60) {
                String stringId = (String) msg.obj;
                bean.moshi = stringId;

            } else if (msg.what == 70) {
                String stringId = (String) msg.obj;
                bean.moshi = stringId;
            }
        }
    };

    /**
     * Returns start plus dayStr calendar days in yyyy-MM-dd. Calendar rolls over month ends, so 5
     * days after the 28th of a 30-day month is the 3rd of the next month. A parse failure of
     * start or of dayStr is caught, and it returns an empty string.
     */
    private String setData(String start, String dayStr) {
        String s = "";
        try {
            Date date = dateFormat.parse(start);
            Calendar cl = Calendar.getInstance();
            cl.setTime(date);
            int day = Integer.parseInt(dayStr);
            cl.add(Calendar.DATE, day);
            s = dateFormat.format(cl.getTime());
        } catch (ParseException px) {
            px.printStackTrace();
        } catch (NumberFormatException nx) {
            nx.printStackTrace();
        }
        return s;
    }

    /**
     * Parses the text, steps it by one and clamps it, then posts the result instead of writing the
     * field. For example "1" minus gives 0, "0" minus stays 0, and "9999" plus stays 9999. Text
     * that fails to parse counts as 0, so plus gives 1.
     */
    private static void numOnClick(String num, boolean isAdd, Handler handler, int id) {
        int shopNum = 0;
        try {
            shopNum = Integer.valueOf(num);
        } catch (Exception e) {
        }
        if (!isAdd) {
            //sub
            if (--shopNum < 1) shopNum = 0;
        } else {
            //add
            if (++shopNum > 9999) shopNum = 9999;
        }
        // Maps each field id to its handler code. Any other id posts nothing.
        switch (id) {
            case R.id.et_num:
                handler.sendMessage(handler.obtainMessage(20, shopNum));
                break;
            case R.id.et_num_02:
                handler.sendMessage(handler.obtainMessage(30, shopNum));
                break;
            case R.id.et_num_03:
                handler.sendMessage(handler.obtainMessage(40, shopNum));
                break;
        }
    }


    /**
     * Activates only the view whose id matches. Any other id turns both day presets off.
     */
    public void setDayModel(int id) {
        tvSelectDay01.setActivated(R.id.tv_select_day_01 == id);
        tvSelectDay02.setActivated(R.id.tv_select_day_02 == id);
    }

    /**
     * Same rule for the two mode buttons.
     */
    public void setDistributionModel(int id) {
        tvSelectDay03.setActivated(R.id.tv_select_day_03 == id);
        tvSelectDay04.setActivated(R.id.tv_select_day_04 == id);
    }

    public void setData(CartGroupBean bean) {
        // Keeps the caller's object, not a copy, so later handler and network changes show in the
        // caller's bean.
        this.bean = bean;
        KLog.i("bean>>>" + bean.toString());
        shopName.setText(bean.goods_name);
        shopPrice.setText(bean.goods_price);

        // With an empty thumbnail nothing is loaded, and ivShopMark keeps its earlier image.
        if (!TextUtils.isEmpty(bean.goods_thumb)) {
            String goods_thumb = bean.goods_thumb;
            // A value starting with "http" is loaded as it is. Any other value is appended to
            // AppNetConfig.LORD_IMAGE.
            if (goods_thumb.startsWith("http")) {
                ImageHelper.with(context)
                        .load(goods_thumb)
                        .placeholder(R.drawable.transparent)
                        .error(R.drawable.transparent)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .dontTransform()
                        .into(ivShopMark);

            } else {
                if (TextUtils.isEmpty(goods_thumb)) {
                    ImageHelper.with(context)
                            .load(R.drawable.transparent)
                            .into(ivShopMark);
                } else {
                    ImageHelper.with(context)
                            .load(AppNetConfig.LORD_IMAGE + goods_thumb)
                            .placeholder(R.drawable.transparent)
                            .error(R.drawable.transparent)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .dontTransform()
                            .into(ivShopMark);
                }
            }
        }
        // Message 10 is queued, so the controls are filled from the bean after this method
        // returns.
        handler.sendMessage(handler.obtainMessage(10));
    }
}
