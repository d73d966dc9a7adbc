/*
 * Sets up a screen titled 我的留言 that shows a one-column list built by LeaveAdapter from four fixed
 * strings. setLayoutId names the layout, and initData sets the title and builds the list, which
 * needs leave_rl already bound from that layout.
 */
package com.selvimex.app.market.activity;

import android.support.v7.widget.GridLayoutManager;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.adapter.LeaveAdapter;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.view.powerfulrecyclerview.PowerfulRecyclerView;

import java.util.ArrayList;

/**
 * 用户建议
 */

@Router("MySuggest")
public class MySuggestActivity extends BaseActivity {
  @Bind(R.id.leave_rl) PowerfulRecyclerView leave_rl;

  @Override protected void initData() {
    setTitle("我的留言");
    initView();
  }

  private void initView() {

    // A grid with span count 1 puts each item on its own row, so the list reads as a single
    // column.
    leave_rl.setLayoutManager(new GridLayoutManager(getContext(),1));
    ArrayList<String> strings = new ArrayList<>();
    strings.add("111");
    strings.add("111");
    strings.add("111");
    strings.add("111");
    LeaveAdapter leaveAdapter = new LeaveAdapter(strings);
    leave_rl.setAdapter(leaveAdapter);
  }

  @Override public int setLayoutId() {
    return R.layout.activity_my_suggest;
  }
}
