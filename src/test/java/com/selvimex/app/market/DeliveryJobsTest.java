/*
 * Exercises the delivery screens under Robolectric against a stub backend with a freshly logged-in
 * user: the delivery list and its detail, pausing or changing a delivery, the start date chosen
 * for a plan, and the concurrent-filing form. paidOrder writes paid orders straight into the
 * user's "orders" record, so the delivery pages have data without a checkout. Most tests build an
 * activity, press its views, catch the next started intent through the application shadow, and
 * build that intent into the next screen. tab, pickDate and fillFiling gather the repeated steps
 * of finding a tab's list, confirming a date dialog and filling the filing form.
 */
package com.selvimex.app.market;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.selvimex.app.market.activity.ChangeDistributionActivity;
import com.selvimex.app.market.activity.ChangeSongActivity;
import com.selvimex.app.market.activity.DistributionActivity;
import com.selvimex.app.market.activity.DistributionDetailActivity;
import com.selvimex.app.market.activity.ProductDetailActivity;
import com.selvimex.app.market.activity.SettingConcurrentFilingMessageActivity;
import com.selvimex.app.market.adapter.ChangeSongAdapter;
import com.selvimex.app.market.bean.HomeListBean;
import com.selvimex.app.market.fragment.DistributionFragment;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.Backend;
import stubserver.CartItem;
import stubserver.Order;
import stubserver.ShopApi;
import stubserver.User;

import static com.selvimex.app.market.AppHarness.click;
import static com.selvimex.app.market.AppHarness.field;
import static com.selvimex.app.market.AppHarness.row;
import static com.selvimex.app.market.AppHarness.text;
import static com.selvimex.app.market.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Deliveries from paid orders, their changes and times, concurrent filing, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryJobsTest {
    @Rule
    public final TestRule settled = AppHarness.settleRequests();
    private Backend b;
    private User user;
    /**
     * Started intents are read from this application's shadow, and the next screen is built from
     * them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        b = AppHarness.startBackendAndPointApp();
        // A separate phone number keeps this account apart from other test classes' users.
        user = AppHarness.logInNewUser(b, "13800000010", "secret10");
    }

    @Test
    public void deliveryListOpensDetailAndFinishedGoodsOpenTheProduct() throws Exception {
        LocalDate today = LocalDate.now();
        // Goods 1 runs from today through 29 days later and so counts as running. Goods 3 ended
        // six days ago, so it lands in the finished tab.
        paidOrder(1, today, today.plusDays(29), 30);
        paidOrder(3, today.minusDays(10), today.minusDays(6), 5);
        DistributionActivity list = Robolectric.buildActivity(DistributionActivity.class).setup().get();

        RecyclerView running = tab(list, 0);
        AppHarness.waitFor(() -> running.getAdapter() != null && running.getAdapter().getItemCount() == 1);
        // Each delivery row holds its own nested list of goods, and row 0 of that inner list is
        // the one checked.
        View goods = row(find(row(running, 0), R.id.item_distribution_rl), 0);
        assertEquals("鲜牛奶 250ml", text(goods, R.id.item_distribution_title));
        assertEquals("剩余份数：30", text(goods, R.id.item_distribution_num));
        // Pressing a goods line starts the detail screen, whose intent carries what the detail
        // needs to load.
        goods.findViewById(R.id.item_distribution_item_ll).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DistributionDetailActivity.class.getName(), open.getComponent().getClassName());

        DistributionDetailActivity detail = Robolectric.buildActivity(DistributionDetailActivity.class, open).setup().get();
        AppHarness.waitFor(() -> "鲜牛奶 250ml".equals(text(detail.getWindow().getDecorView(), R.id.distribution_detail_title)));
        assertEquals("剩余份数:30", text(detail.getWindow().getDecorView(), R.id.distribution_detail_synum));
        assertEquals("配送中", text(detail.getWindow().getDecorView(), R.id.distribution_detail_state));
        // The change button on a running delivery starts the goods-change screen.
        click(detail, R.id.distribution_change_dis);
        assertEquals(ChangeSongActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        RecyclerView finished = tab(list, 1);
        AppHarness.waitFor(() -> finished.getAdapter() != null && finished.getAdapter().getItemCount() == 1);
        View done = row(find(row(finished, 0), R.id.item_distribution_rl), 0);
        // The finished delivery shows zero remaining even though its order was written with 5
        // bottles.
        assertEquals("剩余份数：0", text(done, R.id.item_distribution_num));
        // The continue button on finished goods opens that product, passing its goods id as a
        // string extra.
        done.findViewById(R.id.item_distribution_change_continue).performClick();
        Intent product = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("3", product.getStringExtra("goods_id"));
    }

    @Test
    public void anotherUsersDeliveryIsRefused() throws Exception {
        // The domainid is one above this user's id, so the request names someone else, and the
        // server answers with its not-found message.
        Intent intent = new Intent(app, DistributionDetailActivity.class)
                .putExtra("domainid", String.valueOf(user.id + 1)).putExtra("id", "nope");
        Robolectric.buildActivity(DistributionDetailActivity.class, intent).setup();
        AppHarness.waitFor(() -> "未找到该配送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pauseAndChangeDeliveryPickDatesAndGoods() throws Exception {
        LocalDate today = LocalDate.now();
        paidOrder(1, today, today.plusDays(29), 30);
        DistributionActivity list = Robolectric.buildActivity(DistributionActivity.class).setup().get();
        RecyclerView running = tab(list, 0);
        AppHarness.waitFor(() -> running.getAdapter() != null && running.getAdapter().getItemCount() == 1);
        // The stop button on a running delivery opens the change screen in its pause mode.
        row(running, 0).findViewById(R.id.item_stop_distribution).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ChangeDistributionActivity.class.getName(), open.getComponent().getClassName());
        ChangeDistributionActivity pause = Robolectric.buildActivity(ChangeDistributionActivity.class, open).setup().get();
        assertEquals("暂停配送开始日期", text(pause.getWindow().getDecorView(), R.id.change_state_tiem1));
        click(pause, R.id.change_state_rl);
        // DatePickerDialog months are zero-based, so month 2 is March. The view shows it without
        // zero padding, as 2030-3-5.
        pickDate(2030, 2, 5);
        assertEquals("2030-3-5", text(pause.getWindow().getDecorView(), R.id.change_state_tiem_mar));

        ChangeSongActivity change = Robolectric.buildActivity(ChangeSongActivity.class).setup().get();
        // The adapter field is filled once the goods request returns, so the style button is only
        // pressed after that.
        AppHarness.waitFor(() -> field(change, "changeSongAdapter") != null);
        click(change, R.id.song_chage_style);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView products = (RecyclerView) dialog.findViewById(R.id.change_style_cl);
        // The goods dialog lists ten products.
        assertEquals(10, products.getAdapter().getItemCount());
        row(products, 1).findViewById(R.id.shop_ck).performClick();
        // ChangeSongAdapter keeps its checked rows in a static map, so exactly one entry means the
        // click registered a single selection.
        assertEquals(1, ChangeSongAdapter.getIsSelected().size());
        dialog.findViewById(R.id.change_style_time).performClick();
        // Month 0 is January, hence 2030-1-9 on the dialog's time button.
        pickDate(2030, 0, 9);
        assertEquals("2030-1-9", text(dialog, R.id.change_style_time));
    }

    @Test
    public void startDateFromTheCalendarIsSavedWithTheDeliveryTime() throws Exception {
        Intent intent = new Intent(app, ProductDetailActivity.class).putExtra("goods_id", "3");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        AppHarness.waitFor(() -> "酸奶 200g".equals(text(detail.getWindow().getDecorView(), R.id.product_detail_name)));
        detail.findViewById(R.id.product_detail_shopcar).performClick();
        // Pressing the cart button opens a popup window, which is read back as the application's
        // latest popup.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        AppHarness.waitFor(() -> true);
        pop.getContentView().findViewById(R.id.tv_select_time_01).performClick();
        View calendarDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A Monday at least three days out is used, which the calendar accepts as a start day.
        LocalDate start = nextMonday();
        CalendarPickerView calendar = (CalendarPickerView) calendarDialog.findViewById(R.id.calendar_view);
        calendar.selectDate(Date.from(start.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        calendarDialog.findViewById(R.id.time_confire).performClick();
        AppHarness.waitFor(() -> true);
        pop.getContentView().findViewById(R.id.btn_affirm).performClick();
        // The cart list is fetched once, so the wait below watches the same list object for the
        // item the server adds.
        List<CartItem> items = user.state("cart.items", ArrayList::new);
        AppHarness.waitFor(() -> items.size() == 1);
        // The server's first and last delivery day for the 30-day daily plan from the chosen day.
        assertEquals(start.toString(), items.get(0).shijian);
        // A 30-day plan covers both end days, so its last day is start plus 29. For example, a
        // start of the 5th ends on the 4th of the following 30-day span.
        assertEquals(start.plusDays(29).toString(), items.get(0).shijian2);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void concurrentFilingSendsTheChosenGoodsWithTheLoggedCode() throws Exception {
        SettingConcurrentFilingMessageActivity form = fillFiling();
        // codes.last gives the latest verification code the backend logged for that number, which
        // is the one the form asked for.
        type(form, R.id.account_phone_yzm, b.codes.last("13900000011"));
        click(form, R.id.account_commit);
        AppHarness.waitFor(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> requests = user.state("account.syncRequests", ArrayList::new);
        assertEquals(1, requests.size());
        // The third goods in the form's list was checked in fillFiling, and the server must
        // receive exactly that one id as a one-element list.
        String chosen = ((List<HomeListBean.HomeListInfo>) field(form, "list")).get(2).goods_id;
        assertEquals(java.util.Collections.singletonList(chosen), requests.get(0).get("goods_id"));
    }

    @Test
    public void concurrentFilingWithAWrongCodeIsRefused() throws Exception {
        SettingConcurrentFilingMessageActivity form = fillFiling();
        String code = b.codes.last("13900000011");
        // Chooses a code certain to differ from the logged one: all ones if the logged code is all
        // zeros, otherwise all zeros.
        type(form, R.id.account_phone_yzm, code.equals("000000") ? "111111" : "000000");
        click(form, R.id.account_commit);
        AppHarness.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave no sync request on the account.
        assertEquals(0, user.state("account.syncRequests", ArrayList::new).size());
    }

    /** The filing form with the now number, name, the account's number, a code asked for, one bottle and the third goods. */
    private SettingConcurrentFilingMessageActivity fillFiling() throws Exception {
        SettingConcurrentFilingMessageActivity form = Robolectric.buildActivity(SettingConcurrentFilingMessageActivity.class).setup().get();
        // The form's goods adapter must exist before the goods dialog is opened.
        AppHarness.waitFor(() -> field(form, "changeSongAdapter") != null);
        type(form, R.id.account_phone_now, "13900000011");
        type(form, R.id.account_name, "Li");
        type(form, R.id.account_phone, user.phone);
        // Asking for a code makes the backend log one for the now number, which the callers read
        // back.
        click(form, R.id.account_give_yzm);
        AppHarness.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        click(form, R.id.account_mike_num);
        // Both dialog lookups take the latest dialog, so the plus press and the commit act on the
        // count dialog just opened.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.jia).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.change_num_commit).performClick();
        click(form, R.id.account_mike_type);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Row 2 of the goods dialog is checked; the callers read index 2 of the form's list to
        // learn which goods id that was.
        row((RecyclerView) dialog.findViewById(R.id.change_style_cl), 2).findViewById(R.id.shop_ck).performClick();
        dialog.findViewById(R.id.change_style_commit).performClick();
        return form;
    }

    /** A paid order of one goods line: a daily plan of one morning bottle from start to end. */
    private void paidOrder(int goodsId, LocalDate start, LocalDate end, int bottles) {
        // The product supplies the name, image and price copied into the goods line.
        ShopApi.Product p = ShopApi.product(b, goodsId);
        Order o = new Order();
        List<Order> orders = user.state("orders", ArrayList::new);
        // Ids count up from 1 with the number of orders already stored, and the goods line reuses
        // that id as its rec_id.
        o.order_id = String.valueOf(orders.size() + 1);
        o.order_sn = "2026" + o.order_id;
        o.order_status = Order.STATUS_PAID;
        o.pay_status = Order.PAY_PAID;
        o.address_id = "1";
        o.consignee = "Li";
        o.mobile = user.phone;
        o.region = "北京 北京市 东城区";
        o.address = "东华门大街 1 号";
        Order.Goods g = new Order.Goods();
        g.rec_id = o.order_id;
        g.goods_id = String.valueOf(goodsId);
        g.goods_name = p.name;
        g.goods_thumb = p.image;
        g.goods_price = String.valueOf(p.price);
        g.goods_number = String.valueOf(bottles);
        // The subtotal is price times bottles, rounded to an int; for example, a price of 3.5 with
        // 30 bottles gives 105.
        g.subtotal = (int) Math.round(p.price * bottles);
        // day is set equal to the bottle count, so the remaining number shown starts from it.
        g.day = String.valueOf(bottles);
        g.moshi = "每日送";
        g.shijian = start.toString();
        g.shijian2 = end.toString();
        g.qk_zao = "1";
        g.qk_wan = "0";
        o.goods_list.add(g);
        orders.add(o);
    }

    private static LocalDate nextMonday() {
        // Starts three days ahead and walks to the next Monday, so the result is 3 to 9 days away.
        // If that third day is a Tuesday, six more days are added.
        LocalDate d = LocalDate.now().plusDays(3);
        while (d.getDayOfWeek() != java.time.DayOfWeek.MONDAY) d = d.plusDays(1);
        return d;
    }

    /** Sets the latest date dialog to the day and presses its OK button. */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate moves the dialog's picker, and pressing OK sends that date to the screen's
        // listener.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the date callback update its view before the caller reads
        // the text.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The list of the delivery page's tab, once its fragment has made its view. */
    private static RecyclerView tab(DistributionActivity list, int tab) throws Exception {
        // A one-element array lets the polling lambda hand back the list it finds.
        final RecyclerView[] found = new RecyclerView[1];
        AppHarness.waitFor(() -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                // Only DistributionFragment instances with the wanted tab argument and a created
                // view match, and their arguments are read without a null check.
                if (f instanceof DistributionFragment && f.getArguments().getInt("tab") == tab && f.getView() != null) {
                    found[0] = (RecyclerView) f.getView().findViewById(R.id.distribution_rl);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static RecyclerView find(View row, int id) {
        // Asserting here fails with a clear message when the id is absent, rather than with a
        // later NullPointerException.
        RecyclerView list = (RecyclerView) row.findViewById(id);
        assertNotNull(list);
        return list;
    }

}
