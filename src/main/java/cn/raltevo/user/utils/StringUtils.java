package cn.raltevo.user.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Input checks, date and time comparisons and small text helpers. */
public class StringUtils {

    private static final String PHONE = "13\\d{9}|14[57]\\d{8}|15[012356789]\\d{8}|18[012356789]\\d{8}|17[0678]\\d{8}";
    private static final String EMAIL = "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}";
    private static final String ID_18 = "[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]";
    private static final String ID_15 = "[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}";
    private static final String QQ = "[1-9]\\d{4,10}";
    private static final String WEIXIN = "[A-Za-z][-_A-Za-z0-9]{5,19}";
    /** Warning window of checkTimeDay: a job starting within a day counts as starting soon. */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** null, "" or only whitespace. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isPhone(String s) {
        return s != null && s.matches(PHONE);
    }

    public static boolean isEmail(String s) {
        return s != null && s.matches(EMAIL);
    }

    /** An 18-digit (last may be X) or 15-digit resident ID number with a valid birth date part. */
    public static boolean isID_Number(String s) {
        return s != null && (s.matches(ID_18) || s.matches(ID_15));
    }

    /** An Alipay account is a mobile number or an e-mail address. */
    public static boolean isZhifubao(String s) {
        return isPhone(s) || isEmail(s);
    }

    public static boolean isQQ(String s) {
        return s != null && s.matches(QQ);
    }

    /** A WeChat id (a letter, then 5 to 19 letters, digits, '-' or '_'), or a mobile number. */
    public static boolean isWeiXin(String s) {
        return s != null && (s.matches(WEIXIN) || isPhone(s));
    }

    /** Compares two dates written yyyy-M-d (padded or not): <0 a is earlier, 0 same day, >0 later. */
    public static int checkJoinTime(String a, String b) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
        try {
            return f.parse(a.trim()).compareTo(f.parse(b.trim()));
        } catch (Exception e) {
            return 0;
        }
    }

    /** Minutes from the gather time to now (both HH:mm); >0 means the gather time has passed. */
    public static int checkJobMsgTime(String now, String gather) {
        int n = minutes(now);
        int g = minutes(gather);
        if (n < 0 || g < 0) {
            return 0;
        }
        return n - g;
    }

    private static int minutes(String hhmm) {
        if (hhmm == null) {
            return -1;
        }
        String[] p = hhmm.trim().split(":");
        try {
            return Integer.parseInt(p[0].trim()) * 60 + (p.length > 1 ? Integer.parseInt(p[1].trim()) : 0);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * True when the job (yyyy-MM-dd HH:mm, or a date alone) starts at least a day after the server
     * time (yyyy-MM-dd HH:mm:ss), so it can be cancelled without a warning.
     */
    public static boolean checkTimeDay(String jobTime, String serverTime) {
        Date job = parseTime(jobTime);
        Date now = parseTime(serverTime);
        if (job == null || now == null) {
            return true;
        }
        return job.getTime() - now.getTime() >= DAY_MS;
    }

    private static Date parseTime(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        if (s.matches("\\d{9,13}")) {
            long t = Long.parseLong(s);
            return new Date(s.length() <= 10 ? t * 1000 : t);
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern).parse(s);
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    /** Hides the middle of a phone number: 13812345678 becomes 138****5678. */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        int end = phone.length() - 4;
        StringBuilder sb = new StringBuilder(phone.substring(0, 3));
        for (int i = 3; i < end; i++) {
            sb.append('*');
        }
        return sb.append(phone.substring(end)).toString();
    }

    /** null or "null" becomes "" (the only mode callers pass is "2"). */
    public static String checkVoidNull(String s, String mode) {
        if (s == null || s.equals("null")) {
            return "";
        }
        return s;
    }

    /** Joins the ids with commas: [3, 5] gives "3,5". */
    public static String ShoeTime(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
