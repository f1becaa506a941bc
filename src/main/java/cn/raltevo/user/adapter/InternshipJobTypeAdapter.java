/*
 * Drives an ExpandableListView of majors. Each PositionEntity is a group row, and its single child
 * row holds a MyGridView of that group's WorkEntity items. Group rows show the group's name and an
 * up or down arrow that follows isExpanded. Child rows build a fresh CellAdapter each time they
 * are bound, so status flags the caller changes appear on the next redraw. Cell taps pass from the
 * grid's listener to the OnRecyclerViewItemClickListener set with setmOnItemClickListener.
 */
package cn.raltevo.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltevo.user.R;
import cn.raltevo.user.entity.PositionEntity;
import cn.raltevo.user.entity.WorkEntity;
import cn.raltevo.user.view.MyGridView;

import java.util.List;

/**
 * Majors as a two-level list: a group row per top-level major and one child row holding a grid of
 * its majors (WorkEntity: label in type, ticked when status is true). A tap on a grid cell reports
 * (group, child 0, cell position). The group list is kept by reference.
 */
public class InternshipJobTypeAdapter extends BaseExpandableListAdapter {
    private List<PositionEntity> mGroups;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public InternshipJobTypeAdapter(List<PositionEntity> groups, Context context) {
        mGroups = groups;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the grid row, whatever the size of its list; an empty
        // list gives an empty grid.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the group's whole WorkEntity list rather than a single item, to match the
        // one grid row.
        return mGroups.get(groupPosition).getList();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable when the group list changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_internship_type_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_group)).setText(mGroups.get(groupPosition).getPosition());
        ((ImageView) convertView.findViewById(R.id.img_arrow)).setImageResource(
                isExpanded ? R.mipmap.icon_arrow_up_yellow : R.mipmap.icon_home_arrow_down);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_internship_type_child, parent, false);
        }
        MyGridView grid = (MyGridView) convertView.findViewById(R.id.gv_type);
        // A new CellAdapter on each bind points a recycled child row at the right group and reads
        // each status again. To repaint the ticks, change status and then call
        // notifyDataSetChanged on this adapter.
        grid.setAdapter(new CellAdapter(mGroups.get(groupPosition).getList()));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p, View view, int position, long id) {
                // childPosition is always 0 here, and position is the cell index. Tapping the
                // third major of the second group sends (1, 0, 2).
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(groupPosition, childPosition, position);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * An inner class, so it shares the outer inflater and context. It holds the group's list by
     * reference.
     */
    private class CellAdapter extends BaseAdapter {
        private List<WorkEntity> mList;

        CellAdapter(List<WorkEntity> list) {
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
                convertView = mInflater.inflate(R.layout.item_grid_job_intention, parent, false);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_type);
            WorkEntity item = mList.get(position);
            tv.setText(item.getType());
            // Both branches set the background and the text colour on every bind, so a recycled
            // cell never keeps another item's ticked look.
            tv.setBackgroundResource(item.isStatus() ? R.drawable.btn_orange_shape : R.drawable.btn_grey_shape);
            tv.setTextColor(mContext.getResources().getColor(item.isStatus() ? R.color.white : R.color.light_black));
            return convertView;
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int groupPosition, int childPosition, int position);
    }
}
