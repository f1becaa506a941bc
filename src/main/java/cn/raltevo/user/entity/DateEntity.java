package cn.raltevo.user.entity;

/**
 * One calendar cell: a day of a month (year, month, day all non-zero) or a blank filler
 * (zeros). count is the places-left label; is tells whether the cell is selected.
 */
public class DateEntity {
    private String id;
    private int year;
    private int month;
    private int day;
    private String count;
    private boolean is;

    public DateEntity() {
    }

    public DateEntity(String id, int year, int month, int day, String count, boolean is) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.day = day;
        this.count = count;
        this.is = is;
    }

    public String getId() {
        return id;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean is() {
        return is;
    }

    public void setIs(boolean is) {
        this.is = is;
    }
}
