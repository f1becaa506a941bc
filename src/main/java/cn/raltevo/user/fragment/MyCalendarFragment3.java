/*
 * Shows one month of DateEntity cells in a GridView through CalendarAdapter and lets the user pick
 * registration days. Per-day state comes from three maps in Constant keyed by mFrom: settable
 * days, count labels and selected days. getDate reloads these maps on every onResume, and getView
 * reads them, so it must have run before cells are drawn. A click on a day has two outcomes. In
 * continuous mode it flips the shared Constant.mSelectAll flag. Otherwise it toggles that day in
 * mMapSelect, adjusts Constant.mSelectCount and writes the map back with saveDate, and in both
 * modes it keeps the activity's select-all checkbox in step.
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
import cn.raltevo.user.activity.RegistrationDateActivity;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.entity.DateEntity;
import cn.raltevo.user.interfaces.OnItemClickListener;
import cn.raltevo.user.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择报名日期中的日历fragment
 */
public class MyCalendarFragment3 extends Fragment {
    /**
     * Key into the Constant maps, read from the "from" argument.
     */
    private String mFrom;
    /**
     * Backing list for CalendarAdapter, holding the real days plus the padding entries appended
     * after the last day.
     */
    private List<DateEntity> mList = new ArrayList<>();
    private CalendarAdapter mAdapter = new CalendarAdapter();
    private String mCurrentInfo = "";
    /**
     * Only ever increased, by the height of each non-blank cell view as getView draws it.
     */
    private int mHeight;
    private List<DateEntity> mSelectDates;// 打开上次选择过的日期

    private View mView;
    /**
     * setPositions replaces this reference, so later appendPosition calls add to the caller's
     * list.
     */
    private List<Integer> positions = new ArrayList<>();//得到选中日期的位置们

    public OnItemClickListener onItemClickListener;// 点击哪个位置的日期  回调当前月-哪一天

    /**
     * When true, a click on any day toggles global select-all instead of a single day.
     */
    private boolean mIsContinuou = false;
    private RegistrationDateActivity mActivity;

    /**
     * The activity is set straight on the field and is not kept in the arguments, so a recreated
     * fragment relies on the getActivity() fallback in onCreateView.
     */
    public static MyCalendarFragment3 newFragment(String from,RegistrationDateActivity activity,boolean isContinuou){
        MyCalendarFragment3 fragment = new MyCalendarFragment3();
        Bundle bundle = new Bundle();
        bundle.putString("from",from);
        bundle.putBoolean("isContinuou",isContinuou);
        fragment.mActivity = activity;
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.gv_calendar)
    GridView mGvCalendar;

    /**
     * These maps are keyed by a two-digit day string such as "07". mMapSet marks settable days,
     * mMapCount holds the label text and mMapSelect holds the chosen days with a yyyy-MM-dd value.
     */
    private Map<String,String> mMapSet;
    private Map<String,String> mMapCount;
    private Map<String,String> mMapSelect;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_calendar,null);
        ButterKnife.bind(this,mView);
        Bundle bundle = getArguments();
        if(bundle != null){
            mFrom = bundle.getString("from");
            mIsContinuou = bundle.getBoolean("isContinuou");
        }
        if(mActivity == null && getActivity() instanceof RegistrationDateActivity){
            mActivity = (RegistrationDateActivity) getActivity();
        }
        // Grid item listeners are cleared because clicks are handled by each cell's mLlMain
        // listener set in getView.
        mGvCalendar.setOnItemClickListener(null);
        mGvCalendar.setOnItemSelectedListener(null);
        mGvCalendar.setAdapter(mAdapter);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDate();
    }

    /**
     * Each lookup falls back to a new empty HashMap when Constant has no entry for mFrom. Such an
     * empty mMapSelect only becomes shared once saveDate stores it.
     */
    public void getDate(){
        mMapSet = Constant.mMapSetDate.get(mFrom);
        if(mMapSet == null){
            mMapSet = new HashMap<>();
        }
        mMapCount = Constant.mMapSetCount.get(mFrom);
        if(mMapCount == null){
            mMapCount = new HashMap<>();
        }

        mMapSelect = Constant.mMapSelectDate.get(mFrom);
        if(mMapSelect == null){
            mMapSelect = new HashMap<>();
        }
    }

    public void saveDate(){
        Constant.mMapSelectDate.put(mFrom,mMapSelect);
    }

    public List<Integer> getPositions() {
        return positions;
    }

    public void appendPosition(int position){
        positions.add(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty list adds nothing but still triggers a redraw.
     */
    public void appendPosition(List<Integer> positiones){
        if(positiones != null && positiones.size() > 0){
            for(int position : positiones){
                positions.add(position);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setPositions(List<Integer> positions) {
        this.positions = positions;
    }

    public CalendarAdapter getAdapter() {
        return mAdapter;
    }

    public List<DateEntity> getList() {
        return mList;
    }

    public void append(DateEntity date) {
        mAdapter.append(date);
    }

    public void append(List<DateEntity> dates) {
        mAdapter.append(dates);
    }

    public String getCurrentInfo() {
        return mCurrentInfo;
    }

    public void notifyCalendar() {
        mAdapter.notifyDataSetChanged();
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

        public void append(DateEntity date) {
            mList.add(date);
            notifyDataSetChanged();
        }


        /**
         * Requires a non-empty list: with an empty one, dates.get(dates.size() - 1) throws
         * IndexOutOfBoundsException.
         */
        public void append(List<DateEntity> dates) {
            for (DateEntity date : dates) {
                mList.add(date);
            }

            // 补齐最后一周的空白格
            DateEntity dateEntity = dates.get(dates.size() - 1);
            String stringDate = dateEntity.getYear() + "-" + dateEntity.getMonth() + "-" + dateEntity.getDay();
            int week = CalendarUtils.getDayofweek(stringDate);
            // Adds 7 - week padding entries after the last day. For example, week 3 adds 4 entries
            // and week 7 adds none.
            if (week != 7) {
                for (int i = 0; i < 7 - week; i++) {
                    DateEntity date = new DateEntity(i + "", 0, 0, i + 1, "", false);
                    mList.add(date);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CalendarHolder holder;
            // Recycles cell views, and the holder kept as the view's tag avoids binding the views
            // again.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_grid_calendar, null);
                holder = new CalendarHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CalendarHolder) convertView.getTag();
            }

            final DateEntity itemData = mList.get(position);
            // Entries with a zero year, month or day are drawn as disabled blank white cells. The
            // method returns early, so no new click listener is set.
            if (itemData.getYear() == 0 || itemData.getMonth() == 0 || itemData.getDay() == 0) {
                holder.mLlMain.setEnabled(false);
                holder.mLlMain.setBackgroundResource(R.color.white);
                holder.mTvDate.setVisibility(View.GONE);
                holder.mLlayoutCount.setVisibility(View.GONE);
                return convertView;
            }

            // Ends up holding the year and month of the last real cell drawn, followed by the 年
            // and 月 suffixes.
            mCurrentInfo = itemData.getYear() + "年" + itemData.getMonth() + "月";
            holder.mTvDate.setVisibility(View.VISIBLE);
            holder.mTvDate.setText(itemData.getDay() + "");

            mHeight = mHeight + convertView.getHeight();
            // Pads the day to match the map keys: day 7 becomes "07" and day 15 stays "15".
            String date = null;
            if(itemData.getDay() < 10){
                date = "0"+itemData.getDay();
            }else{
                date = itemData.getDay()+"";
            }

            // Only days present in mMapSet are enabled and drawn with the orange date shape.
            if(mMapSet.get(date) != null){
                holder.mLlMain.setEnabled(true);
                holder.mTvDate.setBackgroundResource(R.drawable.calendar_orange_shape);
                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                if(mMapCount.get(date) != null){
                    holder.mLlayoutCount.setVisibility(View.VISIBLE);
                    holder.mTvCount.setText(mMapCount.get(date));
                    // A day with either of these two labels is greyed, has its marker hidden and
                    // is disabled, even though it is settable.
                    if(mMapCount.get(date).equals("已满") || mMapCount.get(date).equals("已报")){
                        holder.mTvCount.setTextColor(ContextCompat.getColor(getContext(),R.color.gray));
                        holder.mViewCalendar.setVisibility(View.GONE);
                        holder.mLlMain.setEnabled(false);
                    }else{
                        holder.mTvCount.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
                        holder.mViewCalendar.setVisibility(View.VISIBLE);
                    }
                }else{
                    holder.mLlayoutCount.setVisibility(View.GONE);
                }

                // In continuous mode the highlight follows Constant.mSelectAll for all settable
                // days except those with the two blocking labels. Otherwise it follows this day's
                // entry in mMapSelect.
                if(mIsContinuou){
                    if(Constant.mSelectAll){
                        if("已满".equals(mMapCount.get(date)) || "已报".equals(mMapCount.get(date))){
                            holder.mLlMain.setBackgroundResource(R.color.white);
                        }else{
                            holder.mLlMain.setBackgroundResource(R.drawable.calendar_blue_shape);
                        }
                    }else{
                        holder.mLlMain.setBackgroundResource(R.color.white);
                    }

                }else{
                    if(mMapSelect.get(date) != null){
                        if("已满".equals(mMapCount.get(date)) || "已报".equals(mMapCount.get(date))){
                            holder.mLlMain.setBackgroundResource(R.color.white);
                        }else{
                            holder.mLlMain.setBackgroundResource(R.drawable.calendar_blue_shape);
                        }
                    }else{
                        holder.mLlMain.setBackgroundResource(R.color.white);
                    }
                }
            }else{
                // Days absent from mMapSet are disabled and shown in plain black on white, with no
                // count row.
                holder.mLlMain.setEnabled(false);
                holder.mLlMain.setBackgroundResource(R.color.white);
                holder.mTvDate.setBackgroundResource(R.color.white);
                holder.mTvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
                holder.mLlayoutCount.setVisibility(View.GONE);
            }

            // Final copies are captured by the click listener, and finalDate is the two-digit key
            // used in mMapSelect.
            final String finalDate = date;
            final CalendarHolder finalHolder = holder;

            //  点击日历
            holder.mLlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the shared flag, updates the activity checkbox and redraws the whole
                    // grid so every cell follows the new flag.
                    if(mIsContinuou){
                        if(Constant.mSelectAll){
                            Constant.mSelectAll = false;
                        }else{
                            Constant.mSelectAll = true;
                        }
                        mActivity.setCbSelectAll();
                        notifyCalendar();
                    }else{
                        // Deselecting removes the day, decrements the shared count and turns
                        // select-all off.
                        if(mMapSelect.get(finalDate) != null){
                            mMapSelect.remove(finalDate);
                            finalHolder.mLlMain.setBackgroundResource(R.color.white);
                            Constant.mSelectCount--;
                            mActivity.setCbSelectAll(false);
                            Constant.mSelectAll = false;
                        }else{
                            // Builds the stored value with zero-padded month and day, so month 3
                            // and day 9 give year-03-09.
                            String date1 = itemData.getYear()+"-"+(itemData.getMonth()<10?"0"+itemData.getMonth():itemData.getMonth())+"-"+(itemData.getDay()<10?"0"+itemData.getDay():itemData.getDay());
                            mMapSelect.put(finalDate,date1);
                            finalHolder.mLlMain.setBackgroundResource(R.drawable.calendar_blue_shape);
                            Constant.mSelectCount++;
                            // Select-all is switched on only when the count equals mMaxCount
                            // exactly.
                            if(Constant.mSelectCount == Constant.mMaxCount){
                                mActivity.setCbSelectAll(true);
                                Constant.mSelectAll = true;
                            }
                        }
                        // Writes mMapSelect back to Constant after each single-day change, so the
                        // next getDate sees it.
                        saveDate();
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Holds the bound views of one grid cell and is kept as the cell view's tag.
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

        public CalendarHolder(View itemView) {
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * 得到上次选择过的日期并且打开
     * @return
     */
    public List<DateEntity> getmSelectDates() {
        return mSelectDates;
    }

    /**
     * 打开上次选择过的日期
     * @param mSelectDates
     */
    public void setmSelectDates(List<DateEntity> mSelectDates) {
        this.mSelectDates = mSelectDates;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
}
