/*
 * Shows dates in a grid and lets the user pick one day or, when multi-choice is on, toggle several
 * days. Callers add DateEntity cells through append, which fills mList and pads the end with blank
 * cells. CalendarAdapter draws each cell from mList and picks its colours from today's date, the
 * mFrom key and the stored selections. Multi-choice picks live in mMapSelect, loaded from
 * Constant.HASHMAP under mFrom in onResume and written back in onStop and after each toggle. A
 * single pick goes into Constant.mLocalParttimeSelectTime and Constant.mYear.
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
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.entity.DateEntity;
import cn.raltevo.user.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarInterShipFragment extends Fragment {
    @BindView(R.id.gv_calendar)
    GridView mGvCalendar;
    private View mView;
    private List<DateEntity> mList = new ArrayList<DateEntity>();
    /**
     * The adapter exists from construction, so append may run before onCreateView; it then only
     * fills mList, and the grid shows those entries once the adapter is set on it.
     */
    private CalendarAdapter mAdapter = new CalendarAdapter();
    private int height;
    /**
     * When true, taps toggle entries in mMapSelect; when false, a tap replaces the single pick
     * kept in Constant.mLocalParttimeSelectTime.
     */
    private boolean mCanChooseMore = false;
    /**
     * Gate for notifyCalendar; while false, that call does nothing.
     */
    private boolean mCanNotifyDataSetChanged = false;
    /**
     * Key under which this instance's picks are read and stored in the Constant maps; the value
     * "0" also turns on today-based colouring and ignores taps on past days.
     */
    private String mFrom = "";
    /**
     * Year-and-month title text of the real cell drawn most recently; getView overwrites it on
     * every bind of a dated cell.
     */
    private String mCurrentInfo = "";
    private int mCurretData = 0;
    private int mCurrentMonth = 0;
    private int mCurrentYear = 0;
    /**
     * Maps a day-number string to a "year-month-day" string for each day picked in multi-choice
     * mode; null until onResume or the first multi-choice getView sets it.
     */
    private Map<String, String> mMapSelect = null;
    /**
     * The argument stored here is what onCreateView reads back as mFrom, so the fragment should be
     * created through this method.
     */
    public static CalendarInterShipFragment newCalendarFragment(String from) {

        Bundle bundle = new Bundle();
        bundle.putString("mFrom", from);

        CalendarInterShipFragment fragmentLaunch = new CalendarInterShipFragment();

        fragmentLaunch.setArguments(bundle);

        return fragmentLaunch;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_calendar, null);
        ButterKnife.bind(this, mView);
        // Today's day, one-based month and year, read once when the view is created, are what
        // compareToToday compares cells with.
        Calendar today = Calendar.getInstance();
        mCurretData = today.get(Calendar.DATE);
        mCurrentMonth = today.get(Calendar.MONTH) + 1;
        mCurrentYear = today.get(Calendar.YEAR);

        mFrom = getArguments().getString("mFrom");

        // Item listeners are cleared because taps are handled by the listener each cell's mLlMain
        // gets in getView.
        mGvCalendar.setOnItemClickListener(null);
        mGvCalendar.setOnItemSelectedListener(null);
        mGvCalendar.setAdapter(mAdapter);

        return mView;
    }

    public void append(DateEntity dateEntity) {
        mAdapter.append(dateEntity);
    }
    public void append(List<DateEntity> entities) {
        mAdapter.append(entities);
    }

    public String getCurrentInfo() {
        return mCurrentInfo;
    }

    public void notifyCalendar() {
        if (mCanNotifyDataSetChanged)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces mMapSelect with whatever Constant.HASHMAP holds for mFrom, so cells drawn after
        // a resume show the stored picks.
        getDate();


    }

    @Override
    public void onStop() {
        super.onStop();
        // Storing on stop keeps the picks for the next reader of the same mFrom key.
        saveDate();
    }

    private void getDate() {

        // An absent key gives a fresh empty map, which reaches Constant.HASHMAP only when saveDate
        // runs.
        mMapSelect = Constant.HASHMAP.get(mFrom);
        if(null==mMapSelect) {
            mMapSelect = new HashMap<>();
        }

    }
    public void saveDate() {

        // Runs after every toggle as well as from onStop, so the stored entry follows each change.
        Constant.HASHMAP.put(mFrom,mMapSelect);
    }

    /**
     * Orders by year, then month, then day, and returns -1, 0 or 1. With today at month 6 day 15
     * of the same year, a cell for month 7 day 3 returns 1 from the month check without looking at
     * the day, and a cell for month 6 day 14 returns -1.
     */
    private int compareToToday(DateEntity d) {
        if (d.getYear() != mCurrentYear) return d.getYear() < mCurrentYear ? -1 : 1;
        if (d.getMonth() != mCurrentMonth) return d.getMonth() < mCurrentMonth ? -1 : 1;
        return d.getDay() < mCurretData ? -1 : (d.getDay() == mCurretData ? 0 : 1);
    }

    /**
     * Holds the three views of one grid cell so getView can reuse them through the view tag
     * instead of looking them up again.
     */
    public class CalendarHolder {
        @BindView(R.id.ll_main)
        LinearLayout mLlMain;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.llayout_count)
        LinearLayout mLlayoutCount;

        public CalendarHolder(View view) {
            ButterKnife.bind(this, view);
        }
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

        /**
         * A single append redraws the grid at once and adds no padding.
         */
        public void append(DateEntity dateEntity) {
            mList.add(dateEntity);
            notifyDataSetChanged();
        }
        /**
         * Adds the entries in order, then reads the day of week of the last one from
         * CalendarUtils.getDayofweek and adds 7 minus that many filler cells; a result of 4 adds 3
         * fillers and 7 adds none. The list must not be empty, since get(size - 1) on an empty
         * list throws.
         */
        public void append(List<DateEntity> entities) {

            for (DateEntity entity : entities) {
                mList.add(entity);
            }
            DateEntity dateEntity = entities.get(entities.size() - 1);
            String date = dateEntity.getYear() + "-" + dateEntity.getMonth() + "-" + dateEntity.getDay();
            int dateOfWeek = CalendarUtils.getDayofweek(date);
            if (dateOfWeek == 7) {
                //不用补图
            } else {
                for (int i = 0; i < (7 - dateOfWeek); i++) {
                    // Fillers must carry a zero year, month or day, because that zero is what
                    // makes getView draw them as blank cells that ignore taps.
                    DateEntity entity = new DateEntity(i + "", 0, 0, i + 1, "0", true);
                    mList.add(entity);

                }
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder goes into the view's tag when a cell is first inflated and recycled views
            // reuse it, so every view property below is set again on each call.
            final CalendarHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_grid_calendar, null);
                holder = new CalendarHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CalendarHolder) convertView.getTag();

            }
            final DateEntity itemData = mList.get(position);


            if (itemData.getDay() == 0) {
                holder.mTvDate.setText("");
            } else {
                holder.mTvDate.setText(itemData.getDay() + "");


            }


            // The count layout is hidden for every cell.
            holder.mLlayoutCount.setVisibility(View.GONE);
            if ((itemData.getYear() == 0) || (itemData.getMonth() == 0) || (itemData.getDay() == 0)) {
                holder.mTvDate.setBackgroundResource(R.color.white);
                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.city_divider_gray));
                // A recycled view may still carry the listener of a real date, so it is removed
                // for blank cells.
                holder.mLlMain.setOnClickListener(null);
            } else {

                //保存当前标题信息
                mCurrentInfo = itemData.getYear() + "年" + itemData.getMonth() + "月";
                holder.mTvDate.setText(itemData.getDay() + "");
                //当天日期作为选中标记的键
                final String index = "" + mList.get(position).getDay();

                // Multi-choice mode takes the highlight from mMapSelect and single-choice mode
                // from the stored single date; when a cell is not highlighted, both fall back to
                // the same date colouring.
                if (mCanChooseMore) {
                    // Creates the map when getView runs before onResume has loaded it, so the
                    // click listener below always has a map to use.
                    if (mMapSelect == null)
                        mMapSelect = new HashMap<>();
                    if (mMapSelect.get(index) != null) {
                        holder.mTvDate.setBackgroundResource(R.drawable.calendar_orange_shape);
                        holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    } else {

                        // When mFrom is "0", colour depends on the date compared with today:
                        // earlier days are grey, today is red and later days are black.
                        if (mFrom.equals("0")) {
                            if (compareToToday(itemData) > 0) {
                                holder.mTvDate.setBackgroundResource(R.color.white);
                                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                            }else if (compareToToday(itemData) == 0) {
                                holder.mTvDate.setBackgroundResource(R.color.white);
                                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.rl_red));
                            } else {
                                holder.mTvDate.setBackgroundResource(R.color.white);
                                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.city_divider_gray));
                            }
                        }  else {
                            holder.mTvDate.setBackgroundResource(R.color.white);
                            holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                        }

                    }
                } else {

                    // The stored value is "year-month-day"; only the text after the last "-" is
                    // compared with the cell's day key, so a value ending in "-15" highlights the
                    // cell whose day is 15.
                    if (Constant.mLocalParttimeSelectTime.get(mFrom) != null) {
                        String date = Constant.mLocalParttimeSelectTime.get(mFrom);
                        //提取字符串中最后的字符串数值
                        String trim = date.substring(date.lastIndexOf("-") + 1, date.length());
                        if (index.equals(trim)) {
                            holder.mTvDate.setBackgroundResource(R.drawable.calendar_orange_shape);
                            holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        } else {
                            if (mFrom.equals("0")) {
                                if (compareToToday(itemData) > 0) {
                                    holder.mTvDate.setBackgroundResource(R.color.white);
                                    holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                                }else if (compareToToday(itemData) == 0) {
                                    holder.mTvDate.setBackgroundResource(R.color.white);
                                    holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.rl_red));
                                } else {
                                    holder.mTvDate.setBackgroundResource(R.color.white);
                                    holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.city_divider_gray));
                                }

                            }  else {
                                holder.mTvDate.setBackgroundResource(R.color.white);
                                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                            }
                        }
                    } else {

                        if (mFrom.equals("0")) {
                            if (compareToToday(itemData) > 0) {
                                holder.mTvDate.setBackgroundResource(R.color.white);
                                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                            }else if (compareToToday(itemData) == 0) {
                                holder.mTvDate.setBackgroundResource(R.color.white);
                                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.rl_red));
                            } else {
                                holder.mTvDate.setBackgroundResource(R.color.white);
                                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.city_divider_gray));
                            }
                        }  else {
                            holder.mTvDate.setBackgroundResource(R.color.white);
                            holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                        }

                    }
                }

                // A new listener is set on every bind because cell views are recycled; it captures
                // this position's holder and itemData.
                holder.mLlMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mCanChooseMore) {
                            if (mFrom.equals("0")) {
                                // With mFrom "0", taps on days before today change nothing.
                                if (compareToToday(itemData) >= 0) {


                                    // A toggle recolours only this cell instead of redrawing the
                                    // grid, then saves the map at once.
                                    if (mMapSelect.get(index) != null) {
                                        holder.mTvDate.setBackgroundResource(R.color.white);
                                        holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                                        mMapSelect.remove(index);


                                        Log.e("Main", "onClick: " + mFrom + mMapSelect + "");
                                        saveDate();

                                    } else {
                                        holder.mTvDate.setBackgroundResource(R.drawable.calendar_orange_shape);
                                        holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                        // The value is the full date, while the key is the day
                                        // number alone.
                                        mMapSelect.put(index, itemData.getYear() + "-" + itemData.getMonth() + "-" + itemData.getDay());
                                        Log.e("Main1", "1");
                                        saveDate();

                                    }
                                }
                            } else {
                                if (mMapSelect.get(index) != null) {
                                    holder.mTvDate.setBackgroundResource(R.color.white);
                                    holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                                    mMapSelect.remove(index);


                                    Log.e("Main", "onClick: " + mFrom + mMapSelect + "");
                                    saveDate();

                                } else {
                                    holder.mTvDate.setBackgroundResource(R.drawable.calendar_orange_shape);
                                    holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                    mMapSelect.put(index, itemData.getYear() + "-" + itemData.getMonth() + "-" + itemData.getDay());
                                    Log.e("Main2", "2");
                                    saveDate();

                                }
                            }
                        } else {
                            if (mFrom.equals("0")) {
                                if (compareToToday(itemData) >= 0) {
                                    // Clearing the whole map drops the picks stored under every
                                    // mFrom key, so at most one single-choice date is kept;
                                    // Constant.mYear gets the same date string.
                                    Constant.mLocalParttimeSelectTime.clear();
                                    String data = itemData.getYear() + "-" + itemData.getMonth() + "-" + itemData.getDay();

                                    Constant.mLocalParttimeSelectTime.put(mFrom, data);
                                    Constant.mYear = data;
                                    // A full redraw is needed so the cell highlighted before loses
                                    // its orange background.
                                    CalendarAdapter.this.notifyDataSetChanged();
                                }
                            } else {
                                Constant.mLocalParttimeSelectTime.clear();
                                String data = itemData.getYear() + "-" + itemData.getMonth() + "-" + itemData.getDay();

                                Constant.mLocalParttimeSelectTime.put(mFrom, data);
                                Constant.mYear = data;
                                CalendarAdapter.this.notifyDataSetChanged();
                            }

                        }
                    }
                });
            }

            return convertView;
        }


    }

    public boolean isCanChooseMore() {
        return mCanChooseMore;
    }

    /**
     * Affects cells drawn afterwards; cells already on screen keep their colours and listeners'
     * behaviour follows the new value only on the next tap.
     */
    public void setCanChooseMore(boolean mCanChooseMore) {
        this.mCanChooseMore = mCanChooseMore;
    }

    public boolean ismCanNotifyDataSetChanged() {
        return mCanNotifyDataSetChanged;
    }

    /**
     * Must be true for notifyCalendar to refresh the grid.
     */
    public void setmCanNotifyDataSetChanged(boolean mCanNotifyDataSetChanged) {
        this.mCanNotifyDataSetChanged = mCanNotifyDataSetChanged;
    }

}
