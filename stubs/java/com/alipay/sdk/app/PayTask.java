// Plain billing stand-in for the Alipay SDK PayTask: paying needs its maker's app and servers,
// which are not reachable here. Only the members this app calls; every payment ends unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * Alipay's resultStatus for a payment the user left without paying.
     */
    private static final String STATUS_USER_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once that nothing was paid: resultStatus "6001" (cancelled), empty result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_USER_CANCELLED);
        result.put("result", "");
        result.put("memo", "payment service not available");
        return result;
    }
}
