/*
 * Serves a user's applied work days and sign-ins from the shared Store. register first folds the
 * work_seed arrays into the top-level lists, turning "+N" or "-N hh:mm:ss" strings into dates
 * counted from today, and opens each job's chat group before adding routes. Every handler except
 * SIGN_UP and the time call resolves the caller by token, answering as expired otherwise, then
 * filters user_job_dates by user_id and job_id. Dates are yyyy-MM-dd strings, so string comparison
 * gives date order. A code or QR sign on today's row sets start_sign_at, then end_sign_at, then is
 * refused.
 */
package cn.raltevo.user.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import cn.raltevo.user.contants.Url;

/**
 * My work and signing in: the work lists by status (WORK_LIST), application tracking (SIGN_UP), server time,
 * a job's dates, date edit and cancel (URL_ROOT + "/user/user/job/{id}/date|date-edit|cancel-apply"), appeals
 * (JOB_COMPLAIN, COMPLAIN), sign-in by code (SIGN_CODE) and by QR (QR_SIGN, the address a sign-in QR holds),
 * field sign-in (OUTSIDE_JOB_LIST, SIGN_DETAILS, SIGN_OUTSIDE, SIGN_DETAILS_DAY). The sign photo goes through
 * UPLOAD_IMAGE (PersonalApi) and is served under IMAGE_ROOT (HomeApi).
 * State: user_job_dates (one row per applied day, written by the apply call; status 2 待上工, 3 待支付,
 * 4 已完成, with sign times, review, pay), signs, sign_codes (a 6-digit code per job day), complaints.
 * Seed: "work_seed" in seed.json; dates there are day offsets from today ("+1", "-3 09:00:00"). Then each job
 * gets its chat group, whose id the work list gives as rouyunqunid (ChatApi.jobGroup).
 */
class WorkApi {

    /** The address a job day's sign-in QR code holds, followed by "?code=<the day's code>". */
    static final String QR_SIGN = Url.URL_ROOT + "/user/qr-sign";
    private static final String MY_JOB = Url.URL_ROOT + "/user/user/job/";

    static void register(StubServer s) {
        Store st = s.store;
        try {
            seed(st);
            for (JSONObject job : objects(st.list("jobs"))) {
                ChatApi.jobGroup(st, job);
            }
        } catch (Exception e) {
            throw new IllegalStateException("work_seed", e);
        }

        s.route(Url.WORK_LIST, req -> workList(st, req.user(), req.p("status"), pageOf(req)));

        s.route(Url.SIGN_UP, req -> {
            JSONObject row = st.find("user_job_dates", "id", req.p("id"));
            if (row == null) {
                return StubServer.fail("1", "报名记录不存在");
            }
            return StubServer.ok(new JSONObject()
                    .put("created_at", row.optString("created_at"))
                    .put("start_sign_at", orNull(row, "start_sign_at"))
                    .put("end_sign_at", orNull(row, "end_sign_at"))
                    .put("price_at", orNull(row, "price_at")));
        });

        s.route(Url.CURRENT_TIME, req -> StubServer.ok(now("yyyy-MM-dd HH:mm:ss")));

        s.routePrefix(MY_JOB, req -> {
            JSONObject user = req.user();
            String[] parts = req.path.substring(URI.create(MY_JOB).getPath().length()).split("/");
            JSONObject job = st.find("jobs", "id", parts[0]);
            if (job == null || parts.length != 2) {
                return StubServer.fail("1", "该职位不存在");
            }
            switch (parts[1]) {
                case "date":
                    return jobDates(st, user, job);
                case "date-edit":
                    return editDates(st, user, job, req.p("job_dates"));
                case "cancel-apply":
                    return cancel(st, user, job, req.p("status"), req.p("user_job_date_id"));
                default:
                    return StubServer.fail("404", "not found: " + req.path);
            }
        });

        s.route(Url.COMPLAIN, req -> {
            JSONObject user = req.user();
            if (req.p("content").trim().isEmpty()) {
                return StubServer.fail("3", "请输入申诉理由");
            }
            addComplaint(st, user, req.p("content"), "", "");
            return StubServer.ok("申诉已提交", null);
        });

        s.route(Url.JOB_COMPLAIN, req -> {
            JSONObject user = req.user();
            if (req.p("content").trim().isEmpty()) {
                return StubServer.fail("3", "请输入申诉理由");
            }
            JSONObject day = null;
            for (JSONObject r : rows(st, user, req.p("job_id"))) {
                if (r.optString("job_date").equals(req.p("job_date")) && r.optString("review").equals("3")) {
                    day = r;
                }
            }
            if (day == null) {
                return StubServer.fail("3", "该工作日没有可申诉的评价");
            }
            addComplaint(st, user, req.p("content"), req.p("job_id"), req.p("job_date"));
            day.put("appeal", "1");
            ChatApi.serviceMessage(st, user.optString("id"), "您对" + req.p("job_date") + "工作评价的申诉已提交，请等待处理", "{\"show_type\":\"8\"}");
            return StubServer.ok("申诉已提交", null);
        });

        s.route(Url.SIGN_CODE, req -> codeSign(st, req.user(), req, req.p("validation_code"), "1"));

        s.route(QR_SIGN, req -> {
            JSONObject user = req.user();
            if (!req.p("phone").equals(user.optString("phone"))) {
                return StubServer.fail("3", "签到手机号与登录账号不一致");
            }
            return codeSign(st, user, req, req.p("code"), "3");
        });

        s.route(Url.OUTSIDE_JOB_LIST, req -> {
            JSONObject user = req.user();
            JSONObject current = new JSONObject();
            JSONArray others = new JSONArray();
            for (JSONObject r : objects(st.list("user_job_dates"))) {
                JSONObject job = st.find("jobs", "id", r.optString("job_id"));
                if (mine(r, user) && r.optString("job_date").equals(today()) && job != null
                        && !r.optString("status").equals("4")) {
                    JSONObject j = new JSONObject().put("id", job.optString("id")).put("name", job.optString("name"));
                    if (current.length() == 0) {
                        current = j;
                    } else {
                        others.put(j);
                    }
                }
            }
            return StubServer.ok(new JSONObject().put("name", user.optString("name"))
                    .put("avatar", user.optString("avatar")).put("job_current", current).put("job", others));
        });

        s.route(Url.SIGN_DETAILS, req -> {
            JSONObject user = req.user();
            JSONArray days = new JSONArray();
            for (JSONObject r : sorted(rows(st, user, req.p("job_id")))) {
                List<JSONObject> signs = signs(st, r);
                JSONObject last = new JSONObject().put("user_job_date_id", r.optString("id"));
                if (!signs.isEmpty()) {
                    JSONObject l = signs.get(signs.size() - 1);
                    for (String k : new String[]{"created_at", "address", "lng", "lat", "job_sign_image"}) {
                        last.put(k, l.optString(k));
                    }
                }
                days.put(new JSONObject().put("date", r.optString("job_date"))
                        .put("number", String.valueOf(signs.size())).put("sign", last));
            }
            if (days.length() == 0) {
                return StubServer.fail("3", "您没有该兼职的工作日");
            }
            return StubServer.ok(new JSONObject().put("signs_data", days));
        });

        s.route(Url.SIGN_OUTSIDE, req -> {
            JSONObject user = req.user();
            JSONObject day = today(st, user, req.p("job_id"));
            if (day == null) {
                return StubServer.fail("3", "您今天没有该兼职的工作");
            }
            if (req.p("lng").isEmpty() || req.p("address").isEmpty() || req.p("address").equals("null")) {
                return StubServer.fail("3", "定位失败！请重新定位");
            }
            addSign(st, user, day, req, req.p("job_sign_image"), req.p("remark"));
            ChatApi.serviceMessage(st, user.optString("id"), "您今天的岗位签到已记录", new JSONObject()
                    .put("show_type", "14").put("job_id", req.p("job_id")).toString());
            return StubServer.ok("签到成功", null);
        });

        s.route(Url.SIGN_DETAILS_DAY, req -> {
            JSONObject user = req.user();
            JSONObject day = st.find("user_job_dates", "id", req.p("user_job_date_id"));
            if (day == null || !mine(day, user)) {
                return StubServer.fail("3", "没有该日的签到记录");
            }
            JSONArray list = new JSONArray();
            for (JSONObject g : signs(st, day)) {
                list.put(new JSONObject().put("created_at", g.optString("created_at"))
                        .put("address", g.optString("address")).put("lng", g.optString("lng"))
                        .put("lat", g.optString("lat")).put("job_sign_image", g.optString("job_sign_image"))
                        .put("remark", g.optString("remark")));
            }
            return StubServer.ok(new JSONObject().put("date", day.optString("job_date"))
                    .put("user", new JSONObject().put("name", user.optString("name")).put("avatar", user.optString("avatar")))
                    .put("sign", list));
        });
    }

    // ---- work lists ----

    private static JSONObject workList(Store st, JSONObject user, String status, int page) throws Exception {
        List<JSONObject> days = new ArrayList<>();
        for (JSONObject r : objects(st.list("user_job_dates"))) {
            if (mine(r, user) && r.optString("status").equals(status)) {
                days.add(r);
            }
        }
        days = sorted(days);
        JSONArray jobs = new JSONArray();
        if (status.equals("3")) {
            int from = Math.min(days.size(), (page - 1) * 10);
            for (JSONObject r : days.subList(from, Math.min(days.size(), from + 10))) {
                JSONObject job = st.find("jobs", "id", r.optString("job_id"));
                jobs.put(item(st, job, user, r.optString("job_date")).put("user_job_date_id", r.optString("id"))
                        .put("review", r.optString("review", "0")));
            }
        } else {
            Map<String, List<JSONObject>> byJob = new LinkedHashMap<>();
            for (JSONObject r : days) {
                byJob.computeIfAbsent(r.optString("job_id"), k -> new ArrayList<>()).add(r);
            }
            for (List<JSONObject> rs : byJob.values()) {
                JSONObject job = st.find("jobs", "id", rs.get(0).optString("job_id"));
                JSONObject it = item(st, job, user, rs.get(0).optString("job_date"));
                JSONArray dates = new JSONArray(), ids = new JSONArray(), salarys = new JSONArray(),
                        settles = new JSONArray(), reviews = new JSONArray();
                for (JSONObject r : rs) {
                    dates.put(r.optString("job_date"));
                    ids.put(r.optString("id"));
                    salarys.put(r.optString("salary"));
                    settles.put(r.optString("settle_at"));
                    reviews.put(r.optString("review", "0"));
                }
                it.put("job_dates", dates).put("user_job_date_ids", ids).put("review", reviews);
                if (status.equals("4")) {
                    it.put("salarys", salarys).put("settle_ats", settles);
                }
                jobs.put(it);
            }
        }
        return StubServer.ok(new JSONObject().put("jobs", jobs));
    }

    /** One work-list entry: the job, its company and the user's day counts for it. */
    private static JSONObject item(Store st, JSONObject job, JSONObject user, String date) throws Exception {
        JSONObject company = st.find("companies", "id", job.optString("company_id"));
        int applied = 0;
        int ahead = 0;
        for (JSONObject r : rows(st, user, job.optString("id"))) {
            applied++;
            if (r.optString("status").equals("2") && r.optString("job_date").compareTo(today()) > 0) {
                ahead++;
            }
        }
        String contact = job.optString("contact_phone");
        return new JSONObject().put("job_id", job.optString("id"))
                .put("position_name", job.optString("position_name")).put("name", job.optString("name"))
                .put("salary", job.optString("salary")).put("salary_unit", job.optString("salary_unit"))
                .put("job_date", date).put("gather_time", job.optString("gather_time"))
                .put("settle_at", job.optString("settling_method"))
                .put("company_tag", company == null ? "" : company.optString("tag"))
                .put("company_name", company == null ? "" : company.optString("name"))
                .put("company_logo", company == null ? "" : company.optString("logo"))
                .put("company_contact_way", contact.isEmpty() && company != null ? company.optString("contact_phone") : contact)
                .put("rouyunqunid", job.optString("rongyun_id"))
                .put("is_continuous", job.optString("is_continuous", "0"))
                .put("apply_day", String.valueOf(applied))
                .put("after_today_apply_day", String.valueOf(ahead));
    }

    // ---- a job's dates, date edit, cancel ----

    private static JSONObject jobDates(Store st, JSONObject user, JSONObject job) throws Exception {
        List<JSONObject> mine = rows(st, user, job.optString("id"));
        if (mine.isEmpty()) {
            return StubServer.fail("3", "您没有报名该兼职");
        }
        JSONArray join = new JSONArray();
        for (String d : dates(job)) {
            join.put(new JSONObject().put(d, String.valueOf(placesLeft(st, job, d))));
        }
        JSONArray userJobs = new JSONArray();
        for (JSONObject r : sorted(mine)) {
            userJobs.put(new JSONObject().put("job_date", r.optString("job_date")).put("status", r.optString("status")));
        }
        return StubServer.ok(new JSONObject().put("is_continuous", job.optString("is_continuous", "0"))
                .put("join_array", join).put("user_jobs", userJobs).put("apply_day", String.valueOf(mine.size())));
    }

    /** Replaces the user's days still ahead (status 2, after today) by the given set. */
    private static JSONObject editDates(Store st, JSONObject user, JSONObject job, String datesJson) throws Exception {
        if (job.optString("is_continuous").equals("1")) {
            return StubServer.fail("3", "该兼职商家要求连续报名，报名日期不可更改");
        }
        List<JSONObject> mine = rows(st, user, job.optString("id"));
        if (mine.isEmpty()) {
            return StubServer.fail("3", "您没有报名该兼职");
        }
        TreeSet<String> wanted = new TreeSet<>();
        JSONArray a = new JSONArray(datesJson.isEmpty() ? "[]" : datesJson);
        for (int i = 0; i < a.length(); i++) {
            wanted.add(a.getString(i).trim());
        }
        if (wanted.isEmpty()) {
            return StubServer.fail("3", "您还未选择工作日期");
        }
        List<String> kept = new ArrayList<>();
        for (JSONObject r : mine) {
            if (!r.optString("status").equals("2") || r.optString("job_date").compareTo(today()) <= 0) {
                kept.add(r.optString("job_date"));
            }
        }
        for (String d : wanted) {
            if (!dates(job).contains(d) || d.compareTo(today()) <= 0 || kept.contains(d)) {
                return StubServer.fail("3", d + " 不能报名");
            }
        }
        JSONObject template = mine.get(0);
        JSONArray all = st.list("user_job_dates");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject r = all.getJSONObject(i);
            if (mine.contains(r) && !kept.contains(r.optString("job_date"))) {
                if (wanted.remove(r.optString("job_date"))) {
                    continue;
                }
                all.remove(i);
            }
        }
        for (String d : wanted) {
            if (placesLeft(st, job, d) <= 0) {
                return StubServer.fail("3", d + " 已报满");
            }
            all.put(new JSONObject().put("id", st.nextId("user_job_dates")).put("user_id", user.optString("id"))
                    .put("job_id", job.optString("id")).put("job_date", d).put("status", "2")
                    .put("is_obey", template.optString("is_obey")).put("user_job_team_id", template.optString("user_job_team_id"))
                    .put("created_at", now("yyyy-MM-dd HH:mm:ss")));
        }
        ChatApi.serviceMessage(st, user.optString("id"), "您已修改「" + job.optString("name") + "」的报名日期", "{\"show_type\":\"9\"}");
        return StubServer.ok("修改报名日期成功", null);
    }

    /** Cancels one day (user_job_date_id) or, without it, every day of the job still waiting for work. */
    private static JSONObject cancel(Store st, JSONObject user, JSONObject job, String status, String dayId) throws Exception {
        if (!status.equals("2")) {
            return StubServer.fail("3", "只能取消待上工的报名");
        }
        boolean all = dayId.isEmpty();
        if (all != job.optString("is_continuous").equals("1")) {
            return StubServer.fail("3", "请选择要取消的日期");
        }
        int removed = 0;
        JSONArray rows = st.list("user_job_dates");
        for (int i = rows.length() - 1; i >= 0; i--) {
            JSONObject r = rows.getJSONObject(i);
            if (mine(r, user) && r.optString("job_id").equals(job.optString("id")) && r.optString("status").equals("2")
                    && (all || r.optString("id").equals(dayId)) && r.optString("job_date").compareTo(today()) >= 0) {
                rows.remove(i);
                removed++;
            }
        }
        if (removed == 0) {
            return StubServer.fail("3", "没有可取消的报名");
        }
        ChatApi.serviceMessage(st, user.optString("id"), "您已取消「" + job.optString("name") + "」的报名", new JSONObject()
                .put("show_type", "10").put("job_id", job.optString("id")).put("is_practice", job.optString("is_practice", "0")).toString());
        return StubServer.ok("取消报名成功", null);
    }

    // ---- signing in ----

    /**
     * Sign-in by a job day's code (type 1 / 3 by QR) or sign-out when already signed in (type 2 / 4).
     * errorCode 2 when the code or the day does not fit.
     */
    private static JSONObject codeSign(Store st, JSONObject user, StubServer.Req req, String code, String inType)
            throws Exception {
        JSONObject day = null;
        for (JSONObject c : objects(st.list("sign_codes"))) {
            if (c.optString("code").equals(code) && c.optString("date").equals(today())) {
                day = today(st, user, c.optString("job_id"));
                if (day == null) {
                    return StubServer.fail("2", "您今天没有该兼职的工作，无需签到");
                }
            }
        }
        if (day == null) {
            return StubServer.fail("2", "签到码错误，请向现场负责人确认");
        }
        if (req.p("lng").isEmpty() || req.p("lat").isEmpty()) {
            return StubServer.fail("2", "定位失败");
        }
        String type;
        if (day.optString("start_sign_at").isEmpty()) {
            type = inType;
        } else if (day.optString("end_sign_at").isEmpty()) {
            type = String.valueOf(Integer.parseInt(inType) + 1);
        } else {
            return StubServer.fail("2", "您今天已经签退了");
        }
        addSign(st, user, day, req, "", type.equals("1") || type.equals("3") ? "签到" : "签退");
        boolean in = type.equals("1") || type.equals("3");
        return StubServer.ok(in ? "签到成功" : "签退成功", new JSONObject().put("type", type));
    }

    /** Records a sign on a work day; the first is the sign-in, a later one the sign-out. */
    private static void addSign(Store st, JSONObject user, JSONObject day, StubServer.Req req, String image, String remark)
            throws Exception {
        String at = now("yyyy-MM-dd HH:mm:ss");
        st.list("signs").put(new JSONObject().put("id", st.nextId("signs")).put("user_job_date_id", day.optString("id"))
                .put("user_id", user.optString("id")).put("created_at", at).put("address", req.p("address"))
                .put("lng", req.p("lng")).put("lat", req.p("lat")).put("job_sign_image", image).put("remark", remark));
        day.put(day.optString("start_sign_at").isEmpty() ? "start_sign_at" : "end_sign_at", at);
    }

    private static List<JSONObject> signs(Store st, JSONObject day) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : objects(st.list("signs"))) {
            if (g.optString("user_job_date_id").equals(day.optString("id"))) {
                out.add(g);
            }
        }
        return out;
    }

    private static JSONObject today(Store st, JSONObject user, String jobId) {
        for (JSONObject r : rows(st, user, jobId)) {
            if (r.optString("job_date").equals(today()) && !r.optString("status").equals("4")) {
                return r;
            }
        }
        return null;
    }

    private static void addComplaint(Store st, JSONObject user, String content, String jobId, String jobDate)
            throws Exception {
        st.list("complaints").put(new JSONObject().put("id", st.nextId("complaints")).put("user_id", user.optString("id"))
                .put("content", content.trim()).put("job_id", jobId).put("job_date", jobDate)
                .put("created_at", now("yyyy-MM-dd HH:mm:ss")));
    }

    // ---- helpers ----

    private static List<JSONObject> rows(Store st, JSONObject user, String jobId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : objects(st.list("user_job_dates"))) {
            if (mine(r, user) && r.optString("job_id").equals(jobId)) {
                out.add(r);
            }
        }
        return out;
    }

    private static boolean mine(JSONObject row, JSONObject user) {
        return row.optString("user_id").equals(user.optString("id"));
    }

    private static List<JSONObject> sorted(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> a.optString("job_date").compareTo(b.optString("job_date")));
        return out;
    }

    private static Object orNull(JSONObject row, String key) {
        return row.optString(key).isEmpty() ? JSONObject.NULL : row.optString(key);
    }

    private static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            out.add(a.optJSONObject(i));
        }
        return out;
    }

    /** A job's work days (as the apply call reads them): its "dates", else job_date_start to job_date_end. */
    private static List<String> dates(JSONObject job) {
        List<String> out = new ArrayList<>();
        JSONArray listed = job.optJSONArray("dates");
        if (listed != null) {
            for (int i = 0; i < listed.length(); i++) {
                out.add(listed.optString(i));
            }
            return out;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(job.optString("job_date_start")));
            Date end = f.parse(job.optString("job_date_end", job.optString("job_date_start")));
            while (!c.getTime().after(end)) {
                out.add(f.format(c.getTime()));
                c.add(Calendar.DATE, 1);
            }
        } catch (Exception e) {
            // no dates
        }
        return out;
    }

    /** Places left on a day: the job's headcount less the applications for that day. */
    private static int placesLeft(Store st, JSONObject job, String date) {
        int taken = 0;
        for (JSONObject r : objects(st.list("user_job_dates"))) {
            if (r.optString("job_id").equals(job.optString("id")) && r.optString("job_date").equals(date)) {
                taken++;
            }
        }
        return Math.max(0, job.optInt("gender_number") - taken);
    }

    private static int pageOf(StubServer.Req req) {
        try {
            return Math.max(1, Integer.parseInt(req.p("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static String today() {
        return now("yyyy-MM-dd");
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Moves "work_seed" into the shared lists (users, companies, jobs, user_job_dates, signs, sign_codes), turning
     * day offsets ("+2", "-1 18:00:00") into dates from today.
     */
    private static void seed(Store st) throws Exception {
        JSONObject seed = st.data.optJSONObject("work_seed");
        if (seed == null) {
            return;
        }
        for (java.util.Iterator<String> keys = seed.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONArray from = seed.getJSONArray(key);
            for (int i = 0; i < from.length(); i++) {
                st.list(key).put(dated(from.get(i)));
            }
        }
        st.data.remove("work_seed");
    }

    private static Object dated(Object v) throws Exception {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            for (java.util.Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                o.put(k, dated(o.get(k)));
            }
        } else if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.length(); i++) {
                a.put(i, dated(a.get(i)));
            }
        } else if (v instanceof String && ((String) v).matches("[+-]\\d+( \\d\\d:\\d\\d:\\d\\d)?")) {
            String[] parts = ((String) v).split(" ");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, Integer.parseInt(parts[0].replace("+", "")));
            String d = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            return parts.length == 2 ? d + " " + parts[1] : d;
        }
        return v;
    }
}
