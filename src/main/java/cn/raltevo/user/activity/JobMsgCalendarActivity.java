/*
 * Shows a twelve-month calendar pager that starts at a date passed in the launch intent and marks
 * passed-in days with a count. onCreate must run initBundle before initPager, because building the
 * pages reads the date and count lists that initBundle fills. initPager parses the start date and
 * creates one MyCalendarFragment1 per month. It marks each day whose "yyyy-MM-dd" key is in the
 * date list and adds a page listener that toggles the arrows and refreshes the header. Arrow and
 * cancel clicks go through onClick.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.entity.DateEntity;
import cn.raltevo.user.fragment.MyCalendarFragment1;
import cn.raltevo.user.utils.CalendarUtils;
import cn.raltevo.user.view.MyViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JobMsgCalendarActivity extends FragmentActivity {

    @BindView(R.id.img_calendar_left)
    ImageView mImgCalendarLeft;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.img_calendar_right)
    ImageView mImgCalendarRight;
    @BindView(R.id.rl_calendar_exit)
    RelativeLayout mRlCalendarExit;
    @BindView(R.id.vp_calendar)
    MyViewPager mVpCalendar;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    /**
     * This list instance is shared with the adapter, so fragments added later show up after
     * notifyDataSetChanged.
     */
    private List<MyCalendarFragment1> mFragments;
    private MyViewPagerAdapter mAdapter;

    /**
     * Static, so all instances of this activity share it; initPager resets it on each creation.
     */
    private static Calendar mCalendar;//设置当前时间
    private int CURRENT_DAY;
    private int CURRENT_MONTH;
    private int CURRENT_YEAR;

    private ArrayList<String> mDates = new ArrayList<>();//用于存放被染色的日期
    /**
     * Parallel to mDates by index: the count at position k belongs to the date at position k.
     */
    private ArrayList<String> mNumber = new ArrayList<>();//用于存放被染色的相应次数
    private String mFirstDate = "";//第一个时间，当前时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_date);
        ButterKnife.bind(this);
        mFragments = new ArrayList<>();
        initBundle();
        initPager();
    }

    /**
     * 初始化传递来的值
     */
    private void initBundle() {
        // Each extra replaces its default only when present, so a missing key leaves an empty list
        // or the blank start date.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getStringArrayList("date") != null) {
                mDates = bundle.getStringArrayList("date");
            }
            if (bundle.getStringArrayList("number") != null) {
                mNumber = bundle.getStringArrayList("number");
            }
            if (bundle.getString("first_date") != null) {
                mFirstDate = bundle.getString("first_date");
            }
        }

    }

    private void initPager() {
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd");
        mCalendar = Calendar.getInstance();
        try {
            // If parsing fails, the exception is only printed and the calendar keeps the current
            // time from getInstance.
            mCalendar.setTime(dateformat1.parse(mFirstDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //得到当年当月当日
        CURRENT_YEAR = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12 for the header and the
        // month loop.
        CURRENT_MONTH = mCalendar.get(Calendar.MONTH) + 1;
        CURRENT_DAY = mCalendar.get(Calendar.DAY_OF_MONTH);
        mTvDate.setText(CURRENT_YEAR + "年" + CURRENT_MONTH + "月");
        // The adapter is attached while the list is still empty; it is notified once all twelve
        // fragments are in.
        mAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mFragments);
        mVpCalendar.setAdapter(mAdapter);
        for (int i = 0; i < 12; i++) {
            MyCalendarFragment1 mFragment = new MyCalendarFragment1();
            int year;
            int month;

            // Wraps past December into the next year: if the start month is 11 and i is 3, the sum
            // is 14, which gives month 2 of CURRENT_YEAR + 1. Because i is at most 11, one wrap is
            // enough.
            if ((CURRENT_MONTH + i) <= 12) {
                month = (CURRENT_MONTH + i);
                year = CURRENT_YEAR;
            } else {
                month = (CURRENT_MONTH + i) - 12;
                year = CURRENT_YEAR + 1;
            }
            List<DateEntity> date = CalendarUtils.getData(year, month);
            for (int j = 0; j < date.size(); j++) {
                DateEntity entity = date.get(j);
                String monthText = "";
                String dayText = "";
                // Zero-padding makes the key match the "yyyy-MM-dd" form of the passed dates; for
                // example, month 3 day 7 of year Y becomes "Y-03-07".
                if (entity.getMonth() < 10) {
                    monthText = "0" + entity.getMonth();
                } else {
                    monthText = entity.getMonth() + "";
                }
                if (entity.getDay() < 10) {
                    dayText = "0" + entity.getDay();
                } else {
                    dayText = entity.getDay() + "";
                }
                String date1 = entity.getYear() + "-" + monthText + "-" + dayText;
                //遍历所有传递来的日期，若日期相同，则显示数字，并且支持点击选中日期
                for (int k = 0; k < mDates.size(); k++) {
                    String date2 = mDates.get(k);
                    // Every passed date is checked, so if a date appears twice, the count from its
                    // last occurrence wins.
                    if (date1.equals(date2)) {
                        entity.setCount(mNumber.get(k));
                        entity.setIs(true);
                    }
                }
            }
            mFragment.append(date);
            mFragments.add(mFragment);
        }
        // Needed because the fragments were added to the shared list after setAdapter.
        mAdapter.notifyDataSetChanged();
        mVpCalendar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the starting month and 11 is the last of the twelve, so the arrow
                // pointing past either end is hidden.
                if (position == 0) {
                    mImgCalendarLeft.setVisibility(View.INVISIBLE);
                } else {
                    mImgCalendarLeft.setVisibility(View.VISIBLE);
                }
                if (position == 11) {
                    mImgCalendarRight.setVisibility(View.INVISIBLE);
                } else {
                    mImgCalendarRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The header is refreshed once a scroll starts settling, using the text the
                // current fragment reports.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    int currentItem = mVpCalendar.getCurrentItem();
                    MyCalendarFragment1 fragment = mFragments.get(currentItem);
                    String currentInfo = fragment.getCurrentInfo();
                    mTvDate.setText(currentInfo);
                }
            }
        });
    }

    /**
     * Only the two arrows and the cancel text are wired; the exit layout is bound but gets no
     * click handling here.
     */
    @OnClick({R.id.img_calendar_left, R.id.img_calendar_right, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_calendar_left:
                mVpCalendar.toLeft();
                break;
            case R.id.img_calendar_right:
                mVpCalendar.toRight();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    //ViewPager适配器
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the activity's own fragment list, so getCount tracks additions to it.
         */
        private List<MyCalendarFragment1> mFragments;

        public MyViewPagerAdapter(FragmentManager fm, List<MyCalendarFragment1> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

}
