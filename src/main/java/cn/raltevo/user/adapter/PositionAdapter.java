/*
 * Shows one PositionEntity per row by writing getPosition() into tv_position of a recycled
 * item_position view. The list belongs to the caller and is read live, so rows change only when
 * the caller edits it and the adapter is notified.
 */
package cn.raltevo.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.raltevo.user.R;
import cn.raltevo.user.entity.PositionEntity;

/**
 * Today's jobs in the field sign-in job picker: one row with the job's name each.
 */
public class PositionAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held by reference: getCount and getView read whatever the caller's list holds at that
     * moment.
     */
    private final List<PositionEntity> mList;

    public PositionAdapter(Context context, List<PositionEntity> list) {
        mContext = context;
        mList = list;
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
        // The id is just the row index, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for its layout params, but not attached, because the
            // list view adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_position, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_position)).setText(mList.get(position).getPosition());
        return convertView;
    }
}
