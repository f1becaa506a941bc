/*
 * Wraps one parsed JSONObject or JSONArray, or null, in an immutable holder; each accessor checks
 * the held type first and returns an empty holder, "", 0, NaN or false on a mismatch. Because of
 * this, chains such as optJson("data").optJson("jobs").length() return 0 instead of throwing.
 */
package cn.raltevo.user.json;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Collections;
import java.util.Iterator;

/**
 * Null-safe reader over org.json. A value that is missing, or not an object or array where one
 * is asked for, reads as an empty instance, so calls can be chained. Strings follow org.json: a
 * missing key gives "", a JSON null gives "null".
 */
public final class JsonData {

    private final Object mJson;

    private JsonData(Object json) {
        mJson = json;
    }

    public static JsonData create(String json) {
        if (json == null || json.length() == 0) {
            return new JsonData(null);
        }
        try {
            // nextValue reads only the first value of the text; a top-level string or number
            // parses but wrap turns it into the empty holder, as does any parse error.
            return wrap(new JSONTokener(json).nextValue());
        } catch (Exception e) {
            return new JsonData(null);
        }
    }

    private static JsonData wrap(Object value) {
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return new JsonData(value);
        }
        return new JsonData(null);
    }

    private JSONObject object() {
        return mJson instanceof JSONObject ? (JSONObject) mJson : null;
    }

    private JSONArray array() {
        return mJson instanceof JSONArray ? (JSONArray) mJson : null;
    }

    public JsonData optJson(String key) {
        // An array queried by key, or an object queried by index, gives the empty holder.
        return object() == null ? new JsonData(null) : wrap(object().opt(key));
    }

    public JsonData optJson(int index) {
        return array() == null ? new JsonData(null) : wrap(array().opt(index));
    }

    public String optString(String key) {
        return object() == null ? "" : object().optString(key);
    }

    public String optString(int index) {
        return array() == null ? "" : array().optString(index);
    }

    public int optInt(String key) {
        return object() == null ? 0 : object().optInt(key);
    }

    public double optDouble(String key) {
        // NaN, not 0, when there is no object, so callers must test with Double.isNaN.
        return object() == null ? Double.NaN : object().optDouble(key);
    }

    public boolean optBoolean(String key) {
        return object() != null && object().optBoolean(key);
    }

    public int length() {
        // Counts keys for an object and elements for an array; the empty holder reports 0.
        if (object() != null) {
            return object().length();
        }
        return array() == null ? 0 : array().length();
    }

    public Iterator<String> keys() {
        if (object() == null) {
            return Collections.<String>emptyList().iterator();
        }
        return object().keys();
    }

    @Override
    public String toString() {
        // The empty holder prints as an empty string rather than the word null.
        return mJson == null ? "" : mJson.toString();
    }
}
