/*
 * Shows a debounced dropdown of region suggestions under an anchor view as the user types. Each
 * suggest call first dismisses the popup, then either fetches at once or defers the fetch so that
 * only the last call in a quick burst reaches RequestManager.SearchPlotList. A successful response
 * is converted to a RegionsBean and passed to show, which creates the PopupWindow on first use,
 * refills the shared suggestBeanList through updateData and places the window below the anchor.
 * Picking a row dismisses the popup, stamps lastTime and forwards the region name, id and position
 * to the ItemClickListener. The cancelHandler flag stops new requests and drops responses that
 * arrive after it is set.
 */
package com.selvimex.app.market.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvimex.app.market.R;
import com.selvimex.app.market.adapter.SuggestAdapter;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.RegionsBean;
import com.selvimex.app.market.bean.RegionsListBean;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.UiUtils;
import com.calvaria.app.common.SmartExecutorManager;
import com.calvaria.app.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区搜索提示PopWindow
 */

public class SuggestPopWindow {
    private PopupWindow popwindow;
    private LinearLayout contentView;
    private ItemClickListener listener;
    /**
     * Backing list owned by this class and shared with suggestAdapter, so it is only cleared and
     * refilled in place, never replaced.
     */
    private List<RegionsListBean> suggestBeanList;
    private SuggestAdapter suggestAdapter;
    private View token;
    private View.OnTouchListener onTouchListener;
    private String merchantid;
    /**
     * Time of the last suggest call or item pick, used by the debounce in suggest; starting at 0
     * lets the very first call fetch at once.
     */
    private long lastTime = 0;
    private long diffTime = 800;
    private long MAXTIME = 800;

    public SuggestPopWindow(Context context, View token) {
        this.token = token;
        init(context);
    }

    private void init(Context context) {
        suggestBeanList = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (LinearLayout) inflater.inflate(R.layout.list_suggest, null, false);
        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        suggestAdapter = new SuggestAdapter(suggestBeanList, listView.getContext());
        listView.setAdapter(suggestAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                //判断范围
                if (suggestBeanList == null || suggestBeanList.size() < position) {
                    return;
                }
                dismiss();
                // Stamping the pick time means a suggest call made right after a pick takes the
                // deferred path in suggest.
                lastTime = System.currentTimeMillis();
                // Name and id come from the same list entry the adapter shows at this position.
                listener.onItemClick(suggestBeanList.get(position).region_name, suggestBeanList.get(position).region_id, position);

            }
        });
    }

    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    public void setItemClickListener(ItemClickListener mListener) {
        listener = mListener;
    }

    public void suggest(final String keyword, final String type, final String regionStreetId) {
        dismiss();
        // Example with 800 ms: calls at 0 ms and 300 ms; the 300 ms call is deferred and lastTime
        // becomes 300, so its runnable fetches only if no later call has moved lastTime when it
        // runs.
        if (System.currentTimeMillis() - lastTime >= diffTime) {
            getSuggestList(keyword, type, regionStreetId);
        } else {
            SmartExecutorManager.getInstance().executeUI(new Runnable() {
                @Override
                public void run() {
                    // Re-checked when the runnable runs, because a newer suggest call may have
                    // reset lastTime in the meantime.
                    if (System.currentTimeMillis() - lastTime >= MAXTIME) {
                        getSuggestList(keyword, type, regionStreetId);
                    }
                }
            }, MAXTIME);
        }
        // Set after the branch so the gap above is measured from the previous call, not this one.
        lastTime = System.currentTimeMillis();
    }

    private void getSuggestList(String keyword, String type, String regionStreetId) {
        // An empty keyword or a cancelled state clears the list; updateData(null) also dismisses,
        // and the isShow check ensures popwindow exists before updateData sets its height.
        if (TextUtils.isEmpty(keyword) || cancelHandler) {
            if (isShow()) {
                updateData(null);
            }
            return;
        }
        RequestManager.SearchPlotList(keyword, type, regionStreetId, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, String other) {
                // Checking cancelHandler again drops responses that were already in flight when
                // the caller cancelled.
                if (bean == null || !bean.isSuccess() || bean.result == null || cancelHandler) {
                    return;
                }
                // The result object is serialised back to JSON and parsed as RegionsBean to get
                // the typed regions list.
                String content = JsonUtils.toJson(bean.result);
                RegionsBean regionsBean = JsonUtils.fromJson(content, RegionsBean.class);
                if (regionsBean != null) {
                    List<RegionsListBean> tips = regionsBean.regions;
                    // An empty result shows nothing; any previous popup was already dismissed at
                    // the start of suggest.
                    if (tips != null && tips.size() > 0) {
                        show(token, tips);
                    }
                }
            }
        });
    }

    private void initPop(View token) {
        // Width is the anchor's width at the moment of first show; the window is built once, so
        // later anchor resizes do not change it.
        popwindow = new PopupWindow(contentView, token.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT, false);
        //这里设置显示PopuWindow之后在外面点击是否有效
        popwindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ee222222")));
        //是否响应touch事件
        popwindow.setOutsideTouchable(true);
        //设置动画
        popwindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // The touch listener is read here, so setOnTouchListener must be called before the first
        // successful show to take effect.
        popwindow.setTouchInterceptor(onTouchListener);
    }

    private void show(View token, List<RegionsListBean> list) {
        if (popwindow == null) {
            initPop(token);
        }
        try {
            // An already visible popup only gets its rows and height refreshed, without being
            // shown again.
            if (isShow()) {
                updateData(list);
                return;
            }

            if (updateData(list)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    int[] location = new int[2];
                    token.getLocationOnScreen(location);
                    // 适配 android 7.1
                    if (Build.VERSION.SDK_INT == 25) {
                        WindowManager wm = (WindowManager) popwindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
                        int height = wm.getDefaultDisplay().getHeight();//获取屏幕高度px
                        // Example: screen height 1920 px, anchor top at 300 px, anchor height 100
                        // px gives a height of 1520 px, reaching from the anchor's bottom edge to
                        // the screen bottom.
                        popwindow.setHeight(height - location[1] - token.getHeight());
                    }
                    // Shown at the screen y of the anchor's bottom edge, 400 px in the example
                    // above.
                    popwindow.showAtLocation(token, Gravity.NO_GRAVITY, 0, location[1] + token.getHeight());
                } else {
                    popwindow.showAsDropDown(token, 0, 0);
                }
                popwindow.showAsDropDown(token, 0, 0);
            }
        } catch (Exception e) {
            // Any failure while showing returns before update(), leaving the popup as it was.
            return;
        }
        popwindow.update();
    }

    /**
     * Returns true only when rows were loaded; popwindow must already exist because its height is
     * set here.
     */
    private boolean updateData(List<RegionsListBean> list) {
        boolean flag = false;
        suggestBeanList.clear();
        if (list != null && list.size() > 0) {
            suggestBeanList.addAll(list);
            suggestAdapter.notifyDataSetChanged();
            // Up to 9 rows wrap their content; with more, the height is capped at three quarters
            // of the screen, e.g. 1440 px on a 1920 px screen.
            if (list.size() <= 9) {
                popwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                popwindow.setHeight(UiUtils.getScreenHeight() * 3 / 4);
            }
            flag = true;
        } else {
            // The adapter is still notified so the cleared list is reflected before the popup is
            // dismissed.
            suggestAdapter.notifyDataSetChanged();
            dismiss();
        }
        return flag;
    }

    public void dismiss() {
        if (popwindow != null) {
            try {
                // Errors from dismissing are swallowed, so this can be called at any time.
                popwindow.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public boolean isShow() {
        return popwindow == null ? false : popwindow.isShowing();
    }

    /**
     * Set by the caller; while true, getSuggestList neither sends requests nor shows late
     * responses.
     */
    private boolean cancelHandler;

    public void cancelHandler(boolean cancelHandler) {
        this.cancelHandler = cancelHandler;
    }

    public interface ItemClickListener {
        void onItemClick(String town, String id, int position);
    }
}
