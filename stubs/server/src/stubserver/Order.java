package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * One order of a user, made by CartApi at checkout (flow.php?step=done) and kept in
 * user.state("orders", ArrayList::new). Its fields carry the names the app's order beans read
 * (orderListBean.OrderBean, OrderDetailBeans, PayOrderBean), so it can be handed out as it is.
 * Statuses as the screens read them: order_status (and order_status2) "0" new, "1" paid, "2"
 * cancelled; pay_status "0" unpaid, "2" paid.
 */
public class Order {
    public static final String STATUS_NEW = "0";
    public static final String STATUS_PAID = "1";
    public static final String STATUS_CANCELLED = "2";
    public static final String PAY_UNPAID = "0";
    public static final String PAY_PAID = "2";

    public String order_id;
    public String order_sn;
    public String order_status = STATUS_NEW;
    public String order_status2 = STATUS_NEW;
    public String pay_status = PAY_UNPAID;
    /** Goods total, shipping fee and the amount to pay, in yuan ("12.50"). */
    public String goods_amount;
    public String shipping_fee;
    public String order_amount;
    /** The part of order_amount paid from the wallet balance. */
    public String surplus = "0.00";
    public String shipping_id;
    public String shipping_name;
    /** Certificate (invoice) kind chosen at confirmation: "0" electronic, "1" paper. */
    public String pingzheng;
    public String postscript;
    /** The pay way used ("2" Alipay, "14" WeChat, "5" wallet) and its name, once paid. */
    public String pay_id;
    public String pay_name;
    /** "yyyy-MM-dd HH:mm:ss". */
    public String add_time;
    public String pay_time;
    /** The delivery address at the time of the order. */
    public String address_id;
    public String consignee;
    public String mobile;
    public String region;
    public String address;
    public List<Goods> goods_list = new ArrayList<>();

    /** One goods line of an order: the cart line as it was ordered. */
    public static class Goods {
        public String rec_id;
        public String goods_id;
        public String goods_name;
        public String goods_sn;
        public String goods_thumb;
        public String market_price;
        public String goods_price;
        /** Bottles in all: delivery days times (morning + evening) bottles a day. */
        public String goods_number;
        public String niunai_number;
        public int subtotal;
        public String formated_subtotal;
        /** The delivery plan: days, mode text, first and last delivery date, bottles morning/evening. */
        public String day;
        public String moshi;
        public String shijian;
        public String shijian2;
        public String qk_zao;
        public String qk_wan;
    }

    public boolean isPaid() {
        return PAY_PAID.equals(pay_status);
    }
}
