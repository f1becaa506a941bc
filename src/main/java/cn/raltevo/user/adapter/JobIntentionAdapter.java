/*
 * Shows a list of PublicEntity choices as tv_type cells, grey when an entry's isSelected value is
 * "0" and orange otherwise. Each row tap is passed on to an OnItemClickListener with its position
 * and entry. removeAll and both append methods change the constructor's list in place and then
 * redraw. Rows are reused through a ViewHolder stored as the view's tag.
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
import cn.raltevo.user.entity.PublicEntity;
import cn.raltevo.user.interfaces.OnItemClickListener;

import java.util.List;

public class JobIntentionAdapter extends BaseAdapter {
    private List<PublicEntity> mList ;
    private Context mContext;
    private LayoutInflater mInflater;
    private String mOrangeId = "";
    private List<String> mIdList;

    /**
     * Both lists are kept by reference.
     */
    public JobIntentionAdapter(Context context, List<PublicEntity> list,List<String> mIdList) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        this.mIdList = mIdList;

    }
    public void removeAll() {
        this.mList.clear();
        notifyDataSetChanged();
    }

    public void append(PublicEntity itemDataType) {
        this.mList.add(itemDataType);
        notifyDataSetChanged();
    }

    /**
     * Items are added at the end one by one, then a single notifyDataSetChanged redraws once for
     * the whole batch; an empty list still triggers a redraw.
     */
    public void append(List<PublicEntity> itemDataTypes) {
        for (PublicEntity itemDataType : itemDataTypes) {
            this.mList.add(itemDataType);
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
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it; the AdapterView attaches it itself.
            convertView = mInflater.inflate(R.layout.item_grid_job_intention, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //赋值
        PublicEntity itemData = mList.get(position);
        holder.mTvType.setText(itemData.getText());
        // Any value other than "0" shows the orange style; a null isSelected throws.
        if (itemData.getIsSelected().equals("0")){
            holder.mTvType.setBackgroundResource(R.drawable.btn_grey_shape);
            holder.mTvType.setTextColor(mContext.getResources().getColor(R.color.light_black));
        }else {
            holder.mTvType.setBackgroundResource(R.drawable.btn_orange_shape);
            holder.mTvType.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // The whole row takes the click. The listener adds or removes the id in the caller's
        // list.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Without a listener, taps do nothing. The entry is read from mList when the tap
               // happens, at the position captured when the row was bound.
               if (onItemClickListener != null){
                   onItemClickListener.onItemClick(position,mList.get(position));
               }
            }
        });
        return convertView;
    }
    static  class ViewHolder {
        @BindView(R.id.tv_type)
        TextView mTvType;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Public, and also set through setOnItemClickListener; null turns click forwarding off.
     */
    public OnItemClickListener<PublicEntity> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<PublicEntity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
