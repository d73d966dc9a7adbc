/*
 * Builds a two-page help screen. initFragmentTitle fills a title list and a fragment list, and
 * initData hands both lists to HelpAdapter on the ViewPager, after which setupWithViewPager links
 * the TabLayout to it. The adapter and the activity share the same list objects, so position i in
 * the pager shows fragment i with title i. Those lists exist only after initFragmentTitle runs,
 * which is why it is called before the adapter is created.
 */
package com.selvimex.app.market.activity;

import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.fragment.HelpFragment;
import com.selvimex.app.market.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：帮助中心
 */
@Router("help")
public class HelpActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.ps_tab)
    TabLayout psTab;
    @Bind(R.id.vp_client)
    ViewPager vpClient;

    private int position = 0;
    private boolean isEdit = true;
    private List<Fragment> list_fragment;
    private ArrayList<String> mList_title;
    private HelpAdapter mAdapter;
    private Handler mHandler;
    private String mTabId;
    @Override
    protected void initData() {
        setTitle("帮助中心");
        initFragmentTitle();
        UiUtils.reflex(psTab,UiUtils.dp2px(60));
        mAdapter = new HelpAdapter(getSupportFragmentManager(), mList_title, list_fragment);
        vpClient.setAdapter(mAdapter);
        // With two titles the limit is 3, more than the page count, so both pages stay alive off
        // screen instead of being recreated on swipe.
        vpClient.setOffscreenPageLimit(mList_title.size() + 1);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the tab labels
        // follow getPageTitle.
        psTab.setupWithViewPager(vpClient);
        if (!TextUtils.isEmpty(mTabId)) {
            position = Integer.parseInt(mTabId);
            vpClient.setCurrentItem(position);
        }
        vpClient.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 动态填充 TabLayout
     */
    private void initFragmentTitle(){
        mList_title = new ArrayList<>();
        list_fragment = new ArrayList<>();
        mList_title.add("操作说明");
        mList_title.add("常见问题");
        for (int i = 0;i<mList_title.size();i++){
            psTab.addTab(psTab.newTab().setText(mList_title.get(i)));
            HelpFragment mFragment = HelpFragment.getInstance(i);
            // Fragment i comes from HelpFragment.getInstance(i), so the index given to each
            // fragment matches its tab position, 0 then 1.
            list_fragment.add(i,mFragment);
        }
    }
    @Override
    public int setLayoutId() {
        return R.layout.activity_help;
    }

    /**
     * Reads the lists it is given by reference. getCount follows the title list, so the fragment
     * list must be at least as long or getItem would throw for a missing index.
     */
    private class HelpAdapter extends FragmentPagerAdapter {
        private List<Fragment> list_fragment;
        private List<String> list_Title;

        public HelpAdapter(FragmentManager fm, List<String> list_Title, List<Fragment> mFragments) {
            super(fm);
            this.list_Title = list_Title;
            this.list_fragment = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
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
