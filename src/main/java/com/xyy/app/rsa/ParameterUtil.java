package com.xyy.app.rsa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Builds the text a request signature covers.
 */
public final class ParameterUtil {

    /**
     * The signature parameter itself is never part of the signed text.
     */
    private static final String SIGN_KEY = "sign";

    private ParameterUtil() {
    }

    /**
     * Joins the parameters as "key=value" pairs with '&', keys in ascending order. The "sign" key
     * and null keys are left out; a null value is written as empty.
     * Example: {b=2, a=1, sign=x} gives "a=1&b=2".
     */
    public static String getSignData(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        List<String> keys = new ArrayList<>();
        for (String key : params.keySet()) {
            if (key != null && !SIGN_KEY.equals(key)) {
                keys.add(key);
            }
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = params.get(key);
            sb.append(key).append('=').append(value == null ? "" : value);
        }
        return sb.toString();
    }
}
