package com.selvimex.app.market.constant;

import com.calvaria.app.common.OkHttpManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * Shared values for the requests built by hand (JSON bodies sent with OkHttp directly).
 */
public class ConstantData {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The app's own client, as OkHttpManager builds it.
     */
    public static final OkHttpClient client = OkHttpManager.getInstance().getClient();
}
