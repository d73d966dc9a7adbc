/*
 * Serves the message, feedback, help article, customer-service token and small web page paths. It
 * reads the articles and welcome messages from data.json and keeps each user's messages and
 * feedback in that user's in-memory state, so nothing outlives the running server.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** Messages, help articles, feedback, customer service, web pages. */
public class ContentApi implements Backend.Api {
    /** Per-user state: the user's messages (newest first) and the feedback they sent. */
    public static final String MESSAGES = "content.messages";
    public static final String FEEDBACK = "content.feedback";
    /** Page sizes of the lists, the same the app's screens take a full page to be. */
    static final int MESSAGE_PAGE = 20;
    static final int ARTICLE_PAGE = 50;
    private static final AtomicInteger nextMessageId = new AtomicInteger(1);

    @Override
    public void register(Backend b) {
        // One tab of messages: type 1 order messages, 2 system messages; page counts from 0.
        b.on("user.php", "message_list", req -> {
            List<Map<String, Object>> mine = messages(b, req.user());
            String type = req.need("type", "消息类型不能为空");
            List<Map<String, Object>> ofType = new ArrayList<>();
            synchronized (mine) {
                for (Map<String, Object> m : mine) {
                    if (type.equals(String.valueOf(m.get("msg_type")))) ofType.add(m);
                }
            }
            int from = Math.max(0, req.intParam("page", 0)) * MESSAGE_PAGE;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = from; i < ofType.size() && i < from + MESSAGE_PAGE; i++) {
                Map<String, Object> m = ofType.get(i);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", m.get("msg_id"));
                row.put("msg_title", m.get("msg_title"));
                row.put("msg_content", m.get("msg_content"));
                row.put("msg_time", m.get("msg_time"));
                row.put("order_id", m.get("order_id"));
                row.put("du", m.get("du"));
                list.add(row);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("list", list);
            return Backend.ok(result);
        });
        // One message; reading it marks it read.
        b.on("user.php", "message_info", req -> {
            List<Map<String, Object>> mine = messages(b, req.user());
            int id = req.intParam("id", -1);
            synchronized (mine) {
                for (Map<String, Object> m : mine) {
                    if (Integer.valueOf(id).equals(m.get("msg_id"))) {
                        m.put("du", 1);
                        Map<String, Object> item = new LinkedHashMap<>();
                        for (Map.Entry<String, Object> e : m.entrySet()) item.put(e.getKey(), String.valueOf(e.getValue()));
                        Map<String, Object> result = new LinkedHashMap<>();
                        result.put("item", item);
                        return Backend.ok(result);
                    }
                }
            }
            throw Backend.error("消息不存在");
        });
        // Feedback from MyLeaveWordActivity, kept with the user.
        b.on("user.php", "act_add_message", req -> {
            User u = req.user();
            String title = req.need("msg_title", "标题不能为空");
            String content = req.need("msg_content", "留言内容不能为空");
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("msg_title", title);
            f.put("msg_content", content);
            f.put("msg_time", now());
            List<Map<String, Object>> feedback = u.state(FEEDBACK, ArrayList::new);
            synchronized (feedback) {
                feedback.add(f);
            }
            return Backend.ok("留言成功");
        });
        // Articles of one category (help and news tabs); page counts from 0.
        b.on("article_cat.php", null, req -> {
            String cat = req.need("id", "分类不能为空");
            List<Map<String, Object>> ofCat = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (cat.equals(a.get("cat_id").getAsString())) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", a.get("article_id").getAsString());
                    row.put("title", a.get("title").getAsString());
                    ofCat.add(row);
                }
            }
            int from = Math.max(0, req.intParam("page", 0)) * ARTICLE_PAGE;
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("list", ofCat.subList(Math.min(from, ofCat.size()), Math.min(from + ARTICLE_PAGE, ofCat.size())));
            return Backend.ok(result);
        });
        b.on("article.php", null, req -> {
            String id = req.need("id", "文章不存在");
            for (JsonElement e : b.data.getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (id.equals(a.get("article_id").getAsString())) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    for (Map.Entry<String, JsonElement> f : a.entrySet()) item.put(f.getKey(), f.getValue().getAsString());
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("item", item);
                    return Backend.ok(result);
                }
            }
            throw Backend.error("文章不存在");
        });
        // The customer-service chat token (posted as JSON); LeaveWordActivity reads "token" at the top.
        b.on("inf.php", "kefu_token", req -> {
            JsonObject body;
            try {
                body = b.gson.fromJson(req.body, JsonObject.class);
            } catch (Exception e) {
                body = null;
            }
            if (body == null || !body.has("userId") || body.get("userId").getAsString().trim().isEmpty()) {
                throw Backend.error("用户不能为空");
            }
            // The token is a name-based UUID of the userId, so one user gets the same token on
            // every call. RongIM.connect in these stubs reports NOT_CONNECTED whatever token it is
            // given.
            String token = UUID.nameUUIDFromBytes(("kefu:" + body.get("userId").getAsString()).getBytes(StandardCharsets.UTF_8)).toString();
            Map<String, Object> answer = Backend.ok(token);
            answer.put("token", token);
            return answer;
        });
        // A small page for CommonH5Activity: its title and the bridge calls it makes.
        b.on("page.html", null, req -> ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
                + "<title>" + (req.param("name") == null ? "Page" : escape(req.param("name"))) + "</title>"
                + "<link rel=\"stylesheet\" href=\"page.css\"/></head><body>"
                + "<a href=\"javascript:hybrid.handlerAction('onescenepage://help')\">help</a> "
                + "<a href=\"javascript:alert(hybrid.getToken())\">token</a> "
                + "<a href=\"javascript:hybrid.handlerAction('onesceneaction://finish')\">close</a>"
                + "</body></html>").getBytes(StandardCharsets.UTF_8));
        b.on("page.css", null, req -> "body{margin:8px;font-size:16px}".getBytes(StandardCharsets.UTF_8));
    }

    /** Posts a message to a user (type 1 order, 2 system), unread, at the top of their list. */
    public static Map<String, Object> send(User u, int type, String title, String content, String orderId) {
        Map<String, Object> m = message(u, type, title, content, orderId);
        List<Map<String, Object>> mine = u.state(MESSAGES, ArrayList::new);
        synchronized (mine) {
            mine.add(0, m);
        }
        return m;
    }

    private static Map<String, Object> message(User u, int type, String title, String content, String orderId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg_id", nextMessageId.getAndIncrement());
        m.put("msg_type", type);
        m.put("msg_title", title);
        m.put("msg_content", content);
        m.put("msg_time", now());
        m.put("order_id", orderId == null ? "" : orderId);
        m.put("user_id", u.id);
        m.put("du", 0);
        return m;
    }

    /** The user's messages; the welcome messages of data.json are the oldest of a user's. */
    static List<Map<String, Object>> messages(Backend b, User u) {
        // Held for the whole seeding, so a request arriving meanwhile sees all welcome messages.
        synchronized (u) {
            boolean[] fresh = {false};
            u.state("content.welcomed", () -> fresh[0] = true);
            List<Map<String, Object>> mine = u.state(MESSAGES, ArrayList::new);
            if (fresh[0]) {
                for (JsonElement e : b.data.getAsJsonArray("messages")) {
                    JsonObject s = e.getAsJsonObject();
                    Map<String, Object> m = message(u, s.get("msg_type").getAsInt(), s.get("msg_title").getAsString(), s.get("msg_content").getAsString(), null);
                    synchronized (mine) {
                        mine.add(m);
                    }
                }
            }
            return mine;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
