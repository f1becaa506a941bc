/*
 * Binds each City step to a timeline row by mapping the three City fields to three text views of a
 * recycled item_registration_track view. Row order is the list's order.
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
import cn.raltevo.user.entity.City;

/**
 * Timeline of an application, newest first. Each City holds a step as (time, date, message).
 */
public class RegistractionTrackAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Kept in the caller's order with no sorting here, so newest-first depends on how the list is
     * filled.
     */
    private final List<City> mList;

    public RegistractionTrackAdapter(Context context, List<City> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_registration_track, parent, false);
        }
        // The fields are reused: getId fills the time, getName the date and getPinyin the message
        // text.
        City step = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_track_time)).setText(step.getId());
        ((TextView) convertView.findViewById(R.id.tv_track_date)).setText(step.getName());
        ((TextView) convertView.findViewById(R.id.tv_track_content)).setText(step.getPinyin());
        return convertView;
    }
}
