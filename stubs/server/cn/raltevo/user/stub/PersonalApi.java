package cn.raltevo.user.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.raltevo.user.contants.Url;

import static cn.raltevo.user.stub.StubServer.fail;
import static cn.raltevo.user.stub.StubServer.ok;

/**
 * Personal centre and wallet (notes/api.md section 9 and UPLOAD_IMAGE, FEEDBACK of section 10).
 * State: "resumes" and "realnames" (one record per user_id), "areas" (provinces, cities,
 * districts), "feedback_types", "feedbacks", "wallets" (balance, withdrawal
 * password and Alipay account per user_id), "incomes" and "withdraws" (rows per user_id), the SMS
 * codes the account side sends in "sms_codes" [{phone, type, code}], uploaded images in
 * store.uploads. RESUME also gives what the other areas keep about the user: the job intention
 * ("job_intentions", names from "positions"), the internship intention ("major_intentions", names
 * from "majors"), and the completed work days ("user_job_dates" status 4, types from "jobs") added
 * to the resume's own experience and review counts.
 */
class PersonalApi {

    static final int PAGE = 10;

    static void register(StubServer s) {
        Store st = s.store;

        s.route(Url.RESUME, req -> {
            JSONObject u = req.user();
            JSONObject r = st.find("resumes", "user_id", u.optString("id"));
            if (r == null) {
                return ok(new JSONObject()).put("hasResume", "0");
            }
            return ok(resumeData(st, u, r)).put("hasResume", "1");
        });

        s.route(Url.EDIT_RESUME, req -> {
            JSONObject u = req.user();
            if (req.p("name").trim().isEmpty()) {
                return fail("1", "请输入姓名");
            }
            if (req.p("city_id").isEmpty() || area(st, req.p("city_id")) == null) {
                return fail("1", "请选择省市地区");
            }
            String birthday = req.p("birthday");
            Calendar now = Calendar.getInstance();
            if (!birthday.matches("\\d{4}-\\d{1,2}") || Integer.parseInt(birthday.substring(0, 4)) * 12
                    + Integer.parseInt(birthday.substring(5)) > now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
                return fail("1", "请选择正确的出生年月");
            }
            JSONObject r = st.find("resumes", "user_id", u.optString("id"));
            if (r == null) {
                r = new JSONObject().put("user_id", u.optString("id"));
                st.list("resumes").put(r);
            }
            for (String k : new String[]{"avatar", "name", "gender", "birthday", "education_situation", "height",
                    "province_id", "city_id", "district_id", "school", "education_qualification", "phone", "qq",
                    "wechat_name", "self_introduction", "address_detail", "email"}) {
                if (req.params.containsKey(k)) {
                    r.put(k, req.p(k));
                }
            }
            u.put("name", r.optString("name"));
            if (!r.optString("avatar").isEmpty()) {
                u.put("avatar", r.optString("avatar"));
            }
            return ok("简历保存成功", "");
        });

        s.route(Url.P_C_D_LIST, req -> st.list("areas"));

        s.route(Url.MAJOR, req -> {
            JSONArray out = new JSONArray();
            JSONArray all = st.list("majors");
            for (int i = 0; i < all.length(); i++) {
                JSONObject m = all.getJSONObject(i);
                String parent = m.isNull("parent_id") ? "" : m.optString("parent_id");
                if (parent.equals(req.p("parent_id"))) {
                    out.put(new JSONObject().put("id", m.optString("id")).put("name", m.optString("name")));
                }
            }
            return new JSONObject().put("errorCode", "0").put("message", "").put("info", out);
        });

        s.route(Url.UPLOAD_IMAGE, req -> {
            JSONObject u = req.user();
            byte[] image = req.files.get("image");
            if (image == null || image.length == 0) {
                return fail("1", "图片上传失败,请重新上传");
            }
            String path = "images/" + u.optString("id") + "_" + (st.uploads.size() + 1) + ".jpg";
            st.uploads.put(path, image);
            return ok("上传成功", path);
        });

        s.route(Url.REALNAME_DATA, req -> {
            JSONObject r = st.find("realnames", "user_id", req.user().optString("id"));
            return ok(r == null ? new JSONObject() : copy(r, "is_authenticated", "realname", "education_qualification",
                    "school_name", "school_year", "ID_number", "ID_image"));
        });

        s.route(Url.REALNAME_SUBMIT, req -> {
            JSONObject u = req.user();
            JSONObject r = st.find("realnames", "user_id", u.optString("id"));
            if (r != null && r.optString("is_authenticated").equals("1")) {
                return fail("1", "您已通过实名认证");
            }
            String name = req.p("realname").trim();
            if (name.length() < 2 || name.length() > 4) {
                return fail("1", "真实姓名长度为2~4个字");
            }
            if (!validId(req.p("ID_number"))) {
                return fail("1", "请输入正确的身份证号");
            }
            if (!req.p("school_year").matches("\\d{4}") || req.p("school_name").isEmpty()
                    || !req.p("education_qualification").matches("[0-4]")) {
                return fail("1", "请完善认证信息");
            }
            String image = req.p("ID_image");
            if (image.isEmpty() && r != null) {
                image = r.optString("ID_image");
            }
            if (image.isEmpty() || !st.uploads.containsKey(image) && (r == null || !image.equals(r.optString("ID_image")))) {
                return fail("1", "请上传证件照");
            }
            if (r == null) {
                r = new JSONObject().put("user_id", u.optString("id"));
                st.list("realnames").put(r);
            }
            r.put("realname", name).put("education_qualification", req.p("education_qualification"))
                    .put("school_name", req.p("school_name")).put("school_year", req.p("school_year"))
                    .put("ID_number", req.p("ID_number")).put("ID_image", image)
                    .put("is_authenticated", "0").put("submitted_at", now());
            u.put("is_authenticated", "0");
            ChatApi.serviceMessage(st, u.optString("id"), "您的实名认证资料已提交，请等待审核", "{\"show_type\":\"2\"}");
            return ok("提交成功，请等待审核", "");
        });

        s.route(Url.FEEDBACK_TYPE, req -> st.list("feedback_types"));

        s.route(Url.FEEDBACK, req -> {
            JSONObject u = req.userOrNull();
            if (!req.p("email").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                return fail("1", "请输入正确的邮箱");
            }
            if (st.find("feedback_types", "id", req.p("type")) == null) {
                return fail("1", "请选择反馈意见类型");
            }
            if (req.p("content").trim().isEmpty()) {
                return fail("1", "请输入您的反馈意见");
            }
            st.list("feedbacks").put(new JSONObject().put("id", st.nextId("feedbacks"))
                    .put("user_id", u == null ? "" : u.optString("id")).put("email", req.p("email"))
                    .put("type", req.p("type")).put("content", req.p("content")).put("created_at", now()));
            return ok("提交成功", "");
        });

        // ---- wallet ----

        s.route(Url.MY_WALLET, req -> {
            JSONObject w = wallet(st, req.user());
            return ok(new JSONObject()
                    .put("hasWithdrawPassword", w.optString("withdraw_password").isEmpty() ? "0" : "1")
                    .put("balance", money(new BigDecimal(w.optString("balance", "0"))))
                    .put("hasAlipay", w.optString("alipay_username").isEmpty() ? "0" : "1")
                    .put("user_incomes", page(st, "incomes", w, 1, "income_source")));
        });

        s.route(Url.INCOME_DETAIL, req -> ok(new JSONObject().put("user_incomes",
                page(st, "incomes", wallet(st, req.user()), pageNo(req), "income_source"))));

        s.route(Url.WITHDRAW_DETAIL, req -> ok(new JSONObject().put("user_withdraws",
                page(st, "withdraws", wallet(st, req.user()), pageNo(req), "status"))));

        s.route(Url.WITHDRAW_PASSWORD, req -> {
            JSONObject u = req.user();
            String type = req.p("type");
            if (!type.equals("7") && !type.equals("8")) {
                return fail("1", "参数错误");
            }
            int max = type.equals("7") ? 16 : 18;
            if (req.p("password").length() < 6 || req.p("password").length() > max) {
                return fail("1", "密码长度为6-" + max + "位");
            }
            if (!useCode(st, u.optString("phone"), type, req.p("validation_code"))) {
                return fail("1", "验证码错误");
            }
            wallet(st, u).put("withdraw_password", req.p("password"));
            return ok(type.equals("7") ? "提现密码设置成功" : "提现密码重置成功", "");
        });

        s.route(Url.CHECK_WITHDRAW_PASSWORD, req -> {
            JSONObject w = wallet(st, req.user());
            if (w.optString("withdraw_password").isEmpty()) {
                return fail("1", "请先设置提现密码");
            }
            if (!w.optString("withdraw_password").equals(req.p("withdraw_password"))) {
                return fail("1", "提现密码错误");
            }
            return ok("");
        });

        s.route(Url.CHANGE_WITHDRAW_PASSWORD, req -> {
            JSONObject w = wallet(st, req.user());
            if (!w.optString("withdraw_password").equals(req.p("old_password"))) {
                return fail("1", "原提现密码错误");
            }
            if (req.p("new_password").length() != 6) {
                return fail("1", "密码由6位数字组成");
            }
            w.put("withdraw_password", req.p("new_password"));
            return ok("提现密码修改成功", "");
        });

        s.route(Url.WITHDRAW_ACCOUNT, req -> {
            JSONObject w = wallet(st, req.user());
            if (req.method.equals("POST") && req.params.containsKey("alipay_username")) {
                String name = req.p("alipay_username").trim();
                boolean phone = name.matches("1\\d{10}");
                boolean email = name.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
                if (!phone && !email) {
                    return fail("1", "支付宝账号格式错误");
                }
                if (req.p("alipay_realname").trim().isEmpty()) {
                    return fail("1", "请输入支付宝账号真实姓名");
                }
                w.put("alipay_username", name).put("alipay_realname", req.p("alipay_realname").trim());
                return ok("提现账号设置成功", "");
            }
            return ok(w.optString("alipay_username").isEmpty() ? new JSONObject()
                    : copy(w, "alipay_username", "alipay_realname"));
        });

        s.route(Url.MY_CASH, req -> {
            JSONObject w = wallet(st, req.user());
            if (w.optString("alipay_username").isEmpty()) {
                return fail("1", "您还没有绑定提现账号");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(req.p("amount").trim());
            } catch (NumberFormatException e) {
                return fail("1", "请输入正确的提现金额");
            }
            BigDecimal balance = new BigDecimal(w.optString("balance", "0"));
            if (amount.compareTo(new BigDecimal(20)) < 0) {
                return fail("1", "提现金额不能小于20");
            }
            if (amount.compareTo(balance) > 0) {
                return fail("1", "当前余额为" + money(balance));
            }
            w.put("balance", money(balance.subtract(amount)));
            st.list("withdraws").put(new JSONObject().put("user_id", w.optString("user_id"))
                    .put("amount", money(amount)).put("status", "1").put("created_at", now()));
            ChatApi.serviceMessage(st, w.optString("user_id"), "您申请提现" + money(amount) + "元，正在处理中", "{\"show_type\":\"7\"}");
            return ok("提现申请已提交", "");
        });
    }

    // ---- helpers ----

    /**
     * True when the code is the one last sent to the phone for that purpose (the account side
     * sends codes into "sms_codes" as {phone, type, code}); a used code is gone.
     */
    private static boolean useCode(Store st, String phone, String type, String code) {
        JSONArray codes = st.list("sms_codes");
        for (int i = 0; i < codes.length(); i++) {
            JSONObject c = codes.optJSONObject(i);
            if (c.optString("phone").equals(phone) && c.optString("type").equals(type)
                    && !code.isEmpty() && c.optString("code").equals(code)) {
                codes.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The RESUME data of a user: the stored fields plus names, age, the user's phone and what other areas keep. */
    private static JSONObject resumeData(Store st, JSONObject u, JSONObject r) throws Exception {
        String uid = u.optString("id");
        JSONObject d = new JSONObject(r.toString());
        d.remove("user_id");
        d.put("phone", u.optString("phone"));
        d.put("province_name", name(st, r.optString("province_id")));
        d.put("city_name", name(st, r.optString("city_id")));
        d.put("district_name", name(st, r.optString("district_id")));
        String birthday = r.optString("birthday");
        if (birthday.matches("\\d{4}-\\d{1,2}")) {
            Calendar now = Calendar.getInstance();
            int year = Integer.parseInt(birthday.substring(0, 4));
            int month = Integer.parseInt(birthday.substring(5));
            d.put("age", String.valueOf(now.get(Calendar.YEAR) - year - (now.get(Calendar.MONTH) + 1 < month ? 1 : 0)));
        }
        JSONArray positions = new JSONArray();
        JSONArray leisure = new JSONArray();
        JSONObject job = st.find("job_intentions", "user_id", uid);
        if (job != null) {
            JSONArray ids = job.optJSONArray("position_ids");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject p = st.find("positions", "id", ids.optString(i));
                if (p != null) {
                    positions.put(new JSONObject().put("position_name", p.optString("name")));
                }
            }
            leisure = job.optJSONArray("leisure_times") == null ? leisure : job.optJSONArray("leisure_times");
        }
        JSONArray majors = new JSONArray();
        JSONObject dates = new JSONObject();
        JSONObject internship = st.find("major_intentions", "user_id", uid);
        if (internship != null) {
            for (String id : internship.optString("major_ids").replaceAll("[\\[\\] \"]", "").split(",")) {
                JSONObject m = id.isEmpty() ? null : st.find("majors", "id", id);
                if (m != null) {
                    majors.put(new JSONObject().put("name", m.optString("name")));
                }
            }
            dates.put("job_date_start", internship.optString("job_date_start"))
                    .put("job_date_end", internship.optString("job_date_end"));
        }
        d.put("position_intention", positions).put("leisure_times", leisure).put("major", majors).put("job_date", dates);
        Map<String, Integer> experience = counts(r.optJSONArray("experience"));
        Map<String, Integer> review = counts(r.optJSONArray("review"));
        String[] reviews = {"", "满意", "迟到", "旷工", "早退", "怠工"};
        JSONArray days = st.list("user_job_dates");
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            if (day.optString("user_id").equals(uid) && day.optString("status").equals("4")) {
                JSONObject worked = st.find("jobs", "id", day.optString("job_id"));
                if (worked != null) {
                    experience.merge(worked.optString("position_name"), 1, Integer::sum);
                }
                int code = day.optInt("review");
                if (code > 0 && code < reviews.length) {
                    review.merge(reviews[code], 1, Integer::sum);
                }
            }
        }
        return d.put("experience", rows(experience)).put("review", rows(review));
    }

    private static Map<String, Integer> counts(JSONArray stored) {
        Map<String, Integer> out = new LinkedHashMap<>();
        for (int i = 0; stored != null && i < stored.length(); i++) {
            JSONObject o = stored.optJSONObject(i);
            out.merge(o.optString("name"), o.optInt("number"), Integer::sum);
        }
        return out;
    }

    private static JSONArray rows(Map<String, Integer> counts) throws Exception {
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            out.put(new JSONObject().put("name", e.getKey()).put("number", String.valueOf(e.getValue())));
        }
        return out;
    }

    /** A province, city or district by id, searched through the area tree; null if none. */
    static JSONObject area(Store st, String id) {
        return find(st.list("areas"), id);
    }

    private static JSONObject find(JSONArray list, String id) {
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o.optString("id").equals(id)) {
                return o;
            }
            JSONObject c = find(o.optJSONArray("child"), id);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    private static String name(Store st, String id) {
        JSONObject a = id.isEmpty() ? null : area(st, id);
        return a == null ? "" : a.optString("name");
    }

    /** The user's wallet record, made empty (balance 0, no password, no account) when absent. */
    static JSONObject wallet(Store st, JSONObject u) throws Exception {
        JSONObject w = st.find("wallets", "user_id", u.optString("id"));
        if (w == null) {
            w = new JSONObject().put("user_id", u.optString("id")).put("balance", "0.00")
                    .put("withdraw_password", "").put("alipay_username", "").put("alipay_realname", "");
            st.list("wallets").put(w);
        }
        return w;
    }

    /** Page n (from 1, PAGE rows) of the user's rows of a list, newest first. */
    private static JSONArray page(Store st, String key, JSONObject w, int n, String field) throws Exception {
        JSONArray all = st.list(key);
        JSONArray mine = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject o = all.getJSONObject(i);
            if (o.optString("user_id").equals(w.optString("user_id"))) {
                mine.put(o);
            }
        }
        JSONArray out = new JSONArray();
        for (int i = (n - 1) * PAGE; i < Math.min(n * PAGE, mine.length()); i++) {
            out.put(copy(mine.getJSONObject(i), field, "amount", "created_at"));
        }
        return out;
    }

    private static int pageNo(StubServer.Req req) {
        try {
            return Math.max(1, Integer.parseInt(req.p("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static JSONObject copy(JSONObject from, String... keys) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            o.put(k, from.optString(k));
        }
        return o;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 18-character resident ID: 17 digits, a valid birth date, and the ISO 7064 check character. */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
