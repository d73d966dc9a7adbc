/*
 * Wraps an AlertDialog around a custom layout with a title, a scrollable message, an optional
 * custom view or item list, and a row of buttons. create runs once from the constructor; it
 * inflates the layout and hides each section. Setters only record the title, message or content,
 * and show pushes them into the views through initContent, then shows the dialog at 90% of the
 * screen width. Buttons are tagged with their code and share one click listener, which can dismiss
 * the dialog and then looks up the caller's listener in buttonMapListener.
 */
package com.selvimex.app.market.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.selvimex.app.market.R;
import com.calvaria.app.utils.BugUtil;
import com.calvaria.app.utils.UiUtils;

import java.util.HashMap;
import java.util.List;

public class AlertDialogEx {
    private Context mContext = null;
    private LayoutInflater inflater = null;
    private Dialog dialog = null;
    private View dialogView = null;
    private TextView dialog_title = null;
    private TextView dialog_message = null;
    private LinearLayout dialog_content = null;
    private View dialog_buttons_view = null;
    private LinearLayout dialog_buttons = null;
    /**
     * Defaults to the app name in create, so a dialog shows a title unless setTitle sets null.
     */
    private String mTitle = null;
    private CharSequence mMessage = null;
    private View customContentView = null;
    private LinearLayout.LayoutParams customContentLayout = null;

    /**
     * Shared by every button: wrap-content width with weight 1, so the buttons share the leftover
     * row width evenly.
     */
    private LayoutParams buttonParams = null;
    private int screenWidth = 0;

    /**
     * When true, any button click dismisses the dialog before that button's listener runs.
     */
    private boolean autoDismiss = true;
    private ListView listView = null;
    private AdapterView.OnItemClickListener listViewListener = null;

    /**
     * mMessageGravity is used for ordinary messages; mMessageGravityV is used only for the special
     * title case in initContent.
     */
    private int mMessageGravity = Gravity.CENTER;
    private int mMessageGravityV = Gravity.CENTER_VERTICAL;


    /**
     * Button codes reuse the DialogInterface constants, and the shared click listener passes them
     * back as the second onClick argument.
     */
    public final static int BUTTON_CONFIRM = DialogInterface.BUTTON_POSITIVE;
    public final static int BUTTON_CANCEL = DialogInterface.BUTTON_NEGATIVE;
    public final static int BUTTON_OTHER = DialogInterface.BUTTON_NEUTRAL;

    /**
     * The shared click listener calls it with this AlertDialogEx and the code of the clicked
     * button.
     */
    public interface OnClickListener extends ViewOnClickListener {
    }

    public AlertDialogEx(Context context) {
        super();
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // Must run here, because every setter and show rely on the views and on the
        // buttonMapListener that create prepares.
        create();
    }

    private void create() {
        // Created before any button can be added, since addButton and the shared click listener
        // both read it.
        buttonMapListener = new HashMap<Object, OnClickListener>();
        mTitle = mContext.getResources().getString(R.string.app_name);
        DisplayMetrics display = mContext.getResources().getDisplayMetrics();
        screenWidth = (int) (display.widthPixels * 0.9);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialog);
        try {
            // Inflation errors are reported through BugUtil rather than rethrown.
            dialogView = inflater.inflate(R.layout.my_dialog_view, null);
        } catch (Throwable e) {
            BugUtil.sendBug(e);
        }
        dialog_title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        // The title, message and button sections start hidden; initContent and addButton reveal
        // each one only when it has content.
        dialog_title.setVisibility(View.GONE);
        dialog_message = (TextView) dialogView.findViewById(R.id.tv_dialog_message);
        dialog_message.setVisibility(View.GONE);
        // Lets a long message scroll inside its TextView.
        dialog_message.setMovementMethod(ScrollingMovementMethod.getInstance());
        dialog_content = (LinearLayout) dialogView.findViewById(R.id.li_dialog_content);
        dialog_buttons_view = dialogView.findViewById(R.id.li_dialog_buttons_view);
        dialog_buttons_view.setVisibility(View.GONE);
        dialog_buttons = (LinearLayout) dialogView.findViewById(R.id.li_dialog_buttons);
        // The dialog is created without content; show sets dialogView as its content after the
        // dialog appears.
        dialog = builder.create();
        buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        buttonParams.weight = 1;
    }

    public AlertDialogEx setCanceledOnTouchOutside(boolean isCancel) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCancel);
        }
        return this;
    }

    public AlertDialogEx setAutoDismiss(boolean dismiss) {
        this.autoDismiss = dismiss;
        return this;
    }

    /**
     * Installs a key listener instead of calling Dialog.setCancelable, and each call replaces any
     * key listener set before. When Enable is false, the back, menu, search, app-switch and
     * backslash keys are consumed, so back cannot close the dialog. When Enable is true, the
     * listener returns false and the default handling runs.
     */
    public AlertDialogEx setCancelable(final boolean Enable) {
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog,
                                     int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_APP_SWITCH
                            || keyCode == KeyEvent.KEYCODE_SEARCH
                            || keyCode == KeyEvent.KEYCODE_BACK
                            || keyCode == KeyEvent.KEYCODE_MENU
                            || keyCode == KeyEvent.KEYCODE_BACKSLASH) && !Enable) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        return this;
    }

    /**
     * Requires dialog to be non-null. dismiss() always keeps the reference.
     */
    public AlertDialogEx setDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    /**
     * Takes effect on the next initContent, which means the next show unless content changes while
     * the dialog is showing.
     */
    public void setMessageGravity(int gravity){
        mMessageGravity = gravity;
    }
    /**
     * Runs on every show() and on setContentView while showing. The custom view is detached from
     * any current parent before it is added.
     */
    private void initContent() {
        // The title is shown only when one is set; a null title leaves the view as create left it,
        // hidden on first show.
        if (dialog_title != null && mTitle != null) {
            dialog_title.setText(mTitle);
            dialog_title.setVisibility(View.VISIBLE);
        }
        if (dialog_message != null && mMessage != null) {
            dialog_message.setText(mMessage);
            // A title equal to this literal switches the message to vertical-centre gravity and
            // recolours the title. Any other title uses mMessageGravity, which is Gravity.CENTER
            // by default.
            if ("注意事项".equals(mTitle)){ // 另外单独处理注意事项的部分
                dialog_message.setGravity(mMessageGravityV);
                dialog_title.setTextColor(mContext.getResources().getColor(R.color.home_back_selected));
            }else{
                dialog_message.setGravity(mMessageGravity);
            }
            dialog_message.setVisibility(View.VISIBLE);
        }
        if (customContentView != null && dialog_content != null) {
            if (customContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customContentView.getParent()).removeView(customContentView);
            }
            // Layout params given by the caller win; otherwise the view fills the content area
            // with weight 1.
            if (customContentLayout != null) {
                dialog_content
                        .addView(customContentView, customContentLayout);
            } else {
                LayoutParams params = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                params.weight = 1;
                dialog_content
                        .addView(customContentView, params);
            }
        }
    }

    /**
     * Both cancel overloads and both confirm overloads route to addButton; the int versions
     * resolve a string resource first.
     */
    public AlertDialogEx setCancelButton(String butStr,
                                       OnClickListener clickListener) {
        addButton(BUTTON_CANCEL, butStr, clickListener);
        return this;
    }

    public AlertDialogEx setCancelButton(int rid,
                                       OnClickListener clickListener) {
        String butStr = mContext.getResources().getString(rid);
        addButton(BUTTON_CANCEL, butStr, clickListener);
        return this;
    }

    public AlertDialogEx setConfirmButton(String butStr,
                                        OnClickListener clickListener) {
        addButton(BUTTON_CONFIRM, butStr, clickListener);
        return this;
    }

    public AlertDialogEx setConfirmButton(int rid,
                                        OnClickListener clickListener) {
        String butStr = mContext.getResources().getString(rid);
        addButton(BUTTON_CONFIRM, butStr, clickListener);
        return this;
    }

    /**
     * Maps a button code to its listener, so adding a second button with the same code replaces
     * the earlier listener.
     */
    HashMap<Object, OnClickListener> buttonMapListener = null;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When autoDismiss is on, the dialog is dismissed first, so the listener runs with the
            // dialog already closed.
            if (autoDismiss) {
                dismiss();
            }
            // The tag is the Integer code set in addButton, and parsing its text recovers it; for
            // example, BUTTON_CONFIRM comes back as -1.
            Object key = v.getTag();
            if (key != null) {
                if (buttonMapListener.containsKey(key)) {
                    OnClickListener clickListener = buttonMapListener.get(key);
                    if (clickListener != null) {
                        clickListener.onClick(AlertDialogEx.this,
                                Integer.parseInt(key.toString()));
                    }
                }
            }
        }
    };

    public void addButton(int which, String butStr, OnClickListener clickListener) {
        if (dialog_buttons != null) {
            dialog_buttons_view.setVisibility(View.VISIBLE);
            // From the second button on, a 1-pixel light-gray divider is added before each new
            // button.
            if (dialog_buttons.getChildCount() > 0) {
                ImageView view = new ImageView(mContext);
                view.setBackgroundColor(Color.rgb(242, 242, 242));
                LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                dialog_buttons.addView(view, params);
            }
            Button button = (Button) inflater.inflate(R.layout.my_dialog_button, null);
            // Labels containing any of three literal substrings get the affirm colour; butStr must
            // be non-null or contains throws.
            if (butStr.contains("保存") || butStr.contains("确定") || butStr.contains("确认")){
                button.setTextColor(UiUtils.getColor(R.color.dialog_btn_affirm));
            }
            button.setText(butStr);
            button.setTag(which);
            // A null listener is not stored, so a click on that button still dismisses the dialog
            // when autoDismiss is on but calls nothing else.
            if (clickListener != null) {
                buttonMapListener.put(which, clickListener);
            }
            button.setOnClickListener(onClickListener);
            dialog_buttons.addView(button, buttonParams);
        }
    }

    /**
     * If the dialog is showing, the new view is added at once; otherwise it is added on the next
     * show.
     */
    public void setContentView(View view, LayoutParams layoutParams) {
        customContentView = view;
        customContentLayout = layoutParams;
        if (dialog != null && dialog.isShowing()) {
            initContent();
        }
    }

    /**
     * Keeps any layout params from an earlier setContentView call.
     */
    public void setContentView(View view) {
        customContentView = view;
        if (dialog != null && dialog.isShowing()) {
            initContent();
        }
    }

    public AlertDialogEx setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * Changes the visible text immediately without touching mTitle, so the next show puts mTitle
     * back; an empty title is ignored.
     */
    public AlertDialogEx updateTitle(String title) {
        if (!TextUtils.isEmpty(title) && dialog_title != null) {
            dialog_title.setText(title);
        }
        return this;
    }

    public AlertDialogEx setMessage(CharSequence message) {
        mMessage = message;
        return this;
    }

    /**
     * Keeps the current title, which is the app name unless it has been changed.
     */
    public void show(String message) {
        mMessage = message;
        show();
    }

    public void show(String title, String message) {
        mTitle = title;
        mMessage = message;
        show();
    }

    public void show() {
        initContent();
        try {
            // If the dialog is already visible this block is skipped, although initContent above
            // has already run again.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
                // Clearing FLAG_ALT_FOCUSABLE_IM and asking for a visible soft input lets text
                // fields in custom content bring up the keyboard.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                // Content is set after the dialog is shown, with its width fixed to screenWidth
                // and its height wrapping the content.
                dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
                        screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } catch (Throwable e) {
            // Any failure while showing is reported through BugUtil instead of being thrown to the
            // caller.
            BugUtil.sendBug(e);
        }
    }


    /**
     * Dismissing a showing dialog keeps the reference. Calling this when the dialog is not showing
     * does nothing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses on every item tap, whatever autoDismiss is set to, then forwards the tap to the
     * caller's listener if there is one.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            dismiss();
            if (listViewListener != null) {
                listViewListener.onItemClick(parent, view, position, id);
            }
        }

    };

    /**
     * Each call adds a new ListView to the content area, with a 1-pixel divider and items bound
     * through my_dialog_item; nothing appears until show.
     */
    public void setItems(List<String> list,
                         AdapterView.OnItemClickListener listener) {
        listViewListener = listener;
        listView = new ListView(mContext);
        listView.setDivider(mContext.getResources().getDrawable(R.color.list_line_bg));
        listView.setDividerHeight(1);
        if (dialog_content != null) {
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            dialog_content.addView(listView, params);
            listView.setOnItemClickListener(itemClickListener);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.my_dialog_item, R.id.tv_dialog_item, list);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Works like the List overload, but backs the adapter with the array.
     */
    public void setItems(String[] array,
                         AdapterView.OnItemClickListener listener) {
        listViewListener = listener;
        listView = new ListView(mContext);

        listView.setDivider(mContext.getResources().getDrawable(R.color.list_line_bg));
        listView.setDividerHeight(1);
        if (dialog_content != null) {
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            dialog_content.addView(listView, params);
            listView.setOnItemClickListener(itemClickListener);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.my_dialog_item, R.id.tv_dialog_item, array);
            listView.setAdapter(adapter);
        }

    }
}
