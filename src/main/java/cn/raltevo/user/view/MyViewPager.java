/*
 * Shows twelve consecutive calendar months as swipeable pages, starting at the current month or,
 * in one overload, at a given date. Each initPager overload reads the start date into the static
 * year, month and day fields, writes a "year年month月" title, builds one fragment per month from
 * CalendarUtils.getData, and hands the list to a fresh adapter. It then registers a listener that
 * keeps the title in step with the settling page. One overload fills the CalendarInterShipFragment
 * list and manages arrow visibility; the others fill the CalendarFragment list and give every page
 * the same selection list object. toLeft and toRight step the static month counters and move one
 * page.
 */
package cn.raltevo.user.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltevo.user.adapter.MyInterShipViewPagerAdapter;
import cn.raltevo.user.adapter.MyViewPagerAdapter;
import cn.raltevo.user.entity.DateEntity;
import cn.raltevo.user.fragment.CalendarFragment;
import cn.raltevo.user.fragment.CalendarInterShipFragment;
import cn.raltevo.user.utils.CalendarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyViewPager extends ViewPager {

    /**
     * Pages for the CalendarFragment overloads; the CalendarInterShipFragment overload uses
     * mFragmentData instead.
     */
    private List<CalendarFragment> mFragments = new ArrayList<>();
    private List<CalendarInterShipFragment> mFragmentData = new ArrayList<>();
    /**
     * Selection list handed to each CalendarFragment through setmSelectDates and returned by
     * getSelectDate; clear() empties it.
     */
    private List<DateEntity> mSelectDate = new ArrayList<>();
    /**
     * Set from is_continuous in the first_date overload and passed to each page's factory there.
     */
    private boolean mIsContinuou = false;
    private MyViewPagerAdapter mAdapter;
    private MyInterShipViewPagerAdapter mAdapterData;
    /**
     * Static, so these date fields are shared by every pager instance. The latest initPager call
     * overwrites them, and toLeft and toRight move the CURRENT_ pair.
     */
    private static Calendar mCalendar;
    private static int NOW_YEAR;
    private static int CURRENT_YEAR;
    private static int NOW_MONTH;
    private static int CURRENT_MONTH;
    private static int NOW_DAY;
    private static int CURRENT_DAY;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Page last selected in the CalendarInterShipFragment overload; it starts at 0 to match the
     * initial page.
     */
    private int mCurrentPage = 0;

    /**
     * Each child is measured with an UNSPECIFIED height so it reports its natural size, and the
     * pager then measures itself EXACTLY at the tallest child's height. Pages of 600 and 720px
     * give 720px; with no children the height is 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = this.getChildAt(i);
            // 以未限定(UNSPECIFIED)的高度测量子View，取其中最大的高度
            child.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();

            Log.e("height",h+"");

            if (h > height) {
                height = h;
            }
        }
        super
                .onMeasure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }


    /**
     * Besides the shared steps, passes mCanNotifyDataSetChanged to each page and shows or hides
     * the left and right arrows by the selected position.
     */
    public void initPager(FragmentManager fragmentManager, final TextView mTvDate, boolean canChooseMore, boolean mCanNotifyDataSetChanged, final ImageView mLeft, final ImageView mRight) {
        // This overload fills mFragmentData with CalendarInterShipFragment pages, from empty on
        // every call.
        mFragmentData.clear();
        mCalendar = Calendar.getInstance();
        // 获取年份
        NOW_YEAR = mCalendar.get(Calendar.YEAR);
        CURRENT_YEAR = NOW_YEAR;
        // 获取月份
        NOW_MONTH = mCalendar.get(Calendar.MONTH) + 1;
        CURRENT_MONTH = NOW_MONTH;
        // 获取日
        NOW_DAY = mCalendar.get(Calendar.DATE);
        CURRENT_DAY = NOW_DAY;

        mTvDate.setText(CURRENT_YEAR + "年" + CURRENT_MONTH + "月");

        // The adapter gets the list before it is filled; notifyDataSetChanged after the loop makes
        // it pick up the twelve pages.
        mAdapterData = new MyInterShipViewPagerAdapter(fragmentManager, mFragmentData);
        this.setAdapter(mAdapterData);
        for (int i = 0; i < 12; i++) {
            CalendarInterShipFragment mFragment = CalendarInterShipFragment.newCalendarFragment(i + "");
            mFragment.setCanChooseMore(canChooseMore);
            mFragment.setmCanNotifyDataSetChanged(mCanNotifyDataSetChanged);
            // Page i holds month CURRENT_MONTH + i and wraps into the next year past December:
            // starting in May, i = 9 gives 14, so year + 1 and month 2. Since i stops at 11 the
            // sum is at most 23, so one wrap is enough.
            if (CURRENT_MONTH + i <= 12) {
                mFragment.append(CalendarUtils.getData(CURRENT_YEAR, CURRENT_MONTH + i));
            } else {
                mFragment.append(CalendarUtils.getData(CURRENT_YEAR + 1, CURRENT_MONTH + i - 12));
            }
            mFragmentData.add(mFragment);
        }
        mAdapterData.notifyDataSetChanged();

        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 has no earlier month and page 11 no later one, so the matching arrow is
                // hidden there.
                if(position == 0){
                    mLeft.setVisibility(INVISIBLE);
                    mRight.setVisibility(VISIBLE);
                }else if(position == 11){
                    mLeft.setVisibility(VISIBLE);
                    mRight.setVisibility(INVISIBLE);
                }else {
                    mLeft.setVisibility(VISIBLE);
                    mRight.setVisibility(VISIBLE);
                }
                // Order matters: the outgoing page saves its state through saveDate before
                // mCurrentPage moves, then the incoming page is refreshed.
                mFragmentData.get(mCurrentPage).saveDate();
                mCurrentPage = position;
                mFragmentData.get(position).notifyCalendar();
                Log.e("Main", "onPageSelected: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once the pager starts settling, the title is read from the page that
                // getCurrentItem reports.
                if (state == SCROLL_STATE_SETTLING) {
                    int index = getCurrentItem();
                    mTvDate.setText(mFragmentData.get(index).getCurrentInfo());
                }
            }
        });
    }

    /**
     * Plain CalendarFragment setup: onPageSelected does nothing, and only the title follows the
     * settling page.
     */
    public void initPager(FragmentManager fragmentManager, final TextView textView, boolean canChooseMore) {
        mCalendar = Calendar.getInstance();
        // 获取年份
        NOW_YEAR = mCalendar.get(Calendar.YEAR);
        CURRENT_YEAR = NOW_YEAR;
        // 获取月份
        NOW_MONTH = mCalendar.get(Calendar.MONTH) + 1;
        CURRENT_MONTH = NOW_MONTH;
        // 获取日
        NOW_DAY = mCalendar.get(Calendar.DATE);
        CURRENT_DAY = NOW_DAY;

        textView.setText(CURRENT_YEAR + "年" + CURRENT_MONTH + "月");

        mAdapter = new MyViewPagerAdapter(fragmentManager, mFragments);
        this.setAdapter(mAdapter);
        for (int i = 0; i < 12; i++) {
            CalendarFragment mFragment = CalendarFragment.newFragment(i + "");
            mFragment.setCanChooseMore(canChooseMore);
            if (CURRENT_MONTH + i <= 12) {
                mFragment.append(CalendarUtils.getData(CURRENT_YEAR, CURRENT_MONTH + i));
            } else {
                mFragment.append(CalendarUtils.getData(CURRENT_YEAR + 1, CURRENT_MONTH + i - 12));
            }
            // Every page receives the same mSelectDate list object.
            mFragment.setmSelectDates(mSelectDate);
            mFragments.add(mFragment);
        }
        mAdapter.notifyDataSetChanged();

        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_SETTLING) {
                    int index = getCurrentItem();
                    textView.setText(mFragments.get(index).getCurrentInfo());
                }
            }
        });
    }

    /**
     * Like the plain setup, but passes initType to each page's factory, and on selection refreshes
     * the page and reports its position to the callback.
     */
    public void initPager(FragmentManager fragmentManager, final TextView textView, boolean canChooseMore,String initType, final OnPageScrollStateChanged mOnPageScrollStateChanged) {
        mCalendar = Calendar.getInstance();
        // 获取年份
        NOW_YEAR = mCalendar.get(Calendar.YEAR);
        CURRENT_YEAR = NOW_YEAR;
        // 获取月份
        NOW_MONTH = mCalendar.get(Calendar.MONTH) + 1;
        CURRENT_MONTH = NOW_MONTH;
        // 获取日
        NOW_DAY = mCalendar.get(Calendar.DATE);
        CURRENT_DAY = NOW_DAY;

        textView.setText(CURRENT_YEAR + "年" + CURRENT_MONTH + "月");

        mAdapter = new MyViewPagerAdapter(fragmentManager, mFragments);
        this.setAdapter(mAdapter);
        for (int i = 0; i < 12; i++) {
            CalendarFragment mFragment = CalendarFragment.newFragment(i + "",initType);
            mFragment.setCanChooseMore(canChooseMore);
            if (CURRENT_MONTH + i <= 12) {
                mFragment.append(CalendarUtils.getData(CURRENT_YEAR, CURRENT_MONTH + i));
            } else {
                mFragment.append(CalendarUtils.getData(CURRENT_YEAR + 1, CURRENT_MONTH + i - 12));
            }
            mFragment.setmSelectDates(mSelectDate);
            mFragments.add(mFragment);
        }
        mAdapter.notifyDataSetChanged();

        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mFragments.get(position).notifyCalendar();
                // The callback receives the selected position, not a scroll state, despite its
                // name.
                mOnPageScrollStateChanged.onPageScrollStateChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_SETTLING) {
                    int index = getCurrentItem();
                    textView.setText(mFragments.get(index).getCurrentInfo());
                }
            }
        });
    }


    /**
     * Adds setmSelectType for every page on top of the plain setup.
     */
    public void initPager(FragmentManager fragmentManager, final TextView textView, boolean canChooseMore, int mSelectType) {
        mCalendar = Calendar.getInstance();
        // 获取年份
        NOW_YEAR = mCalendar.get(Calendar.YEAR);
        CURRENT_YEAR = NOW_YEAR;
        // 获取月份
        NOW_MONTH = mCalendar.get(Calendar.MONTH) + 1;
        CURRENT_MONTH = NOW_MONTH;
        // 获取日
        NOW_DAY = mCalendar.get(Calendar.DATE);
        CURRENT_DAY = NOW_DAY;

        textView.setText(CURRENT_YEAR + "年" + CURRENT_MONTH + "月");

        mAdapter = new MyViewPagerAdapter(fragmentManager, mFragments);
        this.setAdapter(mAdapter);
        for (int i = 0; i < 12; i++) {
            CalendarFragment mFragment = CalendarFragment.newFragment(i + "");
            mFragment.setCanChooseMore(canChooseMore);
            if (CURRENT_MONTH + i <= 12) {
                mFragment.append(CalendarUtils.getData(CURRENT_YEAR, CURRENT_MONTH + i));
            } else {
                mFragment.append(CalendarUtils.getData(CURRENT_YEAR + 1, CURRENT_MONTH + i - 12));
            }
            mFragment.setmSelectDates(mSelectDate);
            mFragment.setmSelectType(mSelectType);
            mFragments.add(mFragment);
        }
        mAdapter.notifyDataSetChanged();

        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_SETTLING) {
                    int index = getCurrentItem();
                    textView.setText(mFragments.get(index).getCurrentInfo());
                }
            }
        });
    }

    /**
     * Starts from first_date instead of today, carries is_continuous, the select flag and the
     * select type to each page, and reports selection the same way as the initType overload.
     */
    public void initPager(FragmentManager fragmentManager, final TextView textView,ImageView mImgCalendarRight, boolean canChooseMore, int mSelectType, String first_date, boolean is_continuous, String mCanSelect, final OnPageScrollStateChanged mOnPageScrollStateChanged) {
        mIsContinuou = is_continuous;
        mCalendar = Calendar.getInstance();
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // first_date must be yyyy-MM-dd. If parsing fails the exception is swallowed and the
            // calendar keeps the current date, so paging starts at this month.
            mCalendar.setTime(mSimpleDateFormat.parse(first_date));
        } catch (ParseException e) {

        }
        // 获取年份
        NOW_YEAR = mCalendar.get(Calendar.YEAR);
        CURRENT_YEAR = NOW_YEAR;
        // 获取月份
        NOW_MONTH = mCalendar.get(Calendar.MONTH) + 1;
        CURRENT_MONTH = NOW_MONTH;
        // 获取日
        NOW_DAY = mCalendar.get(Calendar.DATE);
        CURRENT_DAY = NOW_DAY;

        textView.setText(CURRENT_YEAR + "年" + CURRENT_MONTH + "月");
        // Only the right arrow is made visible here; the left one is not touched.
        mImgCalendarRight.setVisibility(VISIBLE);

        mAdapter = new MyViewPagerAdapter(fragmentManager, mFragments);
        this.setAdapter(mAdapter);
        for (int i = 0; i < 12; i++) {
            CalendarFragment mFragment = CalendarFragment.newFragment(i + "", mIsContinuou);
            mFragment.setCanChooseMore(canChooseMore);
            // Only the exact string "0" disables selection; any other value enables it.
            if(mCanSelect.equals("0")){
                mFragment.setCanSelect(false);
            }else {
                mFragment.setCanSelect(true);
            }
            if (CURRENT_MONTH + i <= 12) {
                mFragment.append(CalendarUtils.getData(CURRENT_YEAR, CURRENT_MONTH + i));
            } else {
                mFragment.append(CalendarUtils.getData(CURRENT_YEAR + 1, CURRENT_MONTH + i - 12));
            }
            mFragment.setmSelectDates(mSelectDate);
            mFragment.setmSelectType(mSelectType);
            mFragments.add(mFragment);
        }
        mAdapter.notifyDataSetChanged();

        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mFragments.get(position).notifyCalendar();
                mOnPageScrollStateChanged.onPageScrollStateChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_SETTLING) {
                    int index = getCurrentItem();
                    textView.setText(mFragments.get(index).getCurrentInfo());
                }
            }
        });
    }

    /**
     * Steps the static month back, wrapping January to December of the previous year, then moves
     * one page left.
     */
    public void toLeft() {
        if (CURRENT_MONTH == 1) {
            CURRENT_YEAR--;
            CURRENT_MONTH = 12;
        } else {
            CURRENT_MONTH--;
        }
        this.setCurrentItem(this.getCurrentItem() - 1);
    }

    /**
     * Steps the static month forward, wrapping December to January of the next year, then moves
     * one page right.
     */
    public void toRight() {
        if (CURRENT_MONTH == 12) {
            CURRENT_YEAR++;
            CURRENT_MONTH = 1;
        } else {
            CURRENT_MONTH++;
        }
        this.setCurrentItem(this.getCurrentItem() + 1);
    }

    /**
     * Empties the selection list and calls clear on each CalendarFragment;
     * CalendarInterShipFragment pages are not touched.
     */
    public void clear() {
        mSelectDate.clear();
        for (CalendarFragment mFragment : mFragments) {
            mFragment.clear();
        }
    }

    public List<CalendarFragment> getFragments() {
        return mFragments;
    }

    /**
     * Replaces the list reference only; an adapter built earlier was handed the old list.
     */
    public void setFragments(List<CalendarFragment> mFragments) {
        this.mFragments = mFragments;
    }

    public List<DateEntity> getSelectDate() {
        return mSelectDate;
    }

    /**
     * Replaces the field only; pages built earlier were handed the previous list object.
     */
    public void setSelectDate(List<DateEntity> mSelectDate) {
        this.mSelectDate = mSelectDate;
    }

    /**
     * Receives the selected page position from the initType and first_date overloads.
     */
    public interface OnPageScrollStateChanged {
        void onPageScrollStateChanged(int position);
    }
}
