/*
 * Tests the wallet, recharge, voucher, renewal and points screens under Robolectric. Before each
 * test, logIn gets the Backend from AppHarness and logs in a user with a fixed phone and password.
 * Tests then add money or points records for that user through WalletApi, build an activity, and
 * wait for its views to fill. They check texts, list rows, toasts, and the user's balance, points
 * and stored deposits. Navigation is checked through next, which takes the activity that the
 * previous click started.
 */
package com.selvimex.app.market;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvaria.app.view.CommonRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvimex.app.market.activity.GatheringActivity;
import com.selvimex.app.market.activity.IntegralAcitvity;
import com.selvimex.app.market.activity.IntegralDetailActivity;
import com.selvimex.app.market.activity.MainActivity;
import com.selvimex.app.market.activity.ReNewAcitivty;
import com.selvimex.app.market.activity.RechargeActivity;
import com.selvimex.app.market.activity.WalletActivity;
import com.selvimex.app.market.activity.WalletSettingActivity;
import com.selvimex.app.market.activity.WallteDetailActivity;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.SpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.Backend;
import stubserver.User;
import stubserver.WalletApi;

import static com.selvimex.app.market.AppHarness.click;
import static com.selvimex.app.market.AppHarness.next;
import static com.selvimex.app.market.AppHarness.refreshListener;
import static com.selvimex.app.market.AppHarness.row;
import static com.selvimex.app.market.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Wallet, its records and settings, recharge, vouchers, renewal, points, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    @Rule
    public final TestRule settled = AppHarness.settleRequests();
    /**
     * Both are reassigned in logIn before each test. Tests add records on user and read its
     * balance, points and state directly.
     */
    private Backend b;
    private User user;

    @Before
    public void logIn() throws Exception {
        b = AppHarness.startBackendAndPointApp();
        user = AppHarness.logInNewUser(b, "13800000012", "secret12");
    }

    @Test
    public void walletShowsTheBalanceAndOpensItsDetailAndSettings() throws Exception {
        // One record of 88.5, which both the stored account and the wallet screen are expected to
        // show with two decimals as 88.50.
        WalletApi.logMoney(user, 88.5, "充值");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        // The wait is on the stored account value rather than on a view. It has to read 88.50
        // before the wallet entry is clicked.
        AppHarness.waitFor(() -> "88.50".equals(SpUtil.getAccount()));
        main.findViewById(R.id.mine_wallet).performClick();
        WalletActivity wallet = next(WalletActivity.class);
        assertEquals("88.50", text(wallet, R.id.integral_num));

        // All three child screens are opened from the same wallet activity. Each next call takes
        // the activity started by the click just before it, so the clicks and checks must stay
        // paired in this order.
        click(wallet, R.id.wallet_detail);
        next(WallteDetailActivity.class);
        click(wallet, R.id.iv_right);
        WalletSettingActivity setting = next(WalletSettingActivity.class);
        assertNotNull(setting.findViewById(R.id.wallet_password1));
        assertNotNull(setting.findViewById(R.id.wallet_password2));
        click(wallet, R.id.wallet_recharge);
        next(RechargeActivity.class);
    }

    @Test
    public void walletDetailListsTheFirstPageOfRecordsNewestFirst() throws Exception {
        // Thirteen records in this order: +1 to +12, then -3. The list is expected newest first
        // and cut to the first page of ten. So row 0 is the -3 record and row 1 is +12, each shown
        // with a sign and two decimals.
        for (int i = 1; i <= 12; i++) WalletApi.logMoney(user, i, "充值" + i);
        WalletApi.logMoney(user, -3, "消费");
        WallteDetailActivity detail = Robolectric.buildActivity(WallteDetailActivity.class).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.wallet_detail_rl);
        AppHarness.waitFor(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("消费", ((TextView) first.findViewById(R.id.item_integral_name)).getText().toString());
        assertEquals("-3.00", ((TextView) first.findViewById(R.id.item_integral_money)).getText().toString());
        assertEquals("+12.00", ((TextView) row(list, 1).findViewById(R.id.item_integral_money)).getText().toString());
    }

    @Test
    public void rechargeByAlipayEndsUnpaidAndTheBalanceStays() throws Exception {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView ways = ((CommonRecyclerView) recharge.findViewById(R.id.crl)).getRecyclerView();
        // Waits for exactly two payment ways. count reads the adapter data, so a loading footer is
        // not counted.
        AppHarness.waitFor(() -> count(ways) == 2);
        // The deposit check at the end records this choice as an amount of 200 with payment id 2.
        click(recharge, R.id.reward_text3);
        click(recharge, R.id.wallet_commit);
        // The com.alipay.sdk.app.PayTask on this test classpath answers every payV2 with
        // resultStatus 6001 (cancelled). So the app shows this toast and credits nothing.
        AppHarness.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0.0, user.balance, 0);
        // A cancelled payment leaves the recharge screen open.
        assertFalse(recharge.isFinishing());
        // The deposit of 200 was asked for by Alipay and stays unpaid.
        assertEquals("200 2 false", deposit());
    }

    @Test
    public void rechargeByWeChatAsksToInstallItFirst() throws Exception {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView ways = ((CommonRecyclerView) recharge.findViewById(R.id.crl)).getRecyclerView();
        AppHarness.waitFor(() -> count(ways) == 2);
        // Picks the second payment way by its check area; the toast expected below shows it is the
        // WeChat way.
        row(ways, 1).findViewById(R.id.ll_check).performClick();
        click(recharge, R.id.wallet_commit);
        // The Robolectric package manager has no WeChat app installed, so the app stops at this
        // prompt. The next line checks that no deposit was stored.
        AppHarness.waitFor(() -> "使用微信支付，请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", deposit());
    }

    @Test
    public void gatheringListsVouchersOnRefresh() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        // The me tab may add its content after the click, so the gathering entry is waited for
        // before it is clicked.
        AppHarness.waitFor(() -> main.findViewById(R.id.mine_gathering) != null);
        main.findViewById(R.id.mine_gathering).performClick();
        GatheringActivity gathering = next(GatheringActivity.class);
        CommonRecyclerView rcv = (CommonRecyclerView) gathering.findViewById(R.id.rcv_list);
        // Calls the refresh listener directly instead of making a swipe gesture. The list is
        // counted right after with no wait.
        refreshListener(rcv).onRefresh();
        RecyclerView list = rcv.getRecyclerView();
        assertEquals(5, count(list));
        row(list, 1).performClick();
        assertEquals("跳牛奶名称为牛奶1收款凭证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renewOpensByItsRoute() throws Exception {
        Activity from = Robolectric.buildActivity(WallteDetailActivity.class).setup().get();
        // Opens the screen by its route string rather than by class, so next also checks that this
        // route leads to ReNewAcitivty.
        RoutersUtils.open(from, "onescenepage://ReNew");
        ReNewAcitivty renew = next(ReNewAcitivty.class);
        assertEquals("一键续订", text(renew, R.id.tv_title));
    }

    @Test
    public void pointsShowTheirSumAndTheDetailListsTheRecords() throws Exception {
        // Three point records: 30, 20 and -5. The screen is expected to show 50, the sum of the
        // gains, while user.points ends at the net 45. The detail lists all three with the last
        // one logged, -5, first.
        WalletApi.logPoints(user, 30, "订单赠送");
        WalletApi.logPoints(user, 20, "签到");
        WalletApi.logPoints(user, -5, "兑换");
        IntegralAcitvity points = Robolectric.buildActivity(IntegralAcitvity.class).setup().get();
        AppHarness.waitFor(() -> "50".equals(text(points, R.id.integral_num)));
        click(points, R.id.iv_right);
        IntegralDetailActivity detail = next(IntegralDetailActivity.class);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.integral_detail_rl);
        AppHarness.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("-5", ((TextView) row(list, 0).findViewById(R.id.item_integral_money)).getText().toString());
        assertEquals(45, user.points);
    }

    // ---- helpers

    /** The user's deposits as "amount payment paid" lines. */
    private String deposit() {
        StringBuilder out = new StringBuilder();
        List<WalletApi.Deposit> all = user.state("wallet.deposits", ArrayList::new);
        // Deposits are appended with no separator between them. One deposit gives "200 2 false",
        // none gives "", and two would run together.
        for (WalletApi.Deposit d : all) out.append(d.amount).append(' ').append(d.payment_id).append(' ').append(d.paid);
        return out.toString();
    }

    /** The rows of a list's data, without its loading footer. */
    private static int count(RecyclerView list) throws Exception {
        // Reads the adapter's private data list by reflection because getItemCount also counts
        // header, footer and load-more rows. This only works while the library on the classpath
        // keeps the field name mData.
        Field f = BaseQuickAdapter.class.getDeclaredField("mData");
        f.setAccessible(true);
        // A null adapter gives a NullPointerException, and an adapter that is not a
        // BaseQuickAdapter gives an IllegalArgumentException from Field.get.
        return ((List<?>) f.get(list.getAdapter())).size();
    }

}
