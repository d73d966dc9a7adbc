/*
 * Shows two delivery-list pages, one per title, as tabs over a ViewPager. initFragmentTitle fills
 * the title and fragment lists at matching indexes. The adapter built in initData reads both lists
 * and takes its page count from the titles. setupWithViewPager then links the tabs to the pager,
 * so the tab labels come from getPageTitle.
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
import com.selvimex.app.market.fragment.DistributionFragment;
import com.selvimex.app.market.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

@Router(value = {"Distribution"})
public class DistributionActivity extends BaseActivity {

    @Bind(R.id.ps_tab)
    TabLayout psTab;
    @Bind(R.id.vp_client)
    ViewPager vpClient;
    private List<Fragment> list_fragment;
    private ArrayList<String> mList_title;
    private Handler mHandler;
    private int position = 0;
    private boolean isEdit = true;
    private String mTabId;
    private DistributionAdapter mAdapter;



    @Override
    protected void initData() {
        setTitle("我的配送");
        initFragmentTitle();
        UiUtils.reflex(psTab, UiUtils.dp2px(60));
        mAdapter = new DistributionAdapter(getSupportFragmentManager(), mList_title, list_fragment);
        vpClient.setAdapter(mAdapter);
        // With two titles the limit is 3, more than the number of pages, so every fragment is kept
        // alive when it is not shown.
        vpClient.setOffscreenPageLimit(mList_title.size() + 1);
        psTab.setupWithViewPager(this.vpClient);
        if (!TextUtils.isEmpty(mTabId)) {
            // mTabId must hold a page index, since a non-numeric value makes parseInt throw
            // NumberFormatException.
            position = Integer.parseInt(mTabId);
            vpClient.setCurrentItem(position);
        }
        vpClient.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int positions) {
            }
        });
    }

    private void initFragmentTitle() {
        mList_title = new ArrayList<>();
        list_fragment = new ArrayList<>();
        mList_title.add("配送中");
        mList_title.add("配送结束");
        for (int i = 0; i < mList_title.size(); i++) {
            psTab.addTab(psTab.newTab().setText(mList_title.get(i)));
            // Each fragment gets its tab index, so fragment i belongs to title i.
            DistributionFragment mFragment = DistributionFragment.getInstance(i);
            list_fragment.add(i,mFragment);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_distribution;
    }

    private class DistributionAdapter extends FragmentPagerAdapter {
        private List<String> list_Title;
        private List<Fragment> list_fragment;

        public DistributionAdapter(FragmentManager fm, List<String> list_Title, List<Fragment> list_fragment) {
            super(fm);
            this.list_Title = list_Title;
            this.list_fragment = list_fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initFragmentTitle, so the pager does not create
            // fragments itself.
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the titles, so both lists must have the same length or getItem
            // goes out of range.
            return list_Title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list_Title.get(position);
        }
    }
}
