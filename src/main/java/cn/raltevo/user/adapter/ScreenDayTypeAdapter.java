/*
 * Draws each LocalPartTimeEneity cell as either a tick on orange or a blank grey cell, depending
 * on getmSelectColor. The state lives in the entities, so a cell is toggled by changing its entity
 * and notifying the adapter.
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
import cn.raltevo.user.entity.LocalPartTimeEneity;

/**
 * The free-time grid: 3 slots (上午/下午/晚上) x 7 weekdays, cell ids "0".."20". A cell with
 * select colour 1 is drawn orange. Clicks are handled by the grid's own listener.
 */
public class ScreenDayTypeAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<LocalPartTimeEneity> mList;

    public ScreenDayTypeAdapter(Context context, List<LocalPartTimeEneity> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_screen_day, parent, false);
        }
        TextView day = (TextView) convertView.findViewById(R.id.tv_day);
        // Only the value 1 counts as selected; 0 or any other value draws the cell unselected.
        boolean selected = mList.get(position).getmSelectColor() == 1;
        // Text and background are both set on each bind, so a recycled cell never keeps the
        // previous cell's look.
        day.setText(selected ? "✓" : "");
        day.setBackgroundResource(selected ? R.drawable.btn_orange_shape : R.drawable.btn_grey_shape);
        return convertView;
    }
}
