/*
 * Shows dates in a grid and lets the user pick one or many days, mirroring the picks into static
 * maps on Constant keyed by the "from" argument. Callers create it with a factory, feed DateEntity
 * rows through append, and set the selection type, the multi-choice flag and the shared
 * mSelectDates list before any tap. onCreateView reads the arguments and attaches the adapter.
 * onResume reloads today's date and the enabled-day (mMapSet) and picked-day (mMapSelect) maps
 * from Constant. getView paints each cell from those maps, mInitType and mSelectType, and attaches
 * a click listener that updates the entity flag, the maps and Constant.
 */
package cn.raltevo.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.ChangeJoinDateActivity;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.entity.DateEntity;
import cn.raltevo.user.utils.CalendarUtils;
import cn.raltevo.user.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the backing list and all selection state; the inner adapter and its click listeners read
 * and write these fields directly.
 */
public class CalendarFragment extends Fragment {

    @BindView(R.id.gv_calendar)
    GridView mGvCalendar;
    private View mView;
    /**
     * Backing list for the grid, including the blank padding cells added by the list form of
     * append; getList hands out this same list.
     */
    private List<DateEntity> mList = new ArrayList<>();
    private CalendarAdapter mAdapter = new CalendarAdapter();
    /**
     * Today's date, set in onResume with the month made 1-based so it compares directly with
     * DateEntity months in the type 1 single-choice check.
     */
    private int mCurrentYear, mCurrentMonth, mCurrentDay;
    /**
     * Year-and-month text of the last dated cell getView painted, returned by getCurrentInfo; it
     * stays empty until a dated cell is drawn.
     */
    private String mCurrentInfo = "";
    /**
     * From the is_continuous argument; with initType "0" it makes all enabled days paint and
     * toggle together through Constant.mSelectAll instead of through per-day map entries.
     */
    private boolean mIsContinuou = false;
    private boolean mCanChooseMore = false;
    /**
     * Grid position of the single-choice pick; -1 means no pick, because no position equals it.
     */
    private int mCurrentPosition = -1;
    /**
     * Selection style. 1 marks picks with orange date text, 2 with red date text, and 3 with a
     * blue background on the whole cell. Any other value makes taps do nothing, because the click
     * switch has no default.
     */
    private int mSelectType = 1;
    /**
     * Supplied by setmSelectDates and must be set before any cell is tapped, since the click
     * handlers call clear, add and remove on it.
     */
    private List<DateEntity> mSelectDates;
    private String mFrom;
    /**
     * "0" drives painting and taps from mMapSet and mMapSelect; "1" and "2" keep one chosen date
     * in Constant.mMapDate; other values paint like "1" and "2" but store nothing on a
     * single-choice tap.
     */
    private String mInitType = "0";
    /**
     * Days that can be picked under initType "0", keyed by a two-digit day string such as "07"; a
     * day missing from it is greyed and disabled.
     */
    private Map<String, String> mMapSet;
    /**
     * Picked days under the same keys, with yyyy-MM-dd values. When Constant already holds a map
     * for mFrom, this is that same instance, so edits reach it even before saveDate.
     */
    private Map<String, String> mMapSelect;
    /**
     * When false, days present in mMapSet are still disabled under initType "0".
     */
    private boolean mCanSelect = true;


    private ChangeJoinDateActivity mActivity;
    private int mHeight;
    /**
     * Stores only "from"; onCreateView then falls back to initType "0", and getBoolean's
     * missing-key default of false leaves continuous mode off.
     */
    public static CalendarFragment newCalendarFragment(String from) {
        CalendarFragment calendarFragment = new CalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        calendarFragment.setArguments(bundle);
        return calendarFragment;
    }

    /**
     * Same effective settings as newCalendarFragment, but written into the arguments explicitly.
     */
    public static CalendarFragment newFragment(String from) {
        CalendarFragment calendarFragment = new CalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("initType", "0");
        bundle.putBoolean("is_continuous", false);
        calendarFragment.setArguments(bundle);
        return calendarFragment;
    }

    public static CalendarFragment newFragment(String from, boolean is_continuous) {
        CalendarFragment calendarFragment = new CalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("initType", "0");
        bundle.putBoolean("is_continuous", is_continuous);
        calendarFragment.setArguments(bundle);
        return calendarFragment;
    }

    /**
     * initType picks which Constant map drives painting and taps; see mInitType.
     */
    public static CalendarFragment newFragment(String from, String initType) {
        CalendarFragment calendarFragment = new CalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("initType", initType);
        bundle.putBoolean("is_continuous", false);
        calendarFragment.setArguments(bundle);
        return calendarFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_calendar, null);
        // Must follow the inflate so mGvCalendar exists before the listeners and adapter are set
        // below.
        ButterKnife.bind(this, mView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFrom = bundle.getString("from");
            // A missing initType falls back to "0". A missing "from" leaves mFrom null, and that
            // null is then the key for every Constant lookup and store.
            mInitType = bundle.getString("initType", "0");
            mIsContinuou = bundle.getBoolean("is_continuous");
        }
        //关闭默认监听，点击由每个 item 的 mLlMain 处理
        mGvCalendar.setOnItemClickListener(null);
        mGvCalendar.setOnItemSelectedListener(null);
        // The adapter and list exist from construction, so items appended before this point show
        // once the grid is attached.
        mGvCalendar.setAdapter(mAdapter);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the today cutoff and the maps follow changes made while paused.
        // The grid is not redrawn here; cells pick up the reloaded maps at their next getView.
        Calendar calendar = Calendar.getInstance();
        mCurrentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so March reads 2 and becomes 3 here.
        mCurrentMonth = calendar.get(Calendar.MONTH) + 1;
        mCurrentDay = calendar.get(Calendar.DAY_OF_MONTH);
        getDate();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void getDate() {
        // With no entry for mFrom, a fresh empty map is used, which disables every day under
        // initType "0". A fresh mMapSelect reaches Constant only when saveDate runs.
        mMapSet = Constant.mMapSetDate.get(mFrom);
        if (mMapSet == null) {
            mMapSet = new HashMap<>();
        }
        mMapSelect = Constant.mMapSelectDate.get(mFrom);
        if (mMapSelect == null) {
            mMapSelect = new HashMap<>();
        }
    }

    /**
     * Publishes mMapSelect under mFrom. mMapSelectDateTwo is cleared first, so afterwards it holds
     * only this fragment's entry.
     */
    public void saveDate() {
        Constant.mMapSelectDate.put(mFrom, mMapSelect);
        Constant.mMapSelectDateTwo.clear();
        Constant.mMapSelectDateTwo.put(mFrom, mMapSelect);
    }


    public CalendarAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Resets only the single-choice position and every entity's is flag; mMapSelect, mSelectDates
     * and the Constant maps keep their picks.
     */
    public void clear() {
        mCurrentPosition = -1;
        if (mAdapter != null) {
            for (DateEntity entity : mList) {
                entity.setIs(false);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public List<DateEntity> getList() {
        return mList;
    }

    /**
     * Adds a single cell with no week padding.
     */
    public void append(DateEntity dateEntity) {
        mAdapter.append(dateEntity);
    }

    public void append(List<DateEntity> lists) {
        mAdapter.append(lists);
    }

    public class CalendarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void append(DateEntity dateEntity) {
            mList.add(dateEntity);
            notifyDataSetChanged();
        }

        // 追加日期，并用空白项补齐最后一周
        public void append(List<DateEntity> lists) {
            for (DateEntity entity : lists) {
                mList.add(entity);
            }
            // lists must not be empty: its last element decides the padding, and an empty list
            // fails here after nothing was added.
            DateEntity lastEntity = lists.get(lists.size() - 1);
            String lastDate = lastEntity.getYear() + "-" + lastEntity.getMonth() + "-" + lastEntity.getDay();
            // 7 - week blank cells follow, so a result of 5 adds two blanks, and 7 or any larger
            // value adds none.
            int week = CalendarUtils.getDayofweek(lastDate);
            if (week != 7) {
                for (int i = 0; i < 7 - week; i++) {
                    DateEntity entity = new DateEntity(i + "", 0, 0, i + 1, "", true);
                    mList.add(entity);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A recycled convertView already carries its CalendarHolder in its tag, so the view
            // lookups run only once per inflated cell.
            final CalendarHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_grid_calendar, null);
                holder = new CalendarHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CalendarHolder) convertView.getTag();
            }
            // Clears state a recycled cell may carry from an earlier position before this position
            // is painted.
            holder.mLlayoutCount.setVisibility(View.GONE);
            holder.mLlMain.setBackgroundResource(R.color.white);
            final DateEntity itemData = mList.get(position);

            // Any non-zero day shows its number, even when the year or month is zero and the cell
            // then takes the disabled branch below.
            if (itemData.getDay() != 0){
                //当月几号
                holder.mTvDate.setText(itemData.getDay()+"");
            }
            // Only cells with year, month and day all non-zero count as real dates; only these get
            // colouring from the maps and a click listener.
            if (itemData.getYear() != 0 && itemData.getMonth() != 0 && itemData.getDay() != 0) {

                // Overwritten for every dated cell drawn, so it reflects whichever cell getView
                // painted last, not necessarily the top of the grid.
                mCurrentInfo = itemData.getYear() + "年" + itemData.getMonth() + "月";
                holder.mTvDate.setText(itemData.getDay()+"");
                holder.mTvCount.setText("缺" + itemData.getCount());
                mHeight = mHeight + convertView.getHeight();
                // Today as yyyy-MM-dd, compared below against mDay, which has no zero padding:
                // month 3 day 5 ends in "-3-5".
                SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
                String day = dataFormat.format(new Date().getTime());
                String mDay = itemData.getYear() + "-" + itemData.getMonth() + "-" + itemData.getDay();
                String index;
                // Two-digit day key: day 7 becomes "07" and day 21 stays "21". Because the key
                // holds only the day, the maps tell days apart only within one month.
                if (itemData.getDay() < 10) {
                    index = "0" + itemData.getDay();
                } else {
                    index = itemData.getDay() + "";
                }
                // A day missing from mMapSet is disabled and grey. A day present in it is enabled
                // unless mCanSelect is false, and is filled orange when picked.
                if (mInitType.equals("0")) {
                    if (mMapSet.get(index) == null) {
                        holder.mLlMain.setEnabled(false);
                        holder.mTvDate.setBackgroundResource(R.color.white);
                        holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.week_grey));
                    } else {
                        if (!mCanSelect) {
                            holder.mLlMain.setEnabled(false);
                        } else {
                            holder.mLlMain.setEnabled(true);
                        }
                        // In continuous mode every enabled day shares the single
                        // Constant.mSelectAll state, regardless of mMapSelect.
                        if (mIsContinuou) {
                            if (Constant.mSelectAll) {
                                holder.mTvDate.setBackgroundResource(R.drawable.calendar_orange_shape);
                                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            } else {
                                holder.mTvDate.setBackgroundResource(R.color.white);
                                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                            }
                        } else {
                            if (mMapSelect.get(index) != null) {
                                holder.mTvDate.setBackgroundResource(R.drawable.calendar_orange_shape);
                                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            } else {
                                holder.mTvDate.setBackgroundResource(R.color.white);
                                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                            }
                        }

                    }
                } else {
                    // Other init types fill the day whose key equals characters 8-9 of the stored
                    // date, which is the dd of a yyyy-MM-dd string. Every other day is coloured by
                    // the sign of StringUtils.checkJoinTime(mDay, today): negative grey, zero red,
                    // positive black.
                    if (Constant.mMapDate.get(mFrom) != null) {
                        String date = Constant.mMapDate.get(mFrom);
                        Log.e("Main", "getView: data == " + date);
                        if (index.equals(date.substring(8, 10))) {
                            holder.mTvDate.setBackgroundResource(R.drawable.calendar_orange_shape);
                            holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        } else if (StringUtils.checkJoinTime(mDay, day) < 0) {
                            holder.mTvDate.setBackgroundResource(R.color.white);
                            holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.week_grey));
                        } else if (StringUtils.checkJoinTime(mDay, day) == 0) {
                            holder.mTvDate.setBackgroundResource(R.color.white);
                            holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.rl_red));
                        } else {
                            holder.mTvDate.setBackgroundResource(R.color.white);
                            holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                        }
                    } else {
                        if (StringUtils.checkJoinTime(mDay, day) < 0) {
                            holder.mTvDate.setBackgroundResource(R.color.white);
                            holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.week_grey));
                        } else if (StringUtils.checkJoinTime(mDay, day) == 0) {
                            holder.mTvDate.setBackgroundResource(R.color.white);
                            holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.rl_red));
                        } else {
                            holder.mTvDate.setBackgroundResource(R.color.white);
                            holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                        }
                    }
                }

                // Selection markers override the colours above. Type 3 paints the whole cell blue
                // for an is flag, the single-choice position, or a picked map day under initType
                // "0". Other types recolour only the date text, and only for the flag or the
                // position.
                if (mSelectType == 3 && (itemData.is() || position == mCurrentPosition
                        || (mInitType.equals("0") && mMapSelect.get(index) != null))) {
                    holder.mLlMain.setBackgroundResource(R.drawable.calendar_blue_shape);
                } else if (itemData.is() || position == mCurrentPosition) {
                    holder.mTvDate.setBackgroundResource(mSelectType == 2 ? R.drawable.calendar_red_shape : R.drawable.calendar_orange_shape);
                    holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }

                final String finalIndex = index;
                // The listener is replaced on each getView, so a recycled cell always acts on its
                // current itemData and holder.
                holder.mLlMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (mSelectType) {
                            case 1:
                                // With initType other than "0", multi-choice toggles the entity's
                                // is flag and its place in mSelectDates. With initType "0", it
                                // toggles the day key in mMapSelect, moves Constant.mSelectCount
                                // by one and saves.
                                if (mCanChooseMore) {
                                    if (!mInitType.equals("0")){
                                        if (itemData.is()) {
                                            itemData.setIs(false);
                                            mSelectDates.remove(itemData);
                                            holder.mTvDate.setBackgroundResource(R.color.white);
                                            holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                                        } else {
                                            itemData.setIs(true);
                                            mSelectDates.add(itemData);
                                            holder.mTvDate.setBackgroundResource(R.drawable.calendar_orange_shape);
                                            holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                        }
                                    }else {
                                        if (mMapSelect.get(finalIndex) != null) {
                                            mMapSelect.remove(finalIndex);
                                            holder.mTvDate.setBackgroundResource(R.color.white);
                                            holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                                            Constant.mSelectCount--;
                                        } else {
                                            // Zero-padded, so month 3 day 5 becomes year-03-05,
                                            // and substring(8, 10) in getView reads "05" back.
                                            String date = itemData.getYear() + "-" + (itemData.getMonth() < 10 ? ("0" + itemData.getMonth()) : itemData.getMonth())
                                                    + "-" + (itemData.getDay() < 10 ? ("0" + itemData.getDay()) : itemData.getDay());
                                            mMapSelect.put(finalIndex, date);
                                            holder.mTvDate.setBackgroundResource(R.drawable.calendar_orange_shape);
                                            holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                            Constant.mSelectCount++;
                                        }
                                        // Saved after each toggle so Constant mirrors mMapSelect
                                        // at once.
                                        saveDate();
                                    }
                                } else {
                                    int year = itemData.getYear();
                                    int month = itemData.getMonth();
                                    int day = itemData.getDay();
                                    //只能选择今天及以后的日期
                                    if (year > mCurrentYear || (year == mCurrentYear
                                            && (month > mCurrentMonth || (month == mCurrentMonth && day >= mCurrentDay)))) {
                                        // The previous pick is dropped so that mSelectDates ends
                                        // holding only this entity, and mCurrentPosition marks it
                                        // on the redraw.
                                        mSelectDates.clear();
                                        mCurrentPosition = position;
                                        mAdapter.notifyDataSetChanged();
                                        mSelectDates.add(itemData);
                                        String date = itemData.getYear() + "-" + (itemData.getMonth() < 10 ? ("0" + itemData.getMonth()) : itemData.getMonth())
                                                + "-" + (itemData.getDay() < 10 ? ("0" + itemData.getDay()) : itemData.getDay());
                                        //清除原来的，保证最多只有一个日期
                                        if (mInitType.equals("1")) {
                                            // Clearing the whole map also removes dates stored
                                            // under other from keys, leaving only this fragment's
                                            // date.
                                            Constant.mMapDate.clear();
                                            Constant.mMapDate.put(mFrom, date);
                                        } else if (mInitType.equals("2")) {
                                            Constant.mMapDate.clear();
                                            Constant.mMapDate.put(mFrom, date);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                                break;
                            case 2:
                                if (mCanChooseMore) {
                                    if (!mInitType.equals("0")){
                                        if (itemData.is()) {
                                            itemData.setIs(false);
                                            mSelectDates.remove(itemData);
                                            holder.mTvDate.setBackgroundResource(R.color.white);
                                            holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                                        } else {
                                            itemData.setIs(true);
                                            mSelectDates.add(itemData);
                                            holder.mTvDate.setBackgroundResource(R.drawable.calendar_red_shape);
                                            holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                        }
                                    }else {
                                        // Continuous mode flips the shared Constant.mSelectAll and
                                        // redraws every cell, with no change to the map or the
                                        // count.
                                        if (mIsContinuou) {
                                            if (Constant.mSelectAll) {
                                                Constant.mSelectAll = false;
                                            } else {
                                                Constant.mSelectAll = true;
                                            }
                                            notifyCalendar();
                                        } else {
                                            if (mMapSelect.get(finalIndex) != null) {
                                                mMapSelect.remove(finalIndex);
                                                holder.mTvDate.setBackgroundResource(R.color.white);
                                                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                                                Constant.mSelectCount--;
                                            } else {
                                                String date = itemData.getYear() + "-" + (itemData.getMonth() < 10 ? ("0" + itemData.getMonth()) : itemData.getMonth())
                                                        + "-" + (itemData.getDay() < 10 ? ("0" + itemData.getDay()) : itemData.getDay());
                                                mMapSelect.put(finalIndex, date);
                                                holder.mTvDate.setBackgroundResource(R.drawable.calendar_red_shape);
                                                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                                Constant.mSelectCount++;
                                            }
                                            saveDate();
                                        }
                                    }
                                } else {
                                    // Unlike type 1, single choice in types 2 and 3 has no today
                                    // check, so past days can be picked too.
                                    mSelectDates.clear();
                                    mCurrentPosition = position;
                                    mAdapter.notifyDataSetChanged();
                                    mSelectDates.add(itemData);
                                }
                                break;
                            case 3:
                                // Type 3 marks picks with the whole cell's background, and its
                                // initType "0" path leaves Constant.mSelectCount unchanged.
                                if (mCanChooseMore) {
                                    if (!mInitType.equals("0")){
                                        if (itemData.is()) {
                                            itemData.setIs(false);
                                            mSelectDates.remove(itemData);
                                            holder.mLlMain.setBackgroundResource(R.color.white);
                                        } else {
                                            itemData.setIs(true);
                                            mSelectDates.add(itemData);
                                            holder.mLlMain.setBackgroundResource(R.drawable.calendar_blue_shape);
                                        }
                                    }else {
                                        if (mMapSelect.get(finalIndex) != null) {
                                            mMapSelect.remove(finalIndex);
                                            holder.mLlMain.setBackgroundResource(R.color.white);
                                        } else {
                                            String date = itemData.getYear() + "-" + (itemData.getMonth() < 10 ? ("0" + itemData.getMonth()) : itemData.getMonth())
                                                    + "-" + (itemData.getDay() < 10 ? ("0" + itemData.getDay()) : itemData.getDay());
                                            mMapSelect.put(finalIndex, date);
                                            holder.mLlMain.setBackgroundResource(R.drawable.calendar_blue_shape);
                                        }
                                        saveDate();
                                    }
                                } else {
                                    mSelectDates.clear();
                                    mCurrentPosition = position;
                                    mAdapter.notifyDataSetChanged();
                                    mSelectDates.add(itemData);
                                }
                                break;
                        }
                    }
                });
            }else {
                // Cells that are not real dates are disabled, so a listener left on a recycled
                // view does not fire for them.
                holder.mTvCount.setVisibility(View.GONE);
                holder.mLlMain.setEnabled(false);
                holder.mTvDate.setBackgroundResource(R.color.white);
                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.week_grey));
            }

            return convertView;
        }
    }

    public String getCurrentInfo() {
        return mCurrentInfo;
    }

    /**
     * Redraws the visible cells so they repaint from the current maps, flags and Constant values.
     */
    public void notifyCalendar() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The constructor fills the fields, and the holder lives on in its cell view's tag for reuse.
     */
    public class CalendarHolder {
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_count)
        TextView mTvCount;
        @BindView(R.id.view_calendar)
        View mViewCalendar;
        @BindView(R.id.ll_main)
        LinearLayout mLlMain;
        @BindView(R.id.llayout_count)
        LinearLayout mLlayoutCount;

        public CalendarHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public boolean isCanChooseMore() {
        return mCanChooseMore;
    }

    /**
     * Switches taps between toggling many picks and replacing one pick; cells already drawn keep
     * their look until the next redraw.
     */
    public void setCanChooseMore(boolean canChooseMore) {
        mCanChooseMore = canChooseMore;
    }

    public boolean isCanSelect() {
        return mCanSelect;
    }

    /**
     * Read only while painting initType "0" cells, so call notifyCalendar afterwards to update the
     * visible cells.
     */
    public void setCanSelect(boolean canSelect) {
        mCanSelect = canSelect;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Does not redraw; the marker moves at the next getView, and -1 clears it.
     */
    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    public int getmSelectType() {
        return mSelectType;
    }

    /**
     * Changes both the marker colours and the tap behaviour; visible cells update only on the next
     * redraw.
     */
    public void setmSelectType(int mSelectType) {
        this.mSelectType = mSelectType;
    }

    public List<DateEntity> getmSelectDates() {
        return mSelectDates;
    }

    /**
     * Keeps the caller's list itself; taps change it in place, so the caller sees the picks
     * without using the getter.
     */
    public void setmSelectDates(List<DateEntity> mSelectDates) {
        this.mSelectDates = mSelectDates;
    }

    private boolean mCanNotifyDataSetChanged = false;

    public void setmCanNotifyDataSetChanged(boolean mCanNotifyDataSetChanged) {
        this.mCanNotifyDataSetChanged = mCanNotifyDataSetChanged;
    }
}
