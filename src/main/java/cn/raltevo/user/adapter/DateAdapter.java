/*
 * Shows a list of day strings in a RecyclerView and lets the user pick one. The selection is kept
 * by position in a SparseBooleanArray. onBindViewHolder reads that array to choose orange or grey
 * styling, and the row click handler rewrites it, redraws every row and reports the day to the
 * listener. Clicks change nothing until a listener is set with setmOnItemClickListener.
 */
package cn.raltevo.user.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltevo.user.R;

import java.util.ArrayList;
import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> mList = new ArrayList<>();
    /**
     * Maps adapter position to selected; after any click it holds exactly one true entry.
     */
    private SparseBooleanArray mSelectArray;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public DateAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mSelectArray = new SparseBooleanArray();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvDay;
        View mViewTop;
        View mViewBottom;
        LinearLayout mRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvDay = (TextView) itemView.findViewById(R.id.tv_day);
            mViewTop = itemView.findViewById(R.id.view_top);
            mViewBottom = itemView.findViewById(R.id.view_bottom);
            mRoot = (LinearLayout) itemView.findViewById(R.id.llayout_root);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_date, parent, false);
        MyViewHolder mHolder = new MyViewHolder(convertView);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // A position never put in the array reads as false and gets the grey style. Both branches
        // set the background and the text color, so a recycled holder keeps none of its previous
        // styling.
        if (mSelectArray.get(position, false)) {
            holder.mTvDay.setBackgroundResource(R.drawable.calendar_orange_shape);
            holder.mTvDay.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.mTvDay.setBackgroundResource(R.color.window_bg);
            holder.mTvDay.setTextColor(ContextCompat.getColor(mContext, R.color.grey));
        }

        holder.mTvDay.setText(mList.get(position));
        // The day string is stored as the root's tag so the click handler can read it back from
        // the clicked view v.
        holder.mRoot.setTag(mList.get(position));
        //判断是否开始设置监听
        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemClickListener != null) {
                    mSelectArray.clear();
                    // The position is read from the holder at click time rather than taken from
                    // the position captured when the row was bound.
                    mSelectArray.put(holder.getPosition(), true);
                    // A full refresh is needed because the previously highlighted row must be
                    // rebound to lose its orange style.
                    notifyDataSetChanged();
                    onRecyclerViewItemClickListener.onItemClick(v, (String) v.getTag(), holder.getPosition());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String day, int position);
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.onRecyclerViewItemClickListener = mOnItemClickListener;
    }

    /**
     * Returns the live array, not a copy, so changes a caller makes show up on the next bind.
     */
    public SparseBooleanArray getmSelectArray() {
        return mSelectArray;
    }
}
