package cn.raltevo.user.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cn.raltevo.user.contants.Url;

/**
 * Job detail and applying: views (HIT), the job (JOB_DETAILS), its company (COMPANY_INFO), the
 * part-time apply call (URL_ROOT + "/user/job/{id}/apply"), favourites and leave messages.
 * State: jobs / companies (seed), user_job_dates (one row per applied day, status 2 = 待上工),
 * favorites, leave_messages.
 */
class JobApi {

    static final String APPLY = "apply";

    static void register(StubServer s) {
        Store st = s.store;

        s.route(Url.HIT, req -> {
            JSONObject job = st.find("jobs", "id", req.p("job_id"));
            if (job == null) {
                return StubServer.fail("1", "该职位不存在");
            }
            job.put("view_count", String.valueOf(job.optInt("view_count") + 1));
            return StubServer.ok(null);
        });

        // Url.JOB_DETAILS + id (the job), + id + "/apply" (part-time apply, or a head's team apply)
        // and Url.APPLY_PRACTICE + id + "/apply-practice" (HeadsApi) share one path.
        s.routePrefix(Url.JOB_DETAILS, req -> {
            String rest = req.path.substring(java.net.URI.create(Url.JOB_DETAILS).getPath().length());
            String[] parts = rest.split("/");
            JSONObject job = st.find("jobs", "id", parts[0]);
            if (parts.length == 2 && parts[1].equals("apply-practice")) {
                return HeadsApi.applyPractice(s, req);
            }
            if (parts.length == 2 && parts[1].equals(APPLY)) {
                return req.p("is_team").equals("1") ? HeadsApi.teamApply(s, req, parts[0]) : apply(st, req, job);
            }
            if (parts.length != 1) {
                return StubServer.fail("404", "not found: " + req.path);
            }
            if (job == null) {
                return StubServer.fail("1", "该职位不存在");
            }
            return StubServer.ok(details(st, job, req.userOrNull()));
        });

        s.routePrefix(Url.COMPANY_INFO, req -> {
            JSONObject company = st.find("companies", "id", req.after(Url.COMPANY_INFO));
            if (company == null) {
                return StubServer.fail("3", "该企业不存在");
            }
            String practice = req.p("is_practice").isEmpty() ? "0" : req.p("is_practice");
            JSONObject c = new JSONObject()
                    .put("company_id", company.optString("id"))
                    .put("logo", company.optString("logo"))
                    .put("name", company.optString("name"))
                    .put("company_type", company.optString("company_type"))
                    .put("introduction", company.optString("introduction"));
            List<JSONObject> jobs = new ArrayList<>();
            for (JSONObject j : objects(st.list("jobs"))) {
                if (j.optString("company_id").equals(company.optString("id"))
                        && practice(j).equals(practice)) {
                    jobs.add(j);
                }
            }
            jobs.sort((a, b) -> a.optString("created_at").equals(b.optString("created_at"))
                    ? b.optInt("id") - a.optInt("id") : b.optString("created_at").compareTo(a.optString("created_at")));
            JSONArray items = new JSONArray();
            for (JSONObject j : page(jobs, 1, 10)) {
                items.put(item(st, j, req.p("lng"), req.p("lat")));
            }
            return StubServer.ok(new JSONObject().put("company", c).put("jobs", items));
        });

        s.route(Url.COLLECTION_JOB, req -> {
            JSONObject user = req.user();
            JSONObject job = st.find("jobs", "id", req.p("job_id"));
            if (job == null) {
                return StubServer.fail("1", "该职位不存在");
            }
            JSONArray favs = st.list("favorites");
            for (int i = 0; i < favs.length(); i++) {
                JSONObject f = favs.getJSONObject(i);
                if (f.optString("user_id").equals(user.optString("id")) && f.optString("job_id").equals(job.optString("id"))) {
                    favs.remove(i);
                    return StubServer.ok("取消收藏成功", null);
                }
            }
            favs.put(new JSONObject().put("user_id", user.optString("id")).put("job_id", job.optString("id"))
                    .put("created_at", now("yyyy-MM-dd HH:mm:ss")));
            return StubServer.ok("收藏成功", null);
        });

        s.route(Url.COLLECTION, req -> {
            JSONObject user = req.user();
            List<JSONObject> favs = new ArrayList<>();
            for (JSONObject f : objects(st.list("favorites"))) {
                if (f.optString("user_id").equals(user.optString("id"))) {
                    favs.add(f);
                }
            }
            favs.sort((a, b) -> b.optString("created_at").compareTo(a.optString("created_at")));
            JSONArray out = new JSONArray();
            for (JSONObject f : page(favs, pageOf(req), 10)) {
                JSONObject job = st.find("jobs", "id", f.optString("job_id"));
                if (job != null) {
                    JSONObject it = item(st, job, req.p("lng"), req.p("lat"));
                    it.put("out_date", today().compareTo(job.optString("job_date_end")) > 0 ? "1" : "0");
                    it.put("is_practice", practice(job));
                    out.put(it);
                }
            }
            return StubServer.ok(out);
        });

        s.route(Url.LEVEL_MSG_ADD, req -> {
            JSONObject user = req.user();
            if (st.find("jobs", "id", req.p("job_id")) == null) {
                return StubServer.fail("1", "该职位不存在");
            }
            if (req.p("content").trim().isEmpty()) {
                return StubServer.fail("3", "留言内容不能为空");
            }
            st.list("leave_messages").put(new JSONObject().put("id", st.nextId("leave_messages"))
                    .put("job_id", req.p("job_id")).put("user_id", user.optString("id"))
                    .put("name", user.optString("name")).put("phone", user.optString("phone"))
                    .put("content", req.p("content").trim()).put("company_content", "")
                    .put("created_at", now("yyyy-MM-dd HH:mm:ss")));
            return StubServer.ok("留言成功", null);
        });

        s.route(Url.LEVEL_MSG_LIST, req -> StubServer.ok(messages(st, req.p("job_id"), pageOf(req))));
    }

    /** JOB_DETAILS data: share, favourite flag, the job, leave messages page 1, places by date, my dates. */
    private static JSONObject details(Store st, JSONObject job, JSONObject user) throws Exception {
        JSONObject company = st.find("companies", "id", job.optString("company_id"));
        JSONObject j = new JSONObject(job.toString());
        j.remove("dates");
        j.put("company_type", company == null ? "" : company.optString("company_type"));
        j.put("company_name", company == null ? "" : company.optString("name"));
        j.put("diff_day", String.valueOf(dates(job).size()));
        if (!j.has("job_times")) {
            j.put("job_times", new JSONArray());
        }
        JSONObject share = new JSONObject()
                .put("title", job.optString("name"))
                .put("desc", job.optString("description"))
                .put("image", Url.IMAGE_ROOT + (company == null ? "" : company.optString("logo")))
                .put("url", Url.URL_ROOT_WEB + "/wx/public/job?id=" + job.optString("id"));
        JSONArray join = new JSONArray();
        for (String d : dates(job)) {
            join.put(new JSONObject().put(d, String.valueOf(placesLeft(st, job, d))));
        }
        JSONArray mine = new JSONArray();
        boolean favorite = false;
        if (user != null) {
            for (JSONObject r : rows(st, job, user)) {
                // A day still waiting for work (2) is reported as "1": signed up, so the app shows
                // 已报名 and sends the user to change dates in 待工作; other states mark only that day.
                mine.put(new JSONObject().put("job_date", r.optString("job_date"))
                        .put("status", r.optString("status").equals("2") ? "1" : r.optString("status")));
            }
            for (JSONObject f : objects(st.list("favorites"))) {
                favorite |= f.optString("user_id").equals(user.optString("id"))
                        && f.optString("job_id").equals(job.optString("id"));
            }
        }
        return new JSONObject()
                .put("share", share)
                .put("is_favorite", favorite ? "1" : "0")
                .put("level", user == null ? "" : user.optString("level"))
                .put("company_tag", company == null ? "" : company.optString("tag"))
                .put("job", j)
                .put("message", practice(job).equals("0") ? messages(st, job.optString("id"), 1) : new JSONArray())
                .put("join_array", join)
                .put("user_jobs", mine);
    }

    /** The part-time apply call: one user_job_dates row (status 2) per chosen open day. */
    private static JSONObject apply(Store st, StubServer.Req req, JSONObject job) throws Exception {
        JSONObject user = req.user();
        if (job == null) {
            return StubServer.fail("1", "该职位不存在");
        }
        if (user.optString("status").equals("0")) {
            return StubServer.fail("2", "您的账号已被冻结");
        }
        if (!rows(st, job, user).isEmpty()) {
            return StubServer.fail("3", "您已成功报名，如果想再次报名，请到待工作中，修改报名日期");
        }
        List<String> chosen = new ArrayList<>();
        boolean continuous = job.optString("is_continuous").equals("1");
        if (continuous) {
            for (String d : dates(job)) {
                if (d.compareTo(today()) >= 0) {
                    chosen.add(d);
                }
            }
        } else {
            JSONArray a = new JSONArray(req.p("job_dates").isEmpty() ? "[]" : req.p("job_dates"));
            for (int i = 0; i < a.length(); i++) {
                chosen.add(a.getString(i));
            }
        }
        if (chosen.isEmpty()) {
            return StubServer.fail("3", "您还未选择工作日期");
        }
        for (String d : chosen) {
            if (!dates(job).contains(d) || d.compareTo(today()) < 0) {
                return StubServer.fail("3", d + " 不在该兼职的报名日期内");
            }
            if (placesLeft(st, job, d) <= 0) {
                return StubServer.fail("3", d + " 已报满");
            }
        }
        for (String d : chosen) {
            st.list("user_job_dates").put(new JSONObject().put("id", st.nextId("user_job_dates"))
                    .put("user_id", user.optString("id")).put("job_id", job.optString("id"))
                    .put("job_date", d).put("status", "2")
                    .put("is_obey", continuous ? "0" : req.p("is_obey"))
                    .put("user_job_team_id", req.p("user_job_team_id"))
                    .put("created_at", now("yyyy-MM-dd HH:mm:ss")));
        }
        return StubServer.ok("报名成功", null);
    }

    /** A job's work days: its "dates" list, else every day from job_date_start to job_date_end. */
    static List<String> dates(JSONObject job) {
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
    static int placesLeft(Store st, JSONObject job, String date) {
        int taken = 0;
        for (JSONObject r : objects(st.list("user_job_dates"))) {
            if (r.optString("job_id").equals(job.optString("id")) && r.optString("job_date").equals(date)) {
                taken++;
            }
        }
        return Math.max(0, job.optInt("gender_number") - taken);
    }

    /** The user's application rows for this job. */
    private static List<JSONObject> rows(Store st, JSONObject job, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : objects(st.list("user_job_dates"))) {
            if (r.optString("job_id").equals(job.optString("id")) && r.optString("user_id").equals(user.optString("id"))) {
                out.add(r);
            }
        }
        return out;
    }

    private static JSONArray messages(Store st, String jobId, int page) throws Exception {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject m : objects(st.list("leave_messages"))) {
            if (m.optString("job_id").equals(jobId)) {
                all.add(m);
            }
        }
        all.sort((a, b) -> b.optInt("id") - a.optInt("id"));
        JSONArray out = new JSONArray();
        for (JSONObject m : page(all, page, 5)) {
            out.put(new JSONObject().put("id", m.optString("id")).put("created_at", m.optString("created_at"))
                    .put("content", m.optString("content")).put("name", m.optString("name"))
                    .put("company_content", m.optString("company_content")).put("phone", m.optString("phone")));
        }
        return out;
    }

    /** A job list row (COMPANY_INFO.jobs, COLLECTION), distance from the caller's lng/lat. */
    private static JSONObject item(Store st, JSONObject job, String lng, String lat) throws Exception {
        JSONObject company = st.find("companies", "id", job.optString("company_id"));
        String distance = "";
        try {
            distance = String.format("%.1f", km(Double.parseDouble(lat), Double.parseDouble(lng),
                    job.getDouble("job_lat"), job.getDouble("job_lng")));
        } catch (Exception e) {
            // no location
        }
        JSONObject it = new JSONObject();
        for (String k : new String[]{"id", "company_id", "position_name", "name", "job_district_name", "job_date_start",
                "salary", "salary_unit", "created_at", "view_count", "color_type", "major_parent_name",
                "major_parent_color_type", "weekly_job_days"}) {
            it.put(k, job.optString(k));
        }
        it.put("company_type", company == null ? "" : company.optString("company_type"));
        it.put("distance", distance);
        it.put("diff_day", String.valueOf(dates(job).size()));
        it.put("time_to_now", timeToNow(job.optString("created_at")));
        return it;
    }

    private static String timeToNow(String createdAt) {
        try {
            long ms = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createdAt).getTime();
            long h = ms / 3600000;
            return h < 1 ? (ms / 60000) + "分钟" : h < 24 ? h + "小时" : (h / 24) + "天";
        } catch (Exception e) {
            return "";
        }
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String practice(JSONObject job) {
        return job.optString("is_practice").equals("1") ? "1" : "0";
    }

    private static int pageOf(StubServer.Req req) {
        try {
            return Math.max(1, Integer.parseInt(req.p("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            out.add(a.optJSONObject(i));
        }
        return out;
    }

    static String today() {
        return now("yyyy-MM-dd");
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
