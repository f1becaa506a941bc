package cn.raltevo.user.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the app's camera screen ({@link CameraActivity}) for a photo; the caller gets it back with request code 1.
 */
public class CameraUtil {

    private static final CameraUtil INSTANCE = new CameraUtil();

    public static CameraUtil getInstance() {
        return INSTANCE;
    }

    public void camera(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), 1);
    }
}
