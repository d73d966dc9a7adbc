/*
 * Base screen that subclasses extend by supplying a layout id and initData. onCreate locks
 * portrait, inflates the layout, binds views, makes the status bar translucent, wires the shared
 * title-bar back button, then runs initData. Every screen except LoginActivity registers a local
 * receiver for "action_logout", so loginOut closes all of them at once. It owns one reusable
 * loading dialog that showProgress builds or reuses and that dismissProgress, finish and onDestroy
 * close. It also offers soft-keyboard helpers and scroll detection, and isFinishing shares the
 * isDestroy flag.
 */
package com.selvimex.app.market.common;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.selvimex.app.market.R;
import com.selvimex.app.market.activity.LoginActivity;
import com.selvimex.app.market.view.CommonDialogLayout;
import com.calvaria.app.utils.BugUtil;
import com.calvaria.app.utils.UiUtils;

import io.rong.imkit.RongIM;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * @describe 基类Activity,负责初始化黄油刀
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The single loading dialog, reused across showProgress calls and set back to null whenever
     * showing or dismissing it throws, so the next call builds a fresh one.
     */
    private AlertDialog dialog;
    private CommonDialogLayout dialogView;
    /**
     * Set in both finish and onDestroy; isFinishing ORs it with the platform state, so it turns
     * true as soon as finish is called.
     */
    public boolean isDestroy = false;
    protected boolean isAdded;
    private InputMethodManager inputManager;//软键盘管理类
    /**
     * Action and raw Y of the previous touch event, kept by isScroll to measure movement between
     * consecutive events.
     */
    private int lastAction;
    private float lastY;
    /**
     * Touch slop in pixels, read lazily; 0 means it has not been fetched yet.
     */
    private int minSlop;
    /**
     * Frame animation of the loading image, started after the dialog shows and stopped whenever it
     * is dismissed.
     */
    private Animatable loadingDrawable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // setLayoutId is called twice here. A value of 0 or less skips content, binding, status
        // bar and initCommon, but initData still runs.
        if (setLayoutId() > 0) {
            setContentView(setLayoutId());
            // Binding has to follow setContentView, because the views it looks up only exist once
            // the layout is inflated.
            ButterKnife.bind(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setStatusBar();
            }
            // Runs after the layout is set, since it looks up R.id.iv_back in that layout.
            initCommon();
        }
        initData();
        // LoginActivity gets no receiver, so the logout broadcast finishes every other screen but
        // leaves the login screen open.
        if (!(this instanceof LoginActivity)) {
            br = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && "action_logout".equals(intent.getAction())) {
                        finish();
                    }
                }
            };
            // Registered on the application context; onDestroy unregisters the same receiver
            // through br.
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .registerReceiver(br, new IntentFilter("action_logout"));
        }
        // Called on every activity creation, not once per process.
        RongIM.init(this);
    }

    @TargetApi(19)
    public void setStatusBar() {
        StatusBarCompat.translucentStatusBar(this, true);
    }

    private static final String[] waterMarkPage = new String[]{

    };
    private static List<String> waterMarkPages = null;

    private void addWaterMark() {
    }

    private boolean isAddWaterMark() {
        return false;
    }

    private ViewGroup getRootView() {
        return (ViewGroup) getWindow().getDecorView();
    }

    /**
     * 公共的初始化动作
     */
    private final void initCommon() {
        // getView returns null when the layout has no back button, so the default back handler is
        // only attached if one exists.
        final View view = getView(R.id.iv_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // A failure while adding the watermark is reported through BugUtil instead of aborting
        // onCreate.
        try {
            addWaterMark();
        } catch (Throwable e) {
            BugUtil.sendBug(e);
        }
    }

    public void setTitle(String name) {
        try {
            TextView textView = getView(R.id.tv_title);
            if (textView != null) {
                textView.setText(name);
            }
        } catch (Throwable e) {
            // Any Throwable, such as a ClassCastException when tv_title is not a TextView, is
            // logged and closes the screen.
            LogUtils.d(e.getClass());
            e.printStackTrace();
            finish();
        }
    }


    public void setRightPhoto(int id) {
        try {
            // The cast requires iv_right to be an ImageView; otherwise the catch below finishes
            // the activity.
            ImageView textView = (ImageView) getView(R.id.iv_right);
            if (textView != null) {
                textView.setImageResource(id);
            }
        } catch (Throwable e) {
            LogUtils.d(e.getClass());
            e.printStackTrace();
            finish();
        }
    }

    public void setRigth(View.OnClickListener clk) {
        setRigth(clk, 0);
    }

    /**
     * A positive src sets the image on an ImageView, while a TextView keeps its current text. The
     * view is always made visible and gets clk as its listener, even when clk is null.
     */
    public void setRigth(View.OnClickListener clk, int src) {
        try {
            View v = getView(R.id.iv_right);
            if (v != null) {
                if (src > 0) {
                    if (v instanceof ImageView) {
                        final ImageView iv = (ImageView) v;
                        iv.setImageResource(src);
                    } else if (v instanceof TextView) {
                        final TextView tv = (TextView) v;
                        tv.setText(tv.getText().toString());
                    }
                }
                v.setVisibility(View.VISIBLE);
                v.setOnClickListener(clk);
            }
        } catch (Throwable e) {
            LogUtils.d(e.getClass());
            e.printStackTrace();
            finish();
        }
    }

    public void setLeftVisible(boolean v) {
        // Requires iv_back in the layout, since there is no null check here. INVISIBLE keeps the
        // button's space in the title bar.
        getView(R.id.iv_back).setVisibility(v ? View.VISIBLE : View.INVISIBLE);
    }

    public void setRightVisible(boolean v) {
        getView(R.id.iv_right).setVisibility(v ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * For a TextView, src is read as a string resource. The listener is only replaced when clk is
     * non-null, so the default back handler from initCommon stays otherwise.
     */
    public void setLeft(View.OnClickListener clk, int src) {
        try {
            View v = getView(R.id.iv_back);
            if (v != null) {
                if (src > 0) {
                    if (v instanceof ImageView) {
                        final ImageView iv = (ImageView) v;
                        iv.setImageResource(src);
                    } else if (v instanceof TextView) {
                        final TextView tv = (TextView) v;
                        tv.setText(getResources().getString(src));
                    }
                }
                v.setVisibility(View.VISIBLE);
                if (clk != null) {
                    v.setOnClickListener(clk);
                }
            }
        } catch (Throwable e) {
            LogUtils.d(e.getClass());
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 页面跳转
     *
     * @param cls
     * @param mBundle
     */
    public void gotoAtivity(Class<?> cls, Bundle mBundle) {
        // The bundle is both nested under "bundle" and flattened into the extras, so the target
        // can read it either way.
        Intent it = new Intent(this, cls);
        if (mBundle != null) {
            it.putExtra("bundle", mBundle);
            it.putExtras(mBundle);
        }
        startActivity(it);
    }

    /**
     * 页面跳转
     *
     * @param cls
     * @param mBundle
     */
    public void gotoActivity(Class<?> cls, Bundle mBundle) {
        // Unlike gotoAtivity, this only flattens the bundle into the extras.
        Intent it = new Intent(this, cls);
        if (mBundle != null) {
            it.putExtras(mBundle);
        }
        startActivity(it);
    }

    public void loginOut(){
        // Logs out over HTTP first, then broadcasts so every open BaseActivity except
        // LoginActivity finishes itself.
        HttpManager.getInstance().logout();
        LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast(new Intent("action_logout"));
    }

    public BaseActivity getMySelf() {
        return this;
    }

    /**
     * 页面跳转
     *
     * @param cls
     */
    public void gotoAtivity(Class<?> cls) {
        gotoAtivity(cls, null);
    }

    /**
     * 共享控件跳转，从list跳转到详情页
     *
     * @param cls
     * @param view
     * @param param
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void gotoAtivity(Class<?> cls, View view, String param, Bundle mBundle) {
        // The transition uses view's transition name, so the target screen must give its shared
        // view the same name. param is stored under "param".
        Intent intent = new Intent(this, cls);
        intent.putExtra("param", param);
        intent.putExtras(mBundle);
        ActivityOptionsCompat activityOptions =
                ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, view.getTransitionName());
        this.startActivity(intent, activityOptions.toBundle());
    }

    public interface Scroll {
        void scroll2Position(int position);
    }

    /**
     * The first call builds the dialog, and later calls reuse it. The key listener returns true,
     * consuming back, menu and key codes 187, 84 and 73, only when cancelable is false, so those
     * keys cannot close it then.
     */
    public void showProgress(String str, boolean tips, boolean cancelable) {
        if (dialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
            // Cancellation is handled by the key listener and by setCanceledOnTouchOutside below,
            // not by the builder.
            builder.setCancelable(false);
            dialogView = new CommonDialogLayout(this);
            ImageView loadingView = dialogView.getImageView();
            if (loadingView == null) {
                loadingView = new ImageView(this);
            }
            loadingView.setImageResource(R.drawable.loading);
            // The cast requires R.drawable.loading to be a frame animation.
            loadingDrawable = (AnimationDrawable) loadingView.getDrawable();
            dialog = builder.create();
            if (dialog != null) {
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return (keyCode == 187 || keyCode == 84 || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || keyCode == 73) && !cancelable;
                    }
                });
            }
        } else {
            // A reused dialog is dismissed first if it is showing, the screen is finishing, or it
            // belongs to another activity. If that throws, the field is cleared and the method
            // recurses to build a new dialog.
            if (dialog.isShowing() || isFinishing() || dialog.getOwnerActivity() == null || dialog.getOwnerActivity() != this) {
                try {
                    dialog.dismiss();
                    if (loadingDrawable != null) {
                        loadingDrawable.stop();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    dialog = null;
                    showProgress(str, tips, cancelable);
                }
            }
        }
        // An empty message forces the text view hidden, whatever tips says.
        if (TextUtils.isEmpty(str)) {
            tips = false;
        }
        dialogView.getTextView().setVisibility(tips ? View.VISIBLE : View.GONE);
        if (tips) {
            dialogView.setMsg(str);
        }
        dialog.setCanceledOnTouchOutside(cancelable);
        try {
            // The content view and size are applied after show, because AlertDialog installs its
            // own layout when first shown, which would replace an earlier one.
            dialog.show();
            loadingDrawable.start();
            dialog.getWindow().setContentView(dialogView);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // A 100dp square window, with dimAmount near zero so the screen behind barely darkens.
            lp.width = UiUtils.dp2px(100);
            lp.height = UiUtils.dp2px(100);
            lp.dimAmount = 0.01f;
            dialog.getWindow().setAttributes(lp);
        } catch (Throwable e) {
            e.printStackTrace();
            // Clearing the field makes the next showProgress rebuild the dialog from scratch.
            dialog = null;
        }
    }

    public void showProgress() {
        showProgress("加载中", true, true);
    }

    public void showProgress(String msg) {
        showProgress(msg, true, true);
    }

    /**
     * Does nothing when no dialog was built. The dialog object is kept for reuse and is only
     * dropped if dismiss throws.
     */
    public void dismissProgress() {
        if (dialog != null) {
            try {
                dialog.dismiss();
                if (loadingDrawable != null) {
                    loadingDrawable.stop();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                dialog = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * These four overrides do not call super, so nothing is written to or restored from the saved
     * state by this class or its views.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
    }

    /**
     * Logout receiver; stays null for LoginActivity.
     */
    protected BroadcastReceiver br;

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, because a dialog still attached to a
        // destroyed activity leaks its window.
        isDestroy = true;
        dismissProgress();
        super.onDestroy();
        ButterKnife.unbind(this);
        if (br != null) {
            LocalBroadcastManager.getInstance(getApplication()).unregisterReceiver(br);
        }
    }

    @Override
    public void finish() {
        isDestroy = true;
        dismissProgress();
        // The keyboard is hidden while the window token is still valid, before the activity goes
        // away.
        hideSoftInput();
        super.finish();
    }

    /**
     * 避免似的findViewById()的时候，发生异常或者空指针
     *
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int viewId) {
        View view = null;
        try {
            view = findViewById(viewId);
        } catch (Throwable e) {

        }
        return (T) view;
    }

    /**
     * @return 页面正在结束或已销毁时为true
     */
    @Override
    public boolean isFinishing() {
        return super.isFinishing() || isDestroy;
    }

    public BaseActivity getContext() {
        return this;
    }

    /**
     * Returns the layout resource to inflate, or 0 or less for no layout.
     */
    public abstract int setLayoutId();

    /**
     * Called once from onCreate after the layout setup, even when no layout was set.
     */
    protected abstract void initData();

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // The InputMethodManager is fetched once and cached; any error is printed and swallowed.
        try {
            if (inputManager == null) {
                inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换显示软键盘
     */
    public void showSoftInput() {
        try {
            if (inputManager == null) {
                inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // This toggles, so calling it while the keyboard is already shown hides it.
            inputManager.toggleSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                    0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否滑动事件
     *
     * @param ev
     * @return true表示监听的views为滑动事件
     */
    protected boolean isScroll(MotionEvent ev) {
        if (minSlop <= 0) {
            minSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        }
        // Movement is measured against the previous event, not the initial touch. With slop 24, a
        // MOVE to y=130 after a MOVE at y=100 moves 30, so it counts and hides the keyboard. A
        // slow drag in 5px steps never reaches the slop.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && lastAction == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getRawY() - lastY) >= minSlop) {
            lastAction = ev.getAction();
            lastY = ev.getRawY();
            hideSoftInput();
            return true;
        }
        lastAction = ev.getAction();
        lastY = ev.getRawY();
        return false;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the TRIM_MEMORY_COMPLETE level is logged; other levels just go to super.
        if (level == TRIM_MEMORY_COMPLETE) {
            LogUtils.d("onTrimMemory ----- App开始回收了");
        }
    }

}
