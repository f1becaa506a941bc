/*
 * Shows a month of day cells, padded to whole weeks, where days offered in a shared per-page map
 * can be picked, and writes the picks back to that shared store. The host fills mList through
 * append, onResume loads three day-keyed maps from Constant under the "from" key, and the
 * adapter's getView styles each cell from those maps and attaches its click handling. A pick
 * either goes into the page's selection map, with a global counter and the activity's select-all
 * box kept in step, or, in continuous mode, flips one global select-all flag that repaints every
 * cell. getDate must run before cells render, since getView reads the maps without null checks.
 */
package cn.raltevo.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import cn.raltevo.user.activity.JobMsgChooseDateActivity;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.entity.DateEntity;
import cn.raltevo.user.interfaces.OnItemClickListener;
import cn.raltevo.user.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCalendarFragment2 extends Fragment {
    @BindView(R.id.gv_calendar)
    GridView mGvCalendar;
    private String mFrom;
    private int mHeight;
    private Map<String, String> mMapSet;
    private Map<String, String> mMapCount;
    private Map<String, String> mMapSelect;
    private JobMsgChooseDateActivity mActivity;
    private View mView;
    /**
     * Shared by the fragment and the adapter; getList hands out this live list, so outside changes
     * show after the next redraw.
     */
    private List<DateEntity> mList = new ArrayList<>();
    private CalendarAdapter mAdapter = new CalendarAdapter();
    private List<DateEntity> mSelectDates;
    private String mCurrentInfo = "";
    public OnItemClickListener onItemClickListener;
    private List<Integer> positions = new ArrayList<>();
    private boolean mIsContinuou = false;
    private int mCurrentTime = 0;
    private int mCurrentMonth = 0;
    private int mCurrentYear = 0;
    /**
     * The activity is kept in a field, not in the bundle. When the system recreates the fragment
     * it is taken from the host in onCreateView. "from" picks which Constant map entries this
     * page reads and writes.
     */
    public static MyCalendarFragment2 newFragment(String from, JobMsgChooseDateActivity activity,
                                                  boolean isContinuou) {
        MyCalendarFragment2 myCalendarFragment = new MyCalendarFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putBoolean("isContinuou", isContinuou);
        myCalendarFragment.mActivity = activity;
        myCalendarFragment.setArguments(bundle);
        return myCalendarFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then bound so mGvCalendar is set before it is used below.
        mView = inflater.inflate(R.layout.fragment_calendar, null);
        ButterKnife.bind(this, mView);
        Calendar calendar = Calendar.getInstance();
        // Today's day of month, zero-based month (January is 0) and year, used in getView to grey
        // out days.
        mCurrentTime = calendar.get(Calendar.DATE);
        mCurrentMonth = calendar.get(Calendar.MONTH);
        mCurrentYear = calendar.get(Calendar.YEAR);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFrom = bundle.getString("from");
            mIsContinuou = bundle.getBoolean("isContinuou");
        }
        if (mActivity == null && getActivity() instanceof JobMsgChooseDateActivity) {
            mActivity = (JobMsgChooseDateActivity) getActivity();
        }
        // The grid's own item listeners are cleared; taps are handled by each cell's main
        // container, set up in getView.
        mGvCalendar.setOnItemClickListener(null);
        mGvCalendar.setOnItemSelectedListener(null);
        mGvCalendar.setAdapter(mAdapter);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the maps on every resume, so changes made to Constant while the page was hidden
        // reach the next render.
        getDate();
    }

    /**
     * Each map is keyed by a two-digit day string such as "05". A missing entry is replaced by a
     * fresh empty map that is not put back into Constant; for the selection map only saveDate
     * stores it, so the first pick on such a page creates its entry.
     */
    public void getDate() {
        mMapSet = Constant.mMapSetDate.get(mFrom);
        if (mMapSet == null) {
            mMapSet = new HashMap<>();
        }
        mMapCount = Constant.mMapSetCount.get(mFrom);
        if (mMapCount == null) {
            mMapCount = new HashMap<>();
        }
        mMapSelect = Constant.mMapSelectDate.get(mFrom);
        if (mMapSelect == null) {
            mMapSelect = new HashMap<>();
        }
    }

    /**
     * Stores the live map object itself, so picks made afterwards on this same map are seen
     * through Constant without another call.
     */
    public void saveDate() {
        Constant.mMapSelectDate.put(mFrom, mMapSelect);
    }

    public List<Integer> getPositions() {
        return positions;
    }

    public void appendPosition(int position) {
        positions.add(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty list adds nothing but still redraws the grid.
     */
    public void appendPosition(List<Integer> positions) {
        if (positions != null && positions.size() > 0) {
            for (int position:positions) {
                this.positions.add(position);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps the list reference without redrawing; later appends then add to the caller's list.
     */
    public void setPositions(List<Integer> positions) {
        this.positions = positions;
    }

    public class CalendarAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public void append(DateEntity element) {
            mList.add(element);
            notifyDataSetChanged();
        }

        /**
         * Adds a month of days, then pads after the last day so the grid ends on a full week. The
         * list must not be empty: the last element is read with get(size - 1), which throws on an
         * empty list.
         */
        public void append(List<DateEntity> lists) {
            for (DateEntity dateEntity : lists) {
                mList.add(dateEntity);
            }
            DateEntity lastEntity = lists.get(lists.size() - 1);
            String stringDate = lastEntity.getYear() + "-" + lastEntity.getMonth() + "-" + lastEntity.getDay();
            // The number of filler cells is 7 minus this value: a result of 3 adds four cells,
            // while 7 adds none.
            int lastDate = CalendarUtils.getDayofweek(stringDate);
            // pad the last week with empty cells
            if (lastDate != 7) {
                for (int i = 0; i < 7 - lastDate; i++) {
                    DateEntity dateEntity = new DateEntity(i + "", 0, 0, i + 1, "", false);
                    mList.add(dateEntity);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Cell views are recycled through the tag holder, so styles left from an earlier day
            // must be overwritten in each branch below.
            CalendarHolder dateViewHolder;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_grid_calendar, null);
                dateViewHolder = new CalendarHolder(convertView);
                convertView.setTag(dateViewHolder);
            } else {
                dateViewHolder = (CalendarHolder) convertView.getTag();
            }
            final DateEntity itemData = mList.get(i);
            // Only entries with non-zero year, month and day are drawn as dates; any other entry
            // becomes an empty disabled cell in the last branch.
            if (itemData.getYear() != 0 && itemData.getMonth() != 0 && itemData.getDay() != 0) {
                // mCurrentInfo ends up holding the year and month of the last real cell rendered.
                mCurrentInfo = itemData.getYear() + "年" + itemData.getMonth() + "月";
                dateViewHolder.mTvDate.setText(itemData.getDay() + "");
                dateViewHolder.mTvDate.setVisibility(View.VISIBLE);
                mHeight = mHeight + convertView.getHeight();
                String key;
                // Keys are zero-padded to two digits to match the map keys: day 5 gives "05", day
                // 12 gives "12".
                if ((itemData.getDay()) < 10) {
                    key = "0" + itemData.getDay();
                } else {
                    key = itemData.getDay() + "";
                }
                final CalendarHolder viewHolder = dateViewHolder;
                final String finalKey = key;
                // Days present in mMapSet are the offered ones: orange date, white text, and
                // tappable unless their count holds one of the two closed statuses.
                if (mMapSet.get(key) != null) {
                    dateViewHolder.mLlMain.setEnabled(true);
                    dateViewHolder.mTvDate.setBackgroundResource(R.drawable.calendar_orange_shape);
                    dateViewHolder.mTvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                    if (mMapCount.get(key) != null) {
                        dateViewHolder.mLlayoutCount.setVisibility(View.VISIBLE);
                        dateViewHolder.mTvCount.setText(mMapCount.get(key));
                        // These two status strings grey the count, hide the marker view and
                        // disable the cell, so taps do not reach its click handler.
                        if (mMapCount.get(key).equals("已满") || mMapCount.get(key).equals("已报")) {
                            dateViewHolder.mTvCount.setTextColor(ContextCompat.getColor(getContext(),R.color.gray));
                            dateViewHolder.mViewCalendar.setVisibility(View.GONE);
                            dateViewHolder.mLlMain.setEnabled(false);
                        } else {
                            dateViewHolder.mTvCount.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
                            dateViewHolder.mViewCalendar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        dateViewHolder.mLlayoutCount.setVisibility(View.GONE);
                    }
                    // In continuous mode the highlight follows the global Constant.mSelectAll flag
                    // for every offered day, not the selection map; closed days stay white either
                    // way.
                    if (mIsContinuou) {
                        if (Constant.mSelectAll) {
                            if ("已满".equals(mMapCount.get(key)) || "已报".equals(mMapCount.get(key))) {
                                dateViewHolder.mLlMain.setBackgroundResource(R.color.white);
                            } else {
                                dateViewHolder.mLlMain.setBackgroundResource(R.drawable.calendar_blue_shape);
                            }
                        } else {
                            dateViewHolder.mLlMain.setBackgroundResource(R.color.white);
                        }
                    } else {
                        // Otherwise a day is highlighted only when its key is in this page's
                        // selection map.
                        if (mMapSelect.get(key) != null) {
                            if ("已满".equals(mMapCount.get(key)) || "已报".equals(mMapCount.get(key))) {
                                dateViewHolder.mLlMain.setBackgroundResource(R.color.white);
                            } else {
                                dateViewHolder.mLlMain.setBackgroundResource(R.drawable.calendar_blue_shape);
                            }
                        } else {
                            dateViewHolder.mLlMain.setBackgroundResource(R.color.white);
                        }
                    }
                } else {
                    // Days not in mMapSet turn black only when their date is after today.
                    // Otherwise they are grey. The parsed text is the day set above.
                    if (itemData.getYear() * 100 + itemData.getMonth() > mCurrentYear * 100 + mCurrentMonth) {
                        // With today the 15th of zero-based month 5, the right side is
                        // (Y*100+6)*100+15; an item in month 6 of year Y on day 20 gives
                        // (Y*100+6)*100+20, which is larger, so it is black, day 10 of that month
                        // is grey, and an item with month 5 has already failed the first test.
                        if ((itemData.getYear() * 100 + itemData.getMonth()) * 100 + Integer.parseInt(dateViewHolder.mTvDate.getText().toString().trim())
                                > (mCurrentYear * 100 + mCurrentMonth + 1) * 100 + mCurrentTime) {
                            dateViewHolder.mTvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
                        } else {
                            dateViewHolder.mTvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.gray));
                        }
                    } else {
                        dateViewHolder.mTvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.gray));
                    }
                    // Days that are not offered are disabled and reset to plain white with no
                    // count row, clearing whatever a recycled view showed.
                    dateViewHolder.mLlMain.setEnabled(false);
                    dateViewHolder.mLlMain.setBackgroundResource(R.color.white);
                    dateViewHolder.mTvDate.setBackgroundResource(R.color.white);
                    dateViewHolder.mLlayoutCount.setVisibility(View.GONE);
                }
                // A new listener is set on each bind so that it captures this cell's entity, key
                // and holder.
                dateViewHolder.mLlMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In continuous mode a tap on any offered day flips the global select-all
                        // flag, tells the activity, and redraws all cells so the highlights
                        // follow.
                        if (mIsContinuou) {
                            if (Constant.mSelectAll) {
                                Constant.mSelectAll = false;
                            } else {
                                Constant.mSelectAll = true;
                            }
                            mActivity.setCbSelectAll();
                            notifyCalendar();
                        } else {
                            // A second tap on a picked day unpicks it: the counter drops and
                            // select-all is cleared both in Constant and on the activity.
                            if (mMapSelect.get(finalKey) != null) {
                                mMapSelect.remove(finalKey);
                                viewHolder.mLlMain.setBackgroundResource(R.color.white);
                                Constant.mSelectCount--;
                                mActivity.setCbSelectAll(false);
                                Constant.mSelectAll = false;
                            } else {
                                // The stored value is a zero-padded date; for example, month 3 day
                                // 7 of year Y gives "Y-03-07".
                                String s = itemData.getYear() + "-"
                                        + (itemData.getMonth() < 10 ? ("0" + itemData.getMonth()) : itemData.getMonth())
                                        + "-" + (itemData.getDay() < 10 ? ("0" + itemData.getDay()) : itemData.getDay());
                                mMapSelect.put(finalKey, s);
                                viewHolder.mLlMain.setBackgroundResource(R.drawable.calendar_blue_shape);
                                Constant.mSelectCount++;
                                // Select-all turns on only when the counter reaches
                                // Constant.mMaxCount exactly.
                                if (Constant.mSelectCount == Constant.mMaxCount) {
                                    mActivity.setCbSelectAll(true);
                                    Constant.mSelectAll = true;
                                }
                            }
                            // Runs after either branch, so the shared store holds this page's map.
                            saveDate();
                        }
                    }
                });
            } else {
                // Filler cells: the date and count are hidden and the container is disabled, so a
                // listener left on a recycled view is not triggered by taps.
                dateViewHolder.mLlMain.setEnabled(false);
                dateViewHolder.mTvDate.setVisibility(View.GONE);
                dateViewHolder.mLlayoutCount.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    public CalendarAdapter getAdapter() {
        return mAdapter;
    }

    public List<DateEntity> getList() {
        return mList;
    }

    public void append(DateEntity entity) {
        mAdapter.append(entity);
    }

    public void append(List<DateEntity> lists) {
        mAdapter.append(lists);
    }

    /**
     * Returns the year-month text from the most recent real cell rendered; it stays empty until
     * one is drawn.
     */
    public String getCurrentInfo() {
        return mCurrentInfo;
    }

    public void notifyCalendar() {
        mAdapter.notifyDataSetChanged();
    }

    public List<DateEntity> getmSelectDates() {
        return mSelectDates;
    }

    public void setmSelectDates(List<DateEntity> selectDates) {
        mSelectDates = selectDates;
    }

    /**
     * Kept in each cell view's tag; its five views are bound from the cell layout when it is
     * built.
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

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.onItemClickListener = mListener;
    }

}
