package cn.raltevo.user.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import cn.raltevo.user.contants.Url;

/**
 * Internships (majors, intentions, applications) and team heads (levels, roster, tasks,
 * recommendations, invitation codes). Seed jobs give their dates from today (created_days_ago,
 * starts_in_days, lasts_days). Seed keys: internships and head_jobs (both join "jobs" at
 * start; head_companies joins "companies"), majors, head_levels, team_members, team_recommends,
 * practice_applies, major_intentions.
 * Hooks in other areas' routes: HomeApi's JOB_LIST answers is_practice=1 with {@link #internships}
 * and puts {@link #applyRecordNumber} as apply_record_number on every answer; JobApi's routes
 * below Url.JOB_DETAILS hand "/apply-practice" to {@link #applyPractice} and an apply with
 * is_team=1 to {@link #teamApply}.
 */
public class HeadsApi {

    static final int PAGE = 10;
    static final String PHONE = "13\\d{9}|14[57]\\d{8}|15[012356789]\\d{8}|18[012356789]\\d{8}|17[0678]\\d{8}";
    static final List<String> SETTLING = Arrays.asList("日结", "周结", "月结", "完结");
    static final String[] REQUIREMENTS = {"interview_requirement", "training_requirement", "eat_requirement",
            "lodgment_requirement", "base_salary_task", "performance", "other_requirement"};

    static void register(StubServer s) {
        Store st = s.store;
        for (String key : new String[]{"internships", "head_jobs", "head_companies"}) {
            JSONArray a = st.list(key);
            for (int i = 0; i < a.length(); i++) {
                JSONObject job = a.optJSONObject(i);
                long now = System.currentTimeMillis();
                if (job.has("created_days_ago")) {
                    Store.put(job, "created_at", time(now - job.optLong("created_days_ago") * 86400000L));
                }
                if (job.has("starts_in_days")) {
                    String start = time(now + job.optLong("starts_in_days") * 86400000L).substring(0, 10);
                    String end = time(now + (job.optLong("starts_in_days") + job.optLong("lasts_days") - 1) * 86400000L).substring(0, 10);
                    Store.put(Store.put(Store.put(job, "job_date_start", start), "job_date_end", end), "gather_day", start);
                    Store.put(Store.put(job, "diff_day", job.optString("lasts_days")), "enroll_end_day",
                            job.optString("is_practice").equals("1") ? end : "");
                }
                st.list(key.equals("head_companies") ? "companies" : "jobs").put(job);
            }
            st.data.remove(key);
        }

        s.route(Url.ALL_MAJOR, req -> new JSONObject().put("errorCode", "0").put("info", st.list("majors")));
        s.route(Url.MAJOR_INTEENTION, req -> {
            JSONObject in = intention(st, req.user());
            JSONArray majors = new JSONArray();
            for (String id : ids(in.optString("major_ids"))) {
                majors.put(new JSONObject().put("major_id", id));
            }
            return StubServer.ok(new JSONObject().put("job_date_start", in.optString("job_date_start"))
                    .put("job_date_end", in.optString("job_date_end")).put("majors", majors));
        });
        s.route(Url.MAJOR_Intention, req -> {
            JSONObject in = intention(st, req.user());
            String start = req.p("job_date_start"), end = req.p("job_date_end");
            if (!start.isEmpty() && !end.isEmpty() && day(start) >= day(end)) {
                return StubServer.fail("1", "开始时间不能小于结束时间");
            }
            in.put("major_ids", ids(req.p("major_ids")).toString()).put("job_date_start", start).put("job_date_end", end);
            return StubServer.ok("提交成功", "");
        });
        s.route(Url.MAJOR_APPLY, req -> {
            JSONObject u = req.user();
            List<JSONObject> rows = new ArrayList<>();
            JSONArray applies = st.list("practice_applies");
            for (int i = applies.length() - 1; i >= 0; i--) {
                JSONObject ap = applies.getJSONObject(i);
                JSONObject job = st.find("jobs", "id", ap.optString("job_id"));
                if (ap.optString("user_id").equals(u.optString("id")) && job != null
                        && accepted(req.p("is_accepted"), ap.optString("user_job_status"))) {
                    rows.add(item(job, req).put("user_job_status", ap.optString("user_job_status")));
                }
            }
            return StubServer.ok(new JSONObject().put("jobs", page(rows, req)));
        });

        s.route(Url.RECRUITMENT, req -> {
            req.user();
            StringBuilder html = new StringBuilder("<b>团长升级规则</b><br/>");
            JSONArray levels = st.list("head_levels");
            for (int i = 0; i < levels.length(); i++) {
                JSONObject l = levels.getJSONObject(i);
                html.append("V").append(l.optString("level")).append("：团员满").append(l.optString("members"))
                        .append("人，每次可推荐").append(l.optString("recommend")).append("人<br/>");
            }
            return StubServer.ok(html.toString());
        });
        s.route(Url.TEAM_LIST, req -> {
            JSONObject u = leader(req);
            if (u == null) {
                return StubServer.fail("1", "您还不是团长");
            }
            int count = members(st, u).size();
            JSONObject level = level(st, count), next = null;
            JSONArray levels = st.list("head_levels");
            for (int i = 0; i < levels.length() && next == null; i++) {
                if (levels.getJSONObject(i).optInt("members") > count) {
                    next = levels.getJSONObject(i);
                }
            }
            u.put("level", level.optString("level"));
            return StubServer.ok(new JSONObject().put("level", level.optString("level"))
                    .put("recommend_number", level.optString("recommend"))
                    .put("lack", String.valueOf(next == null ? 0 : next.optInt("members") - count)));
        });
        s.route(Url.GET_MEMBER, req -> {
            JSONObject u = leader(req);
            if (u == null) {
                return StubServer.fail("1", "您还不是团长");
            }
            return StubServer.ok(new JSONObject().put("user_team", page(members(st, u), req)));
        });
        s.route(Url.GET_AUTHENTICATION, req -> {
            JSONObject u = st.find("users", "phone", req.p("phone"));
            if (u == null) {
                return StubServer.fail("1", "该手机号未注册");
            }
            return StubServer.ok("").put("name", u.optString("real_name", u.optString("name")));
        });
        s.route(Url.ADD_MEMBER, req -> {
            JSONObject u = leader(req);
            if (u == null) {
                return StubServer.fail("1", "您还不是团长");
            }
            String error = checkMember(st, u, req.p("phone"), null);
            if (error != null) {
                return StubServer.fail("1", error);
            }
            st.list("team_members").put(new JSONObject().put("id", st.nextId("team_members"))
                    .put("leader_id", u.optString("id")).put("name", req.p("name")).put("phone", req.p("phone")));
            return StubServer.ok("添加成功", "");
        });
        s.routePrefix(Url.EDIT_MEMBER, req -> {
            JSONObject u = leader(req);
            JSONObject m = st.find("team_members", "id", req.after(Url.EDIT_MEMBER));
            if (u == null || m == null || !m.optString("leader_id").equals(u.optString("id"))) {
                return StubServer.fail("1", "团员不存在");
            }
            String error = checkMember(st, u, req.p("phone"), m);
            if (error != null) {
                return StubServer.fail("1", error);
            }
            m.put("name", req.p("name")).put("phone", req.p("phone"));
            return StubServer.ok("修改成功", "");
        });
        s.route(Url.DELETE_MEMBER, req -> {
            JSONObject u = leader(req);
            List<String> ids = ids(req.p("ids"));
            JSONArray all = st.list("team_members");
            int removed = 0;
            for (int i = all.length() - 1; u != null && i >= 0; i--) {
                JSONObject m = all.getJSONObject(i);
                if (m.optString("leader_id").equals(u.optString("id")) && ids.contains(m.optString("id"))) {
                    all.remove(i);
                    removed++;
                }
            }
            return removed == 0 ? StubServer.fail("1", "请先选择团员") : StubServer.ok("删除成功", "");
        });
        s.route(Url.TEAM_TASK, req -> {
            req.user();
            List<JSONObject> rows = new ArrayList<>();
            JSONArray jobs = st.list("jobs");
            for (int i = 0; i < jobs.length(); i++) {
                JSONObject job = jobs.getJSONObject(i);
                if (job.optString("is_agent").equals("1") && !job.optString("is_practice").equals("1")
                        && taskMatches(job, req)) {
                    rows.add(item(job, req));
                }
            }
            sort(rows, req.p("sort"));
            return StubServer.ok("").put("job", page(rows, req));
        });
        s.route(Url.RECOMMENDED, req -> {
            JSONObject u = req.user();
            List<JSONObject> rows = new ArrayList<>();
            JSONArray recs = st.list("team_recommends");
            for (int i = recs.length() - 1; i >= 0; i--) {
                JSONObject r = recs.getJSONObject(i);
                JSONObject job = st.find("jobs", "id", r.optString("job_id"));
                String filter = req.p("is_accepted").equals("*") ? "" : req.p("is_accepted");
                if (r.optString("leader_id").equals(u.optString("id")) && job != null
                        && accepted(filter, r.optString("user_job_status"))) {
                    rows.add(item(job, req).put("user_job_status", r.optString("user_job_status"))
                            .put("member_name", r.optString("name")).put("member_phone", r.optString("phone")));
                }
            }
            return StubServer.ok(new JSONObject().put("jobs", page(rows, req)));
        });
        s.route(Url.INVITATION_CODE, req -> {
            JSONObject u = req.user();
            String code = u.optString("invitation_code");
            int number = 0;
            JSONArray users = st.list("users");
            for (int i = 0; i < users.length(); i++) {
                if (!code.isEmpty() && code.equals(users.getJSONObject(i).optString("inviter"))) {
                    number++;
                }
            }
            JSONObject share = new JSONObject().put("title", "我的邀请码：" + code)
                    .put("desc", "注册时填写邀请码" + code + "，一起来做兼职")
                    .put("image", Url.IMAGE_ROOT + "share_logo.png")
                    .put("url", Url.URL_ROOT_WEB + "/wx/public/web-page?key=invite&code=" + code);
            return StubServer.ok(new JSONObject().put("invitation_code", code).put("number", String.valueOf(number))
                    .put("share", share));
        });
    }

    /** JOB_LIST with is_practice=1: the internships that pass every filter, 10 a page. */
    public static JSONObject internships(StubServer s, StubServer.Req req) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray jobs = s.store.list("jobs");
        for (int i = 0; i < jobs.length(); i++) {
            JSONObject job = jobs.getJSONObject(i);
            if (job.optString("is_practice").equals("1") && internshipMatches(job, req)) {
                rows.add(item(job, req));
            }
        }
        sort(rows, "2");
        return StubServer.ok(page(rows, req)).put("apply_record_number", applyRecordNumber(s, req));
    }

    /** JOB_LIST's top-level apply_record_number: the caller's internship applications, "-1" when anonymous. */
    public static String applyRecordNumber(StubServer s, StubServer.Req req) {
        JSONObject u = req.userOrNull();
        if (u == null) {
            return "-1";
        }
        int n = 0;
        JSONArray applies = s.store.list("practice_applies");
        for (int i = 0; i < applies.length(); i++) {
            n += applies.optJSONObject(i).optString("user_id").equals(u.optString("id")) ? 1 : 0;
        }
        return String.valueOf(n);
    }

    /** POST Url.APPLY_PRACTICE + id + "/apply-practice": one application per user and internship. */
    public static JSONObject applyPractice(StubServer s, StubServer.Req req) throws Exception {
        JSONObject u = req.user();
        JSONObject job = s.store.find("jobs", "id", req.after(Url.APPLY_PRACTICE));
        if (job == null || !job.optString("is_practice").equals("1")) {
            return StubServer.fail("1", "该实习不存在");
        }
        String end = job.optString("enroll_end_day");
        if (end.length() >= 8 && day(end) < day(time(System.currentTimeMillis()))) {
            return StubServer.fail("1", "报名已截止");
        }
        JSONArray applies = s.store.list("practice_applies");
        for (int i = 0; i < applies.length(); i++) {
            JSONObject ap = applies.getJSONObject(i);
            if (ap.optString("user_id").equals(u.optString("id")) && ap.optString("job_id").equals(job.optString("id"))) {
                return StubServer.fail("1", "您已报名该实习");
            }
        }
        applies.put(new JSONObject().put("id", s.store.nextId("practice_applies")).put("user_id", u.optString("id"))
                .put("job_id", job.optString("id")).put("user_job_status", "1").put("created_at", time(System.currentTimeMillis())));
        ChatApi.serviceMessage(s.store, u.optString("id"), "您已报名实习「" + job.optString("name") + "」，请等待企业回复",
                new JSONObject().put("show_type", "10").put("job_id", job.optString("id")).put("is_practice", "1").toString());
        return StubServer.ok("报名成功", "");
    }

    /**
     * The team apply (is_team=1, join_users '[{"phone","name"}, ...]') on the part-time apply URL:
     * the caller must be a head, the job open to heads, every user one of the head's members and
     * their count within recommend_number. Each becomes a team_recommends row (user_job_status 1);
     * its id is the user_job_team_id a member's own apply carries, and members with an account get
     * a pull notice (GET_PULL, show_type 3) for the job.
     */
    public static JSONObject teamApply(StubServer s, StubServer.Req req, String jobId) throws Exception {
        Store st = s.store;
        JSONObject u = leader(req);
        JSONObject job = st.find("jobs", "id", jobId);
        if (u == null) {
            return StubServer.fail("1", "您还不是团长");
        }
        if (job == null || !job.optString("is_agent").equals("1")) {
            return StubServer.fail("1", "该职位不支持团长报名");
        }
        JSONArray users = new JSONArray(req.p("join_users").isEmpty() ? "[]" : req.p("join_users"));
        List<JSONObject> team = members(st, u);
        if (users.length() == 0) {
            return StubServer.fail("1", "请先选择团员");
        }
        if (users.length() > level(st, team.size()).optInt("recommend")) {
            return StubServer.fail("1", "当前已超过推荐人数");
        }
        for (int i = 0; i < users.length(); i++) {
            boolean member = false;
            for (JSONObject m : team) {
                member |= m.optString("phone").equals(users.getJSONObject(i).optString("phone"));
            }
            if (!member) {
                return StubServer.fail("1", users.getJSONObject(i).optString("phone") + "不是您的团员");
            }
        }
        for (int i = 0; i < users.length(); i++) {
            JSONObject m = users.getJSONObject(i);
            String id = st.nextId("team_recommends");
            st.list("team_recommends").put(new JSONObject().put("id", id)
                    .put("leader_id", u.optString("id")).put("job_id", jobId).put("phone", m.optString("phone"))
                    .put("name", m.optString("name")).put("user_job_status", "1")
                    .put("created_at", time(System.currentTimeMillis())));
            // a member with an account gets the home tab's pop-up notice (GET_PULL) for the job
            JSONObject member = st.find("users", "phone", m.optString("phone"));
            if (member != null) {
                st.list("pull_notices").put(new JSONObject().put("id", st.nextId("pull_notices"))
                        .put("user_id", member.optString("id")).put("is_show", "0")
                        .put("content", "团长为你推荐了兼职：" + job.optString("name") + "，是否查看？")
                        .put("json_added", new JSONObject().put("show_type", "3").put("job_id", jobId)
                                .put("user_job_team_id", id).put("is_practice", "0")));
                ChatApi.serviceMessage(st, member.optString("id"), "团长" + u.optString("name") + "为您报名了「" + job.optString("name") + "」",
                        new JSONObject().put("show_type", "3").put("job_id", jobId).put("user_job_team_id", id)
                                .put("is_practice", job.optString("is_practice", "0")).toString());
            }
        }
        return StubServer.ok("推荐成功", "");
    }

    // ---- rules ----

    static boolean internshipMatches(JSONObject job, StubServer.Req req) {
        if (day(job.optString("job_date_end")) < day(time(System.currentTimeMillis()))) {
            return false;
        }
        String city = req.p("city_name").replace("市", "");
        if (!city.isEmpty() && !job.optString("job_city_name").replace("市", "").equals(city)) {
            return false;
        }
        String key = req.p("search_key");
        if (!key.isEmpty() && !job.optString("name").contains(key) && !job.optString("major_parent_name").contains(key)) {
            return false;
        }
        if (!req.p("district_id").isEmpty() && !req.p("district_id").equals(job.optString("job_district_id"))) {
            return false;
        }
        if (!req.p("inside_days").isEmpty()
                && day(job.optString("created_at")) < day(time(System.currentTimeMillis())) - Integer.parseInt(req.p("inside_days"))) {
            return false;
        }
        List<String> majors = ids(req.p("major_ids"));
        if (!majors.isEmpty() && !majors.contains(job.optString("major_parent_id"))) {
            return false;
        }
        String settling = req.p("settling_method");
        if (!settling.isEmpty() && SETTLING.indexOf(job.optString("settling_method")) + 1 != Integer.parseInt(settling)) {
            return false;
        }
        double salary = job.optDouble("salary", 0);
        if (!req.p("salary_start").isEmpty() && salary < Double.parseDouble(req.p("salary_start"))
                || !req.p("salary_end").isEmpty() && salary >= Double.parseDouble(req.p("salary_end"))) {
            return false;
        }
        if (!req.p("job_date_start").isEmpty() && day(job.optString("job_date_start")) < day(req.p("job_date_start"))) {
            return false;
        }
        if (!req.p("weekly_job_days").isEmpty() && !req.p("weekly_job_days").equals(job.optString("weekly_job_days"))) {
            return false;
        }
        for (String r : REQUIREMENTS) {
            if (req.p(r).equals("1") && job.optString(r).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    static boolean taskMatches(JSONObject job, StubServer.Req req) {
        String[][] exact = {{"position_id", "position_id"}, {"district_id", "job_district_id"},
                {"company_type", "company_type"}, {"is_continuous", "is_continuous"}};
        for (String[] f : exact) {
            if (!req.p(f[0]).isEmpty() && !req.p(f[0]).equals(job.optString(f[1]))) {
                return false;
            }
        }
        String date = req.p("job_date");
        if (!date.isEmpty() && (day(date) < day(job.optString("job_date_start")) || day(date) > day(job.optString("job_date_end")))) {
            return false;
        }
        return day(job.optString("job_date_end")) >= day(time(System.currentTimeMillis()));
    }

    /** "" all, "1" accepted (已录取 2, 已完成 4), "0" not accepted (待签约 1, 已拒绝 5). */
    static boolean accepted(String filter, String status) {
        boolean yes = status.equals("2") || status.equals("4");
        return filter.isEmpty() || filter.equals("1") == yes;
    }

    /** Why a phone can't join the head's team, or null. */
    static String checkMember(Store st, JSONObject head, String phone, JSONObject editing) {
        if (phone.isEmpty()) {
            return "请输入手机号";
        }
        if (!phone.matches(PHONE)) {
            return "手机号码格式错误";
        }
        if (phone.equals(head.optString("phone"))) {
            return "不能添加自己";
        }
        for (JSONObject m : members(st, head)) {
            if (m != editing && m.optString("phone").equals(phone)) {
                return "手机号不能重复";
            }
        }
        return null;
    }

    static JSONObject leader(StubServer.Req req) {
        JSONObject u = req.user();
        return u.optString("level").isEmpty() ? null : u;
    }

    static List<JSONObject> members(Store st, JSONObject head) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = st.list("team_members");
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optString("leader_id").equals(head.optString("id"))) {
                out.add(all.optJSONObject(i));
            }
        }
        return out;
    }

    /** The highest level whose member threshold the team reaches. */
    static JSONObject level(Store st, int count) {
        JSONArray levels = st.list("head_levels");
        JSONObject best = levels.optJSONObject(0);
        for (int i = 0; i < levels.length(); i++) {
            if (levels.optJSONObject(i).optInt("members") <= count) {
                best = levels.optJSONObject(i);
            }
        }
        return best;
    }

    static JSONObject intention(Store st, JSONObject u) {
        JSONObject in = st.find("major_intentions", "user_id", u.optString("id"));
        if (in == null) {
            in = Store.put(new JSONObject(), "user_id", u.optString("id"));
            st.list("major_intentions").put(in);
        }
        return in;
    }

    // ---- list items ----

    /** A job list item: the job's own fields plus the distance from the caller and the age of the posting. */
    static JSONObject item(JSONObject job, StubServer.Req req) throws Exception {
        JSONObject o = new JSONObject(job.toString());
        String lng = req.p("lng"), lat = req.p("lat");
        if (!lng.isEmpty() && !lat.isEmpty() && job.has("job_lng")) {
            o.put("distance", String.format(Locale.US, "%.1f", km(Double.parseDouble(lat), Double.parseDouble(lng),
                    job.optDouble("job_lat"), job.optDouble("job_lng"))));
        } else {
            o.put("distance", "");
        }
        long hours = (System.currentTimeMillis() - millis(job.optString("created_at"))) / 3600000L;
        o.put("time_to_now", hours < 24 ? Math.max(hours, 1) + "小时" : hours / 24 + "天");
        return o;
    }

    static void sort(List<JSONObject> rows, String sort) {
        if (sort.equals("3")) {
            rows.sort((a, b) -> Double.compare(a.optDouble("distance", 0), b.optDouble("distance", 0)));
        } else {
            rows.sort((a, b) -> b.optString("created_at").compareTo(a.optString("created_at")));
        }
    }

    static JSONArray page(List<JSONObject> rows, StubServer.Req req) {
        int page = req.p("page").isEmpty() ? 1 : Integer.parseInt(req.p("page"));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) {
            out.put(rows.get(i));
        }
        return out;
    }

    /** Ids from "[3, 7]", "[3,7]" or "". */
    static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String id : list.replace("[", "").replace("]", "").split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static long millis(String date) {
        try {
            return new SimpleDateFormat(date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Day number of a date, lenient about "2017-5-3" and a time part. */
    static long day(String date) {
        long m = millis(date.length() > 10 ? date.substring(0, 10) : date);
        return (m + TimeZone.getDefault().getOffset(m)) / 86400000L;
    }
}
