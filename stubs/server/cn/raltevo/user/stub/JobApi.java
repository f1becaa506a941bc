/*
 * Serves job views, details, company pages, applying, favourites and leave messages by reading and
 * changing the in-memory Store, so applications and favourites last only as long as this stub
 * server runs.
 */
package cn.raltevo.user.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
            JSONObject c = new JSONObject()
                    .put("company_id", company.optString("id"))
                    .put("logo", company.optString("logo"))
                    .put("name", company.optString("name"))
                    .put("company_type", company.optString("company_type"))
                    .put("introduction", company.optString("introduction"));
            // page 1 of the company's jobs; JOB_LIST with company_id gives the later pages
            req.params.put("company_id", company.optString("id"));
            req.params.put("page", "1");
            JSONArray items = HomeApi.page(st, req);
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
                    JSONObject it = item(job, req.p("lng"), req.p("lat"));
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
        j.put("company_type", company == null ? "" : company.optString("company_type"));
        j.put("company_name", company == null ? "" : company.optString("name"));
        j.put("diff_day", String.valueOf(HomeApi.dates(job).size()));
        if (!j.has("job_times")) {
            j.put("job_times", new JSONArray());
        }
        JSONObject share = new JSONObject()
                .put("title", job.optString("name"))
                .put("desc", job.optString("description"))
                .put("image", Url.IMAGE_ROOT + (company == null ? "" : company.optString("logo")))
                .put("url", Url.URL_ROOT_WEB + "/wx/public/job?id=" + job.optString("id"));
        JSONArray join = new JSONArray();
        for (String d : HomeApi.dates(job)) {
            join.put(new JSONObject().put(d, String.valueOf(HomeApi.placesLeft(st, job, d))));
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
            for (String d : HomeApi.dates(job)) {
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
            if (!HomeApi.dates(job).contains(d) || d.compareTo(today()) < 0) {
                return StubServer.fail("3", d + " 不在该兼职的报名日期内");
            }
            if (HomeApi.placesLeft(st, job, d) <= 0) {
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
        ChatApi.joinJobGroup(st, job, user);
        ChatApi.serviceMessage(st, user.optString("id"), "您已成功报名「" + job.optString("name") + "」，请按时上工", "{\"show_type\":\"4\"}");
        return StubServer.ok("报名成功", null);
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

    /** A job list row as HomeApi makes it, with the distance from the caller's lng/lat. */
    private static JSONObject item(JSONObject job, String lng, String lat) throws Exception {
        String distance = "";
        try {
            distance = String.valueOf(Math.round(HomeApi.km(Double.parseDouble(lat), Double.parseDouble(lng),
                    job.getDouble("job_lat"), job.getDouble("job_lng")) * 10) / 10.0);
        } catch (Exception e) {
            // no location
        }
        return HomeApi.item(job).put("distance", distance);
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
