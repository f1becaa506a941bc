/*
 * Holds the config endpoint and the keys for the cached ShowWeb and Url values.
 */
package cn.raltevo.user.activity.get_rich327776686;

public class Constants {

    public static String URL = "http://config.example/biz/getAppConfig?appid=YOUR_APP_ID";

    //key
    public static String ShowWeb = "ShowWeb";
    public static String Url = "Url";
}
