/*
 * Answers the app's home, job search, area, job type, notice, version, job intention, web page and
 * image calls from the in-memory Store seed rather than from a live backend, so every list, filter
 * and place count reflects only the seed and the changes made during this run.
 */
package cn.raltevo.user.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import cn.raltevo.user.contants.Url;

/**
 * Home tab, search and filters: HOME, JOB_LIST, DISTRICT, CITY_LIST, GET_TYPE, GET_PULL,
 * UPDATE_VERSION, the job intention, images under IMAGE_ROOT, the extension web page and the APK.
 *
 * Data (seed.json): cities and districts (with centre lng/lat), positions (job types), companies,
 * jobs (part-time ones and internships, is_practice "1"), banners, web_pages, pull_notices,
 * job_intentions, app_version. Seed jobs give their dates relative to today (start_in_days,
 * days, created_hours_ago); {@link #register} turns them into dates and copies the names of
 * their position, company, city and district into each job, so every job carries the fields of
 * a list item and of JOB_DETAILS. Places left on a day = gender_number minus the rows of
 * "user_job_dates" {job_id, job_date} of that day.
 */
class HomeApi {

    static final int PAGE = 10;
    static final String WEB_PAGE = Url.URL_ROOT_WEB + "/wx/public/web-page";
    static final String APK = "/download/yiyuan.apk";

    static void register(StubServer s) {
        Store st = s.store;
        prepareJobs(st);
        s.route(Url.HOME, req -> {
            JSONObject data = new JSONObject();
            JSONArray banners = new JSONArray();
            JSONObject city = cityByName(st, req.p("city_name"));
            for (int i = 0; i < st.list("banners").length(); i++) {
                JSONObject b = st.list("banners").getJSONObject(i);
                if (city == null || city.optString("id").equals(b.optString("city_id"))) {
                    // type 2 links are absolute addresses; the seed names pages of this server
                    JSONObject item = new JSONObject(b.toString());
                    if (item.optString("type").equals("2") && item.optString("url").startsWith("/")) {
                        item.put("url", Url.URL_ROOT_WEB + item.optString("url"));
                    }
                    banners.put(item);
                }
            }
            data.put("banners", banners);
            data.put("jobs", page(st, req));
            return StubServer.ok(data);
        });
        // The internship list (is_practice=1 without a company) and the caller's application count are HeadsApi's.
        s.route(Url.JOB_LIST, req -> req.p("is_practice").equals("1") && req.p("company_id").isEmpty()
                ? HeadsApi.internships(s, req)
                : StubServer.ok(page(st, req)).put("apply_record_number", HeadsApi.applyRecordNumber(s, req)));
        s.route(Url.DISTRICT, req -> {
            JSONObject city = cityByName(st, req.p("city_name"));
            if (city == null) {
                return StubServer.fail("1", "该城市暂未开通服务");
            }
            JSONArray children = new JSONArray();
            for (int i = 0; i < st.list("districts").length(); i++) {
                JSONObject d = st.list("districts").getJSONObject(i);
                if (d.optString("city_id").equals(city.optString("id"))) {
                    children.put(new JSONObject().put("id", d.optString("id")).put("name", d.optString("name")));
                }
            }
            JSONObject area = new JSONObject().put("id", city.optString("id")).put("name", city.optString("name"));
            return StubServer.ok(new JSONObject().put("area", area).put("area_child", children));
        });
        s.route(Url.CITY_LIST, req -> st.list("cities"));
        s.route(Url.GET_TYPE, req -> {
            JSONArray out = new JSONArray();
            for (int i = 0; i < st.list("positions").length(); i++) {
                JSONObject p = st.list("positions").getJSONObject(i);
                out.put(new JSONObject().put("id", p.optString("id")).put("name", p.optString("name")));
            }
            return out;
        });
        s.route(Url.GET_PULL, req -> {
            JSONObject user = req.userOrNull();
            JSONArray info = new JSONArray();
            int unseen = 0;
            for (int i = 0; user != null && i < st.list("pull_notices").length(); i++) {
                JSONObject n = st.list("pull_notices").getJSONObject(i);
                if (n.optString("user_id").equals(user.optString("id"))) {
                    info.put(new JSONObject(n.toString()));
                    if ("0".equals(n.optString("is_show"))) {
                        unseen++;
                        n.put("is_show", "1");
                    }
                }
            }
            return StubServer.ok(new JSONObject().put("count", String.valueOf(unseen)).put("info", info));
        });
        s.route(Url.UPDATE_VERSION, req -> {
            JSONObject v = new JSONObject(st.data.getJSONObject("app_version").toString());
            return v.put("download", Url.HOST + v.optString("download"));
        });
        // The download is a fixed short byte string, not an installable package, so an update flow
        // that fetches and installs it gets no usable APK.
        s.route(Url.HOST + APK, req -> "PK not a real package".getBytes());
        s.route(Url.Job_intention_home, req -> {
            JSONObject intention = intention(st, req.user());
            JSONArray districts = new JSONArray();
            JSONArray ids = intention.optJSONArray("job_districts");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject d = st.find("districts", "id", ids.optString(i));
                districts.put(new JSONObject().put("district_id", ids.optString(i)).put("name", d == null ? "" : d.optString("name")));
            }
            return StubServer.ok(new JSONObject()
                    .put("position_ids", intention.optJSONArray("position_ids"))
                    .put("leisure_times", intention.optJSONArray("leisure_times"))
                    .put("user_job_districts", districts)
                    .put("other_intention", intention.optString("other_intention")));
        });
        s.route(Url.Job_intention, req -> {
            JSONObject intention = intention(st, req.user());
            intention.put("job_city_id", req.p("job_city_id"));
            intention.put("position_ids", idList(req.p("position_ids")));
            intention.put("job_districts", idList(req.p("job_districts")));
            String times = req.p("leisure_times");
            intention.put("leisure_times", times.isEmpty() ? new JSONArray() : new JSONArray(times));
            intention.put("other_intention", req.p("other_intention"));
            return StubServer.ok("保存成功", "");
        });
        s.route(WEB_PAGE, req -> {
            JSONObject page = st.find("web_pages", "key", req.p("key"));
            String title = page == null ? "页面不存在" : page.optString("title");
            String body = page == null ? "<p>页面不存在</p>" : page.optString("html");
            return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
        });
        s.routePrefix(Url.IMAGE_ROOT, req -> {
            String name = req.path.substring("/uploads/".length());
            byte[] upload = st.uploads.get(name);
            // an empty name is no stored image: 404, so the app shows its own fallback
            return upload != null ? upload : name.isEmpty() ? null : placeholder(name);
        });
    }

    // ---- jobs ----

    /** The page of list items that the request's filters, sort and page give. */
    static JSONArray page(Store st, StubServer.Req req) throws JSONException {
        double lng = num(req.p("lng"));
        double lat = num(req.p("lat"));
        final boolean located = lng != 0 || lat != 0;
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < st.list("jobs").length(); i++) {
            JSONObject job = st.list("jobs").getJSONObject(i);
            if (matches(st, job, req)) {
                JSONObject item = item(job);
                item.put("distance", located ? String.valueOf(Math.round(km(lat, lng, num(job.optString("job_lat")),
                        num(job.optString("job_lng"))) * 10) / 10.0) : "");
                found.add(item);
            }
        }
        Comparator<JSONObject> newest = Comparator.comparing((JSONObject j) -> j.optString("created_at")).reversed();
        switch (req.p("sort")) {
            case "3":
                if (located) {
                    found.sort(Comparator.comparingDouble((JSONObject j) -> num(j.optString("distance"))));
                }
                break;
            case "2":
            case "4":
                found.sort(newest);
                break;
            default: // 1 综合排序: most viewed first
                found.sort(Comparator.comparingInt((JSONObject j) -> j.optInt("view_count")).reversed());
        }
        int page = Math.max(1, (int) num(req.p("page").isEmpty() ? "1" : req.p("page")));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
            out.put(found.get(i));
        }
        return out;
    }

    /** Whether a job is listed for the request: still recruiting, and every filter given holds. */
    static boolean matches(Store st, JSONObject job, StubServer.Req req) throws JSONException {
        String today = day(0);
        if (job.optString("job_date_end").compareTo(today) < 0) {
            return false;
        }
        if (!job.optString("is_practice").equals(req.p("is_practice").equals("1") ? "1" : "0")) {
            return false;
        }
        String city = req.p("city_name").replace("市", "");
        if (!city.isEmpty() && !job.optString("job_city_name").replace("市", "").equals(city)) {
            return false;
        }
        String keyword = req.p("position_name");
        if (!keyword.isEmpty() && !(job.optString("name").contains(keyword) || job.optString("position_name").contains(keyword)
                || job.optString("company_name").contains(keyword))) {
            return false;
        }
        if (!same(job, "job_district_id", req.p("district_id")) || !same(job, "position_id", req.p("position_id"))
                || !same(job, "company_type", req.p("company_type")) || !same(job, "is_continuous", req.p("is_continuous"))
                || !same(job, "company_id", req.p("company_id"))) {
            return false;
        }
        String gender = req.p("gender");
        boolean anyGender = "0".equals(job.optString("male_number")) && "0".equals(job.optString("female_number"));
        if (gender.equals("1") && !anyGender && job.optInt("male_number") == 0
                || gender.equals("2") && !anyGender && job.optInt("female_number") == 0) {
            return false;
        }
        if (!req.p("job_time").isEmpty() && !worksAt(job, req.p("job_time"))) {
            return false;
        }
        String date = req.p("job_date");
        if (!date.isEmpty()) {
            String d = normalize(date);
            if (d.compareTo(job.optString("job_date_start")) < 0 || d.compareTo(job.optString("job_date_end")) > 0) {
                return false;
            }
        }
        return !req.p("is_full").equals("1") || hasPlaces(st, job, today);
    }

    private static boolean same(JSONObject job, String field, String wanted) {
        return wanted.isEmpty() || wanted.equals(job.optString(field));
    }

    /** 1 morning (starts before 12), 2 afternoon (12-18), 3 evening (from 18). */
    private static boolean worksAt(JSONObject job, String slot) {
        JSONArray times = job.optJSONArray("job_times");
        for (int i = 0; times != null && i < times.length(); i++) {
            int h = Integer.parseInt(times.optJSONObject(i).optString("job_time_start").substring(0, 2));
            String s = h < 12 ? "1" : h < 18 ? "2" : "3";
            if (s.equals(slot)) {
                return true;
            }
        }
        return false;
    }

    /** Places left on a day: gender_number minus that day's applications (user_job_dates). */
    static int placesLeft(Store st, JSONObject job, String date) {
        int taken = 0;
        JSONArray rows = st.list("user_job_dates");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.optJSONObject(i);
            if (r.optString("job_id").equals(job.optString("id")) && r.optString("job_date").equals(date)) {
                taken++;
            }
        }
        return job.optInt("gender_number") - taken;
    }

    private static boolean hasPlaces(Store st, JSONObject job, String today) {
        for (String d : dates(job)) {
            if (d.compareTo(today) >= 0 && placesLeft(st, job, d) > 0) {
                return true;
            }
        }
        return false;
    }

    /** The job's work days, yyyy-MM-dd, from job_date_start to job_date_end. */
    static List<String> dates(JSONObject job) {
        List<String> out = new ArrayList<>();
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(job.optString("job_date_start")));
            Date end = f.parse(job.optString("job_date_end"));
            while (!c.getTime().after(end)) {
                out.add(f.format(c.getTime()));
                c.add(Calendar.DATE, 1);
            }
        } catch (ParseException e) {
            // no dates
        }
        return out;
    }

    /** The list item of a job (HOME, JOB_LIST and other job lists). */
    static JSONObject item(JSONObject job) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"id", "company_id", "position_name", "name", "job_district_name", "job_date_start",
                "diff_day", "salary", "salary_unit", "created_at", "company_type", "view_count", "color_type", "is_practice",
                "major_parent_name", "major_parent_color_type", "weekly_job_days"}) {
            o.put(k, job.optString(k));
        }
        return o.put("time_to_now", timeToNow(job.optString("created_at")));
    }

    /** Seed jobs get their dates from today and the names of what they point at. */
    private static void prepareJobs(Store st) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < st.list("jobs").length(); i++) {
                JSONObject job = st.list("jobs").getJSONObject(i);
                if (job.has("start_in_days")) {
                    int start = job.getInt("start_in_days");
                    int days = job.getInt("days");
                    job.put("job_date_start", day(start)).put("job_date_end", day(start + days - 1)).put("diff_day", String.valueOf(days));
                    job.put("created_at", f.format(new Date(System.currentTimeMillis() - job.getLong("created_hours_ago") * 3600000L)));
                    job.remove("start_in_days");
                    job.remove("days");
                    job.remove("created_hours_ago");
                }
                JSONObject position = st.find("positions", "id", job.optString("position_id"));
                JSONObject company = st.find("companies", "id", job.optString("company_id"));
                JSONObject city = st.find("cities", "id", job.optString("job_city_id"));
                JSONObject district = st.find("districts", "id", job.optString("job_district_id"));
                job.put("position_name", position == null ? "" : position.optString("name"));
                job.put("color_type", position == null ? "" : position.optString("color_type"));
                job.put("company_name", company == null ? "" : company.optString("name"));
                job.put("company_type", company == null ? "" : company.optString("company_type"));
                // Every job gets the same fixed province name for both work and gathering place,
                // whatever its city.
                job.put("job_province_name", "安徽省").put("gather_province_name", "安徽省");
                job.put("job_city_name", city == null ? "" : city.optString("name"));
                job.put("gather_city_name", city == null ? "" : city.optString("name"));
                job.put("job_district_name", district == null ? "" : district.optString("name"));
                job.put("gather_district_name", district == null ? "" : district.optString("name"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("seed jobs", e);
        }
    }

    // ---- helpers ----

    private static JSONObject cityByName(Store st, String name) {
        String n = name.replace("市", "");
        for (int i = 0; !n.isEmpty() && i < st.list("cities").length(); i++) {
            JSONObject c = st.list("cities").optJSONObject(i);
            if (c.optString("name").replace("市", "").equals(n)) {
                return c;
            }
        }
        return null;
    }

    /** The user's job intention record, made empty when absent. */
    private static JSONObject intention(Store st, JSONObject user) throws JSONException {
        JSONObject o = st.find("job_intentions", "user_id", user.optString("id"));
        if (o == null) {
            o = new JSONObject().put("user_id", user.optString("id")).put("position_ids", new JSONArray())
                    .put("job_districts", new JSONArray()).put("leisure_times", new JSONArray()).put("other_intention", "");
            st.list("job_intentions").put(o);
        }
        return o;
    }

    /** "[3, 5]" or "[3,5]" -> ["3","5"]. */
    private static JSONArray idList(String s) {
        JSONArray out = new JSONArray();
        for (String id : s.replace("[", "").replace("]", "").split(",")) {
            if (!id.trim().isEmpty()) {
                out.put(id.trim().replace("\"", ""));
            }
        }
        return out;
    }

    /** yyyy-MM-dd of today plus n days. */
    static String day(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, n);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** "2017-5-3" -> "2017-05-03". */
    private static String normalize(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    private static String timeToNow(String createdAt) {
        try {
            long min = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createdAt).getTime()) / 60000;
            return min < 60 ? Math.max(1, min) + "分钟" : min < 1440 ? min / 60 + "小时" : min / 1440 + "天";
        } catch (ParseException e) {
            return "";
        }
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A small one-colour PNG for a seed image name (colour from the name). */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(name.hashCode() & 0xFFFFFF);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 40; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
