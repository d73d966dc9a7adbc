/*
 * Drives the order screens against a test backend, checking both what the screens show and how the
 * server-side Order objects change. Orders go straight into the logged-in user's server-side
 * state. The test then opens the order list, detail, return and audit screens. Before each test,
 * logIn starts the backend and logs in a new user, and each test runs under the harness's
 * settleRequests rule. The helpers at the bottom build orders and returns as checkout would,
 * select a tab and hand back its fragment, and count a list's rows.
 */
package com.selvimex.app.market;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvimex.app.market.activity.AuditActivity;
import com.selvimex.app.market.activity.BackOrderActivity;
import com.selvimex.app.market.activity.OrderActivity;
import com.selvimex.app.market.activity.OrderDetailActivity;
import com.selvimex.app.market.activity.ProductDetailActivity;
import com.selvimex.app.market.fragment.AutoFragment;
import com.selvimex.app.market.fragment.OrderFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Backend;
import stubserver.Order;
import stubserver.OrderApi;
import stubserver.User;

import static com.selvimex.app.market.AppHarness.idle;
import static com.selvimex.app.market.AppHarness.next;
import static com.selvimex.app.market.AppHarness.text;
import static com.selvimex.app.market.AppHarness.views;
import static com.selvimex.app.market.AppHarness.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list and detail, cancelling, returns and the audit centre, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    @Rule
    public final TestRule settled = AppHarness.settleRequests();
    /**
     * Static, so order ids stay distinct across every test in the run; each order takes the next
     * value, starting at 1000, and its order number ends with that id.
     */
    private static int nextId = 1000;
    private Backend b;
    private User user;

    @Before
    public void logIn() throws Exception {
        b = AppHarness.startBackendAndPointApp();
        user = AppHarness.logInNewUser(b, "13800000008", "secret8");
    }

    @Test
    public void ordersListByTabWithPagingAndOpenTheirDetail() throws Exception {
        // Eleven unpaid orders fill one page of ten on the unpaid tab plus one more. The single
        // paid order must stay off that tab, so the count stops at 11 rather than 12.
        for (int i = 0; i < 11; i++) order(false);
        Order paid = order(true);
        Activity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        OrderFragment unpaid = (OrderFragment) tab(orders, 1);
        AppHarness.waitFor(() -> rows(unpaid, R.id.order_rl) == 10);
        // Passing null calls the fragment's load-more callback directly, fetching the second page,
        // which holds the eleventh order.
        unpaid.onBGARefreshLayoutBeginLoadingMore(null);
        AppHarness.waitFor(() -> rows(unpaid, R.id.order_rl) == 11);

        Fragment paidTab = tab(orders, 2);
        // The paid tab holds only the one paid order, so its single row is the one opened.
        AppHarness.waitFor(() -> views(paidTab.getView(), R.id.order_ll).size() == 1);
        views(paidTab.getView(), R.id.order_ll).get(0).performClick();
        Activity detail = next(OrderDetailActivity.class);
        waitForText(detail, R.id.order_detail_num, paid.order_sn);
        assertEquals("已付款", text(detail.findViewById(R.id.order_detail_state)));
        // The detail's goods row names the one product that every order made here carries.
        assertEquals("纯牛奶", text(views(detail.getWindow().getDecorView(), R.id.shop_name).get(0)));
    }

    @Test
    public void cancellingFromTheListTakesTheOrderOffTheUnpaidTab() throws Exception {
        Order first = order(false);
        Order second = order(false);
        Activity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        Fragment unpaid = tab(orders, 1);
        AppHarness.waitFor(() -> views(unpaid.getView(), R.id.order_cancel).size() == 2);
        // Newest first: the second order heads the list.
        views(unpaid.getView(), R.id.order_cancel).get(0).performClick();
        AppHarness.waitFor(() -> "订单已取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the cancel, the unpaid tab reloads down to the first order, and the server's Order
        // objects are checked directly to see which one changed.
        AppHarness.waitFor(() -> rows(unpaid, R.id.order_rl) == 1);
        assertEquals(Order.STATUS_CANCELLED, second.order_status);
        assertEquals(Order.STATUS_NEW, first.order_status);
    }

    @Test
    public void cancellingFromTheDetailShowsItCancelledAndReordersItsGoods() throws Exception {
        Order o = order(false);
        Activity detail = detail(o);
        // A new order starts unpaid; cancelling it from the detail changes the state text without
        // leaving the screen.
        waitForText(detail, R.id.order_detail_state, "待付款");
        detail.findViewById(R.id.order_detail_cancle).performClick();
        waitForText(detail, R.id.order_detail_state, "已取消");
        // Once the order is cancelled, the confirm button leads to the product page of the order's
        // goods, whose id is 1 as set in order.
        detail.findViewById(R.id.order_detail_confire).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("goods_id"));
    }

    @Test
    public void cancellingAPaidOrderShowsTheServersRefusal() throws Exception {
        Order o = order(true);
        Activity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        Fragment all = tab(orders, 0);
        // On the all tab a paid order still shows the cancel button; the server refuses, and the
        // order keeps its paid status.
        AppHarness.waitFor(() -> views(all.getView(), R.id.order_cancel).size() == 1);
        views(all.getView(), R.id.order_cancel).get(0).performClick();
        AppHarness.waitFor(() -> "订单已付款，不能取消，请申请退货".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(Order.STATUS_PAID, o.order_status);
    }

    @Test
    public void aPaidOrderIsReturnedFromThePaidTab() throws Exception {
        Order o = order(true);
        Activity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        Fragment paid = tab(orders, 2);
        AppHarness.waitFor(() -> views(paid.getView(), R.id.order_cancel).size() == 1);
        // On the paid tab the same cancel button opens the return form instead of cancelling.
        views(paid.getView(), R.id.order_cancel).get(0).performClick();
        Activity back = next(BackOrderActivity.class);
        // The form shows the order amount with a currency suffix, which is 60.00 for every order
        // made here.
        waitForText(back, R.id.tv_order_price, o.order_amount + "元");
        ((EditText) back.findViewById(R.id.payment_message_leave_et)).setText("不想要了");
        back.findViewById(R.id.account_commit).performClick();
        AppHarness.waitFor(back::isFinishing);
        assertEquals("退货申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        // The return is checked on the server side: exactly one record, pointing at this very
        // Order object and carrying the typed reason.
        List<OrderApi.Return> returns = OrderApi.returns(user);
        assertEquals(1, returns.size());
        assertTrue(returns.get(0).order == o && "不想要了".equals(returns.get(0).reason));
    }

    @Test
    public void unpaidOrdersInRowsThatShowedOthersGetTheirOwnButtons() throws Exception {
        // The first list shows a paid order and a cancelled one; the cancelled one is set by hand
        // on both status fields before the screen loads.
        order(true);
        Order cancelled = order(false);
        cancelled.order_status = cancelled.order_status2 = Order.STATUS_CANCELLED;
        Activity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        OrderFragment all = (OrderFragment) tab(orders, 0);
        AppHarness.waitFor(() -> views(all.getView(), R.id.item_order_state).size() == 2);
        // The two unpaid orders added after the first load come first after the refresh. Rows 0
        // and 1 therefore take the places that showed the paid and cancelled orders. Their state
        // text, confirm label and cancel colour must be set for an unpaid order, not left over
        // from before.
        order(false);
        order(false);
        all.onBGARefreshLayoutBeginRefreshing(null);
        AppHarness.waitFor(() -> rows(all, R.id.order_rl) == 4);
        for (int i = 0; i < 2; i++) {
            View row = AppHarness.row((RecyclerView) all.getView().findViewById(R.id.order_rl), i);
            assertEquals("待付款", text(row, R.id.item_order_state));
            assertEquals("去付款", text(row, R.id.order_confire));
            // getCurrentTextColor returns an ARGB value, so the expected colour is written with
            // its full alpha byte.
            assertEquals(0xFF666666, ((TextView) row.findViewById(R.id.order_cancel)).getCurrentTextColor());
        }
    }

    @Test
    public void theAuditCentreListsReturnsByTabWithPaging() throws Exception {
        // 3600000 ms is one hour. Eleven returns whose review ends an hour from now stay pending,
        // and the one that ended a second ago counts as approved.
        for (int i = 0; i < 11; i++) returned(System.currentTimeMillis() + 3600000);
        Order approved = returned(System.currentTimeMillis() - 1000);
        Activity audit = Robolectric.buildActivity(AuditActivity.class).setup().get();
        AutoFragment pending = (AutoFragment) tab(audit, 1);
        // The pending tab pages by ten like the order list: 10 rows, then 11 after loading more,
        // and the approved return is not among them.
        AppHarness.waitFor(() -> rows(pending, R.id.auto_rl) == 10);
        pending.onBGARefreshLayoutBeginLoadingMore(null);
        AppHarness.waitFor(() -> rows(pending, R.id.auto_rl) == 11);
        assertEquals("审核中", text(views(pending.getView(), R.id.item_audit_state).get(0)));

        Fragment done = tab(audit, 2);
        // The done tab holds only the approved return, which is labelled with its order number.
        AppHarness.waitFor(() -> views(done.getView(), R.id.item_audit_state).size() == 1);
        assertEquals("审核通过", text(views(done.getView(), R.id.item_audit_state).get(0)));
        assertEquals("订单号：" + approved.order_sn, text(views(done.getView(), R.id.item_audit_order).get(0)));
    }

    // ---- set-up through the backend

    /** An order of goods 1 in the user's orders, as checkout makes it, paid or not. */
    private Order order(boolean paid) {
        // The amounts agree: one item at price 1.00 times 60 gives a subtotal of 60, and adding
        // shipping of 0.00 gives an order amount of 60.00. An unpaid order keeps Order's default
        // statuses, which the cancel test expects to be STATUS_NEW.
        Order o = new Order();
        o.order_id = String.valueOf(nextId++);
        o.order_sn = "2024010100000" + o.order_id;
        o.add_time = "2024-01-01 10:00:00";
        o.goods_amount = "60.00";
        o.shipping_fee = "0.00";
        o.order_amount = "60.00";
        o.consignee = "张三";
        o.mobile = "13900000001";
        o.region = "北京北京市朝阳区";
        o.address = "幸福路1号";
        if (paid) {
            // Payment status and both order status fields are set together, so the order is paid
            // on every field.
            o.pay_status = Order.PAY_PAID;
            o.order_status = Order.STATUS_PAID;
            o.order_status2 = Order.STATUS_PAID;
        }
        Order.Goods g = new Order.Goods();
        g.rec_id = "1";
        g.goods_id = "1";
        g.goods_name = "纯牛奶";
        g.goods_price = "1.00";
        g.goods_number = "60";
        g.niunai_number = "60";
        g.subtotal = 60;
        g.formated_subtotal = "60.00";
        g.day = "30";
        g.moshi = "每日送";
        g.shijian = "2024-01-02";
        g.shijian2 = "2024-01-31";
        g.qk_zao = "1";
        g.qk_wan = "1";
        o.goods_list.add(g);
        // The order is appended to the list the user holds under the orders key. Returning the
        // same object lets tests read the status changes the backend makes to it.
        user.state("orders", ArrayList<Order>::new).add(o);
        return o;
    }

    /** A paid order with a return request whose review ends at due. */
    private Order returned(long due) {
        OrderApi.Return r = new OrderApi.Return();
        // The order is built paid, like the order that the return test returns from the paid tab.
        r.order = order(true);
        r.reason = "不想要了";
        r.due = due;
        // The record goes into the user's return list, the same list OrderApi.returns reads back
        // in the return test.
        OrderApi.returns(user).add(r);
        return r.order;
    }

    // ---- the app's screens

    /** Selects the tab and returns its page's fragment once its view is made. */
    private static Fragment tab(Activity a, int index) throws Exception {
        ((TabLayout) a.findViewById(R.id.ps_tab)).getTabAt(index).select();
        // idle(0) lets the tab change be handled before the fragment list is read.
        idle(0);
        // This relies on the fragment manager holding the tab pages in tab order, so the index
        // picks that tab's page; the wait covers a page whose view is made later.
        Fragment f = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(index);
        AppHarness.waitFor(() -> f.getView() != null);
        return f;
    }

    /** The rows the fragment's list holds. */
    private static int rows(Fragment f, int listId) {
        RecyclerView list = (RecyclerView) f.getView().findViewById(listId);
        // Zero while the list has no adapter, as before its first answer arrives, so waits on a
        // row count keep polling instead of failing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static Activity detail(Order o) {
        // The detail screen finds its order through the order's id under the orderId extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", o.order_id);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

}
