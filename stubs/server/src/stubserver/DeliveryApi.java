package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Deliveries, their changes and times, concurrent filing. A user's deliveries are the
 * goods lines of the user's paid orders (CartApi's user.state("orders")), with names and pictures
 * from the product catalogue of the data file; what is left of each is counted from its plan and
 * today's date. Delivery times are saved through CartApi's flow.php peisong_time, the concurrent
 * filing through AccountApi's submit_synchronous, the goods to choose through ShopApi's list.
 */
public class DeliveryApi implements Backend.Api {
    @Override
    public void register(Backend b) {
        // The list by address: type "1" the finished deliveries, else those still running.
        b.on("user.php", "get_distribution", req -> {
            User u = req.user();
            boolean finished = "1".equals(req.param("type"));
            Map<String, Map<String, Object>> byAddress = new LinkedHashMap<>();
            for (Delivery d : deliveries(b, u)) {
                if (d.finished() != finished) continue;
                Map<String, Object> row = byAddress.get(d.order.address_id);
                if (row == null) {
                    row = new LinkedHashMap<>();
                    row.put("BsDomainId", String.valueOf(u.id));
                    row.put("BsAddressStr", d.order.region + " " + d.order.address);
                    row.put("BsAreaId", d.order.address_id);
                    row.put("goods", new ArrayList<Map<String, Object>>());
                    byAddress.put(d.order.address_id, row);
                }
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("Id", d.goods.goods_id);
                g.put("img", d.image);
                g.put("goods_name", d.goods.goods_name);
                g.put("DomainIdOfBusiness", String.valueOf(u.id));
                g.put("OrderNumberOfBusiness", d.number());
                g.put("StartDate", d.goods.shijian);
                g.put("EndTime", d.goods.shijian2);
                g.put("DResultNumber", String.valueOf(d.left()));
                g.put("EveryDaySendMilkNumber", String.valueOf(d.perDay));
                listOf(row).add(g);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("list", new ArrayList<>(byAddress.values()));
            return Backend.ok(r);
        });
        // One delivery by its number (order sn and goods line) for its owner.
        b.on("user.php", "distribution_info", req -> {
            User u = req.user();
            String number = req.need("id", "请选择配送");
            if (!String.valueOf(u.id).equals(req.param("domainid"))) throw Backend.error("未找到该配送");
            for (Delivery d : deliveries(b, u)) {
                if (!d.number().equals(number)) continue;
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("IsStopMilk", d.finished() ? 1 : 0);
                order.put("OrderNumberOfBusiness", d.number());
                order.put("StartTime", d.goods.shijian);
                order.put("EndTime", d.goods.shijian2);
                // The screen's flag: 1 morning bottles, 0 evening bottles.
                order.put("SendMilkTimeFlag", d.zao > 0 ? 1 : 0);
                // The screen reads whole yuan.
                order.put("SingleMoney", (int) Math.round(Double.parseDouble(d.goods.goods_price)));
                order.put("FilterMask", d.weekdays ? 1 : 0);
                order.put("LeftMilkNumber", d.left());
                order.put("goods_name", d.goods.goods_name);
                order.put("img", d.image);
                order.put("TotalMoney", d.goods.subtotal);
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("BsPhoneList", Collections.singletonList(d.order.mobile));
                user.put("BsAddressStr", d.order.region + " " + d.order.address);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("order", order);
                r.put("user", user);
                return Backend.ok(r);
            }
            throw Backend.error("未找到该配送");
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> listOf(Map<String, Object> row) {
        return (List<Map<String, Object>>) row.get("goods");
    }

    /** The user's deliveries: every goods line of every paid order, oldest first. */
    static List<Delivery> deliveries(Backend b, User u) {
        List<Delivery> out = new ArrayList<>();
        synchronized (u) {
            List<Order> orders = u.state("orders", ArrayList::new);
            for (Order o : orders) {
                if (!o.isPaid()) continue;
                for (Order.Goods g : o.goods_list) out.add(new Delivery(b, o, g));
            }
        }
        return out;
    }

    /** One goods line of a paid order as it is delivered. */
    static final class Delivery {
        final Order order;
        final Order.Goods goods;
        final String image;
        final int zao;
        final int perDay;
        final boolean weekdays;
        final LocalDate start;
        final LocalDate end;

        Delivery(Backend b, Order order, Order.Goods goods) {
            this.order = order;
            this.goods = goods;
            ShopApi.Product p = ShopApi.product(b, Integer.parseInt(goods.goods_id));
            String thumb = p != null ? p.image : goods.goods_thumb;
            image = "http://127.0.0.1:" + b.port() + "/images/" + thumb;
            zao = Integer.parseInt(goods.qk_zao);
            perDay = zao + Integer.parseInt(goods.qk_wan);
            weekdays = CartApi.WEEKDAYS.equals(goods.moshi);
            start = LocalDate.parse(goods.shijian);
            end = LocalDate.parse(goods.shijian2);
        }

        String number() {
            return order.order_sn + "-" + goods.rec_id;
        }

        /** Bottles not yet delivered: the line's bottles less those of the delivery days before today. */
        int left() {
            int delivered = 0;
            LocalDate today = LocalDate.now();
            for (LocalDate d = start; d.isBefore(today) && !d.isAfter(end); d = d.plusDays(1)) {
                boolean weekend = d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY;
                if (!weekdays || !weekend) delivered += perDay;
            }
            return Math.max(0, Integer.parseInt(goods.goods_number) - delivered);
        }

        boolean finished() {
            return left() == 0;
        }
    }
}
