/*
 * Switches between a password-recovery fragment and an account-recovery fragment in one container,
 * chosen with two tab labels. initData reads the tab extra (0 for password, 1 for account) to
 * style the tabs and show the first fragment. Each tab click calls setSelect and then
 * setBackground with the same index. setSelect hides whichever fragments exist and shows the
 * chosen one, creating it on first use, so each fragment is built at most once and keeps its state
 * while hidden. Back and login both just finish.
 */
package com.selvimex.app.market.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.fragment.AccountFragment;
import com.selvimex.app.market.fragment.PasswordFragment;
import com.selvimex.app.market.fragment.ReportFragment;

/**
 * 找回密码 / 找回账号
 */
@Router("FindPassWord")
public class FindPassWordActivity extends BaseActivity {

    @Bind(R.id.find_password)
    TextView find_password;
    @Bind(R.id.find_account)
    TextView find_account;
    @Bind(R.id.fl_container)
    FrameLayout viewpage;

    /**
     * Holds only the latest transaction; setSelect replaces it on each call.
     */
    private FragmentTransaction ft;

    /**
     * Null until their tab is first chosen; hideFragments relies on the null check to skip
     * fragments not yet added.
     */
    private PasswordFragment password = null;
    private AccountFragment account = null;


    @Override
    public int setLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initData() {
        // With no extra the tab is -1: no tab is styled, setSelect commits a transaction that
        // shows nothing, and the container stays empty until a tab is tapped.
        int tab = getIntent().getIntExtra("tab", -1);
        if (tab == 1) {
            setBackground(tab, find_account);
        } else if (tab == 0) {
            setBackground(tab, find_password);
        }
        setSelect(tab);
    }

    @OnClick({R.id.find_password, R.id.find_account, R.id.find_back, R.id.find_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.find_password:
                setSelect(0);
                setBackground(0, view);
                break;
            case R.id.find_account:
                setSelect(1);
                setBackground(1, view);
                break;
            case R.id.find_back:

                finish();
                break;
            case R.id.find_login:

              finish();
                break;

        }
    }

    /**
     * The chosen tab gets white text and find_pw_un_bg, the other gets home_tabs_def text and
     * find_pw_bg, and view is raised above its siblings. A tab other than 0 or 1 changes nothing.
     */
    private void setBackground(int tab, View view) {
        if (tab == 0) {
            find_account.setTextColor(getResources().getColor(R.color.home_tabs_def));
            find_password.setTextColor(getResources().getColor(R.color.white));

            find_password.setBackgroundResource(R.drawable.find_pw_un_bg);
            find_account.setBackgroundResource(R.drawable.find_pw_bg);

            view.bringToFront();

        } else if (tab == 1) {
            find_account.setTextColor(getResources().getColor(R.color.white));
            find_password.setTextColor(getResources().getColor(R.color.home_tabs_def));
            find_password.setBackgroundResource(R.drawable.find_pw_bg);
            find_account.setBackgroundResource(R.drawable.find_pw_un_bg);

            view.bringToFront();

        }
    }

    private void setSelect(int tab) {
        FragmentManager fm = getSupportFragmentManager();
        // Hiding first leaves only the next fragment visible; for example, going from tab 0 to 1
        // hides password and shows account in one transaction.
        ft = fm.beginTransaction();
        hideFragments(ft);

        switch (tab) {
            case 0:
                if (null == password) {
                    password = new PasswordFragment();
                    // Added once with a tag; later selections only show the kept instance.
                    ft.add(R.id.fl_container, password, PasswordFragment.class.getSimpleName());
                }
                ft.show(password);
                break;
            case 1:
                if (null == account) {
                    account = new AccountFragment();
                    ft.add(R.id.fl_container, account, ReportFragment.class.getSimpleName());
                }
                ft.show(account);
                break;
        }

        // commitAllowingStateLoss lets the switch happen even after the activity state was saved,
        // at the cost that this change can be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides each fragment already created; fragments still null have never been added and are
     * skipped.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (ft != null) {
            if (password != null) {
                ft.hide(password);
            }
            if (account != null) {
                ft.hide(account);
            }
        }

    }


}
