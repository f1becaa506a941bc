/*
 * Renders the per-day amount options of the internship filter as a grid of text chips, each
 * showing getmOneType() of its entry. The chip at selectorPosition is highlighted. The adapter
 * works on the caller's list object, so removeAll, append and replace change that same list, and
 * each of them calls notifyDataSetChanged to redraw. changeState moves the highlight.
 */
package cn.raltevo.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.entity.InterShipScreenEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 实习服务筛选  每天金额
 */
public class InterShipPerDiemTypeAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<InterShipScreenEntity> mList = new ArrayList<>();
    /**
     * Starts at 0, so the first entry is highlighted before changeState is ever called. A value
     * outside the list range leaves every chip grey.
     */
    private int selectorPosition;

    /**
     * @param list    数据
     * @param context
     */
    public InterShipPerDiemTypeAdapter(List<InterShipScreenEntity> list, Context context) {
        mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 移除所有
     */
    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }


    /**
     * 添加
     */
    public void append(InterShipScreenEntity repairServiceItemDataType) {
        mList.add(repairServiceItemDataType);
        notifyDataSetChanged();
    }

    /**
     * 添加
     */
    public void append(List<InterShipScreenEntity> repairServiceItemDataTypes) {
        // Entries are added one by one and the adapter notifies once at the end, giving a single
        // redraw for the whole batch.
        for (InterShipScreenEntity type : repairServiceItemDataTypes) {
            this.mList.add(type);
        }
        notifyDataSetChanged();
    }

    /**
     * 刷新
     */
    public void replace(List<InterShipScreenEntity> itemDataTypes) {
        mList.clear();
        // An empty argument just leaves the list cleared. A null argument throws only after the
        // old entries are gone.
        if (itemDataTypes.size() > 0) {
            mList.addAll(itemDataTypes);
        }
        notifyDataSetChanged();
    }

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows use IntershipScreenAdapter.ViewHolder, and the tag of a recycled view is cast back
        // to that same type; only its mTvType is read here.
        IntershipScreenAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_grid_job_intention, null);
            holder = new IntershipScreenAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (IntershipScreenAdapter.ViewHolder) convertView.getTag();
        }
        holder.mTvType.setText(mList.get(position).getmOneType());
        // Both branches set the background and the text color, so a recycled chip never keeps the
        // highlight of its earlier position.
        if (selectorPosition == position) {
            holder.mTvType.setBackgroundResource(R.drawable.btn_orange_shape);
            holder.mTvType.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.mTvType.setBackgroundResource(R.drawable.btn_grey_shape);
            holder.mTvType.setTextColor(mContext.getResources().getColor(R.color.light_black));
        }
        return convertView;
    }

    /**
     * 改变点击选中的状态
     *
     * @param pos
     */
    public void changeState(int pos) {
        // Example: calling changeState(2) after the default 0 redraws the grid so chip 2 turns
        // orange with white text and chip 0 goes back to grey.
        selectorPosition = pos;
        notifyDataSetChanged();
    }

    /**
     * ViewHolder优化
     */
    static class ViewHolder {
        @BindView(R.id.tv_type)
        TextView mTvType;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
