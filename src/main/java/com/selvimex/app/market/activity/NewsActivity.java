/*
 * Builds a three-tab news screen. initFragmentTitle fills a title list and a matching HelpFragment
 * list, and initData hands both lists to a FragmentPagerAdapter, links the TabLayout to the
 * ViewPager and optionally jumps to a chosen tab. The adapter keeps references to the activity's
 * two lists, so the titles decide the page count and each title's index picks the fragment shown.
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

@Router("news")
public class NewsActivity extends BaseActivity {

  @Bind(R.id.ps_tab)
  TabLayout psTab;
  @Bind(R.id.vp_client)
  ViewPager vpClient;
  @Bind(R.id.iv_back)
  ImageView ivBack;
  @Bind(R.id.tv_title)
  TextView tvTitle;
  @Bind(R.id.iv_right)
  TextView ivRight;
  @Bind(R.id.ll_header)
  LinearLayout llHeader;
  private List<Fragment> list_fragment;
  private ArrayList<String> mList_title;
  private HelpAdapter mAdapter;
  private Handler mHandler;
  private int position=0;
  private String mTabId;
  private boolean isEdit=true;

  @Override
  protected void initData() {
    setTitle("最新动态");
    initFragmentTitle();

    // Passes the tab strip and a 20 dp value, converted to pixels, to UiUtils.reflex;
    // OrderActivity makes the same call with 10 dp.
    UiUtils.reflex(psTab,UiUtils.dp2px(20));
    mAdapter = new HelpAdapter(getSupportFragmentManager(),mList_title, list_fragment);
    vpClient.setAdapter(mAdapter);
    // With three titles the limit is 3 + 1 = 4, more than the number of pages on either side of
    // any page, so every fragment stays alive once created.
    vpClient.setOffscreenPageLimit(mList_title.size()+1);
    // setupWithViewPager rebuilds the tabs from the adapter's page titles, which is why the
    // adapter's getPageTitle must return the titles.
    psTab.setupWithViewPager(vpClient);
        if (!TextUtils.isEmpty(mTabId)){
          // parseInt throws NumberFormatException unless mTabId is a plain integer; for example
          // "1" opens the second tab, 新闻动态.
          int i=Integer.parseInt(mTabId);
          position=i;
          vpClient.setCurrentItem(i);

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
  private void initFragmentTitle() {
    mList_title = new ArrayList<>();
    list_fragment = new ArrayList<>();
    mList_title.add("最新动态");
    mList_title.add("新闻动态");
    mList_title.add("牛奶知识");
    for (int i = 0; i < mList_title.size(); i++) {
      psTab.addTab(psTab.newTab().setText(mList_title.get(i)));
      HelpFragment mFragment;
      // Maps tab 0 to HelpFragment.getInstance(2), tab 1 to 3 and tab 2 to 4.
      if (i==0){
        mFragment=HelpFragment.getInstance(2);
      }else if (i == 1){
        mFragment=HelpFragment.getInstance(3);
      }else {
        mFragment=HelpFragment.getInstance(4);
      }

      // The list holds exactly i items at this point, so inserting at index i appends and keeps
      // fragment order equal to title order.
      list_fragment.add(i,mFragment);
    }
  }

  @Override
  public int setLayoutId() {
    return R.layout.activity_help;
  }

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
      // The count comes from the titles, so list_fragment must hold at least as many fragments or
      // getItem fails with an index error.
      return list_Title.size();
    }

    //ViewPager+Tablayout：必须重写此方法，tablayout才有标题
    @Override
    public CharSequence getPageTitle(int position) {
      return list_Title.get(position);
    }
  }
}
