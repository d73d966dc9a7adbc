package com.selvimex.app.market.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.calvaria.app.utils.UiUtils;

public class Utils {
    public static void clipToBoard(Context context, String content) {
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }

        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
// Creates a new text clip to put on the clipboard
        ClipData clip =
                ClipData.newPlainText("Label", content);
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);

        UiUtils.toast("复制成功");
    }
}
