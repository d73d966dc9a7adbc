package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Home list, banners, products, favourites and the report list. */
public class ShopApi implements Backend.Api {
    /** Rows per page where the app sends no size. */
    static final int PAGE_SIZE = 10;
    /** The favourites of a user, newest first, in the user's state. */
    static final String FAVOURITES = "shop.favourites";
    private static final Map<Backend, List<Product>> CATALOGUES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final AtomicInteger NEXT_FAVOURITE_ID = new AtomicInteger(1);

    /** One product of the catalogue (data.json "products"); image paths are relative to the image root. */
    public static class Product {
        public int id;
        public int cat_id;
        public String sn;
        public String name;
        public String brief;
        public double price;
        public double market_price;
        public int stock;
        public int sales;
        public String image;
        public List<String> pictures;
        public String desc;
        public String rules;
    }

    /** One favourite: its own id (the app's rec_id) and the product. */
    static class Favourite {
        final int recId = NEXT_FAVOURITE_ID.getAndIncrement();
        final int goodsId;

        Favourite(int goodsId) {
            this.goodsId = goodsId;
        }
    }

    /** The catalogue's product with that id, or null. */
    public static Product product(Backend b, int id) {
        for (Product p : products(b)) {
            if (p.id == id) return p;
        }
        return null;
    }

    /** The catalogue, read from data.json once per backend. */
    public static List<Product> products(Backend b) {
        // Products come only from the data file's products array, read once per backend; with no
        // such array the catalogue is empty and every product lookup gives null.
        return CATALOGUES.computeIfAbsent(b, k -> {
            JsonArray array = k.data.getAsJsonArray("products");
            return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(k.gson.fromJson(array, Product[].class)));
        });
    }

    @Override
    public void register(Backend b) {
        // The product list of the home tab (page, size) and of the product tab (page, category id).
        b.on("index.php", "json_list", req -> {
            int page = Math.max(1, req.intParam("page", 1));
            int size = req.intParam("size", PAGE_SIZE);
            if (size < 1) size = PAGE_SIZE;
            int category = req.intParam("id", 0);
            List<Product> found = new ArrayList<>();
            for (Product p : products(b)) {
                if (category == 0 || p.cat_id == category) found.add(p);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Product p : page(found, page - 1, size)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("goods_id", String.valueOf(p.id));
                row.put("id", String.valueOf(p.id));
                row.put("goods_name", p.name);
                row.put("name", p.name);
                row.put("goods_brief", p.brief);
                row.put("shop_price", money(p.price));
                row.put("market_price", money(p.market_price));
                row.put("sales_count", String.valueOf(p.sales));
                row.put("thumb", imageUrl(b, p.image));
                row.put("url", "onescenepage://ProductDetail?goods_id=" + p.id);
                list.add(row);
            }
            return Backend.ok(Collections.singletonMap("list", list));
        });

        // Ads by kind and position: a JSON body {name: [kind...], data: [position...], num: [count...]}
        // (or the same three as form fields), answered as {kind: [ad...]}.
        b.on("inf.php", "adv", req -> {
            List<String> kinds = new ArrayList<>();
            List<Integer> positions = new ArrayList<>();
            List<Integer> counts = new ArrayList<>();
            JsonObject body = json(req.body);
            if (body != null) {
                for (JsonElement e : array(body, "name")) kinds.add(e.getAsString());
                for (JsonElement e : array(body, "data")) positions.add(e.getAsInt());
                for (JsonElement e : array(body, "num")) counts.add(e.getAsInt());
            } else if (req.param("name") != null) {
                kinds.add(req.param("name"));
                positions.add(req.intParam("data", 0));
                counts.add(req.intParam("num", 0));
            }
            if (kinds.isEmpty()) throw Backend.error("请指定广告位");
            Map<String, List<Map<String, Object>>> result = new LinkedHashMap<>();
            JsonArray ads = b.data.getAsJsonArray("banners");
            for (int i = 0; i < kinds.size(); i++) {
                String kind = kinds.get(i);
                int position = i < positions.size() ? positions.get(i) : 0;
                int count = i < counts.size() ? counts.get(i) : 0;
                List<Map<String, Object>> out = result.computeIfAbsent(kind, k -> new ArrayList<>());
                int taken = 0;
                for (int j = 0; ads != null && j < ads.size(); j++) {
                    JsonObject ad = ads.get(j).getAsJsonObject();
                    if (!kind.equals(text(ad, "kind")) || ad.get("position").getAsInt() != position) continue;
                    if (count > 0 && taken == count) break;
                    taken++;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("ad_id", String.valueOf(j + 1));
                    m.put("name", text(ad, "name"));
                    m.put("ad_code", text(ad, "ad_code"));
                    if (ad.has("image")) m.put("image", imageUrl(b, text(ad, "image")));
                    String url = text(ad, "url");
                    // A link that starts with "/" is a page of this server; a web page goes out in
                    // Base64, the form CommonH5Activity reads its url extra in.
                    if (url != null && url.startsWith("/")) url = "http://127.0.0.1:" + b.port() + url;
                    m.put("url", url != null && url.startsWith("http")
                            ? Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)) : url);
                    out.add(m);
                }
            }
            return Backend.ok(result);
        });

        // One product: its fields, pictures and whether the user has it among the favourites.
        b.on("goods.php", null, req -> {
            Product p = product(b, parseInt(req.need("id", "请选择商品"), 0));
            if (p == null) throw Backend.error("商品不存在");
            User user = req.userOrNull();
            Favourite favourite = user == null ? null : favourite(user, p.id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("goods_id", String.valueOf(p.id));
            item.put("cat_id", String.valueOf(p.cat_id));
            item.put("goods_sn", p.sn);
            item.put("goods_name", p.name);
            item.put("goods_number", String.valueOf(p.stock));
            item.put("shop_price", money(p.price));
            item.put("goods_desc", p.desc);
            item.put("guize", p.rules == null ? "" : p.rules);
            item.put("collect", favourite == null ? "" : String.valueOf(favourite.recId));
            item.put("original_img", p.image);
            List<Map<String, Object>> pictures = new ArrayList<>();
            List<String> paths = p.pictures == null ? Collections.singletonList(p.image) : p.pictures;
            for (int i = 0; i < paths.size(); i++) {
                Map<String, Object> picture = new LinkedHashMap<>();
                picture.put("img_id", String.valueOf(i + 1));
                picture.put("img_url", imageUrl(b, paths.get(i)));
                picture.put("thumb_url", imageUrl(b, paths.get(i)));
                picture.put("img_desc", p.name);
                pictures.add(picture);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("item", item);
            result.put("pictures", pictures);
            return Backend.ok(result);
        });

        // Collects the product, or takes it out of the favourites when it is there already; the
        // result is the favourite's id, or "" once it is out.
        b.on("user.php", "collect", req -> {
            User user = req.user();
            Product p = product(b, parseInt(req.need("id", "请选择商品"), 0));
            if (p == null) throw Backend.error("商品不存在");
            List<Favourite> favourites = favourites(user);
            synchronized (favourites) {
                Favourite favourite = favourite(user, p.id);
                if (favourite != null) {
                    favourites.remove(favourite);
                    return Backend.ok("");
                }
                favourite = new Favourite(p.id);
                favourites.add(0, favourite);
                return Backend.ok(String.valueOf(favourite.recId));
            }
        });

        // The favourites, newest first: amount rows per page, last the page index from 0.
        b.on("user.php", "async_collection_list", req -> {
            User user = req.user();
            int size = req.intParam("amount", PAGE_SIZE);
            if (size < 1) size = PAGE_SIZE;
            int page = Math.max(0, req.intParam("last", 0));
            List<Favourite> favourites = favourites(user);
            List<Favourite> copy;
            synchronized (favourites) {
                copy = new ArrayList<>(favourites);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Favourite f : page(copy, page, size)) {
                Product p = product(b, f.goodsId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("rec_id", String.valueOf(f.recId));
                row.put("goods_id", String.valueOf(p.id));
                row.put("goods_name", p.name);
                row.put("shop_price", money(p.price));
                row.put("market_price", money(p.market_price));
                row.put("goods_thumb", p.image);
                row.put("url", "onescenepage://ProductDetail?goods_id=" + p.id);
                list.add(row);
            }
            return Backend.ok(Collections.singletonMap("list", list));
        });

        // Removes favourites by id: one as collection_id, several as collection_id[0], [1], ...
        b.on("user.php", "delete_collection", req -> {
            User user = req.user();
            List<String> ids = new ArrayList<>();
            if (req.param("collection_id") != null) ids.add(req.param("collection_id").trim());
            for (int i = 0; req.param("collection_id[" + i + "]") != null; i++) {
                ids.add(req.param("collection_id[" + i + "]").trim());
            }
            ids.removeIf(String::isEmpty);
            if (ids.isEmpty()) throw Backend.error("请选中要取消收藏的商品");
            List<Favourite> favourites = favourites(user);
            boolean removed;
            synchronized (favourites) {
                removed = favourites.removeIf(f -> ids.contains(String.valueOf(f.recId)));
            }
            if (!removed) throw Backend.error("收藏不存在");
            return Backend.ok("已取消收藏");
        });

        // Adds a product with its delivery plan to the user's cart (a JSON body whose "goods" is
        // itself JSON); buy 1 (order now) leaves only this line selected for the checkout.
        b.on("flow.php", "add_to_cart", req -> {
            User user = req.user();
            JsonObject body = json(req.body);
            if (body == null || !body.has("goods")) throw Backend.error("请选择商品");
            JsonElement goodsField = body.get("goods");
            JsonObject goods = goodsField.isJsonObject() ? goodsField.getAsJsonObject() : json(goodsField.getAsString());
            if (goods == null) throw Backend.error("请选择商品");
            Product p = product(b, parseInt(text(goods, "goods_id"), 0));
            if (p == null) throw Backend.error("商品不存在");
            int number = parseInt(text(goods, "number"), 0);
            if (number < 1) throw Backend.error("商品数量不能小于1");
            int day = parseInt(text(body, "day"), 0);
            if (day < 1) throw Backend.error("配送天数不能小于1");
            String zao = text(body, "qk_zao");
            String wan = text(body, "qk_wan");
            if (parseInt(zao, 0) < 0 || parseInt(wan, 0) < 0 || parseInt(zao, 0) + parseInt(wan, 0) < 1) {
                throw Backend.error("早晚配送份数不能都为0");
            }
            if (p.stock < number) throw Backend.error("库存不足");
            boolean buyNow = parseInt(text(body, "buy"), 0) == 1;
            List<CartItem> items = user.state("cart.items", ArrayList::new);
            int lines;
            // CartApi works on the same lines under the user's lock.
            synchronized (user) {
                CartItem item = null;
                for (CartItem c : items) {
                    if (c.goodsId == p.id && c.day == day && same(c.moshi, text(body, "moshi"))
                            && same(c.shijian, text(body, "shijian")) && same(c.qkZao, zao) && same(c.qkWan, wan)) {
                        item = c;
                    }
                }
                if (item == null) {
                    item = new CartItem();
                    item.goodsId = p.id;
                    item.name = p.name;
                    item.price = p.price;
                    item.image = p.image;
                    item.day = day;
                    item.moshi = text(body, "moshi");
                    item.shijian = text(body, "shijian");
                    item.shijian2 = text(body, "shijian2");
                    item.qkZao = zao;
                    item.qkWan = wan;
                    items.add(item);
                }
                item.number += number;
                if (buyNow) {
                    for (CartItem c : items) c.selected = false;
                }
                item.selected = true;
                lines = items.size();
            }
            return Backend.ok(buyNow ? "已加入购物车，请确认订单" : "已加入购物车，购物车共" + lines + "件商品");
        });
    }

    static <T> List<T> page(List<T> all, int pageIndex, int size) {
        int from = pageIndex * size;
        if (from >= all.size()) return Collections.emptyList();
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static List<Favourite> favourites(User user) {
        return user.state(FAVOURITES, ArrayList::new);
    }

    static Favourite favourite(User user, int goodsId) {
        List<Favourite> favourites = favourites(user);
        synchronized (favourites) {
            for (Favourite f : favourites) {
                if (f.goodsId == goodsId) return f;
            }
        }
        return null;
    }

    /** An image path of the data as the absolute address of this server's placeholder. */
    static String imageUrl(Backend b, String path) {
        if (path == null || path.startsWith("http")) return path;
        return "http://127.0.0.1:" + b.port() + "/images/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    static JsonObject json(String s) {
        try {
            JsonElement e = new JsonParser().parse(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
