/*
 * Thin wrappers over a private SharedPreferences file chosen by name on each call. The
 * two-argument reads default to "" and false.
 */
package cn.raltevo.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes values in a named private preference file. */
public class PreferenceHelper {

    private static SharedPreferences prefs(Context context, String file) {
        // Asking for the same file name again returns the same preferences object, so writes and
        // reads here share one cache.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void write(Context context, String file, String key, String value) {
        // commit() writes synchronously and blocks the caller until the file is on disk.
        prefs(context, file).edit().putString(key, value).commit();
    }

    public static void write(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).commit();
    }

    public static String readString(Context context, String file, String key) {
        // A missing key gives "".
        return readString(context, file, key, "");
    }

    public static String readString(Context context, String file, String key, String defValue) {
        return prefs(context, file).getString(key, defValue);
    }

    public static boolean readBoolean(Context context, String file, String key) {
        // A missing key gives false.
        return readBoolean(context, file, key, false);
    }

    public static boolean readBoolean(Context context, String file, String key, boolean defValue) {
        return prefs(context, file).getBoolean(key, defValue);
    }
}
