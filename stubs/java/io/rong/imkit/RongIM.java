// Plain chat stand-in for RongCloud RongIM: the chat service lives on its maker's servers, which
// are not reachable here. Only the members this app calls; it never connects.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
    }

    /**
     * Always fails: the callback's onError gets RongIMClient.ErrorCode.NOT_CONNECTED.
     */
    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        if (callback != null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
        }
        return INSTANCE;
    }

    /**
     * No chat opens, since the service is never connected.
     */
    public void startCustomerServiceChat(Context context, String customerServiceId, String title,
                                         CSCustomServiceInfo info) {
    }
}
