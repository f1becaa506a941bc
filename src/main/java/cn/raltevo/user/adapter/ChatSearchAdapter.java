/*
 * List adapter for friend search results in chat. Each row shows a rounded avatar loaded by
 * Picasso, a name and an age. Rows are recycled through a ButterKnife-bound ViewHolder kept as the
 * view's tag. Callers add items with append or empty the list with removeAll, which notify the
 * list view when they change the data.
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
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.ChatSearchFriendEntity;
import cn.raltevo.user.view.RoundImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ChatSearchAdapter extends BaseAdapter {

    /**
     * The two-argument constructor replaces this list with the caller's list, so later appends
     * also change that list.
     */
    private List<ChatSearchFriendEntity> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private int mPosition;

    public ChatSearchAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public ChatSearchAdapter(Context context, List<ChatSearchFriendEntity> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    public void append(ChatSearchFriendEntity itemDataType) {
        if (itemDataType != null) {
            mList.add(itemDataType);
            notifyDataSetChanged();
        }
    }

    public void append(List<ChatSearchFriendEntity> itemDataTypes) {
        // The argument must not be null. An empty list leaves the data unchanged and triggers no
        // redraw.
        if (itemDataTypes.size() > 0) {
            for (ChatSearchFriendEntity itemDataType : itemDataTypes) {
                mList.add(itemDataType);
            }
            notifyDataSetChanged();
        }
    }

    public void removeAll() {
        mList.clear();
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
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        mPosition = position;
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_search, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChatSearchFriendEntity itemData = mList.get(position);

        // 360 is passed as the rounding value on every bind, before the image load.
        holder.mImgHead.setRectAdius(360);
        // The entity's pic path is appended to the image root. If the load fails, the message_54
        // drawable is shown instead.
        Picasso.with(mContext)
                .load(Url.IMAGE_ROOT + itemData.getPic())
                .error(R.mipmap.message_54)
                .into(holder.mImgHead);

        holder.mTvName.setText(itemData.getName());
        // The age is concatenated with a suffix, e.g. age 25 becomes 25 followed by the suffix
        // character.
        holder.mTvAge.setText(itemData.getAge() + "岁");


        return convertView;
    }


    class ViewHolder {

        @BindView(R.id.img_head)
        RoundImageView mImgHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_age)
        TextView mTvAge;

        ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }

}
