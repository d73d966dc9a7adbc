/*
 * Exercises the app's message, help, news, feedback, customer-service and web-page screens under
 * Robolectric, against a stub backend started before each test with a freshly logged-in user. Each
 * test builds an activity and polls with AppHarness.waitFor until the asynchronous requests have
 * filled its views. It then checks what the screen shows and, where the app should have written
 * something, the user's server-side records read through user.state. Two kinds of helper support
 * the tests: one finds a tab fragment's RecyclerView by its "tab" argument, the others read a URL
 * or stream to bytes.
 */
package com.selvimex.app.market;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebResourceResponse;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvimex.app.market.activity.CommonH5Activity;
import com.selvimex.app.market.activity.HelpActivity;
import com.selvimex.app.market.activity.HelpDetailActivity;
import com.selvimex.app.market.activity.LeaveWordActivity;
import com.selvimex.app.market.activity.MessageDetailActivity;
import com.selvimex.app.market.activity.MyLeaveWordActivity;
import com.selvimex.app.market.activity.MyMessageActivity;
import com.selvimex.app.market.activity.MySuggestActivity;
import com.selvimex.app.market.activity.NewsActivity;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.SpUtil;
import com.selvimex.app.market.view.Hybrid;
import com.selvimex.app.market.view.X5WebView;
import com.selvimex.app.market.view.YbmWebView;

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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Backend;
import stubserver.ContentApi;
import stubserver.User;

import static com.selvimex.app.market.AppHarness.find;
import static com.selvimex.app.market.AppHarness.next;
import static com.selvimex.app.market.AppHarness.row;
import static com.selvimex.app.market.AppHarness.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, help articles, feedback, customer service and web pages, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {
    @Rule
    public final TestRule settled = AppHarness.settleRequests();
    /**
     * The backend supplies the port used in page URLs, and the cache test stops it part way
     * through.
     */
    private Backend b;
    private User user;

    @Before
    public void logIn() throws Exception {
        b = AppHarness.startBackendAndPointApp();
        // Each test starts from this fresh account, so message, feedback and other records hold
        // only what the test itself creates.
        user = AppHarness.logInNewUser(b, "13800000013", "secret13");
    }

    @Test
    public void messagesByTabPageOnAndOpeningOneMarksItRead() throws Exception {
        // Twenty messages are sent with category argument 2; they all show up in the system tab
        // (argument 1), not in the orders tab (argument 0).
        for (int i = 1; i <= 20; i++) ContentApi.send(user, 2, "通知" + i, "内容" + i, null);
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView orders = list(messages, 0);
        // The orders tab holds exactly one entry even though no order message was sent, so that
        // entry comes with the account.
        AppHarness.waitFor(() -> texts(orders, R.id.tv_title).size() == 1);
        assertEquals("订单提醒", texts(orders, R.id.tv_title).get(0));

        // The system tab: a full first page of 20, then the next page brings the welcome message.
        RecyclerView system = list(messages, 1);
        // 21 rows are the 20 sent messages plus the welcome message from registration, newest
        // first. So index 0 is the last one sent and index 20 is the welcome.
        AppHarness.waitFor(() -> texts(system, R.id.tv_title).size() == 21);
        assertEquals("通知20", texts(system, R.id.tv_title).get(0));
        assertEquals("欢迎注册", texts(system, R.id.tv_title).get(20));
        ImageView icon = (ImageView) row(system, 0).findViewById(R.id.iv_msg);
        // getCreatedFromResId tells which drawable resource the icon was inflated from, which is
        // how the unread state is seen.
        assertEquals(R.drawable.icon_msg_unread, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The click starts the detail screen, and next builds that started activity so its content
        // can load.
        row(system, 0).performClick();
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        TextView title = (TextView) detail.findViewById(R.id.tv_detail_title);
        AppHarness.waitFor(() -> "通知20".contentEquals(title.getText()));
        assertEquals("内容20", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        // The list row is looked up again after the detail has loaded, so this checks that the
        // list itself switched the icon to read.
        assertEquals(R.drawable.icon_msg_read,
                shadowOf(((ImageView) row(system, 0).findViewById(R.id.iv_msg)).getDrawable()).getCreatedFromResId());
        // The server record must change too, and only for the message that was opened.
        assertTrue(messageRead("通知20"));
        assertFalse(messageRead("通知19"));
    }

    @Test
    public void helpAndNewsTabsListArticlesAndOneOpens() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The help page has two tabs: tab argument 0 holds two how-to articles, and tab argument 1
        // holds one question.
        RecyclerView howTo = list(help, 0);
        AppHarness.waitFor(() -> texts(howTo, R.id.tv_help).size() == 2);
        assertEquals("如何下单", texts(howTo, R.id.tv_help).get(0));
        RecyclerView faq = list(help, 1);
        AppHarness.waitFor(() -> texts(faq, R.id.tv_help).size() == 1);
        assertEquals("配送时间是多久", texts(faq, R.id.tv_help).get(0));

        row(howTo, 0).performClick();
        HelpDetailActivity detail = next(HelpDetailActivity.class);
        TextView title = (TextView) detail.findViewById(R.id.tv_detail_title);
        AppHarness.waitFor(() -> "如何下单".contentEquals(title.getText()));
        // The detail page's header shows the fixed help-centre title, while the article title goes
        // in a separate view.
        assertEquals("帮助中心", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // The news page's list is found with tab argument 2, not 0.
        RecyclerView latest = list(news, 2);
        AppHarness.waitFor(() -> texts(latest, R.id.tv_help).size() == 1);
        assertEquals("新品上市", texts(latest, R.id.tv_help).get(0));
    }

    @Test
    public void customerServiceGetsATokenButTheChatIsNotConnected() throws Exception {
        // The service page is opened with the extras it expects: a marker image URL, the user's
        // phone and name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveWordActivity.class)
                .putExtra("markerUrl", "http://127.0.0.1/images/a.png")
                .putExtra("mobile_phone", user.phone).putExtra("name", user.name);
        LeaveWordActivity service = Robolectric.buildActivity(LeaveWordActivity.class, intent).setup().get();
        // The token is private, so it is read by reflection; a non-null value means the token
        // request has completed.
        Field token = LeaveWordActivity.class.getDeclaredField("token");
        token.setAccessible(true);
        AppHarness.waitFor(() -> token.get(service) != null);
        service.findViewById(R.id.online_customer_service).performClick();
        // The condition is already true, so this call only does whatever AppHarness.waitFor runs
        // before it tests its condition.
        AppHarness.waitFor(() -> true);
        // Pressing online service starts no activity, which is the observable sign that the chat
        // does not connect.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void feedbackIsSentAndKept() throws Exception {
        MyLeaveWordActivity leave = Robolectric.buildActivity(MyLeaveWordActivity.class).setup().get();
        ((EditText) leave.findViewById(R.id.leave_message)).setText("早上送晚了");
        leave.findViewById(R.id.leave_commit).performClick();
        // The page finishing itself is the success path, so the test waits for that instead of
        // polling the server.
        AppHarness.waitFor(leave::isFinishing);
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        // ArrayList::new supplies an empty list when the user has no feedback record yet, so
        // get(0) fails loudly if nothing was stored.
        List<Map<String, Object>> kept = user.state(ContentApi.FEEDBACK, ArrayList::new);
        assertEquals("早上送晚了", kept.get(0).get("msg_content"));
    }

    @Test
    public void emptyFeedbackIsRefusedByTheApp() throws Exception {
        MyLeaveWordActivity leave = Robolectric.buildActivity(MyLeaveWordActivity.class).setup().get();
        ((EditText) leave.findViewById(R.id.leave_message)).setText("   ");
        leave.findViewById(R.id.leave_commit).performClick();
        // The pause gives any request that was wrongly sent time to reach the server before the
        // feedback list is checked.
        Thread.sleep(300);
        AppHarness.waitFor(() -> true);
        assertEquals("建议不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(leave.isFinishing());
        assertTrue(user.state(ContentApi.FEEDBACK, ArrayList::new).isEmpty());
    }

    @Test
    public void mySuggestionsShowTheFixedRows() throws Exception {
        MySuggestActivity mine = Robolectric.buildActivity(MySuggestActivity.class).setup().get();
        RecyclerView rows = find(mine.findViewById(R.id.leave_rl), RecyclerView.class);
        // The suggestions list has a fixed four rows without waiting on any request.
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    @Test
    public void webPageOpensByPlainOrBase64UrlAndItsBridgeCallsReachTheApp() throws Exception {
        // The page is served by the stub backend, and name=Hi ends up as the page's HTML title.
        String page = "http://127.0.0.1:" + b.port() + "/mobile/page.html?name=Hi";
        CommonH5Activity plain = Robolectric.buildActivity(CommonH5Activity.class, new Intent()
                .putExtra("router_raw_url", "onescenepage://commonh5activity?url=" + page + "&ybm_title=活动")).setup().get();
        X5WebView web = (X5WebView) plain.findViewById(R.id.wb_h5);
        // The raw url parameter keeps the rest of the router string, so the loaded address is page
        // plus the ybm_title parameter. That same parameter also becomes the header title.
        assertEquals(page + "&ybm_title=活动", shadowOf(find(web, android.webkit.WebView.class)).getLastLoadedUrl());
        assertEquals("活动", ((TextView) plain.findViewById(R.id.tv_title)).getText().toString());

        // The commonh5activity/:url/:ybm_title route: the address in Base64 and the title.
        String coding = URLEncoder.encode(com.xyy.app.rsa.Base64.encode(page.getBytes(StandardCharsets.UTF_8)), "UTF-8");
        // open returns true once it has matched the route and started an activity; that activity's
        // intent is then built.
        assertTrue(RoutersUtils.open(RuntimeEnvironment.getApplication(), "onescenepage://commonh5activity/" + coding + "/活动页"));
        CommonH5Activity coded = Robolectric.buildActivity(CommonH5Activity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        android.webkit.WebView inner = find(coded.findViewById(R.id.wb_h5), android.webkit.WebView.class);
        // Through this route the decoded address is loaded exactly, with no title parameter added.
        assertEquals(page, shadowOf(inner).getLastLoadedUrl());
        assertEquals("活动页", ((TextView) coded.findViewById(R.id.tv_title)).getText().toString());
        // A tel: link in the page offers the call.
        assertTrue(shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, "tel:5550123"));
        assertEquals("呼叫：5550123", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());

        // The page the stand-in serves, and its bridge calls made as its links would make them.
        String html = new String(get(page), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<title>Hi</title>") && html.contains("hybrid.getToken()"));
        // hybrid is a private field of X5WebView, reached by reflection so its bridge methods can
        // be called the way the page's script would call them.
        Field f = X5WebView.class.getDeclaredField("hybrid");
        f.setAccessible(true);
        Hybrid hybrid = (Hybrid) f.get(coded.findViewById(R.id.wb_h5));
        // The token handed to the page is the one stored in SpUtil.
        assertEquals(SpUtil.getToken(), hybrid.getToken());
        // A scene URL opens the matching screen; help maps to HelpActivity.
        assertTrue(hybrid.handlerAction("onescenepage://help"));
        assertEquals(HelpActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The finish action closes the activity that hosts the web view.
        assertTrue(hybrid.handlerAction("onesceneaction://finish"));
        assertTrue(coded.isFinishing());
    }

    @Test
    public void aCachedFileIsServedWhenTheServerIsGone() throws Exception {
        YbmWebView web = new YbmWebView(Robolectric.buildActivity(HelpActivity.class).setup().get());
        // The native cache mode makes the view's client answer resource requests itself, which is
        // what lets it serve files once the server is gone.
        web.setCacheMode(YbmWebView.CACHE_NATIVE);
        String css = "http://127.0.0.1:" + b.port() + "/mobile/page.css";
        android.webkit.WebView inner = find(web, android.webkit.WebView.class);
        // The first request for the stylesheet goes out while the server is still up.
        WebResourceResponse first = shadowOf(inner).getWebViewClient().shouldInterceptRequest(inner, css);
        assertEquals("text/css", first.getMimeType());
        // Two pictures whose paths end in the same name are kept apart.
        String[] pictures = {"http://127.0.0.1:" + b.port() + "/images/a/logo.png", "http://127.0.0.1:" + b.port() + "/images/b/logo.png"};
        List<byte[]> served = new ArrayList<>();
        for (String picture : pictures) {
            // Each picture is read straight from the server for later comparison, then requested
            // through the client so it is cached.
            served.add(get(picture));
            shadowOf(inner).getWebViewClient().shouldInterceptRequest(inner, picture);
        }
        // Once the backend is stopped, any answer below can only come from the cache.
        b.stop();
        WebResourceResponse again = shadowOf(inner).getWebViewClient().shouldInterceptRequest(inner, css);
        assertEquals("body{margin:8px;font-size:16px}", new String(read(again.getData()), StandardCharsets.UTF_8));
        for (int i = 0; i < pictures.length; i++) {
            // Each picture must come back byte for byte as served, which a cache keyed on the file
            // name alone would fail.
            assertArrayEquals(served.get(i), read(shadowOf(inner).getWebViewClient().shouldInterceptRequest(inner, pictures[i]).getData()));
        }
    }

    /**
     * Scans the user's stored messages for the first one whose msg_title matches. It is read only
     * when "du" equals Integer 1; any other value, including null, counts as unread, and a missing
     * title throws AssertionError.
     */
    private boolean messageRead(String title) {
        for (Map<String, Object> m : user.<List<Map<String, Object>>>state(ContentApi.MESSAGES, ArrayList::new)) {
            if (title.equals(m.get("msg_title"))) return Integer.valueOf(1).equals(m.get("du"));
        }
        throw new AssertionError("no message " + title);
    }

    /** The list of the tab's fragment at index. */
    /** The list of the tab fragment made with this "tab" argument, once its view exists. */
    private static RecyclerView list(FragmentActivity activity, int tabArgument) throws Exception {
        // A one-element array lets the polling lambda record the match, since it cannot assign a
        // local variable.
        final Fragment[] tab = {null};
        AppHarness.waitFor(() -> {
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            // A null fragment list is treated as empty. Fragments that have no view yet, or no
            // arguments, are skipped. The default of -1 keeps fragments without a "tab" key from
            // matching, and when several match the last one wins.
            for (Fragment f : fragments == null ? new ArrayList<Fragment>() : fragments) {
                if (f != null && f.getView() != null && f.getArguments() != null && f.getArguments().getInt("tab", -1) == tabArgument) tab[0] = f;
            }
            return tab[0] != null;
        });
        // AppHarness.find looks for the RecyclerView inside the tab's R.id.list view.
        return find(tab[0].getView().findViewById(R.id.list), RecyclerView.class);
    }

    private static byte[] get(String url) throws Exception {
        // try-with-resources closes the connection's stream even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return read(in);
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
