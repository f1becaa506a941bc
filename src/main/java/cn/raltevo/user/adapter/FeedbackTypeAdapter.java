/*
 * Binds each PublicEntity in the caller's list to an item_feedback_type row that shows its getText
 * value. The list is held by reference and cannot be replaced, so changes go into that same list,
 * followed by notifyDataSetChanged.
 */
package cn.raltevo.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.raltevo.user.R;
import cn.raltevo.user.entity.PublicEntity;

import java.util.List;

/**
 * Rows of the feedback type popup: each type's name, 45dp high.
 */
public class FeedbackTypeAdapter extends BaseAdapter {
    private List<PublicEntity> mList;
    private LayoutInflater mInflater;

    public FeedbackTypeAdapter(Context context, List<PublicEntity> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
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
        // The id is just the position, so ids follow the order of the list and change if it is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its view and only gets its text rewritten.
            convertView = mInflater.inflate(R.layout.item_feedback_type, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(mList.get(position).getText());
        return convertView;
    }
}
