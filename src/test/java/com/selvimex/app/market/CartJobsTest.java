/*
 * Drives the cart tab, order confirmation, cashier and pay result screens through Robolectric
 * against the local backend, one freshly logged-in user per test. Goods reach the cart only
 * through the product page's popup; addresses are put straight into the backend's per-user list,
 * and results are read from the user's cart.items and orders state. cashier() chains confirmation
 * and submit so pay tests start on PaywayActivity with one order. Pay ways are exercised without
 * real wallets; a Robolectric shadow of PayTask stands for a paid Alipay answer where a test asks
 * for it.
 */
package com.selvimex.app.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.selvimex.app.market.activity.AddressListActivity;
import com.selvimex.app.market.activity.MainActivity;
import com.selvimex.app.market.activity.PayResultActivity;
import com.selvimex.app.market.activity.PaymentActivity;
import com.selvimex.app.market.activity.PaywayActivity;
import com.selvimex.app.market.activity.ProductDetailActivity;
import com.selvimex.app.market.activity.WalletSettingActivity;
import com.selvimex.app.market.utils.YBMPayUtil;
import com.selvimex.app.market.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.AddressApi;
import stubserver.Backend;
import stubserver.CartApi;
import stubserver.CartItem;
import stubserver.Order;
import stubserver.User;

import static com.selvimex.app.market.AppHarness.clickText;
import static com.selvimex.app.market.AppHarness.idle;
import static com.selvimex.app.market.AppHarness.next;
import static com.selvimex.app.market.AppHarness.nextStarted;
import static com.selvimex.app.market.AppHarness.tap;
import static com.selvimex.app.market.AppHarness.text;
import static com.selvimex.app.market.AppHarness.views;
import static com.selvimex.app.market.AppHarness.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab, order confirmation, pay ways and the pay result, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CartJobsTest {
    /**
     * After each test, waits up to ten seconds for OkHttp calls still running, so their answers
     * land before the main looper is reset and not in a later test.
     */
    @Rule
    public final TestRule settled = AppHarness.settleRequests();
    /**
     * The user logged in by logIn(); tests change its balance or pay password directly and read
     * its cart and orders.
     */
    private User user;

    /**
     * Each test gets a new backend on a new port and a new user, so no cart, order or address
     * carries over.
     */
    @Before
    public void logIn() throws Exception {
        Backend b = AppHarness.startBackendAndPointApp();
        user = AppHarness.logInNewUser(b, "13800000007", "secret7");
    }

    @Test
    public void cartListsGoodsAndTotalsFollowSelection() throws Exception {
        // Both products go in with the popup's default plan of 60 bottles: 60 × 4.50 = 270.00 for
        // the first, 288.00 for the second, 558.00 together.
        CartItem milk = addToCart(1);
        addToCart(2);
        Activity main = openCart();
        // 30 days, one bottle morning and evening: 60 bottles each.
        waitForText(main, R.id.cart_ll2_tv2, "558.00");
        AppHarness.waitFor(() -> views(main, R.id.shop_name).size() == 2);

        // Unchecking the first row, the milk, leaves only the second product's 288.00 and clears
        // its selected flag on the backend.
        tap(views(main, R.id.shop_check).get(0));
        waitForText(main, R.id.cart_ll2_tv2, "288.00");
        assertTrue(!milk.selected);

        // cart_ll1 selects all again, bringing the total back to 270 + 288 = 558.00.
        tap(main.findViewById(R.id.cart_ll1));
        waitForText(main, R.id.cart_ll2_tv2, "558.00");
        assertTrue(milk.selected);
    }

    @Test
    public void deliveryPopupChangesThePlanQuantityAndSubtotal() throws Exception {
        CartItem milk = addToCart(1);
        Activity main = openCart();
        waitForText(main, R.id.cart_ll2_tv2, "270.00");

        // Opens the delivery popup for the only cart line; latestPopup() idles first so the popup
        // the tap posts is showing.
        tap(views(main, R.id.btn_edit).get(0));
        View pop = latestPopup().getContentView();
        tap(pop.findViewById(R.id.tv_select_day_02));   // 5 days
        tap(pop.findViewById(R.id.iv_numAdd_02));       // two in the morning
        tap(pop.findViewById(R.id.btn_affirm));
        // 5 days of 2 + 1 bottles at 4.50.
        waitForText(main, R.id.cart_ll2_tv2, "67.50");
        assertEquals(5, milk.day);
        assertEquals("2", milk.qkZao);
        // 5 days × 3 bottles = 15 bottles, which the row's amount line shows.
        assertTrue(text(views(main, R.id.tv_all_amount).get(0)).contains("15"));
    }

    @Test
    public void deliveryPopupSendsCountsTypedIntoTheBoxes() throws Exception {
        CartItem milk = addToCart(1);
        Activity main = openCart();
        waitForText(main, R.id.cart_ll2_tv2, "270.00");

        // This time the day and morning counts are typed instead of picked, to check that the
        // popup reads its text boxes.
        tap(views(main, R.id.btn_edit).get(0));
        View pop = latestPopup().getContentView();
        ((EditText) pop.findViewById(R.id.et_num)).setText("10");
        ((EditText) pop.findViewById(R.id.et_num_02)).setText("3");
        tap(pop.findViewById(R.id.btn_affirm));
        // 10 days of 3 + 1 bottles at 4.50.
        waitForText(main, R.id.cart_ll2_tv2, "180.00");
        // 10 days × (3 + 1) × 4.50 = 180.00, and the backend keeps day 10 and 3 in the morning.
        assertEquals(10, milk.day);
        assertEquals("3", milk.qkZao);
    }

    @Test
    public void deleteGoodsInEditMode() throws Exception {
        addToCart(1);
        addToCart(2);
        Activity main = openCart();
        waitForText(main, R.id.cart_ll2_tv2, "558.00");

        // title_right switches the cart to edit mode, where cart_bt deletes instead of checking
        // out.
        tap(main.findViewById(R.id.title_right));
        tap(views(main, R.id.shop_check).get(1));
        tap(main.findViewById(R.id.cart_bt));
        // The delete asks first; clickText taps the dialog's confirm button by its label.
        clickText(ShadowDialog.getLatestDialog(), "确定");
        // Only the milk row is left, and the backend's cart holds one line.
        AppHarness.waitFor(() -> views(main, R.id.shop_name).size() == 1);
        assertEquals("鲜牛奶 250ml", text(views(main, R.id.shop_name).get(0)));
        assertEquals(1, cart().size());
    }

    @Test
    public void emptyCartCannotCheckOut() throws Exception {
        // With nothing in the cart, checkout is refused with a toast and no screen opens.
        Activity main = openCart();
        tap(main.findViewById(R.id.cart_bt));
        assertEquals("请选中要结算的商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkoutShowsAddressGoodsAndTotalsAndSubmitCreatesTheOrder() throws Exception {
        addToCart(1);
        // The first address added becomes the default, so the confirmation page fills in this
        // consignee.
        addAddress("张三", "13900000001", "幸福路1号");
        Activity main = openCart();
        waitForText(main, R.id.cart_ll2_tv2, "270.00");
        tap(main.findViewById(R.id.cart_bt));

        Activity payment = next(PaymentActivity.class);
        waitForText(payment, R.id.tv_userName, "张三");
        assertTrue(text(payment.findViewById(R.id.tv_address)).contains("幸福路1号"));
        assertEquals("¥270.00", text(payment.findViewById(R.id.tv_order_all_num)));
        // The goods list appears only after delayed posts, so each look moves the looper clock on
        // 100 ms.
        AppHarness.waitFor(() -> !views(payment, R.id.shop_name).isEmpty(), 100);
        assertEquals("鲜牛奶 250ml", text(views(payment, R.id.shop_name).get(0)));

        // With rb_paper chosen the order is created with pingzheng "1".
        tap(payment.findViewById(R.id.rb_paper));
        tap(payment.findViewById(R.id.btn_ok));
        // Submitting creates one order for 270.00 to the default consignee, empties the cart and
        // opens the cashier with the order number as orderId.
        AppHarness.waitFor(() -> orders().size() == 1);
        Order order = orders().get(0);
        assertEquals("270.00", order.order_amount);
        assertEquals("1", order.pingzheng);
        assertEquals("张三", order.consignee);
        assertEquals(0, cart().size());
        Intent next = nextStarted();
        assertEquals(PaywayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.order_sn, next.getStringExtra("orderId"));
    }

    @Test
    public void submitWithoutAnAddressIsRefused() throws Exception {
        addToCart(1);
        // Opened without any address, the confirmation page still loads the cart total, but submit
        // is refused: no order is made and the cart line stays.
        Activity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        waitForText(payment, R.id.tv_order_all_num, "270.00");
        tap(payment.findViewById(R.id.btn_ok));
        AppHarness.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("请先选择收货地址"));
        assertEquals(0, orders().size());
        assertEquals(1, cart().size());
    }

    @Test
    public void checkoutShowsTheCertificateAndTheAddressChosenInTheList() throws Exception {
        addToCart(1);
        addAddress("张三", "13900000001", "幸福路1号");
        addAddress("李四", "13900000002", "光明路2号");
        Activity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        waitForText(payment, R.id.tv_userName, "张三");

        // The tap is retried on each look until a popup is showing, since earlier taps may open
        // nothing while the page is still loading.
        AppHarness.waitFor(() -> {
            tap(payment.findViewById(R.id.certificate_qualification));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        assertEquals("证书一：订单配送服务说明。", text(latestPopup().getContentView().findViewById(R.id.certificate_text)));
        latestPopup().dismiss();

        // Changing the address goes through AddressListActivity; the second row is the second
        // address added.
        tap(payment.findViewById(R.id.ll_address));
        Intent pick = nextStarted();
        assertEquals(AddressListActivity.class.getName(), pick.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        AppHarness.waitFor(() -> views(list, R.id.address_ll).size() == 2);
        tap(views(list, R.id.address_ll).get(1));
        // Picking a row sets a result and finishes the list; the looper clock is moved on because
        // the finish is posted with a delay.
        AppHarness.waitFor(list::isFinishing, 100);
        // The list and the confirmation page were built apart, so the picked result is handed back
        // by hand as the activity framework would.
        shadowOf(payment).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitForText(payment, R.id.tv_userName, "李四");
        assertTrue(text(payment.findViewById(R.id.tv_address)).contains("光明路2号"));
    }

    @Test
    public void walletPaysTheOrderWithTheRightPayPassword() throws Exception {
        // 500 in the wallet covers the 270.00 order, leaving 230.
        user.balance = 500;
        // The pay password is set on the wallet's settings screen; the two fields must agree.
        Activity setting = Robolectric.buildActivity(WalletSettingActivity.class).setup().get();
        ((EditText) setting.findViewById(R.id.wallet_password1)).setText("123456");
        ((EditText) setting.findViewById(R.id.wallet_password2)).setText("123465");
        tap(setting.findViewById(R.id.wallet_password_commit));
        // Differing entries are refused with a toast and nothing is saved, so the second commit is
        // the one that stores the password and finishes the screen.
        AppHarness.waitFor(() -> "两次输入的支付密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) setting.findViewById(R.id.wallet_password2)).setText("123456");
        tap(setting.findViewById(R.id.wallet_password_commit));
        AppHarness.waitFor(setting::isFinishing);
        addToCart(1);
        Activity payway = cashier();

        tap(payway.findViewById(R.id.rb_wallet));
        tap(payway.findViewById(R.id.btn_pay));
        // The wallet asks for the pay password on a number pad shown in a popup.
        typeOnKeypad("123456");

        AppHarness.waitFor(() -> orders().get(0).isPaid());
        // 500 − 270 = 230 after the wallet pays.
        assertEquals(230.0, user.balance, 0.001);
        Intent next = nextStarted();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("270.00", next.getStringExtra("amount"));
        Activity result = Robolectric.buildActivity(PayResultActivity.class, next).setup().get();
        assertEquals("支付成功", text(result.findViewById(R.id.tv_tips)));
    }

    @Test
    public void walletRefusesAWrongPayPassword() throws Exception {
        user.balance = 500;
        // The pay password is set straight on the backend user, skipping the settings screen.
        user.payPassword = "123456";
        addToCart(1);
        Activity payway = cashier();

        tap(payway.findViewById(R.id.rb_wallet));
        tap(payway.findViewById(R.id.btn_pay));
        typeOnKeypad("654321");

        AppHarness.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!orders().get(0).isPaid());
        // A wrong password leaves both the order unpaid and the balance at 500.
        assertEquals(500.0, user.balance, 0.001);
    }

    @Test
    public void alipayStandInLeavesTheOrderUnpaid() throws Exception {
        addToCart(1);
        Activity payway = cashier();

        // Without the PaidAlipay shadow the app gets a cancelled answer: it shows the cancel
        // toast, the order stays unpaid and the cashier stays open.
        tap(payway.findViewById(R.id.rb_alipay));
        tap(payway.findViewById(R.id.btn_pay));

        AppHarness.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!orders().get(0).isPaid());
        assertTrue(!payway.isFinishing());
    }

    @Test
    @Config(shadows = CartJobsTest.PaidAlipay.class, instrumentedPackages = "com.alipay.sdk")
    public void alipayReportedPaidShowsThePaidResult() throws Exception {
        // The shadow is built by Robolectric, so the user it must pay for is handed over through a
        // static field.
        PaidAlipay.user = user;
        addToCart(1);
        Activity payway = cashier();

        tap(payway.findViewById(R.id.rb_alipay));
        tap(payway.findViewById(R.id.btn_pay));

        Intent next = nextStarted();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(PayResultActivity.class, next).setup().get();
        assertEquals("支付成功", text(result.findViewById(R.id.tv_tips)));
        // The backend records pay_id "2" for an order paid through Alipay.
        assertEquals("2", orders().get(0).pay_id);
    }

    @Test
    public void alipayForAnOrderPaidMeanwhileShowsTheServersAnswer() throws Exception {
        addToCart(1);
        Activity payway = cashier();
        // The order is marked paid on the backend before the tap, so the server answers the pay
        // request with a refusal.
        CartApi.paid(orders().get(0), CartApi.PAY_ALIPAY, "支付宝");

        tap(payway.findViewById(R.id.rb_alipay));
        tap(payway.findViewById(R.id.btn_pay));
        // The cashier's progress dialog is read through reflection; once it closes the server's
        // answer has been handled.
        Dialog progress = AppHarness.field(payway, "dialog", Dialog.class);

        AppHarness.waitFor(() -> !progress.isShowing());
        assertEquals("该订单已支付", ShadowToast.getTextOfLatestToast());
        assertTrue(!payway.isFinishing());
    }

    @Test
    public void wechatStandInIsNotInstalled() throws Exception {
        addToCart(1);
        Activity payway = cashier();

        tap(payway.findViewById(R.id.rb_wx));
        tap(payway.findViewById(R.id.btn_pay));

        AppHarness.waitFor(() -> "使用微信支付，请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!orders().get(0).isPaid());
    }

    @Test
    public void wechatEntryHandsTheAnswerBack() throws Exception {
        final List<String> answers = new ArrayList<>();
        // The callback records code and message for each answer WXPayEntryActivity hands back.
        WXPayEntryActivity.setPaySDKCallBack((code, msg, raw) -> answers.add(code + " " + msg), "market");
        Intent fromWechat = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra(WXPayEntryActivity.EXTRA_ERR_CODE, -2);
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat).setup().get();
        assertEquals("[" + YBMPayUtil.RET_CODE_USER_CANCEL + " 支付已取消]", answers.toString());
        assertTrue(entry.isFinishing());
    }

    /**
     * The tests' own billing stand-in set to paid: Alipay pays the order it is handed and, as its
     * service would, tells the backend so.
     */
    @Implements(PayTask.class)
    public static class PaidAlipay {
        /**
         * Set by the test before paying; payV2 locks it while walking its orders.
         */
        static User user;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            // Takes the out_trade_no value from the order string, e.g. "a=1&out_trade_no=SN7&b=2"
            // gives "SN7"; without that key the whole string is left and no order matches.
            String sn = orderInfo.replaceAll(".*out_trade_no=([^&]*).*", "$1");
            synchronized (user) {
                for (Order o : user.<List<Order>>state("orders", ArrayList::new)) {
                    // Marks the matching order paid on the backend, which is what the pay result
                    // check reads.
                    if (o.order_sn.equals(sn)) CartApi.paid(o, CartApi.PAY_ALIPAY, "支付宝");
                }
            }
            Map<String, String> answer = new HashMap<>();
            // The answer carries only resultStatus; with this value the app goes on to the paid
            // result screen, as the test checks.
            answer.put("resultStatus", "9000");
            return answer;
        }
    }

    // ---- set-up through the backend

    /** Adds the product to the cart from its detail page, with the popup's plan: 30 days, one bottle morning and evening. */
    private CartItem addToCart(int goodsId) throws Exception {
        // New lines are appended, so the line added is the one at the old size.
        int before = cart().size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("goods_id", String.valueOf(goodsId));
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // The cart button gets its click listener only after the product page has loaded, and
        // tapping earlier would do nothing.
        AppHarness.waitFor(() -> detail.findViewById(R.id.product_detail_shopcar).hasOnClickListeners());
        tap(detail.findViewById(R.id.product_detail_shopcar));
        // Confirms the popup's default plan: 30 days, one bottle morning and evening.
        tap(latestPopup().getContentView().findViewById(R.id.btn_affirm));
        AppHarness.waitFor(() -> cart().size() > before);
        return cart().get(before);
    }

    private List<CartItem> cart() {
        return user.state("cart.items", ArrayList::new);
    }

    private List<Order> orders() {
        return user.state("orders", ArrayList::new);
    }

    private void addAddress(String consignee, String mobile, String street) {
        AddressApi.Address a = new AddressApi.Address();
        // Ids run 1, 2, … in the order addresses are added; the first one added is the default.
        a.address_id = String.valueOf(AddressApi.addresses(user).size() + 1);
        a.user_id = String.valueOf(user.id);
        a.consignee = consignee;
        a.mobile = mobile;
        a.province_name = "北京";
        a.city_name = "北京市";
        a.district_name = "朝阳区";
        a.address = street;
        a.isDefault = AddressApi.addresses(user).isEmpty() ? 1 : 0;
        AddressApi.addresses(user).add(a);
    }

    /** Orders the selected cart lines on the confirmation page, and opens the cashier for the order. */
    private Activity cashier() throws Exception {
        // The default address lets the confirmation page submit; the page picks up every selected
        // cart line.
        addAddress("张三", "13900000001", "幸福路1号");
        Activity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        waitForText(payment, R.id.tv_userName, "张三");
        tap(payment.findViewById(R.id.btn_ok));
        Activity payway = next(PaywayActivity.class);
        // The cashier shows the new order's number in tv_total once it has loaded the order.
        waitForText(payway, R.id.tv_total, orders().get(0).order_sn);
        return payway;
    }

    // ---- the app's screens

    private Activity openCart() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rb_work is the tab that shows the cart; cart_bt exists only once it is on screen.
        tap(main.findViewById(R.id.rb_work));
        AppHarness.waitFor(() -> main.findViewById(R.id.cart_bt) != null);
        // Runs posts delayed up to 500 ms so the cart's first load has started before the test
        // looks.
        idle(500);
        return main;
    }

    /** Presses the keys of the pay password on the wallet's number pad, then its OK key. */
    private void typeOnKeypad(String digits) throws Exception {
        View pad = latestPopup().getContentView().findViewById(R.id.keyboard_view);
        KeyboardView keyboard = (KeyboardView) pad;
        // getOnKeyboardActionListener is not public on KeyboardView, so it is called by reflection
        // to press keys as the pad would.
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard);
        Keyboard layout = keyboard.getKeyboard();
        // Each digit is sent as the code of the key labelled with it, then the confirm key
        // submits.
        for (char c : digits.toCharArray()) keys.onKey(keyCode(layout, String.valueOf(c)), null);
        keys.onKey(keyCode(layout, "确定"), null);
        idle(0);
    }

    private static int keyCode(Keyboard layout, String label) {
        for (Keyboard.Key key : layout.getKeys()) {
            // Matches on label and sends the key's first code; a missing label fails with the
            // label named.
            if (key.label != null && label.contentEquals(key.label)) return key.codes[0];
        }
        throw new AssertionError("no key " + label);
    }

    private static PopupWindow latestPopup() throws Exception {
        // Idles first so a popup posted by the last tap is showing; the result is the latest popup
        // ever shown, which may be one already dismissed.
        idle(0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup;
    }

}
