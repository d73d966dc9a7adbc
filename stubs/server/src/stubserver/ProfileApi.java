package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The user's profile, avatar, password, phones, member code. */
public class ProfileApi implements Backend.Api {
    @Override
    public void register(Backend b) {
        // The profile MeFragment, MineActivity and phoneManage read (bean MineBean).
        b.on("user.php", "app_info", req -> {
            User u = req.user();
            Map<String, Object> p = profile(u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nick_name", u.name);
            m.put("mobile_phone", u.phone);
            m.put("email", u.email);
            m.put("sex", p.get("sex"));
            m.put("birthday", p.get("birthday"));
            m.put("photo", p.get("photo"));
            m.put("integral", String.valueOf(u.points));
            m.put("rank_points", String.valueOf(u.points));
            m.put("surplus", String.format("%.2f", u.balance));
            m.put("order_count", String.valueOf(u.state("orders", ArrayList::new).size()));
            m.put("collection_count", String.valueOf(u.state(ShopApi.FAVOURITES, ArrayList::new).size()));
            m.put("mobile_phone2", new ArrayList<>(phones(u)));
            return Backend.ok(m);
        });
        // The avatar, a picture posted as the multipart file "photo"; the answer is its new path.
        b.on("user.php", "upload_photo", req -> {
            User u = req.user();
            byte[] photo = req.files.get("photo");
            if (photo == null || photo.length == 0) throw Backend.error("请选择图片");
            if (!isImage(photo)) throw Backend.error("图片格式不正确");
            Map<String, Object> p = profile(u);
            int n = (Integer) p.get("uploads") + 1;
            p.put("uploads", n);
            // Only the counter and the stored path change here; the uploaded bytes are checked but
            // not kept anywhere.
            p.put("photo", "avatar/" + u.id + "-" + n + ".png");
            return Backend.ok(p.get("photo"));
        });
        // Nickname, sex (0 or 1) and birthday (yyyy-MM-dd); each is changed only when sent.
        b.on("user.php", "act_edit_profile", req -> {
            User u = req.user();
            String name = req.param("nick_name");
            String sex = req.param("sex");
            String birthday = req.param("birthday");
            if (name == null && sex == null && birthday == null) throw Backend.error("没有要修改的资料");
            if (name != null && name.trim().isEmpty()) throw Backend.error("昵称不能为空");
            if (sex != null && !sex.equals("0") && !sex.equals("1")) throw Backend.error("性别不正确");
            if (birthday != null && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) throw Backend.error("生日格式不正确");
            if (name != null) u.name = name.trim();
            if (sex != null) profile(u).put("sex", sex);
            if (birthday != null) profile(u).put("birthday", birthday);
            return Backend.ok("修改成功");
        });
        b.on("user.php", "app_editpwd", req -> {
            User u = req.user();
            String old = req.need("pwd", "请输入原密码");
            String pwd = req.need("newpwd", "请输入新密码");
            if (!u.password.equals(old)) throw Backend.error("原密码错误");
            if (pwd.length() < 8) throw Backend.error("密码长度至少8位");
            u.password = pwd;
            return Backend.ok("密码修改成功，请重新登录");
        });
        // Another number bound to the account, proven by a code sent to it.
        b.on("user.php", "app_addmobile", req -> {
            User u = req.user();
            String mobile = req.need("mobile", "请填写手机号");
            String code = req.need("code", "请填写验证码");
            if (!b.codes.check(mobile, code)) throw Backend.error("验证码错误");
            if (boundTo(b, mobile) != null) throw Backend.error("该手机号已绑定");
            phones(u).add(mobile);
            return Backend.ok("绑定成功");
        });
        b.on("user.php", "app_delmobile", req -> {
            User u = req.user();
            String mobile = req.need("mobile", "请填写手机号");
            String code = req.need("code", "请填写验证码");
            if (!phones(u).contains(mobile)) throw Backend.error("该手机号未绑定");
            if (!b.codes.check(mobile, code)) throw Backend.error("验证码错误");
            phones(u).remove(mobile);
            return Backend.ok("解绑成功");
        });
        // The member code (bean TheMemberCode): a number made from the user's id and the url of its image.
        b.on("user.php", "member_code", req -> {
            User u = req.user();
            String code = String.format("8%011d", u.id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", code);
            m.put("url", "http://127.0.0.1:" + b.port() + "/images/member/" + code + ".png");
            return Backend.ok(m);
        });
    }

    static Map<String, Object> profile(User u) {
        return u.state("profile", () -> {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("sex", "0");
            p.put("birthday", "0000-00-00");
            p.put("photo", "");
            p.put("uploads", 0);
            return p;
        });
    }

    static List<String> phones(User u) {
        return u.state("profile.phones", ArrayList::new);
    }

    /** The user whose main or bound numbers hold mobile, or null. */
    static User boundTo(Backend b, String mobile) {
        for (User u : b.usersByPhone.values()) {
            if (mobile.equals(u.phone) || phones(u).contains(mobile)) return u;
        }
        return null;
    }

    /** PNG, JPEG, GIF or WebP by their first bytes. */
    static boolean isImage(byte[] d) {
        return d.length > 3 && ((d[0] == (byte) 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G')
                || (d[0] == (byte) 0xFF && d[1] == (byte) 0xD8)
                || (d[0] == 'G' && d[1] == 'I' && d[2] == 'F')
                || (d.length > 11 && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P'));
    }
}
