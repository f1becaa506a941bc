/*
 * Binds a list of strings one-to-one to item_experience rows, writing each string into tv_name.
 * The adapter never copies or edits the list. setList swaps in another list reference and redraws;
 * a caller that changes the current list in place must call notifyDataSetChanged itself.
 */
package cn.raltevo.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.raltevo.user.R;

import java.util.List;

/**
 * One text row per string: the resume's experience ("name——n次") and review ("name：n次") lines.
 */
public class ExperienceAdapter extends BaseAdapter {
    private List<String> mList;
    private LayoutInflater mInflater;

    public ExperienceAdapter(Context context, List<String> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Shows another list (the folded or the full experience list) and redraws.
     */
    public void setList(List<String> list) {
        mList = list;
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
        // Inflates only when no row is recycled. The text is set on every bind, so reused rows
        // never show an old line.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_experience, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(position));
        return convertView;
    }
}
