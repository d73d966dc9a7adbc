/*
 * Serves the account actions from in-memory state held on a Backend: register first turns the seed
 * users in b.data into accounts, then binds each action name with b.on to a handler that reads the
 * required parameters with req.need and answers with Backend.ok or throws Backend.error. A code
 * issued by b.codes.issue for a phone number or e-mail must pass b.codes.check before registering,
 * SMS log-in, a password reset or finding an account. Log-in returns a random token mapped to the
 * user in b.sessions, which logout removes.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts: verification codes, register, log in by password or SMS code, find a password by phone
 * or e-mail, find an account, log out.
 */
public class AccountApi implements Backend.Api {
    @Override
    public void register(Backend b) {
        for (com.google.gson.JsonElement e : b.data.getAsJsonArray("users")) {
            com.google.gson.JsonObject u = e.getAsJsonObject();
            b.newUser(u.get("phone").getAsString(), u.get("password").getAsString()).name = u.get("name").getAsString();
        }
        b.on("sms.php", "get_verifycode", req -> {
            String mobile = req.need("mobile", "请填写手机号");
            b.codes.issue(mobile);
            return Backend.ok("验证码已发送");
        });
        b.on("user.php", "act_register_ajax_mobile", req -> {
            String mobile = req.need("mobile", "请填写手机号");
            String password = req.need("password", "请填写密码");
            String code = req.need("code", "请填写验证码");
            if (b.usersByPhone.containsKey(mobile)) throw Backend.error("该手机号已注册");
            if (!b.codes.check(mobile, code)) throw Backend.error("验证码错误");
            User user = b.newUser(mobile, password);
            String nick = req.param("nick_name");
            if (nick != null && !nick.trim().isEmpty()) user.name = nick.trim();
            return Backend.ok("注册成功");
        });
        b.on("user.php", "signin", req -> {
            String name = req.need("username", "请输入手机号码");
            String password = req.need("password", "请输入密码");
            User user = b.findUser(name);
            if (user == null || !user.password.equals(password)) throw Backend.error("用户名或密码错误");
            return session(b, user);
        });
        b.on("user.php", "duanxin_login", req -> {
            String mobile = req.need("mobile", "请输入手机号码");
            String code = req.need("code", "请输入验证码");
            if (!b.codes.check(mobile, code)) throw Backend.error("验证码错误");
            User user = b.usersByPhone.get(mobile);
            if (user == null) throw Backend.error("该手机号未注册");
            return session(b, user);
        });
        b.on("user.php", "retrieve_mobile", req -> {
            String mobile = req.need("mobile", "请填写手机号");
            String code = req.need("code", "请填写验证码");
            String pwd = req.need("pwd", "请填写新密码");
            User user = b.usersByPhone.get(mobile);
            if (user == null) throw Backend.error("该手机号未注册");
            if (!b.codes.check(mobile, code)) throw Backend.error("验证码错误");
            user.password = pwd;
            return Backend.ok("密码已重置，请重新登录");
        });
        b.on("sms.php", "get_email_verifycode", req -> {
            String email = req.need("email", "请填写邮箱");
            if (byEmail(b, email) == null) throw Backend.error("该邮箱未绑定账号");
            b.codes.issue(email);
            return Backend.ok("验证码已发送到邮箱");
        });
        b.on("user.php", "retrieve_email", req -> {
            String email = req.need("email", "请填写邮箱");
            String code = req.need("code", "请填写验证码");
            String pwd = req.need("pwd", "请填写新密码");
            User user = byEmail(b, email);
            if (user == null) throw Backend.error("该邮箱未绑定账号");
            if (!b.codes.check(email, code)) throw Backend.error("验证码错误");
            user.password = pwd;
            return Backend.ok("密码已重置，请重新登录");
        });
        // Find an account: the code went to the number in use now (src_mobile); the account is the
        // one of the original number (mobile). The request waits for review with the goods asked for.
        b.on("user.php", "submit_synchronous", req -> {
            String now = req.need("src_mobile", "请填写现在号码");
            String name = req.need("uname", "请填写姓名");
            String code = req.need("code", "请填写验证码");
            String mobile = req.need("mobile", "请填写原手机号");
            if (!b.codes.check(now, code)) throw Backend.error("验证码错误");
            User user = b.usersByPhone.get(mobile);
            if (user == null) throw Backend.error("未找到该手机号的账号");
            List<String> goods = new ArrayList<>();
            for (int i = 0; req.param("goods_id[" + i + "]") != null; i++) {
                String id = req.param("goods_id[" + i + "]").trim();
                if (!id.isEmpty()) goods.add(id);
            }
            if (goods.isEmpty()) throw Backend.error("请选择牛奶品类");
            Map<String, Object> request = new LinkedHashMap<>();
            request.put("uname", name);
            request.put("src_mobile", now);
            request.put("qingk", req.param("qingk"));
            request.put("goods_id", goods);
            user.state("account.syncRequests", ArrayList<Map<String, Object>>::new).add(request);
            return Backend.ok("提交成功，请等待审核");
        });
        b.on("user/logout", null, req -> {
            if (req.token != null) b.sessions.remove(req.token);
            return Backend.ok("已退出");
        });
    }

    static User byEmail(Backend b, String email) {
        for (User u : b.usersByPhone.values()) {
            if (email.equalsIgnoreCase(u.email)) return u;
        }
        return null;
    }

    /** A new session: code "200" carries the cookie's key, token and ip, as LoginActivity stores them. */
    public static Map<String, Object> session(Backend b, User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        b.sessions.put(token, user);
        Map<String, Object> cookie = new LinkedHashMap<>();
        cookie.put("key", "ECS_ID");
        cookie.put("token", token);
        cookie.put("ip", "127.0.0.1");
        return Backend.envelope("200", null, cookie);
    }
}
