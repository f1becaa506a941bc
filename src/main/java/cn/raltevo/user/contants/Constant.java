package cn.raltevo.user.contants;

import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide state shared by the screens: the current position and city, the job-list filters,
 * the calendar selections and a few values handed from one screen to the next.
 */
public class Constant {

    /** API version sent with every request. */
    public static final String VERSION = "1";
    /** Chat target id of the customer service. */
    public static final String SERVICE_ID = "service";

    public static String TOKEN = "";
    public static String NOT_IN_GROUP_ID = "";

    // position
    public static String mCity = "";
    public static double mLat = 0;
    public static double mLon = 0;
    public static String mAddress = "";
    public static double mLatMess = 0;
    public static double mLonMess = 0;
    public static String mNowPlace = "";

    /** Back-to-top button of the tab host. */
    public static ImageView mImgBackUp;

    // job-list filters
    public static String mDistrictId = "";
    public static String mDistrictName = "";
    public static String mTypeId = "";
    public static String mTypeName = "";
    public static String mSort = "1";
    public static String mSortName = "综合排序";
    public static String mSex = "";
    public static String mWorkTime = "";
    public static String mWorkDate = "";
    public static String mJobType = "";
    public static String mCanInterrupted = "";

    // calendars
    public static Map<String, String> mMapDate = new HashMap<>();
    public static Map<String, Map<String, String>> mMapSetDate = new HashMap<>();
    public static Map<String, Map<String, String>> mMapSetCount = new HashMap<>();
    public static Map<String, Map<String, String>> mMapSelectDate = new HashMap<>();
    public static Map<String, Map<String, String>> mMapSelectDateTwo = new HashMap<>();
    public static Map<String, Map<String, String>> HASHMAP = new HashMap<>();
    public static Map<String, String> mLocalParttimeSelectTime = new HashMap<>();
    public static boolean mSelectAll = false;
    public static boolean mApply = false;
    public static int mSelectCount = 0;
    public static int mMaxCount = 0;
    public static String mIsObey = "0";
    public static String mYear = "";
    public static String day = "";

    // job detail, company and share
    public static String mCompanyId = "";
    public static String mShareTitle = "";
    public static String mShareDesc = "";
    public static String mShareImg = "";
    public static String mShareUrl = "";

    public static boolean mIsAuthentication = false;
    public static boolean mQrCodeFlag = false;
    public static String mQrCodeResult = "";
}
