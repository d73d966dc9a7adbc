/*
 * Runs app requests against an HTTP server started on a free local port for each test, checking
 * parsing and each cache mode of the request manager, and checks the API cache's put, get, remove
 * and clear. Each request the server handles bumps a shared counter that is written into the
 * reply. The counter therefore shows how many requests reached the network, and each answer shows
 * which request produced it. Answers collect in a list through the success callback, and fetch
 * blocks until that list reaches the size it is given.
 */
package com.selvimex.app.market;

import com.calvaria.app.common.OkHttpManager;
import com.calvaria.app.common.apicache.ApiCacheManager;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.HttpManager;
import com.selvimex.app.market.common.RequestParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Requests through the app's HttpManager and OkHttpManager to a server on 127.0.0.1, per cache mode. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private final List<String> answers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress when the
        // URL is built; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Each reply is a JSON body with code 0 and result "answer N", where N is this
            // request's number, so answer 1 comes from the first request to reach the server.
            byte[] body = ("{\"code\":\"0\",\"result\":\"answer " + hits.incrementAndGet() + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // The cache manager is one shared instance, so clearing it keeps an answer stored by an
        // earlier test from being served from cache here.
        ApiCacheManager.getInstance().cleanAllCache();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void fetch(int mode, int expectedAnswers) throws Exception {
        RequestParams params = new RequestParams();
        // Every fetch posts the same URL and page parameter, so every cache mode in the test is
        // asked for the one request that STORE_ONLY stored.
        params.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/mobile/test.php?act=x");
        params.put("page", "1");
        HttpManager.getInstance().post(mode, params, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, String json) {
                answers.add(String.valueOf(bean.result));
            }
        });
        // Returns once enough answers have arrived; the pause and the trailing wait let any
        // further callback of this request land before the next fetch, so a mode that answers more
        // often than expected shows in the next count or the final list.
        AppHarness.waitFor(() -> answers.size() >= expectedAnswers);
        Thread.sleep(200);
        AppHarness.waitFor(() -> true);
    }

    @Test
    public void requestComesBackParsedAndEachCacheModeBehavesAsSaid() throws Exception {
        // NO_CACHE reaches the server: hit 1, answer 1.
        fetch(OkHttpManager.NO_CACHE, 1);
        // STORE_ONLY goes to the network and keeps the answer; CACHE_ELSE_NET then answers from it.
        fetch(OkHttpManager.STORE_ONLY, 2);
        fetch(OkHttpManager.CACHE_ELSE_NET, 3);
        // Trace: NO_CACHE made hit 1 and STORE_ONLY hit 2, while CACHE_ELSE_NET added answer 2
        // again without a hit, so the count stays at 2.
        assertEquals(2, hits.get());
        // CACHE_AND_NET answers from the cache and, as the content changed, from the network too.
        fetch(OkHttpManager.CACHE_AND_NET, 5);
        // CACHE_AND_NET gave two answers, the cached answer 2 and a fresh answer 3 from hit 3,
        // bringing the list to 5.
        assertEquals(3, hits.get());
        // Comparing the sorted list makes the check independent of the order in which the answers
        // arrived.
        assertEquals("[answer 1, answer 2, answer 2, answer 2, answer 3]", sorted());
    }

    @Test
    public void apiCacheStoresReadsAndClears() {
        ApiCacheManager cache = ApiCacheManager.getInstance();
        cache.putCache("k1", "v1");
        cache.putCache("k2", "v2");
        assertEquals("v1", cache.getCache("k1"));
        // Removing one key must leave the other in place; only cleanAllCache empties the whole
        // cache.
        cache.removeCache("k1");
        assertNull(cache.getCache("k1"));
        assertEquals("v2", cache.getCache("k2"));
        cache.cleanAllCache();
        assertNull(cache.getCache("k2"));
    }

    private String sorted() {
        // Sorts a copy so the collected list keeps its arrival order.
        List<String> copy = new ArrayList<>(answers);
        java.util.Collections.sort(copy);
        return copy.toString();
    }
}
