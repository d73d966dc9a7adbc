/*
 * Hosts four tab fragments behind a bottom bar and handles pressing back twice to quit. When
 * created and on each new intent, openTab reads a "tab" string extra and selects that tab on the
 * bar. The listener set in initData maps the bar's ids to indexes for setSelect, which creates
 * fragments lazily in one container and shows only the chosen one. Users who are not logged in go
 * to the login screen instead, and a static reference exposes the latest instance.
 */
package com.selvimex.app.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;

import com.apkfuns.logutils.LogUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.common.APPUpdateManager;
import com.selvimex.app.market.common.AlertDialogEx;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.YBMAppLike;
import com.selvimex.app.market.fragment.CartFragment;
import com.selvimex.app.market.fragment.HomeFragment;
import com.selvimex.app.market.fragment.MeFragment;
import com.selvimex.app.market.fragment.ReportFragment;
import com.selvimex.app.market.utils.SpUtil;
import com.selvimex.app.market.view.BottomBarView;
import com.calvaria.app.utils.BugUtil;
import com.calvaria.app.utils.IntentUtil;
import com.calvaria.app.utils.MemoryManager;
import com.calvaria.app.utils.NetUtil;
import com.calvaria.app.utils.UiUtils;

import qiu.niorgai.StatusBarCompat;

@Router(value = {"main", "main/:tab"})
public class MainActivity extends BaseActivity {
    // Set in onCreate before the superclass runs, and cleared in onDestroy only by that same
    // instance, so destroying an older instance does not clear a newer one.
    private static MainActivity mainActivity;
    protected FragmentTransaction ft;
    // Index of the visible tab; starting at -1 makes the first setSelect call always build a
    // transaction, even for tab 0.
    protected int position = -1;
    @Bind(R.id.bottom_nav_view)
    BottomBarView bottomNavView;
    private HomeFragment homeFragment = null;
    private MeFragment meFragment = null;
    private ReportFragment reportFragment = null;
    private CartFragment cartFragment = null;
    private boolean checkUpdate = true;
    private String startTime, endTime;
    // Static, so a first back press is remembered across instances; it stays true for 2000 ms
    // until mHandler's message resets it, whatever that message's what value.
    private static boolean isExit = false;
    private boolean isDowning = false;
    private int tab = -1;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openTab(false, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent data = getIntent();
        mainActivity = this;
        super.onCreate(savedInstanceState);
        openTab(true, data);
    }

    @Override
    protected void onDestroy() {
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        if (SpUtil.isLogin()) {
            checkExpire();
            LogUtils.d("getPackageName()=" + getPackageName());
            // Tab ids map to indexes 0 home, 1 report, 2 cart (the rb_work button) and 3 me; any
            // other id is ignored.
            bottomNavView.setOnTabSelectListener(new BottomBarView.OnTabSelectListener() {
                @Override
                public void onTabSelected(@IdRes int tabId, View view) {
                    switch (tabId) {
                        case R.id.rb_home:
                            setSelect(0);
                            break;
                        case R.id.rb_report:
                            setSelect(1);
                            break;
                        case R.id.rb_work:
                            setSelect(2);
                            break;
                        case R.id.rb_me:
                            setSelect(3);
                            break;
                    }
                }
            });
            openTab(0);
            checkSD();
            checkUpdate();
        } else {
            // Without a login none of the tab setup runs, so the bar gets no select listener in
            // this instance.
            gotoAtivity(LoginActivity.class, null);
        }
    }

    @Override
    public void setStatusBar() {
        StatusBarCompat.translucentStatusBar(this, true);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_main;
    }

    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    public void openTab(int position) {
        bottomNavView.setTabPosition(position);
    }

    public void openTab(boolean isCreate, Intent intent) {
        String tabStr = "0";
        if (intent != null) {
            // getStringExtra gives null when there is no "tab" extra; parseInt then throws and the
            // index stays 0, as it does for text such as "abc", while "2" yields tab 2.
            tabStr = intent.getStringExtra("tab");
        }
        int index = 0;
        try {
            index = Integer.parseInt(tabStr);
        } catch (Exception e) {
        }
        tab = index;
        // On creation, tab 0 needs no call; any other tab is applied 300 ms later through the
        // bar's message queue, and the runnable reads the tab field when it runs.
        if (isCreate) {
            if (tab != 0) {
                bottomNavView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openTab(tab);
                    }
                }, 300);
            }
        } else {
            openTab(tab);
        }
    }

    private void setSelect(int ID) {
        // Reselecting the visible tab does nothing, so its fragment is not hidden and shown again.
        if (position != ID) {
            position = ID;
            FragmentManager fm = getSupportFragmentManager();
            ft = fm.beginTransaction();
            // Hiding every created fragment first leaves only the one shown below visible in
            // fl_container.
            hideFragments(ft);
            switch (ID) {
                case 0:
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                        // Each fragment is added once, the first time its tab is chosen, tagged
                        // with its class's simple name; later picks only show it again.
                        ft.add(R.id.fl_container, homeFragment, HomeFragment.class.getSimpleName());
                    }
                    ft.show(homeFragment);
                    break;
                case 1:
                    if (reportFragment == null) {
                        reportFragment = new ReportFragment();
                        ft.add(R.id.fl_container, reportFragment, ReportFragment.class.getSimpleName());
                    }
                    ft.show(reportFragment);
                    break;
                case 2:
                    if (cartFragment == null) {
                        cartFragment = new CartFragment();
                        ft.add(R.id.fl_container, cartFragment, CartFragment.class.getSimpleName());
                    }
                    ft.show(cartFragment);
                    break;
                case 3:
                    if (meFragment == null) {
                        meFragment = new MeFragment();
                        ft.add(R.id.fl_container, meFragment, MeFragment.class.getSimpleName());
                    }
                    ft.show(meFragment);
                    break;
            }
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved, though the change may then be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

    //检查升级
    private void checkUpdate() {
        // With NETWORK_NONE the flag stays set, so a later call in this instance can still run the
        // check; once a check starts it never runs again here.
        if (checkUpdate && NetUtil.getNetworkState(this) != NetUtil.NETWORK_NONE) {
            APPUpdateManager manager = new APPUpdateManager();
            manager.checkUpdate(false);
            checkUpdate = false;
            BugUtil.setUserId(SpUtil.getOrgName());
        }
    }


    private void checkSD() {
        try {
            // Shared storage is tested first and internal storage only when it is not full, so at
            // most one dialog appears; any error from either check goes to BugUtil instead of
            // crashing.
            if (MemoryManager.SDFull()) {
                showSDFullDialog(1);
            } else if (MemoryManager.InternalFull()) {
                showSDFullDialog(2);
            }
        } catch (Throwable e) {
            BugUtil.sendBug(e);
        }
    }

    private void showSDFullDialog(final int type) {
        AlertDialogEx dialogEx = new AlertDialogEx(this);
        String msg = "手机存储空间不足100MB了，为保存app正常使用，请清理存储空间后继续使用！";
        dialogEx.setMessage(msg).setCancelButton("去清理", new AlertDialogEx.OnClickListener() {
            @Override
            public void onClick(AlertDialogEx dialog, int button) {
                dialog.dismiss();
                try {
                    // Opens the system storage settings by its action string; if starting it
                    // fails, the error is reported rather than thrown.
                    Intent intent = new Intent("android.settings.INTERNAL_STORAGE_SETTINGS");
                    startActivity(intent);
                } catch (Throwable e) {
                    BugUtil.sendBug(e);
                }
            }
        }).setConfirmButton("知道了", new AlertDialogEx.OnClickListener() {
            @Override
            public void onClick(AlertDialogEx dialog, int button) {
                dialog.dismiss();
            }
        }).show();
    }

    private void hideFragments(FragmentTransaction ft) {
        if (ft != null) {
            if (homeFragment != null) {
                ft.hide(homeFragment);
            }
            if (meFragment != null) {
                ft.hide(meFragment);
            }
            if (reportFragment != null) {
                ft.hide(reportFragment);
            }
            if (cartFragment != null) {
                ft.hide(cartFragment);
            }
        }
    }

    // Both overrides skip the superclass, so nothing is written to the outgoing bundles.
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes only to exit(), and super.onKeyDown is not called for it; other keys keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // First press sets the flag, shows the hint and posts a message that clears it after 2000
        // ms; a second press inside that window takes the else branch.
        if (!isExit) {
            isExit = true;
            UiUtils.toast("再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // isDowning is set through setDowning; while true, the second press calls
            // IntentUtil.openHome and re-arms the two-press rule.
            if (isDowning) {
                // keep the process alive while a download is running
                IntentUtil.openHome(this);
                isExit = false;
            } else {
                ((BaseActivity) YBMAppLike.getApp().getCurrActivity()).finish();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    private void checkExpire() {
    }


    public void setDowning(boolean downing) {
        isDowning = downing;
    }
}
