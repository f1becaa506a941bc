/*
 * The friend, group and chat endpoints all read and change the JSON lists of the shared store. The
 * chat server routes answer one HTTP request at a time. The RongCloud client they stand in for
 * instead keeps a long-lived connection to RongCloud's service and holds messages in its own local
 * database.
 */
package cn.raltevo.user.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.Url;

import static cn.raltevo.user.stub.StubServer.fail;
import static cn.raltevo.user.stub.StubServer.ok;
import static cn.raltevo.user.stub.Store.put;

/**
 * Friends, groups and the chat service behind the IM client stand-in (io.rong.*): a chat token per
 * user, messages kept per conversation, sent and fetched over HTTP below Url.CHAT_SERVER. Seed keys:
 * "friendships" {from, to, status 1 pending / 2 friends / 3 refused}, "chat_groups" {rongyun_id, name,
 * avatar, is_full_gag, dissolved, members[tag]}, "chat_messages", "chat_states" (per user and
 * conversation: top, cleared, removed). Each job has a group of its company and applicants (jobGroup).
 */
public class ChatApi {

    static void register(StubServer s) {
        Store st = s.store;
        s.route(Url.CHAT_TOKEN, req -> {
            JSONObject me = req.user();
            // The chat token here is a random UUID, made on the first request and kept on the user
            // record. RongCloud issues its tokens through its own server API instead.
            if (me.optString("chat_token").isEmpty()) {
                put(me, "chat_token", UUID.randomUUID().toString());
            }
            return ok(new JSONObject().put("token", me.optString("chat_token")).put("user_id", me.optString("tag")));
        });
        s.route(Url.FRIEND_LIST, req -> friendList(st, req.user(), req.p("type")));
        s.route(Url.FRIEND_INFO, req -> friendInfo(st, req.user(), req.p("friend_user_tag")));
        s.route(Url.SEARCH_RESUME, req -> search(st, req.user(), req.p("name"), req.p("page"), req.p("rows")));
        s.route(Url.UPDATE_FRIEND_STATUS, req -> updateFriend(st, req.user(), req.p("friend_user_tag"), req.p("type")));
        s.route(Url.GET_GROUP_INFO, req -> {
            req.user();
            JSONObject g = group(st, req.p("rongyunid"));
            if (g == null) {
                return fail("1", "该群已解散");
            }
            JSONArray members = new JSONArray();
            for (String tag : tags(g.optJSONArray("members"))) {
                JSONObject u = st.find("users", "tag", tag);
                if (u != null) {
                    members.put(new JSONObject().put("id", u.optString("id")).put("avatar", u.optString("avatar"))
                            .put("is_company", isCompany(u)).put("name", u.optString("name")).put("tag", tag));
                }
            }
            JSONObject info = new JSONObject().put("rongyun_id", g.optString("rongyun_id")).put("name", g.optString("name"))
                    .put("avatar", Url.IMAGE_ROOT_GROUP + g.optString("avatar")).put("is_full_gag", g.optString("is_full_gag"));
            return ok(new JSONObject().put("info", info).put("member_list", members));
        });
        s.route(Url.EXIT_GROUP, req -> {
            String me = req.user().optString("tag");
            JSONObject g = group(st, req.p("group_rongyun_id"));
            if (g == null) {
                return fail("1", "该群已解散");
            }
            JSONArray members = g.optJSONArray("members");
            int i = tags(members).indexOf(me);
            if (i < 0) {
                return fail("1", "你不在该群");
            }
            members.remove(i);
            return ok("退出成功", "");
        });

        // ---- the chat server (answers {code: 200, data} or {code: <IM error code>}) ----
        s.route(Url.CHAT_SERVER + "/connect", req -> {
            JSONObject u = st.find("users", "chat_token", req.p("token"));
            return u == null || req.p("token").isEmpty() ? im(31004, null) : im(200, u.optString("tag"));
        });
        s.route(Url.CHAT_SERVER + "/conversations", req -> {
            String me = chatUser(st, req.p("token"));
            if (me == null) {
                return im(31004, null);
            }
            Map<String, JSONObject> latest = new LinkedHashMap<>();
            for (JSONObject m : visible(st, me)) {
                latest.put(key(m, me), m);
            }
            JSONArray out = new JSONArray();
            for (Map.Entry<String, JSONObject> e : latest.entrySet()) {
                String[] k = e.getKey().split(":", 2);
                JSONObject state = state(st, me, k[0], k[1]);
                int id = e.getValue().optInt("id");
                if (id > state.optInt("removed")) {
                    out.put(new JSONObject().put("type", k[0]).put("target", k[1]).put("top", state.optString("top", "0"))
                            .put("latest", id > state.optInt("cleared") ? e.getValue() : null));
                }
            }
            return im(200, out);
        });
        s.route(Url.CHAT_SERVER + "/messages", req -> {
            String me = chatUser(st, req.p("token"));
            if (me == null) {
                return im(31004, null);
            }
            String key = req.p("type") + ":" + req.p("target");
            int cleared = state(st, me, req.p("type"), req.p("target")).optInt("cleared");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : visible(st, me)) {
                if (key.equals(key(m, me)) && m.optInt("id") > cleared) {
                    list.add(m);
                }
            }
            int count = req.p("count").isEmpty() ? 50 : Integer.parseInt(req.p("count"));
            return im(200, new JSONArray(list.subList(Math.max(0, list.size() - count), list.size())));
        });
        s.route(Url.CHAT_SERVER + "/send", req -> {
            String me = chatUser(st, req.p("token"));
            if (me == null) {
                return im(31004, null);
            }
            String type = req.p("type");
            String target = req.p("target");
            if (type.equals("group")) {
                JSONObject g = group(st, target);
                if (g == null || !tags(g.optJSONArray("members")).contains(me)) {
                    return im(22406, null);
                }
                if (g.optString("is_full_gag").equals("0")) {
                    return im(22408, null);
                }
            } else if (st.find("users", "tag", target) == null && st.find("companies", "tag", target) == null) {
                return im(404, null);
            }
            JSONObject m = new JSONObject();
            for (String k : new String[]{"type", "target", "object", "content", "extra", "lat", "lng", "poi", "img"}) {
                if (req.params.containsKey(k)) {
                    m.put(k, req.p(k));
                }
            }
            return im(200, store(st, m.put("sender", me)));
        });
        s.route(Url.CHAT_SERVER + "/top", req -> setState(st, req, "top", req.p("top")));
        s.route(Url.CHAT_SERVER + "/clear", req -> setState(st, req, "cleared", null));
        s.route(Url.CHAT_SERVER + "/remove", req -> setState(st, req, "removed", null));
    }

    /**
     * Sends the service account's text message (Constant.SERVICE_ID) to a user (by id or tag); extraJson
     * is the TextMessage extra, e.g. {"show_type":"7"}. For other areas' endpoints to call on state changes.
     */
    public static void serviceMessage(Store store, String userId, String text, String extraJson) {
        JSONObject u = store.find("users", "id", userId);
        String tag = u != null ? u.optString("tag") : userId;
        JSONObject m = new JSONObject();
        put(m, "type", "private");
        put(m, "sender", Constant.SERVICE_ID);
        put(m, "target", tag);
        put(m, "object", "RC:TxtMsg");
        put(m, "content", text);
        put(m, "extra", extraJson);
        store(store, m);
    }

    /**
     * A job's chat group (rongyun_id, "group" + the job id when the job names none), made when the chat
     * service does not hold it yet, with the job's company and the users who applied for the job.
     */
    static JSONObject jobGroup(Store st, JSONObject job) throws Exception {
        if (job.optString("rongyun_id").isEmpty()) {
            job.put("rongyun_id", "group" + job.optString("id"));
        }
        JSONObject g = st.find("chat_groups", "rongyun_id", job.optString("rongyun_id"));
        if (g == null) {
            JSONObject company = st.find("companies", "id", job.optString("company_id"));
            g = new JSONObject().put("rongyun_id", job.optString("rongyun_id")).put("name", job.optString("name"))
                    .put("avatar", "").put("is_full_gag", "1").put("dissolved", "0").put("members", new JSONArray());
            st.list("chat_groups").put(g);
            if (company != null) {
                g.getJSONArray("members").put(company.optString("tag"));
            }
            for (JSONObject r : objects(st.list("user_job_dates"))) {
                JSONObject u = st.find("users", "id", r.optString("user_id"));
                if (r.optString("job_id").equals(job.optString("id")) && u != null) {
                    joinJobGroup(st, job, u);
                }
            }
        }
        return g;
    }

    /** Adds an applicant to the job's chat group. */
    static void joinJobGroup(Store st, JSONObject job, JSONObject user) throws Exception {
        JSONArray members = jobGroup(st, job).optJSONArray("members");
        if (!tags(members).contains(user.optString("tag"))) {
            members.put(user.optString("tag"));
        }
    }

    // ---- friends ----

    private static JSONObject friendList(Store st, JSONObject me, String type) throws Exception {
        String tag = me.optString("tag");
        JSONArray out = new JSONArray();
        if (type.equals("2")) {
            for (JSONObject g : objects(st.list("chat_groups"))) {
                if (!g.optString("dissolved").equals("1") && tags(g.optJSONArray("members")).contains(tag)) {
                    out.put(new JSONObject().put("tag", g.optString("rongyun_id")).put("name", g.optString("name"))
                            .put("avatar", g.optString("avatar")).put("is_company", "2"));
                }
            }
        }
        for (JSONObject f : objects(st.list("friendships"))) {
            String other = null;
            if (type.equals("2") && f.optString("status").equals("2")) {
                other = tag.equals(f.optString("from")) ? f.optString("to") : tag.equals(f.optString("to")) ? f.optString("from") : null;
            } else if (type.equals("1") && f.optString("status").equals("1") && tag.equals(f.optString("to"))) {
                other = f.optString("from");
            }
            JSONObject u = other == null ? null : st.find("users", "tag", other);
            if (u != null) {
                out.put(new JSONObject().put("tag", other).put("name", u.optString("name"))
                        .put("avatar", u.optString("avatar")).put("is_company", isCompany(u)));
            }
        }
        return ok(out);
    }

    private static JSONObject friendInfo(Store st, JSONObject me, String tag) throws Exception {
        if (tag.equals(Constant.SERVICE_ID)) {
            return ok(new JSONObject().put("tag", tag).put("name", "客服").put("avatar", "").put("is_company", "0")
                    .put("friend_status", "2"));
        }
        JSONObject u = st.find("users", "tag", tag);
        if (u == null) {
            return fail("1", "该用户不存在");
        }
        JSONObject d = new JSONObject();
        for (java.util.Iterator<String> it = u.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!k.equals("password") && !k.equals("chat_token")) {
                d.put(k, u.get(k));
            }
        }
        d.put("user_id", u.optString("id")).put("is_company", isCompany(u));
        for (String k : new String[]{"experience", "user_position_intention_list", "major", "user_leisure_time_list", "evaluate"}) {
            if (!d.has(k)) {
                d.put(k, new JSONArray());
            }
        }
        JSONObject f = friendship(st, me.optString("tag"), tag);
        String status = "0";
        if (f != null && f.optString("status").equals("2")) {
            status = "2";
        } else if (f != null && f.optString("status").equals("1")) {
            status = f.optString("from").equals(me.optString("tag")) ? "1" : "4";
        }
        return ok(d.put("friend_status", status));
    }

    private static JSONObject search(Store st, JSONObject me, String name, String page, String rows) throws Exception {
        int size = rows.isEmpty() ? 20 : Integer.parseInt(rows);
        int from = ((page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * size;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject u : objects(st.list("users"))) {
            if (isCompany(u).equals("0") && !u.optString("tag").equals(me.optString("tag"))
                    && u.optString("name").contains(name)) {
                found.add(u);
            }
        }
        JSONArray out = new JSONArray();
        for (JSONObject u : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            out.put(new JSONObject().put("user_id", u.optString("id")).put("avatar", u.optString("avatar"))
                    .put("name", u.optString("name")).put("age", u.optString("age")).put("tag", u.optString("tag")));
        }
        return ok(out);
    }

    private static JSONObject updateFriend(Store st, JSONObject me, String tag, String type) throws Exception {
        String mine = me.optString("tag");
        JSONObject other = st.find("users", "tag", tag);
        if (other == null || tag.equals(mine)) {
            return fail("1", "该用户不存在");
        }
        JSONObject f = friendship(st, mine, tag);
        boolean pendingToMe = f != null && f.optString("status").equals("1") && f.optString("to").equals(mine);
        if (type.equals("0")) {
            if (f != null && f.optString("status").equals("2")) {
                return fail("1", "你们已经是好友了");
            }
            if (f != null && f.optString("status").equals("1") && !pendingToMe) {
                return fail("1", "已发送过好友申请，请等待对方同意");
            }
            if (f == null) {
                f = new JSONObject();
                st.list("friendships").put(f);
            }
            f.put("from", mine).put("to", tag).put("status", "1");
            return ok("好友申请已发送", "");
        }
        if (!pendingToMe || !(type.equals("1") || type.equals("2"))) {
            return fail("1", "好友申请不存在");
        }
        if (type.equals("2")) {
            f.put("status", "3");
            return ok("已拒绝", "");
        }
        f.put("status", "2");
        serviceMessage(st, other.optString("id"), me.optString("name") + " 已同意了您的好友申请，现在可以聊天了",
                new JSONObject().put("show_type", "1").toString());
        return ok("已添加好友", "");
    }

    // ---- chat ----

    private static JSONObject im(int code, Object data) throws Exception {
        return new JSONObject().put("code", code).put("data", data == null ? "" : data);
    }

    private static JSONObject store(Store st, JSONObject m) {
        put(m, "id", Integer.parseInt(st.nextId("chat_messages")));
        put(m, "time", System.currentTimeMillis());
        st.list("chat_messages").put(m);
        return m;
    }

    private static String chatUser(Store st, String token) {
        JSONObject u = token.isEmpty() ? null : st.find("users", "chat_token", token);
        return u == null ? null : u.optString("tag");
    }

    /** Messages the user sees, oldest first: own private ones and those of groups the user is in. */
    private static List<JSONObject> visible(Store st, String me) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : objects(st.list("chat_messages"))) {
            if (m.optString("type").equals("group")) {
                JSONObject g = group(st, m.optString("target"));
                if (g != null && tags(g.optJSONArray("members")).contains(me)) {
                    out.add(m);
                }
            } else if (me.equals(m.optString("sender")) || me.equals(m.optString("target"))) {
                out.add(m);
            }
        }
        return out;
    }

    /** "type:target" of a message's conversation as the user sees it (private: the other party). */
    private static String key(JSONObject m, String me) {
        String target = m.optString("target");
        if (m.optString("type").equals("private") && target.equals(me)) {
            target = m.optString("sender");
        }
        return m.optString("type") + ":" + target;
    }

    private static JSONObject state(Store st, String me, String type, String target) {
        for (JSONObject s : objects(st.list("chat_states"))) {
            if (s.optString("owner").equals(me) && s.optString("type").equals(type) && s.optString("target").equals(target)) {
                return s;
            }
        }
        JSONObject s = new JSONObject();
        put(s, "owner", me);
        put(s, "type", type);
        put(s, "target", target);
        st.list("chat_states").put(s);
        return s;
    }

    /** top takes the value given; cleared/removed take the conversation's newest message id (also after leaving a group). */
    private static JSONObject setState(Store st, StubServer.Req req, String field, String value) throws Exception {
        String me = chatUser(st, req.p("token"));
        if (me == null) {
            return im(31004, null);
        }
        String key = req.p("type") + ":" + req.p("target");
        int last = 0;
        for (JSONObject m : objects(st.list("chat_messages"))) {
            boolean mine = m.optString("type").equals("group") || me.equals(m.optString("sender")) || me.equals(m.optString("target"));
            if (mine && key.equals(key(m, me))) {
                last = m.optInt("id");
            }
        }
        JSONObject s = state(st, me, req.p("type"), req.p("target"));
        s.put(field, value != null ? value : String.valueOf(last));
        if (field.equals("removed")) {
            s.put("cleared", String.valueOf(Math.max(last, s.optInt("cleared"))));
        }
        return im(200, true);
    }

    // ---- helpers ----

    private static JSONObject group(Store st, String id) {
        JSONObject g = st.find("chat_groups", "rongyun_id", id);
        return g == null || g.optString("dissolved").equals("1") ? null : g;
    }

    private static JSONObject friendship(Store st, String a, String b) {
        for (JSONObject f : objects(st.list("friendships"))) {
            if ((f.optString("from").equals(a) && f.optString("to").equals(b))
                    || (f.optString("from").equals(b) && f.optString("to").equals(a))) {
                return f;
            }
        }
        return null;
    }

    private static String isCompany(JSONObject u) {
        return u.optString("is_company", "0");
    }

    private static List<String> tags(JSONArray a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.optString(i));
        }
        return out;
    }

    private static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            out.add(a.optJSONObject(i));
        }
        return out;
    }
}
