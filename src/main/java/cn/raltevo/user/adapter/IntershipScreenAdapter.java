/*
 * Feeds a list of InterShipScreenEntity items to an AdapterView as one tv_type text cell each, and
 * reports taps on the cell to an optional listener by position. removeAll, append and replace all
 * change the same list in place and then call notifyDataSetChanged so the view redraws. getView
 * reuses rows through a ViewHolder kept as the row's tag.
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
 * Note: 实习类型,筛选条件页面的Adapter
 * Name: IntershipScreenAdapter
 */

public class IntershipScreenAdapter extends BaseAdapter {

    private List<InterShipScreenEntity> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public IntershipScreenAdapter(List<InterShipScreenEntity> list, Context context) {
        // The caller's list is stored by reference, so edits made here and edits the caller makes
        // reach the same list; a null list makes getCount throw.
        mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void removeAll() {
        this.mList.clear();
        notifyDataSetChanged();
    }

    public void append(InterShipScreenEntity itemDataType) {
        this.mList.add(itemDataType);
        notifyDataSetChanged();
    }

    //加载更多
    public void append(List<InterShipScreenEntity> itemDataTypes) {
        for (InterShipScreenEntity itemDataType : itemDataTypes) {
            this.mList.add(itemDataType);
        }
        notifyDataSetChanged();
    }

    public void replace(List<InterShipScreenEntity> itemDataTypes) {
        // Clearing first makes this a full swap: an empty argument leaves the adapter empty and
        // still triggers a redraw.
        this.mList.clear();

        if (itemDataTypes.size() > 0) {
            this.mList.addAll(itemDataTypes);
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
        // Ids are plain positions, not identifiers tied to an entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_grid_job_intention, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        //赋值
        mHolder.mTvType.setText(mList.get(position).getmOneType());
        // A new listener is set on each bind so that the captured position matches the entry now
        // shown, even on a reused row.
        mHolder.mTvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInTerShipListener != null) {
                    onInTerShipListener.onItemClick(position);
                }
            }
        });
        // Only entries whose type is "1" are coloured: tag "0" gives the grey style and any other
        // tag the orange one. Both values are read with equals, so a null type or tag throws.
        if (mList.get(position).getmType().equals("1")) {
            if (mList.get(position).getmTag().equals("0")) {
                mHolder.mTvType.setBackgroundResource(R.drawable.btn_grey_shape);
                mHolder.mTvType.setTextColor(mContext.getResources().getColor(R.color.light_black));
            } else {
                mHolder.mTvType.setBackgroundResource(R.drawable.btn_orange_shape);
                mHolder.mTvType.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }
        return convertView;
    }

    //设置点击事件
    public onInTerShipListener onInTerShipListener;

    /**
     * Receives only the tapped position; the entry has to be fetched with getItem.
     */
    static public interface onInTerShipListener {
        void onItemClick(int postion);
    }

    public void setOnInTerShipListener(onInTerShipListener onInTerShipListener) {
        this.onInTerShipListener = onInTerShipListener;
    }

    static class ViewHolder {
        @BindView(R.id.tv_type)
        TextView mTvType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
