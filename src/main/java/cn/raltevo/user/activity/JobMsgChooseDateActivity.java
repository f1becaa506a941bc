/*
 * Shows a bottom-anchored, twelve-month calendar pager for picking work dates and stores the
 * outcome in static fields on Constant instead of returning a result. onCreate binds the views and
 * reads the date list, counts, mode flag and first date from the intent extras. It then builds one
 * MyCalendarFragment2 per month, starting at the first date's month, and marks the days that
 * appear in the date list. The arrows page the calendar, select-all fills or clears the shared
 * selection, confirm checks it and sets Constant.mApply, and cancel wipes it. initBundle must run
 * before initPager because the pager uses the parsed extras.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.entity.DateEntity;
import cn.raltevo.user.fragment.MyCalendarFragment2;
import cn.raltevo.user.interfaces.OnItemClickListener;
import cn.raltevo.user.utils.CalendarUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.MyViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JobMsgChooseDateActivity extends FragmentActivity {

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
    @BindView(R.id.llayout_calendar)
    LinearLayout mLlayoutCalendar;

    /**
     * Year, 1-based month and day of the first date, used as the starting month of the pager.
     */
    private int CURRENT_YEAR;
    private int CURRENT_MONTH;
    private int CURRENT_DAY;
    /**
     * Static, so it is shared by every instance of this activity; each initPager call resets it.
     */
    private static Calendar mCalendar;
    private MyViewPagerAdapter mAdapter;

    private String mFirstDate = "";
    private List<MyCalendarFragment2> mFragments = new ArrayList<>();

    /**
     * Dates as yyyy-MM-dd strings, parallel by index with mNumber.
     */
    private ArrayList<String> mDates = new ArrayList<>();
    /**
     * Count shown for the date at the same index in mDates.
     */
    private ArrayList<String> mNumber = new ArrayList<>();

    /**
     * One list per month page, each holding the indices in that month's entity list whose dates
     * matched mDates.
     */
    private List<List<Integer>> positions = new ArrayList<>();

    /**
     * True selects continuous mode: the obey checkbox is hidden, and confirm requires select-all
     * rather than any single date.
     */
    private boolean mIsContinuou;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_date_join);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT width plus bottom gravity makes the activity sit like a bottom sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.MyActivityAnimation);

        ButterKnife.bind(this);

        initBundle();
        initPager();
        setFinishOnTouchOutside(false);

        // Starts with select-all ticked when a saved selection already fills the maximum, for
        // example 5 of 5, but not when both counts are 0.
        if (Constant.mSelectCount > 0 && Constant.mSelectCount == Constant.mMaxCount) {
            mCbSelectAll.setChecked(true);
            Constant.mSelectAll = true;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag on every exit path, because Constant outlives this activity.
        Constant.mSelectAll = false;
    }

    @OnClick({R.id.cb_select_all, R.id.img_calendar_left, R.id.img_calendar_right, R.id.tv_sure, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_calendar_left:
                //左移，上一页
                mVpCalendar.toLeft();
                break;
            case R.id.img_calendar_right:
                //右移，下一页
                mVpCalendar.toRight();
                break;
            case R.id.tv_sure:
                //确定对话框

                if (mIsContinuou) {

                    // In continuous mode only a full selection counts, so a partial pick shows the
                    // toast and the dialog stays open.
                    if (!Constant.mSelectAll) {
                        ToastUtils.show(this,"您还未选择工作日期");
                        break;
                    }
                } else {
                    if (Constant.mSelectCount <= 0) {
                        ToastUtils.show(this,"您还未选择工作日期");
                        break;
                    }
                }


                Constant.mApply = true;

                // Stored as the strings "1" and "0" rather than a boolean.
                if (mCbJoinObey.isChecked()) {
                    Constant.mIsObey = "1";
                } else {
                    Constant.mIsObey = "0";
                }

                Constant.mSelectAll = false;

                finish();
                overridePendingTransition(R.anim.window_anim_in, R.anim.window_anim_out);
                break;
            case R.id.tv_cancel:
                //取消对话框
                Constant.mSelectAll = false;
                Constant.mSelectCount = 0;
                Constant.mMapSelectDate.clear();
                Constant.mApply = false;
                finish();
                overridePendingTransition(R.anim.window_anim_in, R.anim.window_anim_out);
                break;
            case R.id.cb_select_all:
                //全选

                Constant.mSelectAll = mCbSelectAll.isChecked();

                if (!mIsContinuou) {
                    //非连续型


                    if (mCbSelectAll.isChecked()) {

                        //设置时间 且同时设置了个数
                        if (Constant.mMaxCount > 0) {

                            // Replaces the selection with a copy of every entry in mMapSetDate and
                            // sets the count straight to mMaxCount rather than the number of
                            // copied entries.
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
                } else {
                    //选择连续型

                    if (mCbSelectAll.isChecked()) {
                        // Continuous mode only records the flag and leaves the selection map
                        // alone.
                        if (Constant.mMaxCount <= 0) {
                            mCbSelectAll.setChecked(false);
                            Constant.mSelectAll = false;
                        }
                    }
                }

                // Redraws all twelve pages so they reflect the new shared selection.
                mAdapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without clearing the selection map or count, so only mApply shows that nothing
        // was confirmed.
        super.onBackPressed();
        Constant.mApply = false;
        overridePendingTransition(R.anim.window_anim_in, R.anim.window_anim_out);
    }


    private void initBundle() {

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            // Missing lists leave the empty defaults, so no day gets marked.
            if (bundle.getStringArrayList("date") != null) {
                mDates = bundle.getStringArrayList("date");
                Log.e("mDates1", mDates.toString());
            }
            if (bundle.getStringArrayList("number") != null) {
                mNumber = bundle.getStringArrayList("number");
            }
            mIsContinuou = bundle.getBoolean("continuou");

            // Each mode hides the control that belongs to the other mode.
            if (mIsContinuou) {
                mCbJoinObey.setVisibility(View.GONE);
            } else {
                mLlayoutJoinContinuation.setVisibility(View.GONE);
            }

            if (bundle.getString("first_date") != null) {
                mFirstDate = bundle.getString("first_date");
            }
        }

        Log.e("mDates1", mDates.toString() + "   " + mNumber + "   " + mIsContinuou + "   " + mFirstDate);

    }


    public void setCbSelectAll() {
        mCbSelectAll.setChecked(Constant.mSelectAll);
    }

    public void setCbSelectAll(boolean flag) {
        mCbSelectAll.setChecked(flag);
    }

    private void initPager() {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        mCalendar = Calendar.getInstance();
        // If the first date cannot be parsed, the exception is only printed and the calendar keeps
        // the current time, so the pager starts from the present month.
        try {
            mCalendar.setTime(format.parse(mFirstDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        CURRENT_YEAR = mCalendar.get(Calendar.YEAR);
        CURRENT_MONTH = mCalendar.get(Calendar.MONTH) + 1;
        CURRENT_DAY = mCalendar.get(Calendar.DAY_OF_MONTH);

        mTvDate.setText(CURRENT_YEAR + "年" + CURRENT_MONTH + "月");

        mAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mFragments);
        mVpCalendar.setAdapter(mAdapter);

        // Builds exactly twelve months, which is what the adapter's refresh loop and the
        // right-arrow check at position 11 rely on.
        for (int i = 0; i < 12; i++) {
            final MyCalendarFragment2 fragment = MyCalendarFragment2.newFragment(i + "", this, mIsContinuou);

            int year;
            int month;

            // Rolls past December into the next year; for a start month of 11 and i = 3, 11 + 3 =
            // 14 exceeds 12, so month = 2 and year = CURRENT_YEAR + 1.
            if (CURRENT_MONTH + i <= 12) {
                month = CURRENT_MONTH + i;
                year = CURRENT_YEAR;
            } else {
                month = CURRENT_MONTH + i - 12;
                year = CURRENT_YEAR + 1;
            }

            List<DateEntity> entities = CalendarUtils.getData(year, month);


            final List<Integer> positions = new ArrayList<>();

            for (int j = 0; j < entities.size(); j++) {
                DateEntity entity = entities.get(j);
                String month2;
                String day2;
                // Zero-pads month and day so the string matches the yyyy-MM-dd entries in mDates;
                // month 3, day 7 becomes "-03-07".
                if (entity.getMonth() < 10) {
                    month2 = "0" + entity.getMonth();
                } else {
                    month2 = "" + entity.getMonth();
                }
                if (entity.getDay() < 10) {
                    day2 = "0" + entity.getDay();
                } else {
                    day2 = "" + entity.getDay();
                }
                String date = entity.getYear() + "-" + month2 + "-" + day2;

                for (int k = 0; k < mDates.size(); k++) {
                    if (date.equals(mDates.get(k))) {
                        positions.add(j);
                        // Copies the count stored at the same index in mNumber onto the entity and
                        // flags the day as available.
                        entity.setCount(mNumber.get(k));
                        entity.setIs(true);
                    }
                }
            }

            // Refers to the field; the local list of the same name above shadows it inside this
            // loop.
            this.positions.add(positions);

            if (mIsContinuou) {
                // Whichever day is tapped, the fragment receives the whole list of matched
                // positions for that month.
                fragment.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object itemData) {
                        fragment.appendPosition(positions);

                    }
                });
            }

            fragment.append(entities);
            mFragments.add(fragment);
        }
        // Needed after the loop because the adapter was attached while the fragment list was still
        // empty.
        mAdapter.notifyDataSetChanged();


        //Fragment 页面改变监听
        mVpCalendar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                //更改数据
                mFragments.get(position).notifyCalendar();

                // Hides the arrow at either end of the twelve pages, so the arrows never page past
                // the first or last month.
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

                // Updates the title as soon as the pager starts settling, using the page it will
                // land on.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    int index = mVpCalendar.getCurrentItem();
                    mTvDate.setText(mFragments.get(index).getCurrentInfo());
                }

            }
        });


    }

    /**
     * Shares the activity's fragment list by reference, so fragments added later are visible
     * through getCount.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        private List<MyCalendarFragment2> mFragments;

        public MyViewPagerAdapter(FragmentManager fm, List<MyCalendarFragment2> fragments) {
            super(fm);
            mFragments = fragments;
        }

        //防止数据更新时notifyDataSetChanged()页面不更新
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Refreshes each of the twelve fragments directly, because FragmentPagerAdapter keeps
            // existing fragments and would not redraw them otherwise; this requires all twelve to
            // be in the list already.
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
