/*
 * Fills group member grid cells from GroupMemberEntity items. Each avatar loads with Picasso from
 * Url.IMAGE_ROOT plus getAvatar, message_54 shows when loading fails, and the member's name is set
 * below. replace points the adapter at a different list and redraws, so the grid shows whichever
 * list was given last.
 */
package cn.raltevo.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.GroupMemberEntity;

/** Group member grid cells: avatar and name. Holds the caller's list; replace shows a full list. */
public class GroupMemberAdapter extends BaseAdapter {

    private final Context mContext;
    private List<GroupMemberEntity> mList;

    public GroupMemberAdapter(Context context, List<GroupMemberEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void replace(List<GroupMemberEntity> list) {
        this.mList = list;
        // Without this call the grid would keep its old count and cells until something else
        // triggered a redraw.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_member, parent, false);
        }
        GroupMemberEntity entity = mList.get(position);
        // Picasso cancels any earlier request into the same recycled ImageView, so a cell reused
        // while scrolling ends up with its own member's avatar.
        Picasso.with(mContext).load(Url.IMAGE_ROOT + entity.getAvatar()).error(R.mipmap.message_54)
                .into((ImageView) convertView.findViewById(R.id.img_head));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(entity.getName());
        return convertView;
    }
}
