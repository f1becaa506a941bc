/*
 * Shows a full-width window at the bottom of the screen where the user picks work dates to
 * register for, across twelve months starting at the month of the first_date extra. initBundle
 * reads the offered dates, per-date counts and mode from the intent. initPager builds one
 * MyCalendarFragment3 per month, marks days that match an offered date, and feeds the fragments to
 * a ViewPager. Selection state lives in static fields of Constant: the selected count, max count,
 * select-all flag, and selected and settable date maps. onClick reads and writes these to confirm,
 * cancel or toggle select-all, then the adapter refreshes every month.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.entity.DateEntity;
import cn.raltevo.user.fragment.MyCalendarFragment3;
import cn.raltevo.user.interfaces.OnItemClickListener;
import cn.raltevo.user.utils.CalendarUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.MyViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RegistrationDateActivity extends FragmentActivity {

    @BindView(R.id.llayout_back)
    LinearLayout mLlayoutBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.llayout_title)
    RelativeLayout mLlayoutTitle;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.llayout_join_continuation)
    LinearLayout mLlayoutJoinContinuation;
    @BindView(R.id.cb_select_all)
    CheckBox mCbSelectAll;
    @BindView(R.id.cb_join_obey)
    CheckBox mCbJoinObey;
    @BindView(R.id.img_calendar_left)
    ImageView mImgCalendarLeft;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.img_calendar_right)
    ImageView mImgCalendarRight;
    @BindView(R.id.vp_calendar)
    MyViewPager mVpCalendar;
    @BindView(R.id.tv_registration_days)
    TextView mTvRegistrationDays;
    @BindView(R.id.tv_Prompt)
    TextView mTvPrompt;
    @BindView(R.id.tv_Determine)
    TextView mTvDetermine;
    @BindView(R.id.llayout_calendar)
    LinearLayout mLlayoutCalendar;

    /**
     * One fragment per month, with index 0 being the month of mFirstDate. The adapter holds this
     * same list instance.
     */
    private List<MyCalendarFragment3> mFragments;
    private MyViewPagerAdapter mAdapter;

    private int CURRENT_YEAR;
    /**
     * 1-based month, because Calendar's 0-based month has one added to it.
     */
    private int CURRENT_MONTH;
    private int CURRENT_DAY;
    private static Calendar mCalendar = null;

    /**
     * Offered dates as "yyyy-MM-dd" strings. mNumber is read at the same index as each matching
     * date, so it must be at least as long as mDates, or initPager throws on a match.
     */
    private ArrayList<String> mDates = new ArrayList<>();
    private ArrayList<String> mNumber = new ArrayList<>();

    //是否持续报名
    private boolean mIsContinuou = false;

    /**
     * Without a first_date extra, parsing this value fails. The calendar then keeps the current
     * date, so the pages start at today's month.
     */
    private String mFirstDate = "";

    /**
     * For each month, the indexes within that month's DateEntity list whose date appears in
     * mDates.
     */
    private List<List<Integer>> positions = new ArrayList<>();

    public RegistrationDateActivity() {
        mFragments = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved state keeps the framework from restoring old
        // fragments, so initPager always builds a fresh set.
        super.onCreate(null);
        setContentView(R.layout.activity_registration_date);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.MyActivityAnimation);
        ButterKnife.bind(this);
        initBundle();
        initPager();
        // A touch outside the window does not close it. Only the buttons or Back do.
        setFinishOnTouchOutside(false);

        // Ticks select-all when an earlier visit had already selected every selectable date. For
        // example, 5 of 5 ticks the box, but 0 of 0 does not because of the > 0 check.
        if (Constant.mSelectCount > 0
                && Constant.mSelectCount == Constant.mMaxCount ) {
            mCbSelectAll.setChecked(true);
            Constant.mSelectAll = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared on every exit so the next opening works it out again in onCreate.
        Constant.mSelectAll = false;
    }

    @OnClick({R.id.tv_Determine, R.id.llayout_back, R.id.cb_select_all, R.id.img_calendar_left, R.id.img_calendar_right, R.id.tv_sure, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_Determine:
                finish();
                break;
            case R.id.llayout_back:
                finish();
                break;
            case R.id.img_calendar_left:
                mVpCalendar.toLeft();
                break;
            case R.id.img_calendar_right:
                mVpCalendar.toRight();
                break;
            case R.id.tv_sure:   //报名
                // In continuous mode, confirming needs select-all. In specific-date mode it needs
                // at least one selected date. Otherwise a toast is shown and break leaves the
                // window open.
                if (mIsContinuou) {   //持续报名
                    if (Constant.mSelectAll) { //全选
                        //选择完成

                    } else {
                        ToastUtils.show(RegistrationDateActivity.this, "您还未选择工作日期");
                        break;
                    }
                } else {   //指定日期
                    if (Constant.mSelectCount > 0) {
                        //选择完成
                    } else {
                        ToastUtils.show(RegistrationDateActivity.this, "您还未选择工作日期");
                        break;
                    }
                }
                // Marks the registration as applied and records the training choice as "1" or "0".
                // The selected dates in Constant are kept for later use.
                Constant.mApply = true;
                if (mCbJoinObey.isChecked()) {
                    Constant.mIsObey = "1";   //接受培训
                } else {
                    Constant.mIsObey = "0";   //不接受培训
                }

                Constant.mSelectAll = false;
                finish();
                overridePendingTransition(R.anim.window_anim_in, R.anim.window_anim_out);
                break;
            case R.id.tv_cancel:   //取消
                // Cancel clears all shared selection state, so nothing picked in this visit
                // remains.
                Constant.mSelectAll = false;
                Constant.mSelectCount = 0;
                Constant.mMapSelectDate.clear();
                Constant.mApply = false;
                finish();
                overridePendingTransition(R.anim.window_anim_in, R.anim.window_anim_out);
                break;
            case R.id.cb_select_all: //全选
                // The box has already toggled at this point, so isChecked is the new state.
                Constant.mSelectAll = mCbSelectAll.isChecked();
                if (!mIsContinuou) {  //指定日期
                    if (mCbSelectAll.isChecked()) {
                        // Ticking copies every settable date into the selection and sets the count
                        // to the maximum. With no selectable dates (max ≤ 0) the box is unticked
                        // again. Unticking clears the selection.
                        if (Constant.mMaxCount > 0) {
                            Constant.mMapSelectDate.clear();
                            for (String key : Constant.mMapSetDate.keySet()) {
                                Constant.mMapSelectDate.put(key, Constant.mMapSetDate.get(key));
                            }
                            Constant.mSelectCount = Constant.mMaxCount;
                        } else {
                            mCbSelectAll.setChecked(false);
                            Constant.mSelectAll = false;
                        }
                    } else {
                        Constant.mSelectCount = 0;
                        Constant.mMapSelectDate.clear();
                    }
                } else {   //持续报名
                    // In continuous mode only the flag changes, and it cannot stay ticked when
                    // nothing is selectable.
                    if (mCbSelectAll.isChecked() && Constant.mMaxCount <= 0) {
                        mCbSelectAll.setChecked(false);
                        Constant.mSelectAll = false;
                    }
                }
                // Makes all twelve months redraw from the updated Constant state.
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with Back never counts as applying.
        Constant.mApply = false;
        overridePendingTransition(R.anim.window_anim_in, R.anim.window_anim_out);
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // An absent list keeps the empty default, so later loops simply find no matches.
            if (bundle.getStringArrayList("date") != null) {
                mDates = bundle.getStringArrayList("date");
            }
            if (bundle.getStringArrayList("number") != null) {
                mNumber = bundle.getStringArrayList("number");
            }
            mIsContinuou = bundle.getBoolean("continuou");
            // Continuous mode hides the training checkbox. Specific-date mode hides the
            // continuation row, so each mode shows only its own controls.
            if (mIsContinuou) {
                mCbJoinObey.setVisibility(View.GONE);
            } else {
                mLlayoutJoinContinuation.setVisibility(View.GONE);
            }
            if (bundle.getString("first_date") != null) {
                mFirstDate = bundle.getString("first_date");
            }
        }
    }

    public void setCbSelectAll() {
        mCbSelectAll.setChecked(Constant.mSelectAll);
    }

    public void setCbSelectAll(boolean flag) {
        mCbSelectAll.setChecked(flag);
    }

    /**
     * 初始化viewpager
     */
    private void initPager() {
        // Same pattern as the offered date strings and first_date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mCalendar = Calendar.getInstance();
        try {
            mCalendar.setTime(simpleDateFormat.parse(mFirstDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        CURRENT_YEAR = mCalendar.get(Calendar.YEAR);
        CURRENT_MONTH = mCalendar.get(Calendar.MONTH) + 1;
        CURRENT_DAY = mCalendar.get(Calendar.DATE);

        mTvDate.setText(CURRENT_YEAR + "年" + CURRENT_MONTH + "月");

        mAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mFragments);
        mVpCalendar.setAdapter(mAdapter);

        // Twelve consecutive months, wrapping into the next year. For example, starting at month
        // 11 gives month 11, month 12, then month 1 of the following year.
        for (int i = 0; i < 12; i++) {
            String who = i + "";
            // The page index, as a string, is passed as the fragment's identifier.
            final MyCalendarFragment3 fragment = MyCalendarFragment3.newFragment(who, this, mIsContinuou);
            int month = 0;
            int year = 0;
            if (CURRENT_MONTH + i <= 12) {
                month = CURRENT_MONTH + i;
                year = CURRENT_YEAR;
            } else {
                month = CURRENT_MONTH + i - 12;
                year = CURRENT_YEAR + 1;
            }
            List<DateEntity> list = CalendarUtils.getData(year, month);

            //待选日期
            final List<Integer> monthPositions = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                final DateEntity entity = list.get(j);
                String m = "";
                String d = "";
                // Zero-pads month and day so thisDate matches the "yyyy-MM-dd" strings. For
                // example, month 3 and day 7 become "-03-07".
                if (entity.getMonth() < 10) {
                    m = "0" + entity.getMonth();
                } else {
                    m = "" + entity.getMonth();
                }
                if (entity.getDay() < 10) {
                    d = "0" + entity.getDay();
                } else {
                    d = "" + entity.getDay();
                }
                String thisDate = entity.getYear() + "-" + m + "-" + d;
                // Compares each day with every offered date. A match records the index, copies the
                // count at the same index and flags the entity. A duplicated date adds its index
                // twice, and the last count wins.
                for (int k = 0; k < mDates.size(); k++) {
                    if (thisDate.equals(mDates.get(k))) {
                        monthPositions.add(j);
                        entity.setCount(mNumber.get(k));
                        entity.setIs(true);
                    }
                }
            }
            positions.add(monthPositions);
            if (mIsContinuou) {
                // In continuous mode, tapping any day passes the fragment the whole month's
                // matched positions, whatever day was tapped.
                fragment.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object object) {
                        fragment.appendPosition(monthPositions);
                    }
                });
            }
            fragment.append(list);
            mFragments.add(fragment);
        }
        // Runs only after all twelve fragments are in the list, which the adapter's fixed loop
        // needs.
        mAdapter.notifyDataSetChanged();

        mVpCalendar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MyCalendarFragment3 fragment = mFragments.get(position);
                fragment.notifyCalendar();
                // Hides the left arrow on the first page and the right arrow on the last page
                // (index 11).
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
                // The month title is updated once a swipe starts settling, taking its text from
                // the fragment of the page that is now current.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    int index = mVpCalendar.getCurrentItem();
                    MyCalendarFragment3 fragment = mFragments.get(index);
                    mTvDate.setText(fragment.getCurrentInfo());
                }
            }
        });
    }


    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        private List<MyCalendarFragment3> mFragments;

        public MyViewPagerAdapter(FragmentManager fm, List<MyCalendarFragment3> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Loops a fixed twelve times over the shared list, so this must not be called before
            // initPager has added all the fragments. Each fragment is asked to reload its dates
            // and redraw.
            for (int i = 0; i < 12; i++) {
                mFragments.get(i).getDate();
                mFragments.get(i).notifyCalendar();
            }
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
