/*
 * Adapts a list of ChatFriendEntity to item_chat_friend rows, loading each avatar with Picasso
 * from an image root plus the entity's pic and showing a placeholder when loading fails. The
 * public constructor uses Url.IMAGE_ROOT and message_54. The protected one lets subclasses choose
 * both. The list is held by reference, so callers change it in place and then call
 * notifyDataSetChanged.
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
import cn.raltevo.user.entity.ChatFriendEntity;

/** Contact rows: avatar and name. Holds the caller's list. */
public class ChatFriendAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ChatFriendEntity> mList;
    private final String mImageRoot;
    private final int mDefaultImage;

    public ChatFriendAdapter(Context context, List<ChatFriendEntity> list) {
        this(context, list, Url.IMAGE_ROOT, R.mipmap.message_54);
    }

    /** Rows whose images live under another root, with another placeholder (groups). */
    protected ChatFriendAdapter(Context context, List<ChatFriendEntity> list, String imageRoot, int defaultImage) {
        this.mContext = context;
        this.mList = list;
        this.mImageRoot = imageRoot;
        this.mDefaultImage = defaultImage;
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
        // A recycled row is reused as it is; every field is rewritten below, so nothing from an
        // earlier position stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_friend, parent, false);
        }
        ChatFriendEntity entity = mList.get(position);
        // The URL is plain concatenation, so pic must be a path under mImageRoot. A root ending in
        // "/" plus "a.jpg" gives root/a.jpg. Picasso drops any earlier request into the same
        // recycled ImageView.
        Picasso.with(mContext).load(mImageRoot + entity.getPic()).error(mDefaultImage)
                .into((ImageView) convertView.findViewById(R.id.img_head));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(entity.getName());
        return convertView;
    }
}
