// Stand-in for MobTools UIHandler (not served), used with the ShareSDK sign-in stand-in: hands a
// message to a Handler.Callback on the main thread. Only the member this app calls.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class UIHandler {

    private UIHandler() {
    }

    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
