/*
 * Builds a list of entries for a Sunday-first month grid, and reads weekday or day-of-month
 * numbers from "yyyy-MM-dd" strings. getData stores the requested year and month in static fields
 * and moves the static calendar to the first of that month. It then adds one empty entry per
 * weekday before that day, followed by one entry per day counted by checkDays. The static fields
 * keep the last requested values between calls.
 */
package cn.raltevo.user.utils;

import cn.raltevo.user.entity.DateEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarUtils {
    private static int YEAR = -1;

    private static int MONTH = -1;

    private static int FIRST_DAY_OF_WEEK;

    private static Calendar calendar;

    /**
     * 获取全部日期的数据
     *
     * @return
     */
    public static List<DateEntity> getData(int year, int month) {
        YEAR = year;
        MONTH = month;
        List<DateEntity> dates = new ArrayList<DateEntity>();
        calendar = Calendar.getInstance();
        // A year of -1 keeps the current year from Calendar.getInstance and records it in YEAR, so
        // the day entries carry a real year.
        if (YEAR != -1) {
            calendar.set(Calendar.YEAR, YEAR);
        } else {
            YEAR = calendar.get(Calendar.YEAR);
        }
        if (MONTH != -1) {
            // Calendar months are zero-based, so March (3) is set as 2; the else branch adds 1
            // back for the same reason.
            calendar.set(Calendar.MONTH, MONTH - 1);
        } else {
            MONTH = calendar.get(Calendar.MONTH) + 1;
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the number
        // of leading blanks; a month starting on Wednesday (4) gets 3 empty entries.
        FIRST_DAY_OF_WEEK = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < FIRST_DAY_OF_WEEK; i++) {
            DateEntity entity = new DateEntity();
            dates.add(entity);
        }
        int count = checkDays(YEAR, MONTH);
        for (int i = 0; i < count; i++) {
            // The id is zero-based while the day is one-based, so day 1 gets id "0" and day 31
            // gets id "30".
            DateEntity entity = new DateEntity(i + "", YEAR, MONTH, i + 1, "", false);
            dates.add(entity);
        }
        return dates;
    }

    /**
     * Returns the length of a month, or 0 for a month outside 1 to 12, which makes getData add no
     * day entries.
     */
    private static int checkDays(int year, int month) {
        int days;
        if (month > 12 || month < 1) {
            return 0;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                // February gets 29 days whenever year is divisible by 4, otherwise 28.
                days = (year % 4 == 0 ? 29 : 28);
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            default:
                days = 0;
        }
        return days;
    }

    /**
     * Returns DAY_OF_WEEK (1 for Sunday to 7 for Saturday) for a "yyyy-MM-dd" string, or for the
     * current time when the string is null or empty.
     */
    public static int getDayofweek(String date) {
        Calendar cal = Calendar.getInstance();
        if (date == null || date.equals("")) {
            cal.setTime(new Date(System.currentTimeMillis()));
        } else {
            cal.setTime(new Date(getDateByStr2(date).getTime()));
        }
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Parses with the default locale and time zone; on a ParseException it prints the stack trace
     * and returns null.
     */
    public static Date getDateByStr2(String dd) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        Date da = null;
        try {
            da = sd.parse(dd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return da;
    }

    /**
     * Works like getDayofweek but returns the day of the month, from 1 to 31.
     */
    public static int getDayofday(String date) {
        Calendar cal = Calendar.getInstance();
        if (date == null || date.equals("")) {
            cal.setTime(new Date(System.currentTimeMillis()));
        } else {
            cal.setTime(new Date(getDateday(date).getTime()));
        }
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static Date getDateday(String dd) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        Date da = null;
        try {
            da = sd.parse(dd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return da;
    }

}
