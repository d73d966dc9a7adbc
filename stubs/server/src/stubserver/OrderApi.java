package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Order list, detail, cancel, return and the audit centre, over the user's orders that
 * CartApi keeps in "orders". A return is asked for in two steps: back_order shows the order's
 * goods, back_order_act (the order with the reason) files it as a return request in
 * "order.returns". The audit centre lists those requests; each is approved
 * REVIEW_HOURS after it was filed.
 */
public class OrderApi implements Backend.Api {
    static final int PAGE_SIZE = 10;
    static final long REVIEW_HOURS = 24;
    static final String PENDING = "审核中";
    static final String APPROVED = "审核通过";

    /** A return request as the audit centre shows it (auditListBean.AuditBean's names). */
    public static class Return {
        public Order order;
        public String reason;
        /** When the review is done, in milliseconds. */
        public long due;
    }

    @Override
    public void register(Backend b) {
        // composite_status: -1 all, 100 unpaid, 101 paid, 2 cancelled; newest first.
        b.on("user.php", "async_order_list", req -> {
            User u = req.user();
            int status = req.intParam("composite_status", -1);
            synchronized (u) {
                List<Order> chosen = new ArrayList<>();
                for (Order o : CartApi.orders(u)) {
                    if (status == -1 || status == 100 && unpaid(o) || status == 101 && o.isPaid()
                            || status == 2 && cancelled(o)) {
                        chosen.add(0, o);
                    }
                }
                return Backend.ok(page(chosen, req.intParam("page", 1), req.intParam("size", PAGE_SIZE)));
            }
        });
        b.on("user.php", "order_detail", req -> {
            User u = req.user();
            synchronized (u) {
                Order o = CartApi.order(u, req.param("order_id"));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("order", o);
                r.put("goods_list", o.goods_list);
                return Backend.ok(r);
            }
        });
        // Only an order that is neither paid nor cancelled can be cancelled.
        b.on("user.php", "ajax_del_cancel_order", req -> {
            User u = req.user();
            synchronized (u) {
                Order o = CartApi.order(u, req.param("id"));
                if (cancelled(o)) throw Backend.error("该订单已取消");
                if (o.isPaid()) throw Backend.error("订单已付款，不能取消，请申请退货");
                o.order_status = Order.STATUS_CANCELLED;
                o.order_status2 = Order.STATUS_CANCELLED;
                return Backend.ok("订单已取消");
            }
        });
        b.on("user.php", "back_order", req -> {
            User u = req.user();
            synchronized (u) {
                Order o = returnable(u, CartApi.order(u, req.param("order_id")));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("total_price_format", o.order_amount);
                item.put("order", o.goods_list);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("item", item);
                return Backend.ok(r);
            }
        });
        b.on("user.php", "back_order_act", req -> {
            User u = req.user();
            synchronized (u) {
                Return r = new Return();
                r.order = returnable(u, CartApi.order(u, req.need("order_id", "请选择要退货的订单")));
                r.reason = req.param("back_where");
                r.due = System.currentTimeMillis() + REVIEW_HOURS * 3600 * 1000;
                returns(u).add(r);
                return Backend.ok("退货申请已提交，请等待审核");
            }
        });
        // type: 0 all, 1 pending, 2 approved; page p; newest first.
        b.on("user.php", "audit_center_list", req -> {
            User u = req.user();
            int type = req.intParam("type", 0);
            long now = System.currentTimeMillis();
            synchronized (u) {
                List<Map<String, Object>> chosen = new ArrayList<>();
                for (Return r : returns(u)) {
                    boolean done = now >= r.due;
                    if (type == 0 || type == 1 && !done || type == 2 && done) chosen.add(0, audit(b, r, done));
                }
                return Backend.ok(page(chosen, req.intParam("p", 1), PAGE_SIZE));
            }
        });
    }

    public static List<Return> returns(User u) {
        return u.state("order.returns", ArrayList::new);
    }

    private static boolean cancelled(Order o) {
        return Order.STATUS_CANCELLED.equals(o.order_status);
    }

    private static boolean unpaid(Order o) {
        return !o.isPaid() && !cancelled(o);
    }

    /** A paid order that has no return request yet. */
    private static Order returnable(User u, Order o) {
        if (!o.isPaid()) throw Backend.error("只有已付款的订单可以退货");
        for (Return r : returns(u)) {
            if (r.order == o) throw Backend.error("该订单已申请退货");
        }
        return o;
    }

    private static Map<String, Object> audit(Backend b, Return r, boolean done) {
        @SuppressWarnings("unchecked")
        Map<String, Object> m = b.gson.fromJson(b.gson.toJson(r.order), Map.class);
        m.put("sell_hand", done ? APPROVED : PENDING);
        m.put("change", "退货");
        m.put("order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(r.due)));
        return m;
    }

    /** Page (from 1) of size of the list, as {"list": [...]}; past the end it is empty. */
    private static Map<String, Object> page(List<?> all, int page, int size) {
        if (size <= 0) size = PAGE_SIZE;
        int from = Math.max(0, (page - 1) * size);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("list", from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size)));
        return r;
    }
}
