/*
 * Shows a month-style grid of date cells held in mList, which outside callers fill through append
 * and refresh with notifyCalendar. The adapter is created with the fragment, so appends made
 * before onCreateView still add to mList. When a list of days is appended, the grid pads the final
 * row with placeholder cells so it ends on a full week. getView colours each cell by its flag and
 * shows or hides its count. It records the year and month of the last real date drawn in
 * mCurrentInfo.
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
import cn.raltevo.user.entity.DateEntity;
import cn.raltevo.user.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义日历fragment
 */
public class MyCalendarFragment1 extends Fragment {

    @BindView(R.id.gv_calendar)
    GridView mGvCalendar;
    /**
     * Held only for callers through the getter and setter; the adapter never reads it.
     */
    private List<DateEntity> mSelectDates ;
    private View mView;
    private List<DateEntity> mList = new ArrayList<>();
    private CalendarAdapter mAdapter =  new CalendarAdapter();
    /**
     * Overwritten with the year and month each time getView draws a real date, so it reflects the
     * last cell drawn, not the first.
     */
    private String mCurrentInfo = "";
    private int mHeight;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_ attributes on the layout's root view are
        // not applied from container.
        mView = inflater.inflate(R.layout.fragment_calendar, null);
        ButterKnife.bind(this,mView);
        mGvCalendar.setOnItemClickListener(null);
        mGvCalendar.setOnItemSelectedListener(null);
        mGvCalendar.setAdapter(mAdapter);
        return mView;
    }

    public CalendarAdapter getAdapter() {
        return mAdapter;
    }

    public List<DateEntity> getList() {
        return mList;
    }

    public void append(DateEntity dateEntity){
        mAdapter.append(dateEntity);
    }

    public void append(List<DateEntity> lists){
        this.mAdapter.append(lists);
    }


    public String getCurrentInfo() {
        return mCurrentInfo;
    }

    public void notifyCalendar(){
        mAdapter.notifyDataSetChanged();
    }


    public List<DateEntity> getmSelectDates() {
        return mSelectDates;
    }

    public void setmSelectDates(List<DateEntity> mSelectDates) {
        this.mSelectDates = mSelectDates;
    }

    /**
     * 日历适配器
     */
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

        public void append(DateEntity dateEntity){
            mList.add(dateEntity);
            notifyDataSetChanged();
        }

        public void append(List<DateEntity> lists){

            for (DateEntity entity : lists) {
                mList.add(entity);
            }
            // The list must be non-empty: with an empty list nothing is added and lists.get(-1)
            // throws.
            DateEntity lastEntity = lists.get(lists.size() - 1);
            String lastDate = lastEntity.getYear() + "-" + lastEntity.getMonth() + "-" + lastEntity.getDay();
            // The last date is rebuilt as a year-month-day string for CalendarUtils, whose result
            // decides how many padding cells follow.
            int week = CalendarUtils.getDayofweek(lastDate);
            // pad the last week with empty cells
            if (week != 7){
                // Adds 7 - week cells, so a result of 3 appends four placeholders and a result of
                // 7 appends none.
                for (int i = 0; i < 7 - week; i++) {
                    DateEntity entity = new DateEntity(i + "", 0, 0, (i + 1), "",false);
                    mList.add(entity);
                }
            }
            notifyDataSetChanged();
        }


        @Override
        public View getView( int position, View convertView,  ViewGroup parent) {
           // Rows are recycled: a new view gets a CalendarHolder stored in its tag, and a reused
           // view gets its holder back from the tag.
           CalendarHolder holder = null;
            if (convertView == null){
                convertView = View.inflate(getContext(), R.layout.item_grid_calendar,null);
                holder = new CalendarHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (CalendarHolder) convertView.getTag();
            }
            DateEntity itemData = mList.get(position);
            // Both branches set the background and text colour, so a recycled cell never keeps the
            // previous item's highlight.
            if(itemData.is()){
                holder.mTvDate.setBackgroundResource(R.drawable.calendar_orange_shape);
                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            }else {
                holder.mTvDate.setBackgroundResource(R.color.white);
                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
            }

            // A null or empty count hides the count row. Any other value is shown, and the exact
            // marker string turns it gray and hides the marker view.
            if (itemData.getCount() != null && !itemData.getCount().equals("")){
                holder.mLlayoutCount.setVisibility(View.VISIBLE);
                holder.mTvCount.setText(itemData.getCount());
                if (itemData.getCount().equals("已满")){
                    holder.mTvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                    holder.mViewCalendar.setVisibility(View.GONE);
                }
                else {
                    holder.mTvCount.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
                    holder.mViewCalendar.setVisibility(View.VISIBLE);
                }
            }else{
                holder.mLlayoutCount.setVisibility(View.GONE);
            }

            // Only entries with non-zero year, month and day count as real dates. Any other entry
            // gets empty text and no click listener on mLlMain.
            if(itemData.getYear() != 0 && itemData.getMonth() != 0 && itemData.getDay() != 0){
                mCurrentInfo = itemData.getYear() + "年" + itemData.getMonth() + "月";
                holder.mTvDate.setText(itemData.getDay() + "");
                mHeight = mHeight +convertView.getHeight();
                holder.mLlMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }else {
                holder.mTvDate.setText("");
                holder.mLlMain.setOnClickListener(null);
            }

            return convertView;
        }
    }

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

}
