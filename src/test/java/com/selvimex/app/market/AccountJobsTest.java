/*
 * Drives the account screens under Robolectric: registering with terms, logging in by password or
 * by SMS code, the third-party login failure, recovering a password by phone or email, recovering
 * an account with chosen goods, and logging out by button or by route. Each test starts from a
 * backend prepared in setUp and a logged-out preferences store. The screens are chained by
 * openLogin, which starts Splash and takes the LoginActivity it launches, and by next(), which
 * takes each later started activity. Assertions read toasts, private fields through field(), and
 * the backend's own records: users, sessions and the codes it sent.
 */
package com.selvimex.app.market;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.selvimex.app.market.activity.FindPassWordActivity;
import com.selvimex.app.market.activity.LoginActivity;
import com.selvimex.app.market.activity.MainActivity;
import com.selvimex.app.market.activity.RegisterActivity;
import com.selvimex.app.market.activity.SettingActivity;
import com.selvimex.app.market.activity.SplashActivity;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.SpUtil;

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
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import stubserver.Backend;
import stubserver.User;

import static com.selvimex.app.market.AppHarness.click;
import static com.selvimex.app.market.AppHarness.field;
import static com.selvimex.app.market.AppHarness.idle;
import static com.selvimex.app.market.AppHarness.next;
import static com.selvimex.app.market.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The rule comes from AppHarness and wraps every test in this class.
     */
    @Rule
    public final TestRule settled = AppHarness.settleRequests();
    /**
     * One phone number is reused by every test; setUp assigns a new backend reference before each
     * test and logs the app out.
     */
    private static final String PHONE = "13800000001";
    /**
     * Its usersByPhone, sessions and codes collections are read directly to check what the server
     * recorded, without going through the app.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        // Assigned before every test, so each test reads the backend that this call returned.
        b = AppHarness.startBackendAndPointApp();
        // The app's preferences object is kept in a static field, so it outlives a test: start
        // each one with nobody logged in.
        SpUtil.loginOut();
    }

    @Test
    public void registerWithTheTermsThenLogInOpensMain() throws Exception {
        // The login screen stays underneath registration, so it is used again for logging in at
        // the end.
        LoginActivity login = openLogin();
        RegisterActivity reg = fillRegisterForm(login, "secret1");
        click(reg, R.id.register);
        // The first submit comes before the terms were agreed to, so the app refuses it with its
        // own toast.
        assertEquals("请阅读并且同意注册协议", ShadowToast.getTextOfLatestToast());

        // The terms arrive from the server; the link shows them and "agree" lets the form go.
        AppHarness.waitFor(() -> field(reg, "registrationProtocolPopWindow") != null);
        // The popup field is read by reflection; it stays null until the terms have loaded, which
        // is why the wait above comes first.
        click(reg, R.id.register_template);
        PopupWindow terms = (PopupWindow) field(reg, "registrationProtocolPopWindow");
        assertTrue(terms.isShowing());
        // The agree button sits in the popup's content view, not in the activity's layout, so it
        // is clicked on that view directly.
        terms.getContentView().findViewById(R.id.protocol_agree).performClick();
        click(reg, R.id.register);
        // The screen finishing is the sign that the server accepted the registration; only after
        // that is the stored user checked.
        AppHarness.waitFor(reg::isFinishing);
        assertEquals("Li", b.usersByPhone.get(PHONE).name);

        // logIn asserts the local logged-in flag; the next line checks that the saved token also
        // keys a session on the server.
        logIn(login, PHONE, "secret1");
        assertNotNull(b.sessions.get(SpUtil.getToken()));
    }

    @Test
    public void registerWithTwoDifferentPasswordsIsRefused() throws Exception {
        // fillRegisterForm types "secret1" as the first password, so "secret2" here makes the two
        // entries differ.
        RegisterActivity reg = fillRegisterForm(openLogin(), "secret2");
        AppHarness.waitFor(() -> field(reg, "registrationProtocolPopWindow") != null);
        click(reg, R.id.register_template);
        ((PopupWindow) field(reg, "registrationProtocolPopWindow")).getContentView().findViewById(R.id.protocol_agree).performClick();
        // The terms are agreed to first, so the only thing left to refuse the submit is the
        // password mismatch.
        click(reg, R.id.register);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // No user is stored on the server, and the form stays open.
        assertNull(b.usersByPhone.get(PHONE));
        assertFalse(reg.isFinishing());
    }

    /** Opens registration from login and fills it for PHONE with password "secret1", the code sent by SMS. */
    private RegisterActivity fillRegisterForm(LoginActivity login, String passwordAgain) throws Exception {
        // The caller's login screen opens registration; next() takes the activity it started.
        click(login, R.id.login_register);
        RegisterActivity reg = next(RegisterActivity.class);
        type(reg, R.id.register_phone, PHONE);
        type(reg, R.id.register_name, "Li");
        type(reg, R.id.register_password, "secret1");
        type(reg, R.id.register_password_again, passwordAgain);
        // Asks for the SMS code, then waits for the toast that confirms it was sent, because the
        // request runs asynchronously.
        click(reg, R.id.register_yzm_bt);
        AppHarness.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the backend's record of what it sent for the phone, so the test
        // never has to know its value.
        type(reg, R.id.register_yzm, b.codes.last(PHONE));
        return reg;
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // The user exists on the server, so only the password is wrong and the failure message
        // comes from the server.
        b.newUser(PHONE, "secret1");
        LoginActivity login = openLogin();
        type(login, R.id.login_name, PHONE);
        type(login, R.id.login_password, "wrong");
        click(login, R.id.login);
        AppHarness.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SpUtil.isLogin());
        // No started activity means the app stayed on the login screen.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void emptyPhoneShowsTheAppsHintAndSendsNothing() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.login_password, "secret1");
        // The click is wrapped in a capture of the server's log, so the assertion can show that no
        // sign-in request was made.
        String log = serverLogDuring(() -> {
            click(login, R.id.login);
            // Runs the main looper and then sleeps, giving any request the click might have sent
            // time to reach the server before the log is read.
            idle(500);
            Thread.sleep(300);
        });
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // The captured log is passed as the failure message, so a failing run shows what the
        // server received.
        assertFalse(log, log.contains("signin"));
    }

    @Test
    public void logInBySmsCode() throws Exception {
        b.newUser(PHONE, "secret1");
        LoginActivity login = openLogin();
        // Switches the form to code login; the steps below show that login_forget_pw then requests
        // the code and the password field takes it.
        click(login, R.id.login_change);
        type(login, R.id.login_name, PHONE);
        click(login, R.id.login_forget_pw);
        AppHarness.waitFor(() -> b.codes.last(PHONE) != null);
        type(login, R.id.login_password, b.codes.last(PHONE));
        click(login, R.id.login);
        next(MainActivity.class);
        // The session behind the saved token belongs to this phone, so the login is the one just
        // made.
        assertEquals(PHONE, b.sessions.get(SpUtil.getToken()).phone);
    }

    @Test
    public void thirdPartyLoginShowsTheFailure() throws Exception {
        LoginActivity login = openLogin();
        // Only the failure toast and the still-logged-out state are checked for the third-party
        // button.
        click(login, R.id.login_qq);
        AppHarness.waitFor(() -> "授权登陆失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SpUtil.isLogin());
    }

    @Test
    public void findPasswordByPhoneThenTheNewPasswordLogsIn() throws Exception {
        // The account exists with its first password, so logging in afterwards with the new one
        // shows that the server changed it.
        b.newUser(PHONE, "secret1");
        LoginActivity login = openLogin();
        click(login, R.id.login_forget_pw);
        FindPassWordActivity find = next(FindPassWordActivity.class);
        type(find, R.id.password_phone, PHONE);
        click(find, R.id.password_yzm_bt);
        AppHarness.waitFor(() -> b.codes.last(PHONE) != null);
        type(find, R.id.password_yzm, b.codes.last(PHONE));
        type(find, R.id.password_password1, "fresh22");
        type(find, R.id.password_password2, "fresh22");
        click(find, R.id.password_commit);
        // The screen finishes only once the reset is accepted; logIn then proves that the new
        // password works.
        AppHarness.waitFor(find::isFinishing);
        logIn(login, PHONE, "fresh22");
    }

    @Test
    public void findPasswordByEmailThenTheNewPasswordLogsIn() throws Exception {
        // The email is set on the server's user so that recovery by email can find the account.
        b.newUser(PHONE, "secret1").email = "li@mail.test";
        LoginActivity login = openLogin();
        click(login, R.id.login_forget_pw);
        FindPassWordActivity find = next(FindPassWordActivity.class);
        // After this switch, the same password_phone field takes the email, and the backend keys
        // the sent code by that email.
        click(find, R.id.password_emil);
        type(find, R.id.password_phone, "li@mail.test");
        click(find, R.id.password_yzm_bt);
        AppHarness.waitFor(() -> b.codes.last("li@mail.test") != null);
        type(find, R.id.password_yzm, b.codes.last("li@mail.test"));
        type(find, R.id.password_password1, "fresh22");
        type(find, R.id.password_password2, "fresh22");
        click(find, R.id.password_commit);
        AppHarness.waitFor(find::isFinishing);
        logIn(login, PHONE, "fresh22");
    }

    @Test
    public void findAccountSendsTheChosenGoods() throws Exception {
        // The user object is kept so its recorded requests can be read at the end.
        User user = b.newUser(PHONE, "secret1");
        LoginActivity login = openLogin();
        // Account recovery opens the same FindPassWordActivity as password recovery.
        click(login, R.id.login_forget_name);
        FindPassWordActivity find = next(FindPassWordActivity.class);
        type(find, R.id.account_name, "Li");
        type(find, R.id.account_phone, PHONE);
        // A second number receives the verification code, as the code lookup keyed on it below
        // shows.
        type(find, R.id.account_phone_now, "13900000002");
        click(find, R.id.account_give_yzm);
        AppHarness.waitFor(() -> b.codes.last("13900000002") != null);
        type(find, R.id.account_phone_yzm, b.codes.last("13900000002"));

        // The milk kinds come from the product list; the second one is picked.
        AppHarness.waitFor(() -> field(find.getSupportFragmentManager().getFragments().get(0), "changeSongAdapter") != null);
        // Opens the kinds dialog; the wait above makes sure the fragment's adapter exists before
        // it is opened.
        click(find, R.id.account_mike_type);
        Dialog kinds = ShadowDialog.getLatestDialog();
        RecyclerView grid = (RecyclerView) kinds.findViewById(R.id.change_style_cl);
        // Waits for at least two rows, because the second row is the one picked.
        AppHarness.waitFor(() -> grid.getChildCount() > 1, 20);
        grid.getChildAt(1).findViewById(R.id.shop_ck).performClick();
        kinds.findViewById(R.id.change_style_commit).performClick();
        click(find, R.id.account_mike_num);
        Dialog count = ShadowDialog.getLatestDialog();
        // One press of jia raises the count before the count is confirmed.
        count.findViewById(R.id.jia).performClick();
        count.findViewById(R.id.change_num_commit).performClick();

        click(find, R.id.account_commit);
        AppHarness.waitFor(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the requests the backend stored under this key for the user; the factory gives an
        // empty list if none were stored.
        List<Map<String, Object>> sent = user.state("account.syncRequests", java.util.ArrayList::new);
        // goods_id holds one element, the product id of the second kind, so it prints as "[2]".
        assertEquals("[2]", sent.get(0).get("goods_id").toString());
    }

    @Test
    public void logOutInSettingsEndsTheSessionOnBothSides() throws Exception {
        logInAsNewUser();
        // Settings is built directly rather than reached through the app's menus.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.btn_login_out);
        next(LoginActivity.class);
        // Logout reaches the server asynchronously, so the test waits for the session map to
        // empty; the local flag is checked after that.
        AppHarness.waitFor(() -> b.sessions.isEmpty());
        assertFalse(SpUtil.isLogin());
    }

    @Test
    public void logoutRouteEndsTheSessionOnBothSides() throws Exception {
        logInAsNewUser();
        // The same logout reached through the router with a URL instead of the button; the outcome
        // must be the same.
        RoutersUtils.open("onesceneaction://logout");
        next(LoginActivity.class);
        AppHarness.waitFor(() -> b.sessions.isEmpty());
        assertFalse(SpUtil.isLogin());
    }

    /** Starts the app (Splash) and returns the login screen it opens when nobody is logged in. */
    private LoginActivity openLogin() throws Exception {
        // Splash opens its next screen asynchronously, so the application's queue of started
        // activities is polled before LoginActivity is taken.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHarness.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 200);
        return next(LoginActivity.class);
    }

    /** Logs in on the login screen and waits for the main page. */
    private void logIn(LoginActivity login, String phone, String password) throws Exception {
        type(login, R.id.login_name, phone);
        type(login, R.id.login_password, password);
        click(login, R.id.login);
        next(MainActivity.class);
        // Checks the local logged-in flag; callers check the server's session separately.
        assertTrue(SpUtil.isLogin());
    }

    private void logInAsNewUser() throws Exception {
        b.newUser(PHONE, "secret1");
        logIn(openLogin(), PHONE, "secret1");
        // Exactly one session shows that the login made a new session on the server.
        assertEquals(1, b.sessions.size());
    }

    /**
     * Unlike Runnable, Step lets the lambda throw checked exceptions such as the
     * InterruptedException from Thread.sleep.
     */
    private interface Step {
        void run() throws Exception;
    }

    /** What the server wrote to its log while step ran. */
    private static String serverLogDuring(Step step) throws Exception {
        // Swaps System.out for a buffer and restores it in finally, so output after the step goes
        // back to the console even if the step throws; this only captures log lines the server
        // writes to System.out.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            step.run();
        } finally {
            System.setOut(out);
        }
        return log.toString("UTF-8");
    }
}
