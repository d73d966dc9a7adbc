/*
 * Serves the address, region, plot and pickup-point calls. It reads from the parsed data.json and
 * from per-user lists kept in memory through User.state, so added addresses, default choices and
 * the chosen pickup point last only as long as the Backend process. Each region lookup scans the
 * JSON arrays from the start. act_edit_address checks the parent chain first: the province must
 * sit under "1", the city under that province, and the district under that city. Only then does it
 * write the address, and a user's first address becomes the default.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Addresses, regions, plots and milk-tank pickup points: each user's consignee addresses
 * and default one, the region tree (province 1, city 2, district 3, street 4, plot 5) and the
 * pickup points from data.json, and each user's default pickup point.
 */
public class AddressApi implements Backend.Api {
    /** One consignee address, with the field names AddressBean reads. */
    public static class Address {
        public String address_id;
        public String user_id;
        public String country = "1";
        public String country_name = "中国";
        public String province;
        public String province_name;
        public String city;
        public String city_name;
        public String district;
        public String district_name;
        public String jiedao;
        public String jiedao_name;
        public String xiaoqu;
        public String xiaoqu_name;
        /** The region names joined, as the order confirmation shows them before the address. */
        public String region;
        public String address;
        public String zipcode;
        public String tel;
        public String mobile;
        public String email;
        public String sign_building;
        public String best_time;
        public String consignee;
        public int isDefault;
    }

    private final AtomicInteger nextAddressId = new AtomicInteger(1);

    /** The user's addresses, in the order they were added. */
    public static List<Address> addresses(User u) {
        return u.state("address.list", ArrayList::new);
    }

    /** The user's default address, or null when there is none. */
    public static Address defaultAddress(User u) {
        List<Address> list = addresses(u);
        synchronized (list) {
            for (Address a : list) {
                if (a.isDefault == 1) return a;
            }
        }
        return null;
    }

    /** The user's address with this id, or null. */
    public static Address findAddress(User u, String id) {
        if (id == null) return null;
        List<Address> list = addresses(u);
        synchronized (list) {
            for (Address a : list) {
                if (id.equals(a.address_id)) return a;
            }
        }
        return null;
    }

    /** The id of the user's default pickup point, or "" when none is set. */
    public static String defaultPickupPoint(User u) {
        return u.state("address.pickup", () -> new String[]{""})[0];
    }

    @Override
    public void register(Backend b) {
        b.on("region.php", null, req -> {
            String type = req.need("type", "参数错误");
            String parent = req.param("parent");
            String keyword = req.param("keyword");
            if (!type.matches("[1-5]")) throw Backend.error("参数错误");
            List<Map<String, String>> regions = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("5".equals(type) ? "plots" : "regions")) {
                JsonObject r = e.getAsJsonObject();
                if (!"5".equals(type) && !type.equals(str(r, "region_type"))) continue;
                if (!empty(parent) && !parent.equals(str(r, "parent_id"))) continue;
                if (!empty(keyword) && !str(r, "region_name").contains(keyword.trim())) continue;
                Map<String, String> m = new LinkedHashMap<>();
                m.put("region_id", str(r, "region_id"));
                m.put("region_name", str(r, "region_name"));
                regions.add(m);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("regions", regions);
            return Backend.ok(result);
        });

        b.on("user.php", "address_list", req -> {
            List<Address> list = addresses(req.user());
            Map<String, Object> result = new LinkedHashMap<>();
            synchronized (list) {
                // Pages of 50 from p=0, the list screen's page size.
                result.put("list", new ArrayList<>(ShopApi.page(list, req.intParam("p", 0), 50)));
            }
            return Backend.ok(result);
        });

        b.on("user.php", "act_edit_address", req -> {
            User u = req.user();
            String consignee = req.need("consignee", "请输入姓名");
            String detail = req.need("address", "请输入收货人地址");
            String mobile = req.need("mobile", "请输入正确的手机号");
            if (!mobile.matches("1\\d{10}")) throw Backend.error("请输入正确的手机号");
            String province = req.need("province", "请选择省");
            String city = req.need("city", "请选择市");
            String district = req.need("district", "请选择区");
            String jiedao = trim(req.param("jiedao"));
            String xiaoqu = trim(req.param("xiaoqu"));
            JsonObject p = region(b, "regions", province, "1", "1");
            JsonObject c = region(b, "regions", city, "2", province);
            JsonObject d = region(b, "regions", district, "3", city);
            JsonObject j = empty(jiedao) ? null : region(b, "regions", jiedao, "4", district);
            JsonObject x = empty(xiaoqu) ? null : region(b, "plots", xiaoqu, null, empty(jiedao) ? null : jiedao);
            if (p == null || c == null || d == null) throw Backend.error("请选择正确的省市区");
            if ((!empty(jiedao) && j == null) || (!empty(xiaoqu) && x == null)) throw Backend.error("请选择正确的街道和小区");

            String id = trim(req.param("address_id"));
            List<Address> list = addresses(u);
            synchronized (list) {
                Address a;
                if (empty(id)) {
                    a = new Address();
                    a.address_id = String.valueOf(nextAddressId.getAndIncrement());
                    a.user_id = String.valueOf(u.id);
                    // A user's first address is the default one until another is chosen.
                    a.isDefault = list.isEmpty() ? 1 : 0;
                } else {
                    a = findAddress(u, id);
                    if (a == null) throw Backend.error("地址不存在");
                }
                a.province = province;
                a.province_name = str(p, "region_name");
                a.city = city;
                a.city_name = str(c, "region_name");
                a.district = district;
                a.district_name = str(d, "region_name");
                a.jiedao = jiedao;
                a.jiedao_name = j == null ? "" : str(j, "region_name");
                a.xiaoqu = xiaoqu;
                a.xiaoqu_name = x == null ? "" : str(x, "region_name");
                a.region = a.province_name + a.city_name + a.district_name + a.jiedao_name + a.xiaoqu_name;
                a.consignee = consignee;
                a.address = detail;
                a.mobile = mobile;
                if (empty(id)) list.add(a);
            }
            return Backend.ok(empty(id) ? "添加成功" : "修改成功");
        });

        b.on("user.php", "drop_consignee", req -> {
            User u = req.user();
            Address a = findAddress(u, req.need("id", "请选择地址"));
            if (a == null) throw Backend.error("地址不存在");
            List<Address> list = addresses(u);
            synchronized (list) {
                list.remove(a);
            }
            return Backend.ok("删除成功");
        });

        b.on("flow.php", "selAddress", req -> {
            User u = req.user();
            Address chosen = findAddress(u, req.need("address_id", "请选择地址"));
            if (chosen == null) throw Backend.error("地址不存在");
            List<Address> list = addresses(u);
            synchronized (list) {
                for (Address a : list) a.isDefault = a == chosen ? 1 : 0;
            }
            return Backend.ok("设置成功");
        });

        b.on("user.php", "address_search", req -> {
            String keyword = req.need("keyword", "请输入关键字");
            List<Address> found = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("plots")) {
                JsonObject x = e.getAsJsonObject();
                if (!str(x, "region_name").contains(keyword)) continue;
                JsonObject j = region(b, "regions", str(x, "parent_id"), "4", null);
                JsonObject d = j == null ? null : region(b, "regions", str(j, "parent_id"), "3", null);
                JsonObject c = d == null ? null : region(b, "regions", str(d, "parent_id"), "2", null);
                JsonObject p = c == null ? null : region(b, "regions", str(c, "parent_id"), "1", null);
                if (p == null) continue;
                Address a = new Address();
                a.province = str(p, "region_id");
                a.province_name = str(p, "region_name");
                a.city = str(c, "region_id");
                a.city_name = str(c, "region_name");
                a.district = str(d, "region_id");
                a.district_name = str(d, "region_name");
                a.jiedao = str(j, "region_id");
                a.jiedao_name = str(j, "region_name");
                a.xiaoqu = str(x, "region_id");
                a.xiaoqu_name = str(x, "region_name");
                a.region = a.province_name + a.city_name + a.district_name + a.jiedao_name + a.xiaoqu_name;
                found.add(a);
            }
            return Backend.ok(found);
        });

        b.on("flow.php", "shipping_zitiopen", req -> {
            double lat = parse(req.param("lat"));
            double lng = parse(req.param("lng"));
            String keyword = trim(req.param("address"));
            String[][] filters = {{"province_id", req.param("province")}, {"city_id", req.param("city")},
                    {"district_id", req.param("district")}, {"jiedao_id", req.param("jiedao")}, {"xiaoqu_id", req.param("xiaoqu")}};
            List<Map<String, Object>> list = new ArrayList<>();
            points:
            for (JsonElement e : b.data.getAsJsonArray("pickupPoints")) {
                JsonObject t = e.getAsJsonObject();
                for (String[] f : filters) {
                    if (!empty(f[1]) && !f[1].trim().equals(str(t, f[0]))) continue points;
                }
                if (!empty(keyword) && !str(t, "shop_name").contains(keyword) && !str(t, "address").contains(keyword)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"id", "shipping_area_id", "supplier_id", "shop_name", "contact", "phone",
                        "province_id", "city_id", "district_id", "address", "lat", "lng", "is_style"}) {
                    m.put(k, str(t, k));
                }
                m.put("shen", name(b, str(t, "province_id")));
                m.put("shi", name(b, str(t, "city_id")));
                m.put("qu", name(b, str(t, "district_id")));
                m.put("m", Math.round(distance(lat, lng, parse(str(t, "lat")), parse(str(t, "lng")))));
                list.add(m);
            }
            list.sort(Comparator.comparingLong(m -> (Long) m.get("m")));
            User u = req.userOrNull();
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("list", list);
            result.put("user", u == null ? "" : defaultPickupPoint(u));
            return Backend.ok(result);
        });

        b.on("user.php", "updata_user_pitxt", req -> {
            User u = req.user();
            String id = req.need("id", "请选择取奶柜");
            boolean known = false;
            for (JsonElement e : b.data.getAsJsonArray("pickupPoints")) {
                known |= id.equals(str(e.getAsJsonObject(), "id"));
            }
            if (!known) throw Backend.error("取奶柜不存在");
            u.state("address.pickup", () -> new String[]{""})[0] = id;
            return Backend.ok("设置成功");
        });
    }

    /** The region (or plot) with this id, of this type and under this parent where they are given; or null. */
    private static JsonObject region(Backend b, String key, String id, String type, String parent) {
        for (JsonElement e : b.data.getAsJsonArray(key)) {
            JsonObject r = e.getAsJsonObject();
            if (id.equals(str(r, "region_id")) && (type == null || type.equals(str(r, "region_type")))
                    && (parent == null || parent.equals(str(r, "parent_id")))) {
                return r;
            }
        }
        return null;
    }

    private static String name(Backend b, String id) {
        JsonObject r = region(b, "regions", id, null, null);
        return r == null ? "" : str(r, "region_name");
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
