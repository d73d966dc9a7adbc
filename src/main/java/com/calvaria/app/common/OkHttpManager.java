/*
 * Holds one shared OkHttpClient for the app and routes each request to the network, to the API
 * response cache, or to both, depending on a cache flag. fetch checks connectivity first and
 * builds the Request from OKHttpRequestParams. It then calls fetch4Net to enqueue the request, or
 * fetch4Cache, which moves to the main thread and then starts a cache read on
 * SmartExecutorManager's background executor. Cache reads need the request tag to be a TimeLog,
 * whose cache key names the entry, and the two interceptors stamp elapsed-time marks on that same
 * TimeLog as a call passes through. setProxy replaces the client, so a client obtained earlier
 * from getClient keeps its old settings.
 */
package com.calvaria.app.common;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.bean.OKHttpRequestParams;
import com.calvaria.app.bean.TimeLog;
import com.calvaria.app.common.apicache.ApiCacheManager;
import com.calvaria.app.utils.NetUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description : OkHttpManager
 **/

public class OkHttpManager {
    /**
     * Flags are numbered 1 to 4 so that fetch can range-check them and use ordering tests.
     * NO_CACHE never reads the cache. STORE_ONLY reads only the network but passes true to
     * createRequest.
     */
    public static final int NO_CACHE = 1;
    public static final int STORE_ONLY = 2;
    public static final int CACHE_AND_NET = 3;//先获取缓存, 然后去一次网络
    public static final int CACHE_ELSE_NET = 4;//有缓存不走网络, 没有缓存才走网路
    private static final String TAG = "OKHttpManager";
    /**
     * Per-host limit on concurrent requests for the dispatcher, replacing OkHttp's default of 5.
     */
    private static final int MAXTHREAD = 30;
    /**
     * Connect, read and write timeouts, in seconds.
     */
    private static final int MAXTIMEOUT = 35;
    /**
     * volatile so that a thread that sees a non-null instance also sees its fully built client.
     */
    private static volatile OkHttpManager httpManager = null;
    private OkHttpClient client;

    private OkHttpManager() {
        init();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each building a client.
     */
    public static OkHttpManager getInstance() {
        if (httpManager == null) {
            synchronized (OkHttpManager.class) {
                if (httpManager == null) {
                    httpManager = new OkHttpManager();
                }
            }
        }

        return httpManager;
    }

    private void init() {
        // The application interceptor runs once per call. The network interceptor runs for each
        // network attempt, including retries and redirects. Name lookups go through YBMDns.
        client = new OkHttpClient.Builder().connectTimeout(MAXTIMEOUT, TimeUnit.SECONDS).readTimeout(MAXTIMEOUT, TimeUnit.SECONDS).writeTimeout(MAXTIMEOUT, TimeUnit.SECONDS).retryOnConnectionFailure(true).addInterceptor(new AppInterceptor()).addNetworkInterceptor(new NetInterceptor())
                .dns(new YBMDns()).build();
        client.dispatcher().setMaxRequestsPerHost(MAXTHREAD);
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Zero or negative values are ignored and keep the current limit. A later setProxy calls init,
     * which builds a new dispatcher and resets the limit to MAXTHREAD.
     */
    public void setMaxRequests(int max) {
        if (max > 0) {
            client.dispatcher().setMaxRequestsPerHost(max);
        }
    }

    /**
     * fetch的统一入口
     *
     * @param cacheFlag
     * @param httpRequestParams
     * @param callback
     */
    public void fetch(int cacheFlag, OKHttpRequestParams httpRequestParams, final BaseCallback callback) {


        // Out-of-range flags fall back to NO_CACHE, for example 0 or 7 become 1.
        if (cacheFlag < NO_CACHE || cacheFlag > CACHE_ELSE_NET) {
            cacheFlag = NO_CACHE;
        }

        // Only CACHE_AND_NET and CACHE_ELSE_NET may answer from the cache.
        boolean localFirst = false;
        if (cacheFlag == CACHE_AND_NET || cacheFlag == CACHE_ELSE_NET) {
            localFirst = true;
        }

        // Every flag except NO_CACHE passes true to createRequest.
        boolean savePush = false;
        if (cacheFlag > NO_CACHE) {
            savePush = true;
        }

        int networkState = NetUtil.getNetworkState(BaseYBMApp.getAppContext());
        // Offline, with a cache mode and a callback, the cache is read with hasNet and goNet both
        // false, so an empty cache ends in a no-network failure. Every other offline case posts
        // that failure to the UI thread.
        if (networkState == NetUtil.NETWORK_NONE) {
//            没有网络的时候走本地缓存
            if (localFirst && (callback != null)) {
                // The request is built but never sent; fetch4Cache only needs its TimeLog tag for
                // the cache key.
                Request request = httpRequestParams.createRequest(true);
                fetch4Cache(false, false, request, callback);
            } else {
                SmartExecutorManager.getInstance().executeUI(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(NetError.newNoNetwork(), null);
                        }
                    }
                });
            }
        } else {
            Request request = httpRequestParams.createRequest(savePush);
            // enqueue needs a callback, so an empty one is passed and the response is dropped.
            if (callback == null) {
                //没有回调时只发出请求, 忽略结果
                client.newCall(request).enqueue(new BaseCallback() {
                    @Override
                    public void onSuccess(HttpResponse response) {

                    }

                    @Override
                    public void onFailure(NetError error, Request request) {

                    }
                });
            } else {
                switch (cacheFlag) {
                    case NO_CACHE:
                    case STORE_ONLY:
                        fetch4Net(request, callback);
                        break;
                    // The network call is enqueued and the cache read is scheduled, both
                    // asynchronously, so the callback can receive both results in no fixed order.
                    case CACHE_AND_NET:
                        fetch4Net(request, callback);
                        fetch4Cache(true, false, request, callback);
                        break;
                    // goNet true makes the network call happen only when the cache is empty.
                    // hasNet true keeps an empty cache from reporting no network.
                    case CACHE_ELSE_NET:
                        fetch4Cache(true, true, request, callback);
                        break;
                    default:
                        break;
                }

            }

        }
    }

    private void fetch4Net(Request request, final BaseCallback callback) {
        client.newCall(request).enqueue(callback);
    }

    private void fetch4Cache(final boolean hasNet, final boolean goNet, final Request request, final BaseCallback callback) {

        // Returns without calling the callback at all when the tag is not a TimeLog, because there
        // is no cache key to read.
        if (request == null || callback == null || request.tag() == null || !(request.tag() instanceof TimeLog)) {
            return;
        }
        // Either way, fetch4CacheBg is started from the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            fetch4CacheBg(hasNet, goNet, request, callback);
        } else {
            SmartExecutorManager.getInstance().executeUI(new Runnable() {
                @Override
                public void run() {
                    fetch4CacheBg(hasNet, goNet, request, callback);
                }
            });
        }
    }

    private void fetch4CacheBg(final boolean hasNet, final boolean goNet, final Request request, final BaseCallback callback) {
        SmartExecutorManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The cache key comes from the request's TimeLog tag, which fetch4Cache has
                // already checked.
                String key = ((TimeLog) request.tag()).getCacheKey();
                String result = ApiCacheManager.getInstance().getCache(key);
                // With an empty cache: offline (hasNet false) reports no network on the UI thread;
                // CACHE_AND_NET (true, false) does nothing more, since its network call is already
                // enqueued; CACHE_ELSE_NET (true, true) enqueues the network call now.
                if (TextUtils.isEmpty(result)) {
                    if (!hasNet) {
                        SmartExecutorManager.getInstance().executeUI(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(NetError.newNoNetwork(), null);
                            }
                        });
                    }
                    if (goNet) {
                        fetch4Net(request, callback);
                    }
                } else {
                    ((TimeLog) request.tag()).setCachMd5(result);
                    // The cached text is stored on the TimeLog, then handed to succ with status
                    // 200 and the cache flag set. This call is made on the executor thread and is
                    // not posted to the UI here.
                    callback.succ(new HttpResponse(request, true, 200, result));
                }

            }
        });
    }

    /**
     * 同步的同时，没网的判断
     *
     * @param httpRequestParams
     * @return
     */
    public Response fetchSyn(OKHttpRequestParams httpRequestParams) throws Exception {
        // Offline returns null instead of throwing. Otherwise execute blocks the calling thread,
        // so this must not run on Android's main thread. The caller owns the Response and must
        // close it.
        int networkState = NetUtil.getNetworkState(BaseYBMApp.getAppContext());
        if (networkState == NetUtil.NETWORK_NONE) {
            return null;
        } else {
            return client.newCall(httpRequestParams.createRequest(false)).execute();
        }
    }


    public void setProxy(String ip, int port) {
        // An empty ip or an out-of-range port, such as 0 or 70000, rebuilds the client with the
        // default selector, which reads the JVM proxy properties.
        if (TextUtils.isEmpty(ip) || port <= 0 || port >= 65535) {
            init();
            client = client.newBuilder().proxySelector(new YBMProxySelector()).build();
            return;
        }
        // If createUnresolved throws, address stays null and the current client is kept unchanged.
        SocketAddress address = null;
        try {
            address = InetSocketAddress.createUnresolved(ip, port);
        } catch (Exception e) {
        }
        if (address != null) {
            // init builds a fresh client first, so any earlier setMaxRequests limit is dropped.
            init();
            client = client.newBuilder().proxySelector(new YBMProxySelector(new Proxy(Proxy.Type.HTTP, address))).build();
        }
    }

    /**
     * Stamps step3 on each network attempt, so a retry or redirect overwrites the earlier stamp.
     */
    public class NetInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (request != null && request.tag() != null && request.tag() instanceof TimeLog) {
                ((TimeLog) request.tag()).step3 = SystemClock.elapsedRealtime();
            }
            return chain.proceed(chain.request());
        }
    }

    /**
     * Stamps step2 and the URL before the chain proceeds, and step4 after it returns. If proceed
     * throws, step4 is not set.
     */
    public class AppInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request chainRequest = chain.request();

            if (chainRequest != null && chainRequest.tag() != null && chainRequest.tag() instanceof TimeLog) {
                ((TimeLog) chainRequest.tag()).step2 = SystemClock.elapsedRealtime();
                ((TimeLog) chainRequest.tag()).url = chainRequest.url().toString();
            }
            Response response = chain.proceed(chain.request());
            if (chainRequest != null && chainRequest.tag() != null && chainRequest.tag() instanceof TimeLog) {
                ((TimeLog) chainRequest.tag()).step4 = SystemClock.elapsedRealtime();
            }
            return response;
        }
    }

    /**
     * 自动选择代理服务器
     */
    public static class YBMProxySelector extends ProxySelector {

        /**
         * Initialised from the system properties before the constructor body runs. A constructor
         * argument replaces it only when that argument is a non-null HTTP proxy, so a SOCKS proxy
         * or null keeps the default.
         */
        private Proxy proxy = getDefProxy();

        public YBMProxySelector(Proxy selectProxy) {
            if (selectProxy != null && selectProxy.type() == Proxy.Type.HTTP) {
                proxy = selectProxy;
            }
        }

        public YBMProxySelector() {

        }

        /**
         * Returns the same single proxy for every URI.
         */
        @Override
        public List<Proxy> select(URI uri) {
            return Collections.singletonList(proxy);
        }

        /**
         * Only logs the failure and does not change the proxy.
         */
        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            if (uri == null || sa == null || ioe == null) {
                return;
            }
            LogUtils.d("uri :" + uri.toString() + "address :" + sa.toString());

        }

        /**
         * With http.proxyHost set and http.proxyPort "8080", this returns an HTTP proxy to that
         * host and port. If the port is missing or not a number, parsing fails, the port stays 0,
         * and NO_PROXY is returned.
         */
        private Proxy getDefProxy() {
            Proxy selfProxy = null;
            String proxyHost = System.getProperty("http.proxyHost");
            if (TextUtils.isEmpty(proxyHost)) {
                selfProxy = Proxy.NO_PROXY;
                return selfProxy;
            }
            int proxyPort = 0;
            String proxyPort_str = System.getProperty("http.proxyPort");
            if (!TextUtils.isEmpty(proxyHost)) {
                try {
                    proxyPort = Integer.parseInt(proxyPort_str);
                } catch (Exception e) {
                }
            }
            if (!(proxyPort <= 0 || proxyPort >= 65535)) {
                selfProxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxyHost, proxyPort));
            } else {
                selfProxy = Proxy.NO_PROXY;
            }
            return selfProxy;
        }
    }

    /**
     * getByName acts as a probe: any failure there is reported as UnknownHostException with a
     * permission message. getAllByName then supplies the full address list.
     */
    public static class YBMDns implements Dns {

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            if (hostname == null) {
                throw new UnknownHostException("host == null");
            }
            try {
                InetAddress.getByName(hostname);
            } catch (Exception e) {
                throw new UnknownHostException("missing INTERNET permission");
            }
            return Arrays.asList(InetAddress.getAllByName(hostname));
        }
    }
}
