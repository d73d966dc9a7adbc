/*
 * Shows a bottom popup listing a DeviceEntity's CPU, OS, memory, screen and disk figures, with a
 * button that copies the entity as JSON to the clipboard. The layout is inflated and its views
 * bound once per instance, and the PopupWindow is built in the constructor. On every call, show
 * refills the text fields from the given entity before displaying; dismiss or the cancel button
 * hides the popup. The JSON helpers build a nested, collapsible tree of rows from a JSONObject or
 * JSONArray, and formetSize and formetHZ turn raw counts into short labels.
 */
package com.selvimex.app.market.view;

import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selvimex.app.market.R;
import com.selvimex.app.market.common.YBMAppLike;
import com.calvaria.app.bean.DeviceEntity;
import com.calvaria.app.utils.UiUtils;

import java.text.DecimalFormat;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebugDeviceWindow {
    @Bind(R.id.tv_sys)
    TextView tvSys;
    @Bind(R.id.tv_cpu)
    TextView tvCpu;
    @Bind(R.id.tv_sysMem)
    TextView tvSysMem;
    @Bind(R.id.tv_sysfreeMem)
    TextView tvSysfreeMem;
    @Bind(R.id.tv_appMem)
    TextView tvAppMem;
    @Bind(R.id.tv_appfreeMem)
    TextView tvAppfreeMem;
    @Bind(R.id.tv_product)
    TextView tvProduct;
    @Bind(R.id.tv_model)
    TextView tvModel;
    @Bind(R.id.ll_model)
    LinearLayout llModel;
    @Bind(R.id.tv_diskMem)
    TextView tvDiskMem;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_copy)
    Button btnCopy;


    private PopupWindow popwindow;

    /**
     * The field initializer runs before the constructor body, so the layout already exists when
     * ButterKnife.bind reads it; it is inflated with the application context rather than an
     * activity context.
     */
    private View contentView = LayoutInflater.from(YBMAppLike.getAppContext()).inflate(R.layout.debug_device_pop, null);

    public DebugDeviceWindow() {
        ButterKnife.bind(this, contentView);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

        // Full width, content height, and focusable true so the popup takes key and touch focus
        // while shown.
        popwindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        initPop();
    }

    private void initView(final DeviceEntity entity) {
        // cpu_hz is multiplied by 1000 before formatting; for example cpu_hz 1800000 becomes
        // 1800000000, which reaches the last branch of formetHZ and reads as 1.8GHZ.
        tvCpu.setText(entity.cpu_core+"核 主频:"+formetHZ(entity.cpu_hz*1000L));
        tvProduct.setText(entity.device);
        tvModel.setText(entity.product+" / "+entity.model);

        tvSys.setText("API:"+entity.api+" ROM:"+entity.os);

        tvAppMem.setText(formetSize(entity.appMemory)+"/"+formetSize(entity.appMaxMemory));
        // The second figure is the difference appMemory minus appfreeMemory; the system memory
        // line below follows the same free/difference pattern.
        tvAppfreeMem.setText(formetSize(entity.appfreeMemory)+"/"+formetSize(entity.appMemory-entity.appfreeMemory));

        tvSysMem.setText(formetSize(entity.sysMemory) + " W/H:" + entity.width + "/" + entity.heigth);
        tvSysfreeMem.setText(formetSize(entity.sysfreeMemory)+"/"+formetSize(entity.sysMemory-entity.sysfreeMemory));

        // Three figures: free space, total minus free, then total; for 2 GB free of 8 GB this
        // reads 2.0GB/6.0GB/8.0GB.
        tvDiskMem.setText(formetSize(entity.diskFreeMemory)  +"/"+ formetSize(entity.diskMemory - entity.diskFreeMemory)+"/"+formetSize(entity.diskMemory));

        // The listener is replaced on each show, so Copy always serializes the entity from the
        // latest call; Gson writes its fields into the clipboard as one JSON string.
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(v.getContext().CLIPBOARD_SERVICE);
                cm.setText(new Gson().toJson(entity));
                UiUtils.toast("已经复制");
            }
        });
    }

    private void initPop() {
        // Animation style and focus are applied once, right after the PopupWindow is created in
        // the constructor.
        popwindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popwindow.setFocusable(true);
        popwindow.setOutsideTouchable(false);
    }

    /**
     * The entity is applied to the views before showing, so a popup already on screen is refreshed
     * too; it is then dismissed and shown again anchored to the bottom of token's window.
     */
    public void show(View token,DeviceEntity bean){
        if(popwindow != null){
            initView(bean);
                //第一个参数是目标View，第二个是相对于目标view的gravity
                try{
                    if(popwindow.isShowing()){
                        popwindow.dismiss();
                    }
                    // showAtLocation can throw when token's window is not valid; the exception is
                    // swallowed and update is skipped.
                    popwindow.showAtLocation(token, Gravity.BOTTOM, 0 , 0);
                }catch (Exception e){
                    return;
                }
                popwindow.update();
        }
    }

    public void dismiss(){
        if(popwindow != null){
            // Exceptions from dismiss are ignored, so calling this on a popup that is not shown
            // just returns.
            try{
                popwindow.dismiss();
            }catch (Exception e){
            }

        }
    }

    public boolean isShow(){
        if(popwindow == null) return false;
        else
           return popwindow.isShowing();
    }


    /**
     * Adds one row per key to parent, labelled "key : ", with each value rendered by createView; a
     * key whose read throws is logged and skipped, and the remaining keys are still added.
     */
    private void pasteJsonObject(JSONObject jsonResponse, ViewGroup parent,boolean isVISIBLE) {
        Iterator<String> iter = jsonResponse.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                Object value = jsonResponse.get(key);

                parent.addView(createView(value, key.toString() + " : ", parent,isVISIBLE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Works like pasteJsonObject for arrays, labelling each row with its index, such as [0] or
     * [1].
     */
    private void pasteJsonArray(JSONArray jsonResponse, ViewGroup parent,boolean isVISIBLE) {
        for (int i = 0; i < jsonResponse.length(); i++) {
            try {
                Object value = jsonResponse.get(i);

                parent.addView(createView(value, "[" + i + "]", parent,isVISIBLE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one row for a value and, for arrays and objects, recursively appends child rows to
     * the same cell, so nesting depth follows the JSON depth. Children are created with isVISIBLE
     * false, so every nested level starts collapsed under its parent's row.
     */
    private LinearLayout createView(Object value, String name, ViewGroup parent,boolean isVISIBLE) {
        LinearLayout cell = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.debug_api_list_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT );
        // The 30-pixel left margin adds up per level, indenting nested rows further at each depth.
        params.setMargins(30,0,0,0);
        cell.setLayoutParams(params);
       if(isVISIBLE){
           cell.setVisibility(View.VISIBLE);
       }else {
           cell.setVisibility(View.GONE);
       }

        TextView cellTitle = (TextView) cell.findViewById(R.id.name);
        TextView cellType = (TextView) cell.findViewById(R.id.type);
        TextView cellVaule = (TextView) cell.findViewById(R.id.vaule);
        cellTitle.setText(name);
        // A Java null, a JSON null, or any value whose text is "null" in any letter case is shown
        // as Null.
        if(value == null || value.toString().equalsIgnoreCase("NULL")){
            cellType.setText("Null");
            cellVaule.setText("null");
        }else {


            //判断类型，是否是 jsonarray 或者 jsonobject
            if (value instanceof JSONArray) {
                cellType.setText("Array");
                cellVaule.setText("长度：" + ((JSONArray) value).length());

                cellTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The handler walks from the title up two parents to reach the cell and
                        // treats child 0 as the header row; only children from index 1 on are the
                        // nested rows being shown or hidden.
                        final ViewGroup viewGroup = (ViewGroup) view.getParent().getParent();
                        // The tag holds the open state; it is set to false below before any click
                        // can happen, so the cast always finds a Boolean.
                        boolean isOpen = (boolean) view.getTag();
                        if (isOpen) {
                            for (int index = 1; index < viewGroup.getChildCount(); index++) {
                                viewGroup.getChildAt(index).setVisibility(View.GONE);
                            }
                            TextView t = (TextView) viewGroup.findViewById(R.id.tvStatus);
                            t.setText("+");
                        } else {
                            for (int index = 1; index < viewGroup.getChildCount(); index++) {
                                viewGroup.getChildAt(index).setVisibility(View.VISIBLE);
                            }
                            TextView t = (TextView) viewGroup.findViewById(R.id.tvStatus);
                            t.setText("-");
                        }
                        view.setTag(!isOpen);
                    }
                });
                // Starts collapsed with "+" to match the hidden child rows; a click flips the tag
                // and switches the marker to "-".
                cellTitle.setTag(false);
                TextView t =  (TextView) cell.findViewById(R.id.tvStatus);
                t.setText("+");

                JSONArray finalValue = (JSONArray) value;
                pasteJsonArray(finalValue, cell,false);


            } else if (value instanceof JSONObject) {
                cellType.setText("Object");
                cellVaule.setText("");
                cellTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final ViewGroup viewGroup = (ViewGroup) view.getParent().getParent();
                        boolean isOpen = (boolean) view.getTag();
                        if (isOpen) {
                            for (int index = 1; index < viewGroup.getChildCount(); index++) {
                                viewGroup.getChildAt(index).setVisibility(View.GONE);
                            }
                            TextView t = (TextView) viewGroup.findViewById(R.id.tvStatus);
                            t.setText("+");
                        } else {
                            for (int index = 1; index < viewGroup.getChildCount(); index++) {
                                viewGroup.getChildAt(index).setVisibility(View.VISIBLE);
                            }
                            TextView t = (TextView) viewGroup.findViewById(R.id.tvStatus);
                            t.setText("-");
                        }
                        view.setTag(!isOpen);
                    }
                });
                cellTitle.setTag(false);
                TextView t =  (TextView) cell.findViewById(R.id.tvStatus);
                t.setText("+");
                JSONObject finalValue = (JSONObject) value;
                pasteJsonObject(finalValue, cell,false);

            } else if (value instanceof String) {
                String v = value.toString();
                cellType.setText("String");
                cellVaule.setText("" + v);
            } else if (value instanceof Boolean) {
                String v = value.toString();
                cellType.setText("Boolean");
                cellVaule.setText("" + v);
            } else if (value instanceof Integer) {
                String v = value.toString();
                cellType.setText("Integer");
                cellVaule.setText("" + v);
            } else if (value instanceof Long) {
                String v = value.toString();
                cellType.setText("Long");
                cellVaule.setText("" + v);
            } else if (value instanceof Double) {
                String v = value.toString();
                cellType.setText("Double");
                cellVaule.setText("" + v);
            }  else {
                String v = value.toString();
                cellType.setText("其它");
                cellVaule.setText("" + v);
            }
        }

        return cell;
    }

    /**
     * Scales by powers of 1024 and keeps one decimal place; "#.0" has an optional integer part, so
     * 0 prints as ".0B", 500 as "500.0B" and 1536 as "1.5KB". Negative input, as when a difference
     * goes below zero, stays in the byte branch.
     */
    public String formetSize(long fileS){
        DecimalFormat df = new DecimalFormat("#.0");
        String fileSizeString = "";
         if (fileS < 1024) {
            fileSizeString = df.format((double)fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double)fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Same scheme as formetSize but with powers of 1000; 2400000 gives 2.4MHZ and 950 gives
     * 950.0HZ.
     */
    public String formetHZ(long fileS){
        DecimalFormat df = new DecimalFormat("#.0");
        String fileSizeString = "";
        if (fileS < 1000) {
            fileSizeString = df.format((double)fileS) + "HZ";
        } else if (fileS < 1000000) {
            fileSizeString = df.format((double)fileS / 1000) + "KHZ";
        } else if (fileS < 1000000000) {
            fileSizeString = df.format((double) fileS / 1000000) + "MHZ";
        } else {
            fileSizeString = df.format((double) fileS / 1000000000) + "GHZ";
        }
        return fileSizeString;
    }
}
