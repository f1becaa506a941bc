package cn.raltevo.user.activity.get_rich327776686;

import android.content.Context;

/** The launcher's cached remote config, in one preferences file of its own. */
public class SharedPreferencesUtil {

    private static final String FILE = "app_config";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
