/*
 * Builds a four-tab order list screen. initFragmentTitle creates the titles 全部, 待付款, 已付款 and 已取消
 * with one OrderFragment per tab. initData wires these through OrderAdapter into the ViewPager and
 * links the TabLayout to it. The adapter keeps references to the activity's two lists, so the
 * number of titles sets the number of pages.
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
import com.selvimex.app.market.fragment.OrderFragment;
import com.selvimex.app.market.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

@Router("order")
public class OrderActivity extends BaseActivity {

  @Bind(R.id.ps_tab)
  TabLayout psTab;
  @Bind(R.id.vp_client)
  ViewPager vpClient;
  private List<Fragment> list_fragment;
  private ArrayList<String> mList_title;
  private OrderAdapter mAdapter;
  private Handler mHandler;
  private int position=0;
  private String mTabId;
  private boolean isEdit=true;

  @Override
  protected void initData() {
    setTitle("我的订单");
    initFragmentTitle();

    UiUtils.reflex(psTab,UiUtils.dp2px(10));
    mAdapter = new OrderAdapter(getSupportFragmentManager(),mList_title, list_fragment);
    vpClient.setAdapter(mAdapter);
    // Four titles give a limit of 5, which covers all other pages from any position, so no order
    // fragment is destroyed while swiping.
    vpClient.setOffscreenPageLimit(mList_title.size()+1);
    psTab.setupWithViewPager(vpClient);
        // A numeric mTabId such as "3" selects the fourth tab, 已取消; a non-numeric value makes
        // parseInt throw.
        if (!TextUtils.isEmpty(mTabId)){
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
    mList_title.add("全部");
    mList_title.add("待付款");
    mList_title.add("已付款");
    mList_title.add("已取消");
    for (int i = 0; i < mList_title.size(); i++) {
      psTab.addTab(psTab.newTab().setText(mList_title.get(i)));
      OrderFragment mFragment;
        // Each fragment receives its own tab index, 0 to 3, so the fragment at position i is built
        // for the title at position i.
        mFragment=OrderFragment.getInstance(i);

      list_fragment.add(i,mFragment);
    }
  }

  @Override
  public int setLayoutId() {
    return R.layout.activity_order;
  }

  private class OrderAdapter extends FragmentPagerAdapter {
    private List<Fragment> list_fragment;
    private List<String> list_Title;


    public OrderAdapter(FragmentManager fm, List<String> list_Title, List<Fragment> mFragments) {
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
      // The page count follows the title list, which initFragmentTitle keeps the same length as
      // the fragment list.
      return list_Title.size();
    }

    //ViewPager+Tablayout：必须重写此方法，tablayout才有标题
    @Override
    public CharSequence getPageTitle(int position) {
      return list_Title.get(position);
    }
  }
}
