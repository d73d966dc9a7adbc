/*
 * Shows messages in two tabs, each a MyMessageFragment built from its tab index, inside a
 * ViewPager linked to a TabLayout. initData builds parallel title and fragment lists and hands
 * both to MessageAdapter. It then links the tab row to the pager. An optional "id" extra holding a
 * tab index picks the starting page.
 */
package com.selvimex.app.market.activity;

import android.content.Intent;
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
import com.selvimex.app.market.fragment.MyMessageFragment;
import com.selvimex.app.market.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

@Router("mymessage")
public class MyMessageActivity extends BaseActivity {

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
    /**
     * Kept the same length as mList_title. The adapter takes its count from the titles and its
     * pages from this list, so an index valid for one is valid for the other.
     */
    private List<Fragment> list_fragment;//定义要装fragment的列表
    private ArrayList<String> mList_title; //tab名的列表
    private MessageAdapter mAdapter;
    private int position = 0; //标示ViewPager位置
    private String mTabId;
    private Handler mHandler;
    private boolean isEdit = true;

    @Override
    protected void initData() {
        setTitle("我的消息");
        Intent intent = getIntent();
        // The extra is a string, e.g. "1" opens the second tab; when it is absent the pager stays
        // on page 0.
        mTabId = intent.getStringExtra("id");
        //初始化ViewPager选项卡标题
        initFragmentTitle();
        UiUtils.reflex(psTab,UiUtils.dp2px(60));

        // initFragmentTitle must run before this line, because it creates the lists passed here
        // and read by the page limit below.
        mAdapter = new MessageAdapter(getSupportFragmentManager(), mList_title, list_fragment);
        vpClient.setAdapter(mAdapter);
        // With two titles the limit is 3, more pages than the pager holds. Both fragments
        // therefore stay alive when switching tabs.
        vpClient.setOffscreenPageLimit(mList_title.size()+1);

        // setupWithViewPager fills the tab row from the adapter's page titles, replacing the tabs
        // added in initFragmentTitle.
        psTab.setupWithViewPager(vpClient);//将TabLayout和ViewPager关联起来。

        /**
         * 提供该ViewPager的位置以供外部打开指定ViewPager位置对应的Fragment
         * */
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
     * Fragments are created with their index, 0 and 1, matching the position of their title in
     * mList_title.
     */
    private void initFragmentTitle() {
        mList_title = new ArrayList<>();
        list_fragment = new ArrayList<>();
        //添加选项卡标题
        mList_title.add("订单消息");
        mList_title.add("系统消息");
        //给ViewPager添加上Fragment
        for (int i = 0; i < mList_title.size(); i++) {
            psTab.addTab(psTab.newTab().setText(mList_title.get(i)));
            MyMessageFragment mFragment = MyMessageFragment.getInstance(i);
            //将创建的fragment添加到list中
            list_fragment.add(i, mFragment);
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_message;
    }

    /**
     * Serves the prebuilt fragments and titles from the lists it is given; getItem creates
     * nothing.
     */
    private class MessageAdapter extends FragmentPagerAdapter {

        private List<String> list_Title;
        private List<Fragment> list_fragment;

        public MessageAdapter(FragmentManager fm, List<String> list_Title,
                              List<Fragment> mFragments) {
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
