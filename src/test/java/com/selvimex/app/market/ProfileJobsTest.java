/*
 * Drives the profile and settings screens of a logged-in user against a test backend, checking
 * both what the screens show and what the server-side user ends up holding. Before each test,
 * logIn sets the user's name, balance and points on the server, so screens that load the profile
 * have known values to show. A screen started by another screen is picked up through the harness's
 * next, or built from the intent that was started for a result. Results are then fed back with
 * receiveResult in place of the system's delivery. Media supplies the album's pictures, while
 * profile, phones and withCode read server state or complete the code step.
 */
package com.selvimex.app.market;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selvimex.app.market.activity.AboutActivity;
import com.selvimex.app.market.activity.AlbumActivity;
import com.selvimex.app.market.activity.AlterPasswordActivity;
import com.selvimex.app.market.activity.DebugActivity;
import com.selvimex.app.market.activity.EditPersonalInformationActivity;
import com.selvimex.app.market.activity.LoginActivity;
import com.selvimex.app.market.activity.MainActivity;
import com.selvimex.app.market.activity.MineActivity;
import com.selvimex.app.market.activity.PhoneActivity;
import com.selvimex.app.market.activity.SettingActivity;
import com.selvimex.app.market.activity.SettingMessageActivity;
import com.selvimex.app.market.activity.VipActivity;
import com.selvimex.app.market.activity.phoneManage;
import com.calvaria.app.common.OkHttpManager;
import com.selvimex.app.market.constant.AppNetConfig;
import com.selvimex.app.market.utils.SpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Backend;
import stubserver.User;

import static com.selvimex.app.market.AppHarness.click;
import static com.selvimex.app.market.AppHarness.clickText;
import static com.selvimex.app.market.AppHarness.next;
import static com.selvimex.app.market.AppHarness.row;
import static com.selvimex.app.market.AppHarness.text;
import static com.selvimex.app.market.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab, profile, avatar, password, phones, member code, settings and debug page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    @Rule
    public final TestRule settled = AppHarness.settleRequests();
    private static final String PHONE = "13800000011";
    private Backend b;
    private User user;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        b = AppHarness.startBackendAndPointApp();
        user = AppHarness.logInNewUser(b, PHONE, "secret111");
        // These are set on the server-side user after login; the me-tab test expects them back as
        // 12.50 and 30.
        user.name = "Wang";
        user.balance = 12.5;
        user.points = 30;
    }

    @Test
    public void meTabShowsTheProfileAndItsEntriesOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        AppHarness.waitFor(() -> "Wang".equals(text(main, R.id.mine_name)));
        // The balance of 12.5 is kept with two decimals, and the points of 30 as text.
        assertEquals("12.50", SpUtil.getAccount());
        assertEquals("30", SpUtil.getIntegral());
        main.findViewById(R.id.mine_info).performClick();
        next(MineActivity.class);
        main.findViewById(R.id.mine_vip).performClick();
        next(VipActivity.class);
        main.findViewById(R.id.mine_setting).performClick();
        next(SettingActivity.class);
    }

    @Test
    public void avatarChosenInTheAlbumIsUploadedAndShown() throws Exception {
        // A real 40 by 30 PNG is written so that the media row points at a decodable file.
        File picture = new File(app.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The media store is read through the content resolver, so Media is registered under its
        // authority and given one row with the picture's path. Read permission is granted so that
        // the album may query it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, picture.getAbsolutePath());
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        AppHarness.waitFor(() -> "Wang".equals(text(mine, R.id.mine_a_name)));
        mine.findViewById(R.id.rl_01).performClick();
        // The avatar row starts the album for a result; the album is built from that very intent,
        // and clicking its one picture finishes it with a result.
        Intent pick = shadowOf(mine).getNextStartedActivityForResult().intent;
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        AppHarness.waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        assertTrue(album.isFinishing());
        // The album's result is handed back to the profile screen by hand, which then uploads the
        // picture; the server stores it under a path built from the user id.
        shadowOf(mine).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        AppHarness.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("avatar/" + user.id + "-1.png", profile().get("photo"));
    }

    @Test
    public void nameSexAndBirthdayAreEditedOnTheirScreens() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        AppHarness.waitFor(() -> "Wang".equals(text(mine, R.id.mine_a_name)));
        mine.findViewById(R.id.rl_02).performClick();
        EditPersonalInformationActivity edit = next(EditPersonalInformationActivity.class);
        ((EditText) edit.findViewById(R.id.et_01)).setText("Zhao");
        click(edit, R.id.btn_commit);
        AppHarness.waitFor(edit::isFinishing);
        assertEquals("Zhao", user.name);

        mine.findViewById(R.id.rl_03).performClick();
        edit = next(EditPersonalInformationActivity.class);
        // Choosing the second radio button stores sex as 0 on the server.
        click(edit, R.id.rb_02);
        click(edit, R.id.btn_commit);
        AppHarness.waitFor(edit::isFinishing);
        assertEquals("0", profile().get("sex"));

        mine.findViewById(R.id.rl_05).performClick();
        edit = next(EditPersonalInformationActivity.class);
        // Clicking the birthday field opens a date picker popup, and its submit button writes the
        // picked date into the field. The field is checked only for its yyyy-MM-dd shape, since
        // the date depends on the picker's default.
        click(edit, R.id.et_02);
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.btnSubmit).performClick();
        String chosen = text(edit, R.id.et_02);
        assertTrue(chosen, chosen.matches("\\d{4}-\\d{2}-\\d{2}"));
        click(edit, R.id.btn_commit);
        AppHarness.waitFor(edit::isFinishing);
        assertEquals(chosen, profile().get("birthday"));
    }

    @Test
    public void wrongOldPasswordIsRefusedThenTheNewPasswordLogsIn() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.setting_alter_assword);
        AlterPasswordActivity alter = next(AlterPasswordActivity.class);
        type(alter, R.id.new_password_et03, "nottheone");
        type(alter, R.id.new_password_et01, "brandnew22");
        type(alter, R.id.new_password_et02, "brandnew22");
        click(alter, R.id.btn_commit);
        // The old password goes in et03; a wrong one draws the server's refusal, and the stored
        // password stays as it was.
        AppHarness.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret111", user.password);

        type(alter, R.id.new_password_et03, "secret111");
        click(alter, R.id.btn_commit);
        AppHarness.waitFor(alter::isFinishing);
        // Clears the queue of started activities so that the next lookup sees only what the login
        // screen starts.
        shadowOf(app).clearNextStartedActivities();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_name, PHONE);
        type(login, R.id.login_password, "brandnew22");
        click(login, R.id.login);
        // Reaching the main screen with the new password shows that the change took effect on the
        // server.
        next(MainActivity.class);
        assertTrue(SpUtil.isLogin());
    }

    @Test
    public void aPhoneIsBoundAndUnboundWithCodes() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.rl_04).performClick();
        phoneManage manage = next(phoneManage.class);
        // The test waits until the add button has a listener before clicking it.
        AppHarness.waitFor(() -> manage.findViewById(R.id.phone_manage_commit).hasOnClickListeners());
        click(manage, R.id.phone_manage_commit);
        Intent bind = shadowOf(manage).getNextStartedActivityForResult().intent;
        // The bind screen is built from the intent the manage screen started for a result, then
        // given a number and the code the backend issued for it.
        PhoneActivity phone = withCode(Robolectric.buildActivity(PhoneActivity.class, bind).setup().get(), "13900000012");
        click(phone, R.id.phone_commit);
        AppHarness.waitFor(phone::isFinishing);
        assertEquals("[13900000012]", phones().toString());

        RecyclerView list = (RecyclerView) manage.findViewById(R.id.phone_rl);
        // The adapter reference is kept because the list counts as reloaded only once a different
        // adapter object is set; result code 1 is fed back as the bind screen's result.
        RecyclerView.Adapter<?> none = list.getAdapter();
        shadowOf(manage).receiveResult(bind, 1, new Intent());
        AppHarness.waitFor(() -> list.getAdapter() != none);
        View row = row(list, 0);
        assertEquals("13900000012", ((TextView) row.findViewById(R.id.item_phone)).getText().toString());
        // Unbinding runs the same code flow from the row's button, this time for the number that
        // is already bound.
        row.findViewById(R.id.item_jiechu).performClick();
        Intent unbind = shadowOf(manage).getNextStartedActivityForResult().intent;
        phone = withCode(Robolectric.buildActivity(PhoneActivity.class, unbind).setup().get(), "13900000012");
        click(phone, R.id.phone_commit);
        AppHarness.waitFor(phone::isFinishing);
        assertTrue(phones().isEmpty());
        // The last number unbound leaves the list empty.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        shadowOf(manage).receiveResult(unbind, 1, new Intent());
        AppHarness.waitFor(() -> list.getAdapter() != shown);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void vipShowsTheMemberCode() throws Exception {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The member code is 8 followed by the user id zero-padded to 11 digits, so an id of 42
        // gives 800000000042.
        String code = String.format("8%011d", user.id);
        AppHarness.waitFor(() -> code.equals(text(vip, R.id.the_member_code_number)));
    }

    @Test
    public void vipLoggedOutAsksForLoginWithoutCrashing() throws Exception {
        // Logging out first means the member screen must send the user to login.
        SpUtil.loginOut();
        Robolectric.buildActivity(VipActivity.class).setup();
        next(LoginActivity.class);
        // The answer without a result reaches the screen once its request is done.
        AppHarness.waitFor(() -> OkHttpManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        // Apart from reaching login, nothing is asserted, so the test fails only if handling the
        // late answer throws.
        AppHarness.idle(100);
    }

    @Test
    public void settingsOpenMessagesAndAboutWhoseVersionTappedSevenTimesOpensDebug() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.setting_message);
        next(SettingMessageActivity.class);
        click(setting, R.id.setting_version);
        AboutActivity about = next(AboutActivity.class);
        assertEquals("版本号:一景V" + com.calvaria.app.common.UpdateManager.getVersion(), text(about, R.id.about_version));
        // Six taps on the version line start nothing. peek finds nothing because next has already
        // taken the about screen from the queue, and the seventh tap opens the debug page.
        for (int i = 0; i < 6; i++) about.findViewById(R.id.about_version).performClick();
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
        about.findViewById(R.id.about_version).performClick();
        next(DebugActivity.class);
    }

    @Test
    public void debugPageShowsTheDeviceAndSavesTheHostsForTheNextStart() throws Exception {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // The device entry shows a popup, and the API entry opens a dialog with fields for the API
        // host, the path and the image host.
        click(debug, R.id.ll_device);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        click(debug, R.id.ll_api_url);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_api)).setText("http://10.0.2.2:8080/");
        ((EditText) dialog.findViewById(R.id.et_path)).setText("api/");
        ((EditText) dialog.findViewById(R.id.et_cdn)).setText("http://10.0.2.2:8080/img/");
        // clickText reports whether a view with that text was found and clicked in the dialog.
        assertTrue(clickText(dialog, "确认"));
        // Nulling the static host fields, as on a fresh start, means the values checked below must
        // come from what the confirm saved rather than from memory.
        AppNetConfig.HOST_URL = null;
        AppNetConfig.API_PATH = null;
        AppNetConfig.CDN_URL = null;
        assertEquals("http://10.0.2.2:8080/", AppNetConfig.getApiHost());
        assertEquals("api/", AppNetConfig.getApiPath());
        assertEquals("http://10.0.2.2:8080/img/", AppNetConfig.getCDNHost());
    }

    /** A stand-in for the device's media store: the rows inserted, newest first. */
    public static class Media extends ContentProvider {
        /**
         * Paths are held in insertion order; query walks them backwards so that the newest row
         * comes first.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (int i = paths.size() - 1; i >= 0; i--) cursor.addRow(new Object[]{paths.get(i)});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The returned uri ends with the row's 1-based position, so the first insert gives 1.
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report 0 rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> profile() {
        // Read from the user's state under the profile key, with a LinkedHashMap supplier; the
        // cast to a map is unchecked.
        return user.state("profile", java.util.LinkedHashMap::new);
    }

    private List<String> phones() {
        // Bound numbers live under their own key, profile.phones.
        return user.state("profile.phones", ArrayList::new);
    }

    /** Types the number, asks for a code and types the code the server sent. */
    private PhoneActivity withCode(PhoneActivity phone, String number) throws Exception {
        type(phone, R.id.phone_num, number);
        click(phone, R.id.phone_yzm);
        // The test waits for the backend to record a code for this number, which the get-code
        // click asks for, before typing it.
        AppHarness.waitFor(() -> b.codes.last(number) != null);
        type(phone, R.id.phone_password, b.codes.last(number));
        return phone;
    }

}
