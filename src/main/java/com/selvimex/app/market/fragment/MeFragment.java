/*
 * Shows a profile page. loadData requests the profile, saves it through SpUtil, keeps the phone
 * and nickname, and fills the name and avatar views through setData. Taps on the rows reach
 * onViewClicked, which either opens a route string through RoutersUtils or, for mine_service,
 * starts LeaveWordActivity with the cached avatar URL, phone and name. A local broadcast receiver
 * is registered in onCreate and removed in onDestroy, and it reloads the profile whenever the
 * ME_MINE action is sent. That receiver outlives the view, so a response can arrive after
 * ButterKnife has nulled the view fields, and setData checks for this.
 */
package com.selvimex.app.market.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvimex.app.market.R;
import com.selvimex.app.market.activity.LeaveWordActivity;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.MineBean;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.constant.AppNetConfig;
import com.selvimex.app.market.constant.IntentCanst;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.SpUtil;
import com.selvimex.app.market.view.CircleImageView;
import com.calvaria.app.common.ImageLoader.ImageHelper;
import com.calvaria.app.utils.JsonUtils;

/*
 * 个人中心
 * */
public class MeFragment extends TabFragment {
    @Bind(R.id.mine_name)
    TextView mine_name;
    @Bind(R.id.mine_icon)
    CircleImageView mine_icon;
    @Bind(R.id.mine_distribution)
    TextView mine_distribution;//分销中心
    @Bind(R.id.mine_order)
    TextView mine_order;// 订单管理
    @Bind(R.id.mine_audit)
    TextView mine_audit;// 资质审核
    @Bind(R.id.mine_vip)
    TextView mine_vip;// 我的等级
    @Bind(R.id.mine_integral)
    TextView mine_integral;// 积分
    @Bind(R.id.mine_wallet)
    TextView mine_wallet;// 钱包
    @Bind(R.id.mine_info)
    TextView mine_info;// 个人信息
    @Bind(R.id.mine_address)
    TextView mine_address;// 地址管理
    @Bind(R.id.mine_card)
    TextView mine_card;// 银行卡
    @Bind(R.id.mine_collection)
    TextView mine_collection;// 关注
    @Bind(R.id.mine_gathering)
    TextView mine_gathering;// 收藏
    @Bind(R.id.mine_message)
    TextView mine_message;// 消息
    @Bind(R.id.mine_help)
    TextView mine_help;// 帮助
    @Bind(R.id.mine_service)
    TextView mine_service;// 对我留言
    @Bind(R.id.mine_setting)
    TextView mine_setting;// 设置
    /**
     * Holds the absolute avatar URL last built by setData. It stays null until a profile with a
     * non-empty photo arrives, and it is passed to LeaveWordActivity.
     */
    String markerUrl;
    /**
     * Both values are copied from the last successful profile response. They are null before that
     * response and are sent as extras to LeaveWordActivity.
     */
    String mobile_phone,name;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in initView keeps one receiver for the fragment's whole
        // life, across view rebuilds. onDestroy removes it.
        initReceiver();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView() {
        setTitle("我的");
    }

    @Override
    protected void loadData() {
        // The callback runs after the request returns, possibly after the view is gone, so all
        // view work is left to setData.
        RequestManager.mineRequest(new BaseResponse<BaseBean>() {
            private String integral;

            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                // A null bean, a failed result or a null result leaves both the page and the
                // stored values unchanged.
                if (baseBean != null && baseBean.isSuccess() && baseBean.result != null) {
                    // result is re-serialized to JSON so that one string can be stored by
                    // SpUtil.setMine and also parsed into MineBean.
                    String mine = JsonUtils.toJson(baseBean.result);
                    SpUtil.setMine(mine);
                    MineBean mineBean = JsonUtils.fromJson(mine, MineBean.class);
                    integral = mineBean.integral;
                    mobile_phone = mineBean.mobile_phone;
                    name = mineBean.nick_name;
                    String surplus = mineBean.surplus;
                    // Besides the whole profile string, integral is stored on its own and surplus
                    // is stored through setAccount.
                    SpUtil.setIntegral(integral);
                    SpUtil.setAccount(surplus);
                    setData(mineBean);
                }
            }
        });
    }

    private void setData(MineBean mineBean) {
        // Both fields are null after onDestroyView unbinds them, for example when an ME_MINE
        // broadcast triggers a reload with no view. In that case the profile is still stored but
        // not shown.
        if (mine_name == null || mine_icon == null) {
            return;
        }
        mine_name.setText(mineBean.nick_name);
        String photo = mineBean.photo;
        // An empty or null photo shows the transparent drawable, and markerUrl keeps its previous
        // value.
        if (TextUtils.isEmpty(photo)) {
            ImageHelper.with(getContext()).load(R.drawable.transparent).into(mine_icon);
        } else {
            markerUrl = photo;
            // A relative path gets the CDN host prepended, so photo "/u/1.png" becomes
            // getCDNHost() + "/u/1.png". Anything that starts with "http", including "https", is
            // used as it is.
            if (!markerUrl.startsWith("http")) {
                markerUrl = AppNetConfig.getCDNHost() + photo;
            }
            // The transparent drawable shows both while loading and on error. SOURCE caches the
            // downloaded original, and dontAnimate with dontTransform shows it without a fade or
            // any transformation.
            ImageHelper.with(getContext())
                    .load(markerUrl)
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .dontTransform()
                    .into(mine_icon);
        }
    }

    @OnClick({R.id.mine_icon, R.id.mine_distribution, R.id.mine_order, R.id.mine_audit, R.id.mine_vip, R.id.mine_integral, R.id.mine_wallet, R.id.mine_info, R.id.mine_address
            , R.id.mine_collection, R.id.mine_gathering, R.id.mine_message, R.id.mine_help, R.id.mine_service, R.id.mine_setting, R.id.mine_card})
    public void onViewClicked(View view) {
        // The tapped view's id chooses the action. Each case opens one route string, and an id
        // without a case does nothing.
        switch (view.getId()) {
            case R.id.mine_distribution:// 分销中心
                RoutersUtils.open("onescenepage://Distribution");
                break;
            case R.id.mine_order:// 订单管理
                RoutersUtils.open("onescenepage://order");
                break;
            case R.id.mine_audit:// 资质审核
                RoutersUtils.open("onescenepage://audit");
                break;
            case R.id.mine_vip:// 我的等级
                RoutersUtils.open("onescenepage://vip");
                break;
            case R.id.mine_integral:// 我的积分
                RoutersUtils.open("onescenepage://integral");
                break;
            case R.id.mine_wallet:// 钱包
                RoutersUtils.open("onescenepage://wallet");
                break;
            case R.id.mine_info:// 个人信息
                RoutersUtils.open("onescenepage://Mine");
                break;
            case R.id.mine_address:// 地址管理
                RoutersUtils.open("onescenepage://addresslist");
                break;
            case R.id.mine_collection:// 关注
                RoutersUtils.open("onescenepage://collect");
                break;
            case R.id.mine_gathering:// 收藏
                RoutersUtils.open("onescenepage://gathering");
                break;
            case R.id.mine_message:// 我的消息
                RoutersUtils.open("onescenepage://mymessage");
                break;
            case R.id.mine_help:// 帮助中心
                RoutersUtils.open("onescenepage://help");
                break;
            case R.id.mine_service:// 对我留言
                // The extras carry values cached by loadData and setData, and they are null before
                // the first successful load.
                Intent service = new Intent(getContext(), LeaveWordActivity.class);
                service.putExtra("markerUrl",markerUrl);
                service.putExtra("mobile_phone",mobile_phone);
                service.putExtra("name",name);
                startActivity(service);
                break;
            case R.id.mine_setting:// 系统设置
                RoutersUtils.open("onescenepage://setting");
                break;
        }
    }

    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter in initReceiver already limits delivery to ME_MINE, and this check keeps
            // any other action from causing a reload.
            if (IntentCanst.ME_MINE.equals(action)) {
                // This reloads even when the view is gone, and setData's null check covers that
                // case.
                loadData();
            }
        }
    };

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IntentCanst.ME_MINE);
        // The application context's LocalBroadcastManager is used both here and in onDestroy, so
        // the unregister reaches the same manager that registered the receiver.
        LocalBroadcastManager.getInstance(getNotNullActivity().getApplicationContext())
                .registerReceiver(mRefreshBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field through MeFragment$$ViewBinder.unbind. After this, setData does
        // nothing until the view is bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRefreshBroadcastReceiver != null) {
            // Unregistering here matches the registration in onCreate and stops reloads once the
            // fragment is destroyed.
            LocalBroadcastManager.getInstance(getNotNullActivity().getApplicationContext())
                    .unregisterReceiver(mRefreshBroadcastReceiver);
        }
    }
}
