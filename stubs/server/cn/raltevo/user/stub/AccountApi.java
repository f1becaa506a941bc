package cn.raltevo.user.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

import cn.raltevo.user.contants.Url;

/**
 * Accounts: log-in by phone and password or by a QQ, Weibo or WeChat account, binding such an
 * account to a phone, registering, passwords, the bound phone, log-out, the session probe MY, SMS
 * codes, the SETTING pages and the push frequency. Users are seed.json "users"; SMS codes are kept
 * in "sms_codes" (the SMS gateway is a stand-in: it writes each code to the log).
 */
class AccountApi {

    private static final Random RANDOM = new Random();

    /** The third-party account that last logged in unbound: [user field, account id]; WECHAT_BINDING binds it. */
    private static String[] pending;

    static void register(StubServer s) {
        s.route(Url.SEND_CODE, req -> sendCode(s.store, req.p("phone"), req.p("type")));

        s.route(Url.LOGIN, req -> {
            JSONObject u = s.store.find("users", "phone", req.p("phone"));
            if (u == null) {
                return StubServer.fail("1", "该手机号未注册");
            }
            if (u.optString("password").isEmpty() || !u.optString("password").equals(req.p("password"))) {
                return StubServer.fail("1", "密码错误");
            }
            return session(s.store, u, "登录成功");
        });

        s.route(Url.REGISTER, req -> {
            String phone = req.p("phone");
            if (!isPhone(phone) || req.p("password").length() < 6) {
                return StubServer.fail("1", "手机号码或密码格式错误");
            }
            if (s.store.find("users", "phone", phone) != null) {
                return StubServer.fail("1", "该手机号已注册");
            }
            JSONObject inviter = null;
            if (!req.p("invitation_code").isEmpty()) {
                inviter = s.store.find("users", "invitation_code", req.p("invitation_code"));
                if (inviter == null) {
                    return StubServer.fail("1", "邀请码不存在");
                }
            }
            if (!useCode(s.store, phone, "1", req.p("validation_code"))) {
                return StubServer.fail("1", "验证码错误");
            }
            JSONObject u = newUser(s.store, phone, req.p("password"));
            if (inviter != null) {
                u.put("inviter", inviter.optString("id"));
            }
            return StubServer.ok("注册成功", "");
        });

        s.route(Url.FORGET_PASSWORD, req -> {
            JSONObject u = s.store.find("users", "phone", req.p("phone"));
            if (u == null) {
                return StubServer.fail("1", "该手机号未注册");
            }
            if (req.p("password").length() < 6) {
                return StubServer.fail("1", "密码格式错误");
            }
            if (!useCode(s.store, req.p("phone"), "2", req.p("validation_code"))) {
                return StubServer.fail("1", "验证码错误");
            }
            u.put("password", req.p("password"));
            return StubServer.ok("密码已重置，请重新登录", "");
        });

        s.route(Url.QQ_LOGIN, req -> social(s.store, "qq_openid", req.p("access_token"), req.p("openid")));
        s.route(Url.WEIBO_LOGIN, req -> social(s.store, "weibo_uid", req.p("access_token"), req.p("openid")));
        // WeChat's code exchange is stood in for: the stand-in's code names the WeChat account.
        s.route(Url.WECHAT_LOGIN, req -> social(s.store, "wechat_openid", req.p("code"), req.p("code")));

        s.route(Url.WECHAT_BINDING, req -> {
            String phone = req.p("phone");
            if (pending == null) {
                return StubServer.fail("1", "请先使用第三方账号登录");
            }
            if (!isPhone(phone)) {
                return StubServer.fail("1", "手机号码格式错误");
            }
            if (!useCode(s.store, phone, "4", req.p("validation_code"))) {
                return StubServer.fail("1", "验证码错误");
            }
            JSONObject u = s.store.find("users", "phone", phone);
            if (u == null) {
                u = newUser(s.store, phone, "");
            }
            u.put(pending[0], pending[1]);
            pending = null;
            return session(s.store, u, "绑定成功");
        });

        s.route(Url.CHANGE_PASSWORD, req -> {
            JSONObject u = req.user();
            if (!u.optString("password").equals(req.p("old_password"))) {
                return StubServer.fail("1", "旧密码错误");
            }
            if (req.p("new_password").length() < 6) {
                return StubServer.fail("1", "密码格式错误");
            }
            u.put("password", req.p("new_password"));
            s.store.logout(req.p("token"));
            return StubServer.ok("密码修改成功，请重新登录", "");
        });

        s.route(Url.CHANGE_PHONE, req -> {
            JSONObject u = req.user();
            String phone = req.p("phone");
            if (!isPhone(phone)) {
                return StubServer.fail("1", "手机号码格式错误");
            }
            if (s.store.find("users", "phone", phone) != null) {
                return StubServer.fail("1", "该手机号已注册");
            }
            if (!useCode(s.store, phone, "6", req.p("validation_code"))) {
                return StubServer.fail("1", "验证码错误");
            }
            u.put("phone", phone);
            s.store.logout(req.p("token"));
            return StubServer.ok("手机号更换成功，请重新登录", "");
        });

        s.route(Url.LOGOUT, req -> {
            req.user();
            s.store.logout(req.p("token"));
            return StubServer.ok("退出成功", "");
        });

        s.route(Url.MY, req -> {
            JSONObject u = req.user();
            JSONObject user = new JSONObject()
                    .put("id", u.optString("id"))
                    .put("name", u.optString("name"))
                    .put("phone", u.optString("phone"))
                    .put("avatar", u.optString("avatar"))
                    .put("is_authenticated", u.optString("is_authenticated", "0"))
                    .put("level", u.optString("level"));
            return StubServer.ok(new JSONObject().put("user", user));
        });

        s.route(Url.SETTING, req -> {
            JSONObject page = s.store.data.getJSONObject("setting_pages").optJSONObject(req.p("key"));
            if (page == null) {
                return StubServer.fail("1", "没有该页面");
            }
            return "<html><head><meta charset=\"utf-8\"><title>" + page.optString("title") + "</title></head><body><h3>"
                    + page.optString("title") + "</h3>" + page.optString("body") + "</body></html>";
        });

        s.route(Url.PLATFORM_PUSH_DATA, req -> {
            JSONObject u = req.user();
            return StubServer.ok(new JSONObject()
                    .put("push_period_times_array", s.store.list("push_periods"))
                    .put("push_period_times_current", u.optString("push_period_times")));
        });

        s.route(Url.PLATFORM_PUSH, req -> {
            JSONObject u = req.user();
            if (s.store.find("push_periods", "id", req.p("push_period_times")) == null) {
                return StubServer.fail("1", "没有该推送频率");
            }
            u.put("push_period_times", req.p("push_period_times"));
            return StubServer.ok("设置成功", "");
        });
    }

    /** Sends a 4-digit code for the phone and purpose (type 1 register, 2 password, 4 bind, 6 new phone, 7/8 withdraw password). */
    private static JSONObject sendCode(Store store, String phone, String type) throws Exception {
        if (!isPhone(phone)) {
            return StubServer.fail("1", "手机号码格式错误");
        }
        boolean registered = store.find("users", "phone", phone) != null;
        if ((type.equals("1") || type.equals("6")) && registered) {
            return StubServer.fail("1", "该手机号已注册");
        }
        if (type.equals("2") && !registered) {
            return StubServer.fail("1", "该手机号未注册");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        JSONArray codes = store.list("sms_codes");
        for (int i = codes.length() - 1; i >= 0; i--) {
            JSONObject c = codes.getJSONObject(i);
            if (c.optString("phone").equals(phone) && c.optString("type").equals(type)) {
                codes.remove(i);
            }
        }
        codes.put(new JSONObject().put("phone", phone).put("type", type).put("code", code));
        System.out.println("[SMS stand-in] to " + phone + " (type " + type + "): 验证码 " + code);
        return StubServer.ok("验证码已发送", "");
    }

    /** True when the code is the one last sent to the phone for that purpose; a used code is gone. */
    static boolean useCode(Store store, String phone, String type, String code) {
        JSONArray codes = store.list("sms_codes");
        for (int i = 0; i < codes.length(); i++) {
            JSONObject c = codes.optJSONObject(i);
            if (c.optString("phone").equals(phone) && c.optString("type").equals(type)
                    && c.optString("code").equals(code)) {
                codes.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Log-in with a third-party account: a bound one logs in, an unknown one is sent to bind a phone. */
    private static JSONObject social(Store store, String field, String token, String account) throws Exception {
        if (token.isEmpty() || account.isEmpty()) {
            return StubServer.fail("1", "授权失败，请重试");
        }
        JSONObject u = store.find("users", field, account);
        if (u != null) {
            return session(store, u, "登录成功");
        }
        pending = new String[]{field, account};
        return StubServer.ok("请绑定手机号码", "").put("is_redirect", true);
    }

    /** A new session: errorCode 0, or 2 for a frozen account, with the user's log-in fields. */
    private static JSONObject session(Store store, JSONObject u, String message) throws Exception {
        JSONObject data = new JSONObject()
                .put("avatar", u.optString("avatar"))
                .put("name", u.optString("name"))
                .put("phone", u.optString("phone"))
                .put("token", store.login(u))
                .put("status", u.optString("status"))
                .put("level", u.optString("level"))
                .put("push_tag", u.optString("tag"));
        if (!u.optString("status").equals("1")) {
            return StubServer.ok("您的账号已被冻结", data).put("errorCode", "2");
        }
        return StubServer.ok(message, data);
    }

    private static JSONObject newUser(Store store, String phone, String password) throws Exception {
        String id = store.nextId("users");
        JSONObject u = new JSONObject()
                .put("id", id)
                .put("phone", phone)
                .put("password", password)
                .put("name", "")
                .put("tag", "user" + id)
                .put("status", "1")
                .put("level", "")
                .put("avatar", "")
                .put("is_authenticated", "0")
                .put("invitation_code", String.format("%06d", 100000 + Integer.parseInt(id)))
                .put("push_period_times", "1");
        store.list("users").put(u);
        return u;
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }
}
