/*
 * Reads the current display metrics for pixel sizes and dp conversion.
 */
package cn.raltevo.user.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size and density conversion. */
public class ScreenUtils {

    public static int dpToPxInt(Context context, float dp) {
        // The + 0.5 rounds to the nearest pixel. Example: 3 dp at density 1.5 is 4.5, plus 0.5 is
        // 5.0, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // These sizes follow the current orientation, so width and height swap on rotation.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
