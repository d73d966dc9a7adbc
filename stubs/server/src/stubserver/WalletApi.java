package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wallet balance and records, recharge, points. A user's wallet records are the entries
 * under "wallet.log" (each changes User.balance as it is logged) plus the orders CartApi paid from
 * the balance; points records are under "wallet.points" (each changes User.points). A recharge is
 * a deposit under "wallet.deposits": only Alipay or WeChat can pay it, and neither can be reached
 * from here, so a deposit stays unpaid and the balance as it was.
 */
public class WalletApi implements Backend.Api {
    static final String UP = "增加";
    static final String DOWN = "减少";
    static final int PAGE_SIZE = 10;
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final java.util.Comparator<Record> NEWEST_FIRST = (x, y) -> {
        int byTime = y.change_time.compareTo(x.change_time);
        return byTime != 0 ? byTime : Integer.parseInt(y.log_id) - Integer.parseInt(x.log_id);
    };

    /** One record of the wallet or the points, in the names IntegralListBean.IntegralInfo reads. */
    public static class Record {
        public String log_id;
        public String user_id;
        public String change_desc;
        public String short_change_desc;
        public String change_time;
        public String change_time_str;
        public String change_type;
        public String pay_style;
        public String amount;
        public String user_money;
        public String pay_points;
        public String frozen_money = "0.00";
        public String rank_points = "0";
    }

    /** A recharge the user asked for: amount by payment (CartApi's pay ids). */
    public static class Deposit {
        public int id;
        public int amount;
        public String payment_id;
        public boolean paid;
    }

    @Override
    public void register(Backend b) {
        // The wallet's pay password, typed twice on WalletSettingActivity.
        b.on("user.php", "app_editpaypwd", req -> {
            User u = req.user();
            String pwd = req.need("paypwd", "请输入支付密码");
            if (!pwd.equals(req.param("repaypwd"))) throw Backend.error("两次输入的支付密码不一致");
            u.payPassword = pwd;
            return Backend.ok("支付密码设置成功");
        });
        // The pay ways a recharge can take.
        b.on("user.php", "account_deposit", req -> {
            req.user();
            List<Map<String, Object>> ways = new ArrayList<>();
            ways.add(way(CartApi.PAY_ALIPAY, "alipay", "支付宝"));
            ways.add(way(CartApi.PAY_WECHAT, "wxpay", "微信支付"));
            return Backend.ok(java.util.Collections.singletonMap("payment", ways));
        });
        // A recharge of amount by payment_id: answers the deposit's id.
        b.on("user.php", "act_account", req -> {
            User u = req.user();
            int amount = req.intParam("amount", 0);
            if (amount <= 0) throw Backend.error("请选择充值金额");
            String way = req.need("payment_id", "请选择支付方式");
            if (!CartApi.PAY_ALIPAY.equals(way) && !CartApi.PAY_WECHAT.equals(way)) throw Backend.error("请选择正确的支付方式");
            Deposit d = new Deposit();
            d.id = NEXT_ID.getAndIncrement();
            d.amount = amount;
            d.payment_id = way;
            deposits(u).add(d);
            return Backend.ok(java.util.Collections.singletonMap("id", d.id));
        });
        // What the pay SDK is handed to pay deposit id.
        b.on("user.php", "pay", req -> {
            User u = req.user();
            int id = req.intParam("id", 0);
            for (Deposit d : deposits(u)) {
                if (d.id != id) continue;
                if (d.paid) throw Backend.error("该充值已支付");
                return Backend.ok(CartApi.sdkContent(d.payment_id, "CZ" + d.id, "钱包充值", d.amount + ".00"));
            }
            throw Backend.error("充值记录不存在");
        });
        // The wallet's records, newest first, a page at a time (pages 0 and 1 are the first).
        b.on("user.php", "account_detail", req -> {
            User u = req.user();
            List<Record> all = new ArrayList<>();
            synchronized (u) {
                all.addAll(log(u));
                for (Order o : CartApi.orders(u)) {
                    if (o.isPaid() && CartApi.PAY_WALLET.equals(o.pay_id)) {
                        all.add(record(u, DOWN, o.order_amount, o.order_amount, "支付订单 " + o.order_sn, o.pay_time));
                    }
                }
            }
            all.sort(NEWEST_FIRST);
            return Backend.ok(page(all, req.intParam("page", 1)));
        });
        // The points' records, newest first, a page at a time.
        b.on("user.php", "jqmy_points", req -> {
            User u = req.user();
            List<Record> all;
            synchronized (u) {
                all = new ArrayList<>(points(u));
            }
            all.sort(NEWEST_FIRST);
            Map<String, Object> r = page(all, req.intParam("page", 1));
            r.put("points", u.points);
            return Backend.ok(r);
        });
    }

    static List<Deposit> deposits(User u) {
        return u.state("wallet.deposits", ArrayList::new);
    }

    static List<Record> log(User u) {
        return u.state("wallet.log", ArrayList::new);
    }

    static List<Record> points(User u) {
        return u.state("wallet.points", ArrayList::new);
    }

    /** Moves the balance by yuan (negative: out) and logs why. */
    public static Record logMoney(User u, double yuan, String desc) {
        synchronized (u) {
            if (u.balance + yuan < -1e-9) throw Backend.error("余额不足");
            u.balance = CartApi.round(u.balance + yuan);
            String text = String.format(Locale.US, "%.2f", Math.abs(yuan));
            Record r = record(u, yuan < 0 ? DOWN : UP, text, text, desc, now());
            log(u).add(r);
            return r;
        }
    }

    /** Moves the points by n (negative: spent) and logs why. */
    public static Record logPoints(User u, int n, String desc) {
        synchronized (u) {
            if (u.points + n < 0) throw Backend.error("积分不足");
            u.points += n;
            Record r = record(u, n < 0 ? DOWN : UP, "0.00", String.valueOf(Math.abs(n)), desc, now());
            points(u).add(r);
            return r;
        }
    }

    private static Record record(User u, String style, String money, String shown, String desc, String time) {
        Record r = new Record();
        r.log_id = String.valueOf(NEXT_ID.getAndIncrement());
        r.user_id = String.valueOf(u.id);
        r.pay_style = style;
        r.change_type = DOWN.equals(style) ? "1" : "0";
        r.amount = money;
        r.user_money = (DOWN.equals(style) ? "-" : "") + money;
        // The detail lists show pay_points with the sign of pay_style.
        r.pay_points = shown;
        r.change_desc = desc;
        r.short_change_desc = desc;
        r.change_time = time == null ? now() : time;
        r.change_time_str = r.change_time;
        return r;
    }

    private static Map<String, Object> page(List<Record> all, int page) {
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("list", from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
        r.put("page", Math.max(page, 1));
        r.put("page_count", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return r;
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

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
