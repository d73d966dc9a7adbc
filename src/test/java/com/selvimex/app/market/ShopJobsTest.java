/*
 * Exercises the shop screens against a Backend whose product list and per-user state the tests
 * read and change: the home list and refresh, banner, grid and scan button, report tab paging,
 * product detail with favourites, cart and buy now, and the favourites page. Before each test a
 * backend is started and a new user logged in. Tests build activities with Robolectric, use
 * AppHarness.waitFor until views or toasts reflect the server's replies, then check started
 * intents from the shadow application or the cart items kept in the user's backend state.
 * openDetail and latestPopup wrap the product page and its quantity popup, which several tests
 * share.
 */
package com.selvimex.app.market;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvimex.app.market.activity.CollectionActivity;
import com.selvimex.app.market.activity.CommonH5Activity;
import com.selvimex.app.market.activity.LoginActivity;
import com.selvimex.app.market.activity.MainActivity;
import com.selvimex.app.market.activity.PaymentActivity;
import com.selvimex.app.market.activity.ProductDetailActivity;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.scanqrcode.activity.MipcaActivityCapture;
import com.selvimex.app.market.utils.SpUtil;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Backend;
import stubserver.CartItem;
import stubserver.ShopApi;
import stubserver.User;

import static com.selvimex.app.market.AppHarness.clickText;
import static com.selvimex.app.market.AppHarness.find;
import static com.selvimex.app.market.AppHarness.refreshListener;
import static com.selvimex.app.market.AppHarness.row;
import static com.selvimex.app.market.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home and product tabs, product detail with cart and favourites, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    @Rule
    public final TestRule settled = AppHarness.settleRequests();
    private Backend b;
    /**
     * The logged-in user; its backend state holds the cart under "cart.items".
     */
    private User user;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        b = AppHarness.startBackendAndPointApp();
        user = AppHarness.logInNewUser(b, "13800000006", "secret66");
    }

    @Test
    public void homeTabListsProductsAndPullToRefreshReloadsThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.home_rl);
        // The first page of the home list has 10 rows.
        AppHarness.waitFor(() -> texts(list, R.id.item_home_text).size() == 10);
        assertEquals("鲜牛奶 250ml", texts(list, R.id.item_home_text).get(0));

        ShopApi.Product fresh = new ShopApi.Product();
        fresh.id = 50;
        fresh.cat_id = 1;
        fresh.name = "新品牛奶 250ml";
        fresh.price = 6;
        fresh.image = "goods/50.png";
        // Inserting at index 0 puts the new product first once the list reloads.
        ShopApi.products(b).add(0, fresh);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.sel);
        // The refresh listener is called directly instead of simulating a swipe.
        refreshListener(swipe).onRefresh();
        AppHarness.waitFor(() -> "新品牛奶 250ml".equals(texts(list, R.id.item_home_text).get(0)));

        // After the refresh the new product sits at row 0, so row 1 is the product that was first
        // before, id 1.
        row(list, 1).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("goods_id"));
    }

    @Test
    public void homeBannerGridAndScanOpenWhatTheyLink() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View banner = main.findViewById(R.id.home_al);
        final ViewPager pages = find(banner, ViewPager.class);
        AppHarness.waitFor(() -> pages.getAdapter().getCount() == 3);
        // The first banner links to a product, the third to a web page.
        banner.performClick();
        Intent product = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra("goods_id"));
        // Passing false switches pages without animation, so the next click uses page 2.
        pages.setCurrentItem(2, false);
        banner.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), page.getComponent().getClassName());
        CommonH5Activity web = Robolectric.buildActivity(CommonH5Activity.class, page).setup().get();
        // The web page loads the linked URL on the backend's host and port.
        assertEquals("http://127.0.0.1:" + b.port() + "/images/pages/delivery.png",
                shadowOf(find(web.findViewById(R.id.wb_h5), android.webkit.WebView.class)).getLastLoadedUrl());

        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.home_gv);
        assertEquals(6, grid.getAdapter().getCount());
        // Grid position 1 routes to MainActivity with tab "1".
        grid.performItemClick(null, 1, 1);
        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("1", route.getStringExtra("tab"));

        main.findViewById(R.id.erweima).performClick();
        assertEquals(MipcaActivityCapture.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportTabPagesThroughProductsAndOpensOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_report).performClick();
        // The report list exists only once the tab's view is created, so the wait comes before the
        // lookup.
        AppHarness.waitFor(() -> main.findViewById(R.id.report_rl) != null);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.report_rl);
        AppHarness.waitFor(() -> texts(list, R.id.item_home_text).size() == 10);
        // Prices show two decimals.
        assertEquals("4.50", texts(list, R.id.item_home_money).get(0));

        BGARefreshLayout refresh = (BGARefreshLayout) main.findViewById(R.id.report_refresh);
        // The first load-more adds the second page, taking the list from 10 to 12 rows.
        refresh.beginLoadingMore();
        AppHarness.waitFor(() -> texts(list, R.id.item_home_text).size() == 12);
        assertEquals("早餐奶 250ml", texts(list, R.id.item_home_text).get(11));
        // A further load-more finds nothing new, shows the no-more toast and leaves 12 rows.
        refresh.beginLoadingMore();
        AppHarness.waitFor(() -> "没有更新的数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, texts(list, R.id.item_home_text).size());

        // Row 11 is the twelfth product, so its goods_id is "12".
        row(list, 11).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("goods_id"));
    }

    @Test
    public void productDetailShowsTheProductAndCollectFollowsTheFavourites() throws Exception {
        ProductDetailActivity detail = openDetail("3");
        assertEquals("5.20", ((TextView) detail.findViewById(R.id.product_detail_money)).getText().toString());
        ImageView collect = (ImageView) detail.findViewById(R.id.detail_collection);
        // getCreatedFromResId tells which drawable the icon shows: nomal for not collected, press
        // for collected.
        assertEquals(R.drawable.video_collect_nomal, shadowOf(collect.getDrawable()).getCreatedFromResId());

        collect.performClick();
        AppHarness.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.video_collect_press, shadowOf(collect.getDrawable()).getCreatedFromResId());
        // A new visit of the page shows it collected.
        ImageView again = (ImageView) openDetail("3").findViewById(R.id.detail_collection);
        assertEquals(R.drawable.video_collect_press, shadowOf(again.getDrawable()).getCreatedFromResId());

        // Clicking the first page's icon again removes the favourite and resets the icon.
        collect.performClick();
        AppHarness.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.video_collect_nomal, shadowOf(collect.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addToCartKeepsTheLineWithItsPlanAndBuyNowOpensPayment() throws Exception {
        ProductDetailActivity detail = openDetail("3");
        detail.findViewById(R.id.product_detail_shopcar).performClick();
        View pop = latestPopup();
        assertEquals("酸奶 200g", ((TextView) pop.findViewById(R.id.shop_name)).getText().toString());
        // The plus button raises the popup's count field to 2.
        pop.findViewById(R.id.iv_numAdd_02).performClick();
        AppHarness.waitFor(() -> "2".equals(((EditText) pop.findViewById(R.id.et_num_02)).getText().toString()));
        pop.findViewById(R.id.btn_affirm).performClick();
        AppHarness.waitFor(() -> "已加入购物车，购物车共1件商品".equals(ShadowToast.getTextOfLatestToast()));
        // The cart list held in the user's backend state, with an empty list as default.
        List<CartItem> items = user.state("cart.items", ArrayList::new);
        assertEquals(1, items.size());
        // The stored line keeps goods id 3, number 1, day 30, and the popup's count of 2 as qkZao.
        assertEquals(3, items.get(0).goodsId);
        assertEquals(1, items.get(0).number);
        assertEquals(30, items.get(0).day);
        assertEquals("2", items.get(0).qkZao);

        detail.findViewById(R.id.product_detail_buy).performClick();
        latestPopup().findViewById(R.id.btn_affirm).performClick();
        // peek leaves the intent queued, unlike getNextStartedActivity.
        AppHarness.waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && PaymentActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Order now leaves only its own line chosen for the checkout.
        assertEquals(2, items.size());
        assertFalse(items.get(0).selected);
        assertTrue(items.get(1).selected);
    }

    @Test
    public void addToCartWorksAfterLoggingInFromTheProductPage() throws Exception {
        SpUtil.loginOut();
        ProductDetailActivity detail = openDetail("3");
        // Opening the product page while logged out starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // The session is created after the page is already open, as if the login screen had
        // returned.
        AppHarness.logIn(b, user);
        detail.findViewById(R.id.product_detail_shopcar).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue("no quantity popup after logging in", pop != null && pop.isShowing());
        latestPopup().findViewById(R.id.btn_affirm).performClick();
        AppHarness.waitFor(() -> "已加入购物车，购物车共1件商品".equals(ShadowToast.getTextOfLatestToast()));
        List<CartItem> items = user.state("cart.items", ArrayList::new);
        assertEquals(1, items.size());
        assertEquals(3, items.get(0).goodsId);
    }

    @Test
    public void aSoldOutProductIsRefusedByTheServer() throws Exception {
        // Product 12 is out of stock on the backend, so adding it is refused and the cart stays
        // empty.
        ProductDetailActivity detail = openDetail("12");
        detail.findViewById(R.id.product_detail_shopcar).performClick();
        latestPopup().findViewById(R.id.btn_affirm).performClick();
        AppHarness.waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(user.state("cart.items", ArrayList::new).isEmpty());
    }

    @Test
    public void favouritesPageAndRemoveOneAndSeveral() throws Exception {
        final AtomicInteger collected = new AtomicInteger();
        // Ids 1 to 12 are collected one at a time, each awaited, so the server records them in
        // that order.
        for (int id = 1; id <= 12; id++) {
            RequestManager.collectionOnRequest(String.valueOf(id), new BaseResponse<BaseBean>() {
                @Override
                public void onSuccess(BaseBean bean, String content) {
                    // Only replies the server marks successful are counted.
                    if (bean.isSuccess()) collected.incrementAndGet();
                }
            });
            final int wanted = id;
            AppHarness.waitFor(() -> collected.get() == wanted);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        AppHarness.waitFor(() -> main.findViewById(R.id.mine_collection) != null);
        main.findViewById(R.id.mine_collection).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), open.getComponent().getClassName());
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class, open).setup().get();
        final RecyclerView list = find(favourites.findViewById(R.id.list), RecyclerView.class);
        // Newest first; the second page comes with the load-more row.
        AppHarness.waitFor(() -> texts(list, R.id.tv_name).size() == 12);
        assertEquals("早餐奶 250ml", texts(list, R.id.tv_name).get(0));
        assertEquals("鲜牛奶 250ml", texts(list, R.id.tv_name).get(11));

        // After iv_right is clicked, rows' shop_ck boxes are checked and collect_btn asks to
        // remove the chosen ones.
        favourites.findViewById(R.id.iv_right).performClick();
        row(list, 0).findViewById(R.id.shop_ck).performClick();
        favourites.findViewById(R.id.collect_btn).performClick();
        // The removal only happens once the dialog is confirmed.
        clickText(ShadowDialog.getLatestDialog(), "确定");
        // Removing one favourite takes the list from 12 to 11.
        AppHarness.waitFor(() -> texts(list, R.id.tv_name).size() == 11);
        assertFalse(texts(list, R.id.tv_name).contains("早餐奶 250ml"));

        row(list, 0).findViewById(R.id.shop_ck).performClick();
        row(list, 1).findViewById(R.id.shop_ck).performClick();
        favourites.findViewById(R.id.collect_btn).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确定");
        // Removing two more takes it from 11 to 9.
        AppHarness.waitFor(() -> texts(list, R.id.tv_name).size() == 9);
        assertEquals("脱脂牛奶 250ml", texts(list, R.id.tv_name).get(0));
    }

    @Test
    public void removingFavouritesWithNothingChosenShowsTheMessage() throws Exception {
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        favourites.findViewById(R.id.iv_right).performClick();
        favourites.findViewById(R.id.collect_btn).performClick();
        // With nothing checked, the message appears at once and no dialog is needed.
        assertEquals("请选中要取消收藏的商品", ShadowToast.getTextOfLatestToast());
    }

    /** The product page as the list opens it, once its details have arrived. */
    private ProductDetailActivity openDetail(String goodsId) throws Exception {
        // Uses the same extra key the list rows send.
        Intent intent = new Intent(app, ProductDetailActivity.class).putExtra("goods_id", goodsId);
        final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // The expected name comes from the backend's product, and waiting for it means the details
        // have loaded.
        final String name = ShopApi.product(b, Integer.parseInt(goodsId)).name;
        AppHarness.waitFor(() -> name.equals(((TextView) detail.findViewById(R.id.product_detail_name)).getText().toString()));
        return detail;
    }

    private View latestPopup() throws Exception {
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        AppHarness.waitFor(() -> true);
        return pop.getContentView();
    }

}
