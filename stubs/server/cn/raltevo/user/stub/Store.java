package cn.raltevo.user.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The stub server's state: the seed data (seed.json) as mutable JSON, plus tokens and uploads. */
public class Store {

    public final JSONObject data;
    private final Map<String, String> tokens = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            data = new JSONObject(new String(StubServer.readAll(in), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** The named top-level list of the data, made empty when absent. */
    public JSONArray list(String key) {
        JSONArray a = data.optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            put(data, key, a);
        }
        return a;
    }

    /** The first object of a list whose field equals the value, or null. */
    public JSONObject find(String key, String field, String value) {
        JSONArray a = list(key);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null && value.equals(o.optString(field))) {
                return o;
            }
        }
        return null;
    }

    /** The next free numeric id of a list, as a string. */
    public String nextId(String key) {
        JSONArray a = list(key);
        int max = 0;
        for (int i = 0; i < a.length(); i++) {
            max = Math.max(max, a.optJSONObject(i).optInt("id"));
        }
        return String.valueOf(max + 1);
    }

    public JSONObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    /** Starts a session for the user and returns its new token. */
    public String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.optString("id"));
        return token;
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    /** put without the checked exception. */
    public static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
