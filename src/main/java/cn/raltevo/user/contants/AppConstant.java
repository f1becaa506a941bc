package cn.raltevo.user.contants;

public class AppConstant {
    /** Path of the last picture taken by the app's camera screen; "" when none. */
    public static String IMG_PATH = "";
}
