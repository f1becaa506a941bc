/*
 * Shows toasts through Toast.makeText, short unless a duration is given. The titled form joins
 * title and message with a full-width colon and then shows the result as a short toast.
 */
package cn.raltevo.user.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /** Shows a message under a title, e.g. "登录失败：返回为空". */
    public static void show(Context context, String message, String title) {
        show(context, title + "：" + message);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
