/*
 * Keeps each user's cart lines and orders in memory through User.state and locks on the User while
 * reading or changing them. checkout and done work on the lines marked selected by chkall. done
 * turns them into an Order against AddressApi's default address and removes them from the cart.
 * Within this file only act_surplus_pay calls paid, so an order paid through the Alipay or WeChat
 * handlers here still reads as unpaid in queryPay.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cart, checkout, orders' creation and payment. The cart lines are ShopApi's CartItems
 * under "cart.items"; orders go to "orders". A line's delivery plan: from the first delivery day
 * (shijian) on, "day" deliveries every day (moshi 1, 每日送) or Monday to Friday only (moshi 2,
 * 每周一至周五送), each of qk_zao bottles in the morning and qk_wan in the evening, times the
 * line's pieces; shijian2 is the last delivery day. Alipay and WeChat can't be reached from here:
 * their pay requests are made and queryPay tells whether the order is paid, but only the wallet
 * balance pays one here.
 */
public class CartApi implements Backend.Api {
    static final String DAILY = "每日送";
    static final String WEEKDAYS = "每周一至周五送";
    public static final String PAY_ALIPAY = "2";
    static final String PAY_WALLET = "5";
    static final String PAY_WECHAT = "14";
    private static final DateTimeFormatter DAY_IN = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final AtomicInteger NEXT_ORDER_ID = new AtomicInteger(1);

    @Override
    public void register(Backend b) {
        // The cart: flow.php without a step.
        b.on("flow.php", null, req -> {
            String step = req.param("step");
            if (step != null && !step.isEmpty()) throw Backend.error("不支持的操作：" + step);
            return Backend.ok(cart(req.user()));
        });
        // Select or unselect lines: is_select is one flag for all lines in goods, or one flag per line.
        b.on("flow.php", "chkall", req -> {
            User u = req.user();
            String[] flags = req.need("is_select", "请选择商品").split(",");
            String[] ids = req.need("goods", "请选择商品").split(",");
            if (flags.length != 1 && flags.length != ids.length) throw Backend.error("参数错误");
            synchronized (u) {
                for (int i = 0; i < ids.length; i++) {
                    item(u, ids[i]).selected = "1".equals(flags[flags.length == 1 ? 0 : i].trim());
                }
                return Backend.ok(money(selectedTotal(u)));
            }
        });
        b.on("flow.php", "drop_goods_ajax", req -> {
            User u = req.user();
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (e.getKey().startsWith("rec_id") && !e.getValue().trim().isEmpty()) ids.add(e.getValue().trim());
            }
            if (ids.isEmpty()) throw Backend.error("请选中要删除的商品");
            synchronized (u) {
                List<CartItem> items = items(u);
                for (String id : ids) items.remove(item(u, id));
                return Backend.ok("删除成功");
            }
        });
        // The popup's plan, checked and completed: the real first and last delivery day.
        b.on("flow.php", "peisong_time", req -> {
            Plan plan = plan(req);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("startTime", plan.start.toString());
            r.put("endTime", plan.end.toString());
            return Backend.ok(r);
        });
        b.on("flow.php", "edit_cart_goods", req -> {
            User u = req.user();
            String id = req.need("id", "请选择商品");
            Plan plan = plan(req);
            synchronized (u) {
                CartItem item = item(u, id);
                item.day = plan.day;
                item.moshi = plan.moshi;
                item.shijian = plan.start.toString();
                item.shijian2 = plan.end.toString();
                item.qkZao = String.valueOf(plan.zao);
                item.qkWan = String.valueOf(plan.wan);
                return Backend.ok("修改成功");
            }
        });
        b.on("flow.php", "checkout", req -> {
            User u = req.user();
            synchronized (u) {
                List<CartItem> chosen = chosen(u);
                Map<String, Object> list = new LinkedHashMap<>();
                list.put("shipping_html", shippings());
                List<Map<String, Object>> goods = new ArrayList<>();
                for (CartItem item : chosen) goods.add(line(item));
                list.put("goods_list", goods);
                double total = total(chosen);
                Map<String, Object> money = new LinkedHashMap<>();
                money.put("goods_price", round(total));
                money.put("amount", round(total + SHIPPING_FEE));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("address", addressBean(b, AddressApi.defaultAddress(u)));
                r.put("list", list);
                r.put("money", money);
                return Backend.ok(r);
            }
        });
        // Submit: the chosen lines become an order to the default address and leave the cart.
        b.on("flow.php", "done", req -> {
            User u = req.user();
            synchronized (u) {
                List<CartItem> chosen = chosen(u);
                AddressApi.Address address = AddressApi.defaultAddress(u);
                if (address == null) throw Backend.error("请先选择收货地址");
                String shipping = req.param("pay_ship[0]");
                if (shipping != null && !shipping.isEmpty() && !SHIPPING_ID.equals(shipping)) throw Backend.error("请选择配送方式");
                Order o = new Order();
                o.order_id = String.valueOf(NEXT_ORDER_ID.getAndIncrement());
                o.order_sn = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + o.order_id;
                o.add_time = now();
                o.pingzheng = "1".equals(req.param("pingzheng")) ? "1" : "0";
                o.postscript = req.param("postscript[0]");
                o.shipping_id = SHIPPING_ID;
                o.shipping_name = SHIPPING_NAME;
                double total = total(chosen);
                o.goods_amount = money(total);
                o.shipping_fee = money(SHIPPING_FEE);
                o.order_amount = money(total + SHIPPING_FEE);
                o.address_id = address.address_id;
                o.consignee = address.consignee;
                o.mobile = address.mobile;
                o.region = region(address);
                o.address = address.address;
                for (CartItem item : chosen) o.goods_list.add(goods(item));
                orders(u).add(o);
                items(u).removeAll(chosen);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("order_sn", o.order_sn);
                r.put("order_id", o.order_id);
                return Backend.ok(r);
            }
        });
        // The cashier: the order to pay and the ways to pay it.
        Backend.Handler payList = req -> {
            User u = req.user();
            Order o = unpaid(u, req.param("order_sn") != null ? req.param("order_sn") : req.param("orderId"));
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("order_sn", o.order_sn);
            order.put("order_id", o.order_id);
            order.put("order_amount", o.order_amount);
            List<Map<String, Object>> ways = new ArrayList<>();
            ways.add(way(PAY_ALIPAY, "alipay", "支付宝"));
            ways.add(way(PAY_WECHAT, "wxpay", "微信支付"));
            ways.add(way(PAY_WALLET, "balance", "余额支付"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("order", order);
            r.put("payment", ways);
            return Backend.ok(r);
        };
        b.on("flow.php", "pay", payList);
        b.on("paymentlist", null, payList);
        // A pay request for Alipay or WeChat: what their SDK is handed.
        Backend.Handler sdkPay = req -> {
            User u = req.user();
            Order o = unpaid(u, req.param("order_id") != null ? req.param("order_id") : req.param("orderId"));
            String way = req.need("payment", "请选择支付方式");
            return Backend.ok(sdkContent(way, o.order_sn, "订单" + o.order_sn, o.order_amount));
        };
        b.on("flow.php", "act_pay", sdkPay);
        b.on("payment", null, sdkPay);
        // Paying from the wallet balance, with the wallet's pay password.
        b.on("flow.php", "act_surplus_pay", req -> {
            User u = req.user();
            String pass = req.need("pass", "请输入支付密码");
            synchronized (u) {
                Order o = unpaid(u, req.need("order_id", "订单不存在"));
                if (u.payPassword == null || u.payPassword.isEmpty()) throw Backend.error("请先设置支付密码");
                if (!u.payPassword.equals(pass)) throw Backend.error("支付密码错误");
                double amount = Double.parseDouble(o.order_amount);
                if (u.balance + 1e-9 < amount) throw Backend.error("余额不足");
                u.balance = round(u.balance - amount);
                o.surplus = o.order_amount;
                paid(o, PAY_WALLET, "余额支付");
                return Backend.ok("支付成功");
            }
        });
        // Where an order's payment stands: order_status 1 paid, 2 waiting.
        b.on("queryPay", null, req -> {
            User u = req.user();
            Order o = order(u, req.need("orderId", "订单不存在"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("order_status", o.isPaid() ? 1 : 2);
            r.put("order_pay_time", o.pay_time == null ? "" : o.pay_time);
            r.put("order_pay_no", o.isPaid() ? o.order_sn : "");
            r.put("order_create_time", o.add_time);
            r.put("msg", o.isPaid() ? "支付成功" : "支付结果确认中");
            return Backend.ok(r);
        });
    }

    // ---- the cart

    static List<CartItem> items(User u) {
        return u.state("cart.items", ArrayList::new);
    }

    static List<Order> orders(User u) {
        return u.state("orders", ArrayList::new);
    }

    private static CartItem item(User u, String recId) {
        for (CartItem item : items(u)) {
            if (String.valueOf(item.recId).equals(recId.trim())) return item;
        }
        throw Backend.error("购物车中没有该商品");
    }

    /** The selected lines; an error when there are none. */
    private static List<CartItem> chosen(User u) {
        List<CartItem> chosen = new ArrayList<>();
        for (CartItem item : items(u)) {
            if (item.selected) chosen.add(item);
        }
        if (items(u).isEmpty()) throw Backend.error("购物车还是空的");
        if (chosen.isEmpty()) throw Backend.error("请选中要结算的商品");
        return chosen;
    }

    private static Map<String, Object> cart(User u) {
        synchronized (u) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (CartItem item : items(u)) list.add(line(item));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("price", money(selectedTotal(u)));
            r.put("list", list);
            return r;
        }
    }

    private static double selectedTotal(User u) {
        List<CartItem> chosen = new ArrayList<>();
        for (CartItem item : items(u)) {
            if (item.selected) chosen.add(item);
        }
        return total(chosen);
    }

    /** Bottles in all: deliveries times bottles a delivery day times pieces. */
    static int bottles(CartItem item) {
        return item.day * (count(item.qkZao) + count(item.qkWan)) * Math.max(1, item.number);
    }

    static double subtotal(CartItem item) {
        return round(item.price * bottles(item));
    }

    private static double total(List<CartItem> items) {
        double sum = 0;
        for (CartItem item : items) sum += subtotal(item);
        return round(sum);
    }

    /** A cart line with CartGroupBean's names. */
    private static Map<String, Object> line(CartItem item) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rec_id", String.valueOf(item.recId));
        m.put("goods_id", String.valueOf(item.goodsId));
        m.put("goods_name", item.name);
        m.put("goods_number", String.valueOf(bottles(item)));
        m.put("goods_thumb", item.image);
        m.put("goods_price", money(item.price));
        m.put("formated_goods_price", "¥" + money(item.price));
        m.put("is_select", item.selected ? 1 : 0);
        m.put("subtotal", (int) Math.round(subtotal(item)));
        m.put("formated_subtotal", money(subtotal(item)));
        m.put("day", String.valueOf(item.day));
        m.put("moshi", modeText(item.moshi));
        m.put("shijian", item.shijian);
        m.put("shijian2", item.shijian2);
        m.put("qk_zao", String.valueOf(count(item.qkZao)));
        m.put("qk_wan", String.valueOf(count(item.qkWan)));
        return m;
    }

    private static Order.Goods goods(CartItem item) {
        Order.Goods g = new Order.Goods();
        g.rec_id = String.valueOf(item.recId);
        g.goods_id = String.valueOf(item.goodsId);
        g.goods_name = item.name;
        g.goods_thumb = item.image;
        g.goods_price = money(item.price);
        g.market_price = money(item.price);
        g.goods_number = String.valueOf(bottles(item));
        g.niunai_number = g.goods_number;
        g.subtotal = (int) Math.round(subtotal(item));
        g.formated_subtotal = money(subtotal(item));
        g.day = String.valueOf(item.day);
        g.moshi = modeText(item.moshi);
        g.shijian = item.shijian;
        g.shijian2 = item.shijian2;
        g.qk_zao = String.valueOf(count(item.qkZao));
        g.qk_wan = String.valueOf(count(item.qkWan));
        return g;
    }

    // ---- the delivery plan

    private static final class Plan {
        int day;
        String moshi;
        int zao;
        int wan;
        LocalDate start;
        LocalDate end;
    }

    /** The plan in day, moshi, shijian, qk_zao and qk_wan, checked; its real first and last day. */
    private static Plan plan(Backend.Req req) {
        Plan p = new Plan();
        p.day = positive(req.need("day", "请选择配送天数"), "请选择配送天数");
        p.moshi = modeText(req.need("moshi", "请选择配送模式"));
        if (!DAILY.equals(p.moshi) && !WEEKDAYS.equals(p.moshi)) throw Backend.error("请选择配送模式");
        p.zao = count(req.param("qk_zao"));
        p.wan = count(req.param("qk_wan"));
        if (p.zao < 0 || p.wan < 0 || p.zao + p.wan == 0) throw Backend.error("请填写早晚配送数量");
        LocalDate start;
        try {
            start = LocalDate.parse(req.need("shijian", "请选择起送时间"), DAY_IN);
        } catch (java.time.format.DateTimeParseException e) {
            throw Backend.error("请选择起送时间");
        }
        // Delivery begins today at the earliest.
        LocalDate today = LocalDate.now();
        if (start.isBefore(today)) start = today;
        boolean weekdays = WEEKDAYS.equals(p.moshi);
        while (weekdays && weekend(start)) start = start.plusDays(1);
        LocalDate end = start;
        for (int left = p.day - 1; left > 0; ) {
            end = end.plusDays(1);
            if (!weekdays || !weekend(end)) left--;
        }
        p.start = start;
        p.end = end;
        return p;
    }

    private static boolean weekend(LocalDate d) {
        return d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY;
    }

    /** The mode as the app shows it; the app sends "1" or "2" for it. */
    static String modeText(String moshi) {
        if ("1".equals(moshi)) return DAILY;
        if ("2".equals(moshi)) return WEEKDAYS;
        return moshi == null ? DAILY : moshi.trim();
    }

    private static int positive(String value, String message) {
        try {
            int n = Integer.parseInt(value.trim());
            if (n > 0 && n <= 9999) return n;
        } catch (NumberFormatException ignored) {
        }
        throw Backend.error(message);
    }

    /** A count the app sent, 0 when empty; -1 when it is no number. */
    private static int count(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- checkout and pay

    static final String SHIPPING_ID = "1";
    static final String SHIPPING_NAME = "送货上门";
    static final double SHIPPING_FEE = 0;

    private static List<Map<String, Object>> shippings() {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", SHIPPING_ID);
        s.put("code", "home");
        s.put("name", SHIPPING_NAME);
        s.put("fee", money(SHIPPING_FEE));
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(s);
        return list;
    }

    /** The address as AddressBean reads it, region joined as the address list shows it; null for none. */
    private static JsonObject addressBean(Backend b, AddressApi.Address a) {
        if (a == null) return null;
        JsonObject o = b.gson.toJsonTree(a).getAsJsonObject();
        o.addProperty("region", region(a));
        return o;
    }

    private static String region(AddressApi.Address a) {
        StringBuilder s = new StringBuilder();
        for (String part : new String[]{a.province_name, a.city_name, a.district_name, a.jiedao_name, a.xiaoqu_name}) {
            if (part != null) s.append(part);
        }
        return s.toString();
    }

    /** The user's order by its id or its order number. */
    static Order order(User u, String idOrSn) {
        if (idOrSn != null) {
            for (Order o : orders(u)) {
                if (idOrSn.equals(o.order_id) || idOrSn.equals(o.order_sn)) return o;
            }
        }
        throw Backend.error("订单不存在");
    }

    /** Marks the order paid by the pay way payId: the wallet here, or Alipay/WeChat when their payment service reports it. */
    public static void paid(Order o, String payId, String payName) {
        o.pay_status = Order.PAY_PAID;
        o.order_status = Order.STATUS_PAID;
        o.order_status2 = Order.STATUS_PAID;
        o.pay_id = payId;
        o.pay_name = payName;
        o.pay_time = now();
    }

    private static Order unpaid(User u, String idOrSn) {
        Order o = order(u, idOrSn);
        if (o.isPaid()) throw Backend.error("该订单已支付");
        if (Order.STATUS_CANCELLED.equals(o.order_status)) throw Backend.error("该订单已取消");
        return o;
    }

    private static Map<String, Object> way(String id, String code, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pay_id", id);
        m.put("pay_code", code);
        m.put("pay_name", name);
        m.put("pay_fee", "0.00");
        m.put("pay_desc", name);
        return m;
    }

    /**
     * What the pay SDK is handed to pay amount for trade tradeNo (YMTPayEntity's names): Alipay
     * takes an order string, WeChat a JSON prepay request. Neither can be sent anywhere from here.
     */
    static Map<String, Object> sdkContent(String way, String tradeNo, String name, String amount) {
        String content;
        if (PAY_ALIPAY.equals(way)) {
            // Alipay's app SDK takes a signed order string that also carries fields such as
            // app_id, method and biz_content. This one holds only the trade number, subject and
            // amount, unsigned and not URL-encoded, so it cannot start a real Alipay payment.
            content = "out_trade_no=" + tradeNo + "&subject=" + name + "&total_amount=" + amount;
        } else if (PAY_WECHAT.equals(way)) {
            JsonObject j = new JsonObject();
            // WeChat's app pay request needs the merchant's registered appid and partnerid, a
            // prepayid returned by WeChat's unified-order call, and a signature over the fields.
            // Here both ids are the fixed text "market", the order number stands as prepayid and
            // sign is empty, so the WeChat SDK is given nothing it can pay.
            j.addProperty("appid", "market");
            j.addProperty("partnerid", "market");
            j.addProperty("prepayid", tradeNo);
            j.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            j.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            j.addProperty("package", "Sign=WXPay");
            j.addProperty("sign", "");
            content = j.toString();
        } else {
            throw Backend.error("请选择正确的支付方式");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("order_info", tradeNo);
        r.put("order_name", name);
        r.put("order_amt", (int) Math.round(Double.parseDouble(amount) * 100));
        r.put("payment", content);
        r.put("payType", Integer.parseInt(way));
        return r;
    }

    // ---- money and time

    static double round(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    static String money(double yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
