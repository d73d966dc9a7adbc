/*
 * A KeyboardView built from the R.layout.symbols key layout that writes into an Editable it is
 * handed, rather than into an input connection. The key codes DELETE, DONE and KEY have their own
 * handling, and every other code is appended as a character. DONE hides the keyboard and passes
 * the current text to the OKListener. randomKey reorders the keys at indexes 1 to 9 by swapping
 * their positions.
 */
package com.selvimex.app.market.view;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;

import com.selvimex.app.market.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NumKeyboardView extends KeyboardView {

    private Keyboard keyboard;//键盘

    private Editable editableText;

    /**
     * Codes matched in onKey; only keys in the layout that carry these values get the special
     * handling.
     */
    private int DELETE = -100;
    private int DONE = -101;
    private int KEY = -102;

    private boolean randomKey = false;
    private boolean btnRandomKey = false;

    public NumKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        keyboard = new Keyboard(context, R.layout.symbols);

        if (randomKey) {
            randomKey();
        }
        setPreviewEnabled(false);

        setKeyboard(keyboard);

        setOnKeyboardActionListener(new OnKeyboardActionListener() {

            @Override
            public void swipeUp() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                if (primaryCode == DONE) {
                    hideKeyboard();
                    if(mOkListener!=null){
                        mOkListener.onOKListener(editableText.toString());
                    }
                } else if (primaryCode == DELETE) {
                    if(editableText != null){
                        editableText.clear();
                    }
                } else if (primaryCode == KEY) {
                    if (btnRandomKey) {
                        randomKey();
                    }
                } else {
                    // Other codes are taken as UTF-16 characters, so code 55 appends "7".
                    Character.toString((char) primaryCode);
                    if(editableText != null){
                        editableText.append(Character.toString((char) primaryCode));
                    }
                }
            }
        });

    }

    public void showKeyboard() {
        int visibility = getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the view's space in the layout.
     */
    public void hideKeyboard() {
        int visibility = getVisibility();
        if (visibility == View.VISIBLE) {
            setVisibility(View.INVISIBLE);
        }
    }

    private OKListener mOkListener;

    public interface OKListener {
        void onOKListener(String value);
    }

    public void setOKListener(OKListener listener){
        this.mOkListener = listener;
    }

    /**
     * Holds one key's original coordinates while the keys are shuffled.
     */
    private class Xy {
        int x;
        int y;

        public Xy(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Needs at least 13 keys: keys 1 to 9 are shuffled, keys 0 and 10 to 12 keep their places, and
     * any key after index 12 is left out of the rebuilt list.
     */
    private void randomKey() {
        List<Keyboard.Key> keylist = keyboard.getKeys();
        List<Keyboard.Key> subList = new ArrayList<Keyboard.Key>();

        List<Xy> sub = new ArrayList<Xy>();
        for (int i = 1; i < 10; i++) {
            subList.add(keylist.get(i));
            sub.add(new Xy(keylist.get(i).x, keylist.get(i).y));
        }

        Collections.shuffle(subList);
        Collections.shuffle(subList);

        // The i-th shuffled key takes the i-th original slot's coordinates, so the nine positions
        // stay fixed while the key in each one changes. These are the keyboard's own Key objects,
        // so the move holds even if the field write below fails.
        for (int i = 1; i < 10; i++) {
            subList.get(i - 1).x = sub.get(i - 1).x;
            subList.get(i - 1).y = sub.get(i - 1).y;
        }

        subList.add(0, keylist.get(0));
        subList.add(keylist.get(10));
        subList.add(keylist.get(11));
        subList.add(keylist.get(12));
        // The reordered list is written into Keyboard's private mKeys field by reflection; any
        // error is only printed.
        try {
            Field field;
            field = keyboard.getClass().getDeclaredField("mKeys");
            field.setAccessible(true);// 修改访问控制权限
            field.set(keyboard, null);
            field.set(keyboard, subList);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Redraws the keys and re-sets the keyboard so the new positions appear.
        invalidateAllKeys();
        setKeyboard(keyboard);

    }

    /**
     * A null argument is ignored and the previous Editable is kept.
     */
    public void setEditable(Editable editableText) {
        if(editableText != null){
            this.editableText = editableText;
        }
    }
}
