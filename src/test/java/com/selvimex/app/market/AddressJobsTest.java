/*
 * Exercises the address book and pickup-point screens: listing, setting the default, deleting,
 * adding with cascading region pickers and plot search, editing through place search, filtering
 * pickup points by region, searching and paging. setUp logs in a new user, and tests seed data
 * either by posting to the server as that user (post, add) or by changing the backend's
 * collections directly, then read the outcome back through AddressApi. When one screen returns a
 * result to another, the test captures the Intent the first screen started, lets the second
 * finish, and hands its result code and intent to receiveResult itself. The helpers rows, only and
 * names poll the RecyclerView's visible children.
 */
package com.selvimex.app.market;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvimex.app.market.activity.AddressListActivity;
import com.selvimex.app.market.activity.EditAddressActivity;
import com.selvimex.app.market.activity.PaymentActivity;
import com.selvimex.app.market.activity.SearchAddressActivity;
import com.selvimex.app.market.activity.SearchPlotActivity;
import com.selvimex.app.market.activity.SearchTakeMilkTankActivity;
import com.selvimex.app.market.activity.TakeMilkTankActivity;
import com.selvimex.app.market.utils.SpUtil;
import com.selvimex.app.market.view.OptionsPickerView;
import com.selvimex.app.market.view.ShowBottomDateDialog;
import com.selvimex.app.market.view.SuggestPopWindow;
import com.selvimex.app.market.view.TakeMilkTankPop;
import com.calvaria.app.view.CommonRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvimex.app.market.bean.TakeMilkTankAddressBean;

import stubserver.AddressApi;
import stubserver.Backend;
import stubserver.User;

import static com.selvimex.app.market.AppHarness.click;
import static com.selvimex.app.market.AppHarness.field;
import static com.selvimex.app.market.AppHarness.idle;
import static com.selvimex.app.market.AppHarness.next;
import static com.selvimex.app.market.AppHarness.text;
import static com.selvimex.app.market.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address and pickup-point jobs, through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    /**
     * The rule comes from AppHarness and wraps every test in this class.
     */
    @Rule
    public final TestRule settled = AppHarness.settleRequests();
    private Backend b;
    private User user;

    @Before
    public void setUp() throws Exception {
        b = AppHarness.startBackendAndPointApp();
        // post() sends this user's session cookie, and AddressApi reads and changes this user's
        // addresses and default pickup point.
        user = AppHarness.logInNewUser(b, "13800000009", "secret1");
    }

    @Test
    public void addressListSetsTheDefaultDeletesAndPicksTheOrdersAddress() throws Exception {
        // Three addresses in a known order; the payment screen below shows the first one added.
        add("张三", "西溪花园3幢");
        add("李四", "湖滨花园1号");
        add("王五", "米市巷8号");
        // A cart item is added so the payment screen has something to pay for; the JSON body makes
        // post() send a JSON content type.
        post("flow.php?step=add_to_cart", "{\"goods\":{\"goods_id\":\"1\",\"number\":\"1\"},\"day\":\"1\",\"qk_zao\":\"1\",\"qk_wan\":\"0\"}");
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        AppHarness.waitFor(() -> text(pay, R.id.tv_address).endsWith("西溪花园3幢"));
        click(pay, R.id.ll_address);
        // The started Intent is captured before next() takes the activity, because receiveResult
        // needs it later.
        Intent toList = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        AddressListActivity list = next(AddressListActivity.class);
        // Rows appear in the order the addresses were added.
        RecyclerView rows = rows(list, R.id.rcv_list, R.id.address_user_name, "张三", "李四");

        // Deletes the middle row; the server keeps two, and the list re-renders without it.
        rows.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        AppHarness.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, AddressApi.addresses(user).size());
        rows(list, R.id.rcv_list, R.id.address_user_name, "张三", "王五");

        // Tapping a row's body both makes that address the default on the server and finishes the
        // list screen with a result.
        rows.getChildAt(1).findViewById(R.id.address_ll).performClick();
        AppHarness.waitFor(() -> list.isFinishing(), 100);
        assertEquals("王五", AddressApi.defaultAddress(user).consignee);
        // Hands the list's result back to the payment screen, which then shows the chosen address.
        shadowOf(pay).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        AppHarness.waitFor(() -> text(pay, R.id.tv_address).endsWith("米市巷8号"));

        // The last address deleted leaves the list empty.
        post("user.php?act=drop_consignee", "id=" + AddressApi.addresses(user).get(0).address_id);
        // A new list screen shows the single remaining address; deleting it must empty the list on
        // both sides.
        AddressListActivity again = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        RecyclerView last = rows(again, R.id.rcv_list, R.id.address_user_name, "王五");
        last.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        AppHarness.waitFor(() -> AddressApi.addresses(user).isEmpty());
        // The list must empty rather than keep showing the deleted row.
        AppHarness.waitFor(() -> names(last, R.id.address_user_name).isEmpty(), 20);
    }

    @Test
    public void addAnAddressWithThePickersAndAPlotSearchRefusingAnEmptyName() throws Exception {
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        // Each level's picker is filled from the server; pick() waits until the name is in the
        // list before choosing, so every level follows the one above it.
        click(edit, R.id.address_province);
        pick(edit, "浙江省");
        click(edit, R.id.address_city);
        pick(edit, "杭州市");
        click(edit, R.id.address_region);
        pick(edit, "西湖区");
        click(edit, R.id.address_street);
        pick(edit, "北山街道");
        click(edit, R.id.address_plot);
        // Captured for receiveResult before next() takes the plot screen.
        Intent toPlot = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        SearchPlotActivity plot = next(SearchPlotActivity.class);
        type(plot, R.id.title_et, "宝石");
        // Typing shows a suggestion popup, which is read by reflection along with the ListView
        // inside its contentView.
        SuggestPopWindow suggest = (SuggestPopWindow) field(plot, "suggestPopWindow");
        AppHarness.waitFor(suggest::isShow);
        ListView tips = (ListView) field(suggest, "contentView", View.class).findViewById(R.id.listView);
        // Picking the first suggestion finishes the plot screen at once, as the next assertion
        // checks.
        tips.performItemClick(null, 0, 0);
        assertTrue(plot.isFinishing());
        shadowOf(edit).receiveResult(toPlot, shadowOf(plot).getResultCode(), shadowOf(plot).getResultIntent());
        assertEquals("宝石山小区", text(edit, R.id.address_plot));

        type(edit, R.id.address_detail, "5幢2单元");
        type(edit, R.id.address_phone, "13911112222");
        click(edit, R.id.btn_ok);
        // An empty name is refused in the app, and the server stores no address.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(AddressApi.addresses(user).isEmpty());
        type(edit, R.id.address_consignee, "张三");
        click(edit, R.id.btn_ok);
        AppHarness.waitFor(edit::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        AddressApi.Address saved = AddressApi.defaultAddress(user);
        // The region text joins the names of all five levels in order.
        assertEquals("浙江省杭州市西湖区北山街道宝石山小区", saved.region);
        // The plot id of the chosen plot, which is not the 60001 that add() posts.
        assertEquals("60002", saved.xiaoqu);
    }

    @Test
    public void addAnAddressFoundBySearchThenEditItFromTheList() throws Exception {
        // One address already exists, so the address added here becomes the second row.
        add("张三", "西溪花园3幢");
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        // Tapping the title field opens place search; the chosen place comes back through
        // receiveResult.
        click(edit, R.id.title_et);
        Intent toSearch = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        SearchAddressActivity search = next(SearchAddressActivity.class);
        type(search, R.id.title_et, "湖滨");
        click(search, R.id.search_title_right);
        rows(search, R.id.search_list_view, R.id.tv, "湖滨花园").getChildAt(0).findViewById(R.id.tv).performClick();
        shadowOf(edit).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The region field is filled from the place that was found.
        assertEquals("上城区", text(edit, R.id.address_region));
        type(edit, R.id.address_detail, "1号门");
        type(edit, R.id.address_consignee, "李四");
        type(edit, R.id.address_phone, "13911113333");
        click(edit, R.id.btn_ok);
        AppHarness.waitFor(edit::isFinishing);
        assertEquals(2, AddressApi.addresses(user).size());

        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        // Opens the editor for the second row, the address just added.
        rows(list, R.id.rcv_list, R.id.address_user_name, "张三", "李四").getChildAt(1).findViewById(R.id.address_edit).performClick();
        EditAddressActivity change = next(EditAddressActivity.class);
        assertEquals("李四", text(change, R.id.address_consignee));
        type(change, R.id.address_consignee, "李四四");
        // A place searched while editing changes the place only: the typed name, phone and the
        // address being edited stay.
        click(change, R.id.title_et);
        Intent toSearchAgain = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        SearchAddressActivity searchAgain = next(SearchAddressActivity.class);
        type(searchAgain, R.id.title_et, "宝石");
        click(searchAgain, R.id.search_title_right);
        rows(searchAgain, R.id.search_list_view, R.id.tv, "宝石山小区").getChildAt(0).findViewById(R.id.tv).performClick();
        shadowOf(change).receiveResult(toSearchAgain, shadowOf(searchAgain).getResultCode(), shadowOf(searchAgain).getResultIntent());
        assertEquals("西湖区", text(change, R.id.address_region));
        assertEquals("李四四", text(change, R.id.address_consignee));
        assertEquals("13911113333", text(change, R.id.address_phone));
        click(change, R.id.btn_ok);
        AppHarness.waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The count stays at two and row 1 changes, so editing updates the existing address and
        // adds no new one.
        assertEquals(2, AddressApi.addresses(user).size());
        assertEquals("李四四", AddressApi.addresses(user).get(1).consignee);
        assertEquals("宝石山小区", AddressApi.addresses(user).get(1).xiaoqu_name);
    }

    @Test
    public void savingAnAddressDeletedMeanwhileShowsTheServersRefusal() throws Exception {
        add("张三", "西溪花园3幢");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        rows(list, R.id.rcv_list, R.id.address_user_name, "张三").getChildAt(0).findViewById(R.id.address_edit).performClick();
        EditAddressActivity edit = next(EditAddressActivity.class);
        // The address is deleted on the server while its editor is open.
        post("user.php?act=drop_consignee", "id=" + AddressApi.addresses(user).get(0).address_id);
        click(edit, R.id.btn_ok);
        // Saving then gets the server's refusal, shown as a toast, and the screen stays open.
        AppHarness.waitFor(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertTrue(AddressApi.addresses(user).isEmpty());
    }

    @Test
    public void pickupPointsFilterByRegionAndTheChosenOneBecomesTheDefault() throws Exception {
        TakeMilkTankActivity tanks = Robolectric.buildActivity(TakeMilkTankActivity.class).setup().get();
        // Nearest first, from the screen's own position.
        RecyclerView rows = rows(tanks, R.id.rcv_list, R.id.address_user_name, "西溪花园取奶柜", "宝石山取奶柜");
        // The check button on the second row makes that point the default; its id on the server is
        // "2".
        rows.getChildAt(1).findViewById(R.id.shop_check).performClick();
        AppHarness.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", AddressApi.defaultPickupPoint(user));

        // Opens the filter popup; its left panel's contentView is reached by two reflection hops.
        click(tanks, R.id.iv_right);
        TakeMilkTankPop filter = (TakeMilkTankPop) field(tanks, "mTakeMilkTankPop");
        assertTrue(filter.isShow());
        View panel = field(field(filter, "mLeftPopWindow"), "contentView", View.class);
        panel.findViewById(R.id.tv_city).performClick();
        pick(filter, "宁波市");
        // Pressing btn_reset is what reloads the list for the picked city, as the following
        // assertion on the single row shows.
        panel.findViewById(R.id.btn_reset).performClick();
        assertEquals("东胜取奶柜", only(rows, R.id.address_user_name));
        // The province level opens too; a province with no pickup point leaves the list empty.
        panel.findViewById(R.id.tv_province).performClick();
        pick(filter, "江苏省");
        panel.findViewById(R.id.btn_reset).performClick();
        // A province with no pickup point must leave an empty list, not the previous rows.
        AppHarness.waitFor(() -> names(rows, R.id.address_user_name).isEmpty(), 20);
    }

    @Test
    public void aPickupPointChosenFromThePaymentFlowGoesBackToIt() throws Exception {
        // With source "pay", choosing a point finishes the screen and returns the choice instead
        // of staying open.
        Intent fromPay = new Intent(RuntimeEnvironment.getApplication(), TakeMilkTankActivity.class).putExtra("source", "pay");
        TakeMilkTankActivity tanks = Robolectric.buildActivity(TakeMilkTankActivity.class, fromPay).setup().get();
        rows(tanks, R.id.rcv_list, R.id.address_user_name, "西溪花园取奶柜", "宝石山取奶柜").getChildAt(1).findViewById(R.id.shop_check).performClick();
        AppHarness.waitFor(tanks::isFinishing, 100);
        // The result carries the chosen bean under "addressIndex", and its id is that of the
        // second row.
        assertEquals("2", ((TakeMilkTankAddressBean) shadowOf(tanks).getResultIntent().getSerializableExtra("addressIndex")).id);
    }

    @Test
    public void pickupListsOfAFullPageOrMoreEndLoading() throws Exception {
        // Adds 55 copies of the third pickup point with new ids and names containing the search
        // word, so both the search results and the full list run past one page.
        JsonArray points = b.data.getAsJsonArray("pickupPoints");
        for (int i = 0; i < 55; i++) {
            JsonObject p = points.get(2).getAsJsonObject().deepCopy();
            p.addProperty("id", String.valueOf(900 + i));
            p.addProperty("shop_name", "湖滨" + i + "号柜");
            points.add(p);
        }
        SearchTakeMilkTankActivity search = Robolectric.buildActivity(SearchTakeMilkTankActivity.class).setup().get();
        type(search, R.id.title_et, "湖滨");
        click(search, R.id.search_title_right);
        endsWithoutASpinner(rows(search, R.id.search_list_view, R.id.tv, "湖滨取奶柜"));
        endsWithoutASpinner(rows(Robolectric.buildActivity(TakeMilkTankActivity.class).setup().get(), R.id.rcv_list, R.id.address_user_name, "西溪花园取奶柜"));
    }

    /** Once more than 50 rows are in, the list's last row is not a load-more row spinning on. */
    private static void endsWithoutASpinner(RecyclerView rows) throws Exception {
        // Waits until the adapter holds more than 51 items, so the list has grown past the 50 rows
        // the doc names.
        AppHarness.waitFor(() -> rows.getAdapter().getItemCount() > 51);
        // Looks up the adapter's last position and asserts that the row there has no ProgressBar.
        assertNull(AppHarness.find(AppHarness.row(rows, rows.getAdapter().getItemCount() - 1), ProgressBar.class));
    }

    @Test
    public void aPickupPointFoundBySearchNarrowsTheList() throws Exception {
        TakeMilkTankActivity tanks = Robolectric.buildActivity(TakeMilkTankActivity.class).setup().get();
        RecyclerView rows = rows(tanks, R.id.rcv_list, R.id.address_user_name, "西溪花园取奶柜", "宝石山取奶柜");
        // Opens keyword search from the pickup list; its result is handed back with receiveResult.
        click(tanks, R.id.rel_search);
        Intent toSearch = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        SearchTakeMilkTankActivity search = next(SearchTakeMilkTankActivity.class);
        // An empty keyword is refused with a toast before any search is made.
        click(search, R.id.search_title_right);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        type(search, R.id.title_et, "湖滨");
        click(search, R.id.search_title_right);
        rows(search, R.id.search_list_view, R.id.tv, "湖滨取奶柜").getChildAt(0).findViewById(R.id.tv).performClick();
        shadowOf(tanks).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // After the result comes back, the pickup list shows only the chosen point.
        assertEquals("湖滨取奶柜", only(rows, R.id.address_user_name));
    }

    @Test
    public void aSearchThatMatchesNothingEmptiesTheEarlierResults() throws Exception {
        // Runs the same check on both search screens.
        searchThenSearchForNothing(Robolectric.buildActivity(SearchTakeMilkTankActivity.class).setup().get(), "湖滨取奶柜");
        searchThenSearchForNothing(Robolectric.buildActivity(SearchAddressActivity.class).setup().get(), "湖滨花园");
    }

    /** Searches "湖滨" on a search screen until hit is listed, then a word that matches nothing: the list empties. */
    private static void searchThenSearchForNothing(Activity search, String hit) throws Exception {
        type(search, R.id.title_et, "湖滨");
        click(search, R.id.search_title_right);
        RecyclerView rows = rows(search, R.id.search_list_view, R.id.tv, hit);
        // A word that matches nothing must clear the earlier hits rather than leave them shown.
        type(search, R.id.title_et, "无此地");
        click(search, R.id.search_title_right);
        AppHarness.waitFor(() -> names(rows, R.id.tv).isEmpty(), 20);
    }

    @Test
    public void addressListExplainsAndLoadsEveryPage() throws Exception {
        // held is the backend's own list for the user, so adding to it seeds 60 addresses without
        // any requests.
        List<AddressApi.Address> held = AddressApi.addresses(user);
        List<String> all = new ArrayList<>();
        for (int i = 1; i <= 60; i++) {
            AddressApi.Address a = new AddressApi.Address();
            a.address_id = String.valueOf(1000 + i);
            a.consignee = "收货人" + i;
            a.mobile = "13911110000";
            a.address = i + "号";
            held.add(a);
            all.add(a.consignee);
        }
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        // The explanation popup field is filled once its text has loaded, so the click waits for
        // that.
        AppHarness.waitFor(() -> field(list, "certificatePop51Window") != null);
        click(list, R.id.explain);
        // Robolectric keeps track of the most recently shown popup, so the one opened by explain
        // can be read back without knowing its field.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        assertEquals("自提点取奶请在当日营业时间内完成。", text(popup.getContentView(), R.id.certificate_text));
        popup.dismiss();

        // Laying all rows out binds the load-more row, which asks for the next page.
        RecyclerView rows = ((CommonRecyclerView) list.findViewById(R.id.rcv_list)).getRecyclerView();
        // Every name, in insertion order and with no duplicates, shows that each page was loaded
        // once and appended in turn.
        AppHarness.waitFor(() -> AppHarness.texts(rows, R.id.address_user_name).size() >= 60);
        assertEquals(all, AppHarness.texts(rows, R.id.address_user_name));
    }

    /** Posts a form (or JSON) to the server as the logged-in app does and returns the answer. */
    private String post(String path, String form) throws Exception {
        // Sends to the backend's port on loopback under the /mobile/ prefix, as the app's requests
        // go.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + b.port() + "/mobile/" + path).openConnection();
        c.setDoOutput(true);
        // The cookie uses the name and token SpUtil saved at login, so the server treats the
        // request as the logged-in user.
        c.setRequestProperty("Cookie", SpUtil.getKey() + "=" + SpUtil.getToken());
        // A body that starts with '{' is sent as JSON; anything else goes with the connection's
        // default content type.
        if (form.startsWith("{")) c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // The "\\A" delimiter makes the whole body one token; an empty body makes next() throw
        // NoSuchElementException.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Adds an address in the Xixi garden plot through the server's own handler, as the edit screen sends it. */
    private void add(String name, String detail) throws Exception {
        // Fixed region and plot ids put every address in the same plot; name and detail are
        // URL-encoded because they contain non-ASCII text.
        assertTrue(post("user.php?act=act_edit_address", "province=31&city=383&district=3401&jiedao=50001&xiaoqu=60001&mobile=13911110000&consignee="
                + URLEncoder.encode(name, "UTF-8") + "&address=" + URLEncoder.encode(detail, "UTF-8")).contains("添加成功"));
    }

    /** Chooses name on the screen's region picker once the server's list is in it. */
    private void pick(Object owner, String name) throws Exception {
        // Waits for both the loaded list and the shown dialog; the fields are read by reflection,
        // so owner can be an activity or the filter popup.
        AppHarness.waitFor(() -> field(owner, "list") != null && ((List<?>) field(owner, "list")).contains(name)
                && field(owner, "mDialogLayout") != null && ((ShowBottomDateDialog) field(owner, "mDialogLayout")).isShow());
        ShowBottomDateDialog dialog = (ShowBottomDateDialog) field(owner, "mDialogLayout");
        OptionsPickerView wheel = dialog.getView(R.id.tpv);
        // The wheel is set to the name's index in the owner's list, then the dialog's submit
        // confirms it.
        wheel.setCurrentItems(((List<?>) field(owner, "list")).indexOf(name));
        dialog.getView(R.id.btnSubmit).performClick();
        // idle(0) comes right after submit, before the caller's next step.
        idle(0);
    }

    /** The screen's list once its first rows show these names (in the row's textId view). */
    private static RecyclerView rows(Activity activity, int listId, int textId, String... first) throws Exception {
        // The screen's list view wraps a RecyclerView, which is what gets returned.
        RecyclerView rv = ((CommonRecyclerView) activity.findViewById(listId)).getRecyclerView();
        AppHarness.waitFor(() -> {
            List<String> names = names(rv, textId);
            // A prefix match: extra rows after the given names are allowed. For example, names [a,
            // b, c] match first {a, b}, but [b, a] do not.
            return names.size() >= first.length && names.subList(0, first.length).equals(Arrays.asList(first));
        }, 20);
        return rv;
    }

    /** The one name the list shows, once it shows just one. */
    private static String only(RecyclerView rv, int textId) throws Exception {
        // Waits until exactly one row shows, so a list still holding earlier rows does not pass.
        AppHarness.waitFor(() -> names(rv, textId).size() == 1, 20);
        return names(rv, textId).get(0);
    }

    /**
     * Only attached child views are read, so rows scrolled out of view are not included; rows
     * without the textId view, such as a load-more row, are skipped.
     */
    private static List<String> names(RecyclerView rv, int textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = (TextView) rv.getChildAt(i).findViewById(textId);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

}
