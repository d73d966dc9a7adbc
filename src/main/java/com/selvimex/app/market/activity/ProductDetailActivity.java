/*
 * Shows one product, whose id comes from the intent as goods_id: rolling images, name, price, a
 * rules text, an HTML description in a WebView and a favourite icon. initData runs initView, then
 * setData, which fetches the detail and, on success, stores pictures and item before setDetail
 * fills the views. The favourite icon toggles through a Collection request, and the cart and buy
 * buttons open a popup whose chosen options are posted to the add-to-cart endpoint on a background
 * thread. The favourite, cart and buy actions check SpUtil.isLogin first and open the login route
 * when it is false.
 */
package com.selvimex.app.market.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.CartGroupBean;
import com.selvimex.app.market.bean.ProductDetailBean;
import com.selvimex.app.market.bean.SimpleBean;
import com.selvimex.app.market.bean.postProductBean;
import com.selvimex.app.market.bean.postProductInfo;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.constant.AppNetConfig;
import com.selvimex.app.market.constant.ConstantData;
import com.selvimex.app.market.utils.ListUtils;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.SpUtil;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.BaseBottomPopWindow;
import com.selvimex.app.market.view.CartCouponPopWindow;
import com.selvimex.app.market.view.arl.AutoRollLayout;
import com.selvimex.app.market.view.arl.RollItem;
import com.socks.library.KLog;
import com.calvaria.app.utils.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 商品详情
 */
@Router("ProductDetail")
public class ProductDetailActivity extends BaseActivity {
    @Bind(R.id.product_detail_al)
    AutoRollLayout detail_al;
    @Bind(R.id.product_detail_name)
    TextView detail_name;
    @Bind(R.id.product_detail_money)
    TextView detail_money;
    @Bind(R.id.product_detail_shopcar)
    TextView shopcar;
    @Bind(R.id.product_detail_buy)
    TextView buy;
    @Bind(R.id.detail_collection)
    ImageView collection;
    @Bind(R.id.product_detail_webview)
    WebView webview;
    @Bind(R.id.product_detail_gg)
    TextView detail_gg;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private ArrayList<Integer> imList;
    /**
     * Product id read from the intent in setData and sent again by the favourite request.
     */
    private String goods_id;
    /**
     * Set only after a successful detail fetch; setDetail and the cart popup both read its fields.
     */
    private ProductDetailBean.ProductInfo item;
    /**
     * Rebuilt on every cart or buy tap from the current item.
     */
    private CartGroupBean cartGroupBean;
    private List<ProductDetailBean.picturesBean> pictures;

    /**
     * initView must run first so that the WebView settings and auto roll are in place before
     * setData's reply fills the views.
     */
    @Override
    protected void initData() {
        initView();
        setData();
        initListener();
    }

    private void initListener() {
        // The right title button opens the cart route without checking login.
        setRigth(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开我的购物车页面
                RoutersUtils.open("onescenepage://main/2");

            }
        });
    }

    private void setData() {
        goods_id = this.getIntent().getStringExtra("goods_id");
        if (!TextUtils.isEmpty(goods_id)) {
            // Nothing is fetched when the intent carries no goods_id, so the views keep their
            // layout defaults.
            RequestManager.getProductDetail(goods_id, new BaseResponse<BaseBean>() {
                @Override
                public void onSuccess(BaseBean s, String tag) {
                    if (s.isSuccess()) {
                        if (s.result != null) {
                            // The result arrives as a generic object, so it is turned back into
                            // JSON and parsed into ProductDetailBean to get typed fields.
                            String str = JsonUtils.toJson(s.result);
                            KLog.i("ProductDetailBean>>>" + str);
                            ProductDetailBean productDetailBean = JsonUtils.fromJson(str, ProductDetailBean.class);
                            pictures = productDetailBean.pictures;
                            item = productDetailBean.item;
                            setDetail();
                        }
                    } else if (s.isError()) {
                        // An error result is cast to String, so the server must send a message
                        // text in that case.
                        String data = (String) s.result;
                        UiUtils.toast(data);
                    }

                }
            });
        }

    }

    private void setDetail() {
        List<RollItem> items = new ArrayList<>();

        // The roll layout is given items only when there is at least one picture; each picture's
        // img_url becomes one RollItem.
        if (!ListUtils.isEmpty(pictures)) {
            for (int i = 0; i < pictures.size(); i++) {
                items.add(new RollItem(pictures.get(i).img_url));
            }
            detail_al.setItems(items);
        }
        if (!TextUtils.isEmpty(item.goods_name)) {
            detail_name.setText(item.goods_name);
        }
        if (!TextUtils.isEmpty(item.shop_price)) {
            detail_money.setText(item.shop_price);
        }

        // Any non-empty collect value shows the pressed icon, for example "1"; null or "" shows
        // the normal one.
        if (TextUtils.isEmpty(item.collect)) {
            collection.setImageResource(R.drawable.video_collect_nomal);

        } else {
            collection.setImageResource(R.drawable.video_collect_press);
        }

        // The rules text is read as HTML, so its tags turn into styled text rather than being
        // shown raw.
        detail_gg.setText(Html.fromHtml(item.guize));

        if (!TextUtils.isEmpty(item.goods_desc)) {
            // The description is wrapped in a small page whose viewport matches the device width
            // and whose style forces every img to full width with auto height, so large product
            // images fit the screen.
            String url = new StringBuilder()
                    .append("<!DOCTYPE HTML html>\n" +
                            "<head><meta charset=\"utf-8\"/>\n" +
                            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n" +
                            "</head>\n" +
                            "<body>\n" +
                            "<style> \n" +
                            "img{width:100%!important;height:auto!important}\n" +
                            " </style>")
                    .append(item.goods_desc)
                    .append("</body></html>").toString();
            KLog.i("url>>" + url);
            // The page is loaded as UTF-8 HTML text rather than from a URL; with a null base,
            // relative links in goods_desc have no host to resolve against.
            webview.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        }
        // The cart and buy buttons always get a handler, which asks for login when needed. When
        // not logged in, the login route is also opened once from here.
        shopcar.setOnClickListener(new TextClick(0));
        buy.setOnClickListener(new TextClick(1));
        if (!SpUtil.isLogin()) {
            RoutersUtils.open("onescenepage://login");
        }

    }

    private void initView() {
        setTitle("商品详情");
        setLeftVisible(true);
        setRightVisible(true);
        // Auto roll is switched on before the images arrive, so the strip starts cycling once
        // setDetail gives it items.
        detail_al.setAutoRoll(true);
        WebSettings webSettings = webview.getSettings();
        // JavaScript is enabled so scripts inside the description HTML can run.
        webSettings.setJavaScriptEnabled(true);
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_product_detail;
    }


    /**
     * Each tap sends a Collection request, which collects the product or takes it out of the
     * favourites. The result is the new collect value, and the icon follows it.
     */
    @OnClick(R.id.detail_collection)
    public void onViewClicked(View view) {
        if (SpUtil.isLogin()) {
            RequestManager.Collection(goods_id, new BaseResponse<BaseBean>() {
                @Override
                public void onSuccess(BaseBean s, String tag) {
                    if (s.isSuccess()) {
                        // A null or empty result counts as not collected, and any other text as
                        // collected.
                        boolean collected = !TextUtils.isEmpty((String) s.result);
                        UiUtils.toast(collected ? "收藏成功" : "取消收藏");
                        collection.setImageResource(collected ? R.drawable.video_collect_press : R.drawable.video_collect_nomal);

                        KLog.i("收藏》》" + s.toString());
                    } else {
                        String data = (String) s.result;
                        UiUtils.toast(data);
                    }
                }
            });

        } else {
            RoutersUtils.open("onescenepage://login");
        }

    }

    /**
     * With key "k", token "t" and ip "x" this yields "k=t;real_ipd=x", the cookie sent with the
     * add-to-cart post.
     */
    public String getCookie() {
        return SpUtil.getKey() + "=" + SpUtil.getToken() + ";real_ipd=" + SpUtil.getSysIp();
    }

    /**
     * type is 0 for the cart button and 1 for the buy button; it is sent in postProductBean, and 1
     * also opens the payment route after the post.
     */
    public class TextClick implements View.OnClickListener {
        private final int type;

        public TextClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            if (!SpUtil.isLogin()) {
                RoutersUtils.open("onescenepage://login");
                return;
            }
            // A new popup is made on each tap, so no selection carries over from an earlier one.
            CartCouponPopWindow listener = new CartCouponPopWindow(ProductDetailActivity.this);
            // Only price, name and image come from the product; the other arguments are fixed
            // values, passed as they stand.
            cartGroupBean = new CartGroupBean(item.shop_price, item.goods_name, item.original_img, "每日送", "2018-9-18", "2018-11-18", "1", "1", "30");
            KLog.i("cartGroupBean>>>" + cartGroupBean.toString());
            listener.setData(cartGroupBean);
            listener.show(view);
            listener.setOnSelectListener(new BaseBottomPopWindow.OnSelectListener() {
                @Override
                public void getValue(CartGroupBean bean) {
                    // item.goods_id must hold an integer text, since Integer.parseInt throws
                    // NumberFormatException otherwise.
                    postProductInfo postProductInfo = new postProductInfo(1, "[]",
                            Integer.parseInt(item.goods_id), "1", 0);
                    String goodsInfo = JsonUtils.toJson(postProductInfo);
                    // bean.day must also parse as an int; the chosen options and type are packed
                    // together with goodsInfo, which is passed as an already serialised JSON
                    // string.
                    postProductBean postProductBean = new postProductBean(1, Integer.parseInt(bean.day),
                            bean.moshi,
                            bean.shijian,
                            bean.shijian2,
                            bean.qk_zao,
                            bean.qk_wan,
                            type,
                            goodsInfo);
                    String goods = JsonUtils.toJson(postProductBean);
                    KLog.i("goods>>" + goods);
                    // OkHttp's execute blocks until the reply arrives, and Android does not allow
                    // network calls on the main thread, so the post runs on a new thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Request.Builder builder = new Request.Builder();
                            final RequestBody body = RequestBody.create(ConstantData.JSON, goods);
                            Request req = builder
                                    .addHeader("Cookie", getCookie())
                                    .url(AppNetConfig.HOST + "flow.php?step=add_to_cart")
                                    .post(body)
                                    .build();
                            try {
                                Response response = ConstantData.client.newCall(req).execute();
                                // The response body can be read only once, so it is kept in str
                                // before parsing.
                                String str = response.body().string();
                                final SimpleBean info = JsonUtils.fromJson(str, SimpleBean.class);

                                // 如果类型为立即下单,则直接跳到下单页面
                                if (type == 1) {
                                    // The payment route is opened from the background thread as
                                    // soon as any reply is read, whatever the result says.
                                    RoutersUtils.open("onescenepage://payment");
                                }

                                // Toasts touch the UI, so they are posted back to the main thread
                                // with runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A reply with no result text shows no toast.
                                        if (info.result != null) {
                                            UiUtils.toast(info.result);
                                        }
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UiUtils.toast("网络异常");
                                    }
                                });
                            }
                        }
                    }).start();

                }

                @Override
                public void OnDismiss() {
                }
            });

        }
    }
}
