/*
 * Holds a static startPhoto entry point that takes the calling Activity.
 */
package cn.raltevo.user.utils;

import android.app.Activity;

/**
 * 图片工具类
 */
public class PhotoUtils {

    public static void startPhoto(Activity activity) {
    }

}
