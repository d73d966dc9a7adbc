/*
 * Shows an audit screen with three fixed tabs, each backed by an AutoFragment created with its tab
 * index. initData builds the titles and fragments first, because the adapter is handed those same
 * lists and counts its pages from the titles. It then links the tab strip to the pager and can
 * jump to a starting page.
 */
package com.selvimex.app.market.activity;

import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.fragment.AutoFragment;
import com.selvimex.app.market.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

@Router("audit")
public class AuditActivity extends BaseActivity {

    @Bind(R.id.ps_tab)
    TabLayout psTab;
    @Bind(R.id.vp_client)
    ViewPager vpClient;
    private ArrayList<String> mList_title;
    private List<Fragment> list_fragment;
    private AuditAdapter mAdapter;
    private boolean isEdit = true;
    private Handler mHandler;
    private int position = 0;
    private String mTabId;

    @Override
    protected void initData() {
        setTitle("审核中心");
        // Must run before the adapter is built, since it creates mList_title and list_fragment;
        // without it both would still be null when passed to AuditAdapter.
        initFragmentTitle();
        UiUtils.reflex(psTab, UiUtils.dp2px(30));
        mAdapter = new AuditAdapter(getSupportFragmentManager(), mList_title, list_fragment);
        vpClient.setAdapter(mAdapter);
        //设置预加载数
        vpClient.setOffscreenPageLimit(mList_title.size() + 1);
        psTab.setupWithViewPager(vpClient);
        // When mTabId holds text, it is parsed as a zero-based page index, so "2" opens the third
        // page, 审核通过.
        if (!TextUtils.isEmpty(mTabId)) {
            position = Integer.parseInt(mTabId);
            vpClient.setCurrentItem(position);
        }

        vpClient.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragmentTitle() {
        mList_title = new ArrayList<>();
        list_fragment = new ArrayList<>();
        mList_title.add("全部");
        mList_title.add("审核中");
        mList_title.add("审核通过");
        // Titles and fragments share an index: fragment i is AutoFragment.getInstance(i) for title
        // i, giving 0 for 全部, 1 for 审核中 and 2 for 审核通过.
        for (int i = 0; i < mList_title.size(); i++) {
            psTab.addTab(psTab.newTab().setText(mList_title.get(i)));
            AutoFragment mFragment = AutoFragment.getInstance(i);
            list_fragment.add(i, mFragment);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_audit;
    }


    /**
     * Serves pages straight from the lists passed in, so getItem(i) and getPageTitle(i) must stay
     * aligned. getCount follows the title list, so the fragment list needs at least as many
     * entries as there are titles.
     */
    private class AuditAdapter extends FragmentPagerAdapter {
        private List<String> list_Title;
        private List<Fragment> list_fragment;

        public AuditAdapter(FragmentManager fm, List<String> list_Title, List<Fragment> mFragments) {
            super(fm);
            this.list_Title = list_Title;
            this.list_fragment = mFragments;
        }

        @Override
        public Fragment getItem(int positon) {
            return list_fragment.get(positon);
        }

        @Override
        public int getCount() {
            return list_Title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list_Title.get(position);
        }
    }

}
