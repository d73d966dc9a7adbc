/*
 * Lets the user pick a neighbourhood: typing shows suggestions in a popup under the title bar,
 * filtered by the street id that came with the launching intent. Choosing a suggestion returns its
 * two values as "addressplot" and "addressplotid"; pressing the right button returns the typed
 * text with an empty id. Both set RESULT_OK and finish. The isSuggest flag is cleared before the
 * text is set in code, so that edit does not ask for suggestions again.
 */
package com.selvimex.app.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.AddressBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.SuggestPopWindow;

/**
 * 搜索小区页面
 */
@Router("searchplot")
public class SearchPlotActivity extends BaseActivity {

    @Bind(R.id.search_order_left)
    ImageView searchOrderLeft;
    @Bind(R.id.title_et)
    EditText titleEt;
    @Bind(R.id.search_title_right)
    Button searchTitleRight;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;

    /**
     * Holds the text that is being returned to the caller.
     */
    private String keyword = "";

    /**
     * While true, each non-blank edit requests suggestions; it is set to false just before the
     * text is changed in code.
     */
    private boolean isSuggest = true;

    private SuggestPopWindow suggestPopWindow;//搜索条件窗口

    private String suggestStr = "";

    AddressBean addressBean;

    /**
     * When true, the next non-suggesting edit resets it to false and leaves isSuggest alone.
     */
    private boolean selectId;


    /**
     * These defaults hold only when the intent has no extras at all; with extras, any missing key
     * makes Bundle.getString give null.
     */
    String regionProvinceId = "31";                 //省级区域ID
    String regionCityId = "";                     //市
    String regionCountyId = "";                  //区
    String regionStreetId = "";                     //街道ID
    String regionPlotId = "";                           //小区ID

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            regionProvinceId = extras.getString("province");
            regionCityId     = extras.getString("city");
            regionCountyId   = extras.getString("district");
            regionStreetId   = extras.getString("jiedao");
            regionPlotId     = extras.getString("xiaoqu");
        }

        //搜索条件
        suggestPopWindow = new SuggestPopWindow(SearchPlotActivity.this, findViewById(R.id.ll_title));
        //注册选择器条目点击事件接口
        suggestPopWindow.setItemClickListener(new SuggestPopWindow.ItemClickListener() {
            @Override
            public void onItemClick(String id, String name, int location) {
                // The id is both shown in the field and returned as "addressplot", and the name is
                // returned as "addressplotid".
                if (titleEt != null) {
                    hideSoftInput();
                    keyword = id;
                    // Cleared before setText, so afterTextChanged takes the else branch instead of
                    // asking for more suggestions; there, with selectId false, isSuggest goes back
                    // to true.
                    isSuggest = false;
                    titleEt.setText(id);
                    titleEt.setSelection(id.length());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("addressplot", keyword);
                    bundle.putString("addressplotid", name);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        //搜索条件事件监听
        suggestPopWindow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returns false so the popup still handles the touch itself.
                isScroll(motionEvent);
                return false;
            }
        });
        // Plain text with no keyboard suggestions and capital letters on by default.
        titleEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        //搜索框事件监听
        titleEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "ab" cancels the pending handler and then calls
                // suggest("ab", "5", regionStreetId); the check uses trimmed text, but the
                // untrimmed text is what gets sent.
                if (isSuggest && !TextUtils.isEmpty(s.toString().trim())) {
                    suggestStr = s.toString();
                    suggestPopWindow.cancelHandler(false);
                    suggestPopWindow.suggest(suggestStr, "5", regionStreetId);
                } else {
                    if (selectId) {
                        selectId = false;
                    } else {
                        isSuggest = true;
                    }
                }
            }
        });
        //搜索框事件监听
        titleEt.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Tapping a field that already has text requests suggestions again for the trimmed
                // text.
                if (!TextUtils.isEmpty(titleEt.getText())) {
                    suggestPopWindow.cancelHandler(false);
                    suggestPopWindow.suggest(titleEt.getText().toString().trim(), "5", regionStreetId);
                }
            }
        });


    }


    @OnClick({R.id.search_order_left, R.id.title_et, R.id.search_title_right})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.search_order_left:
                finish();
                break;
            case R.id.search_title_right:
                if (titleEt != null) {
                    hideSoftInput();
                    // The typed text is returned as-is, with an empty id, because it did not come
                    // from a suggestion.
                    keyword = titleEt.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        UiUtils.toast("请输入关键字或地址");
                    } else {
                        isSuggest = false;
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("addressplot", keyword);
                        bundle.putString("addressplotid", "");
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_search_plot;
    }
}
