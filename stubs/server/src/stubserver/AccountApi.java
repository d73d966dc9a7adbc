package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Accounts: verification codes, register, log in by password or SMS code, log out. */
public class AccountApi implements Backend.Api {
    @Override
    public void register(Backend b) {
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
        b.on("user/logout", null, req -> {
            if (req.token != null) b.sessions.remove(req.token);
            return Backend.ok("已退出");
        });
    }

    /** A new session: code "200" carries the cookie's key, token and ip, as LoginActivity stores them. */
    static Map<String, Object> session(Backend b, User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        b.sessions.put(token, user);
        Map<String, Object> cookie = new LinkedHashMap<>();
        cookie.put("key", "ECS_ID");
        cookie.put("token", token);
        cookie.put("ip", "127.0.0.1");
        return Backend.envelope("200", null, cookie);
    }
}
