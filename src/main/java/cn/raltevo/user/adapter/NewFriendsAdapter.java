/*
 * Binds each ChatFriendEntity to a recycled row and reports agree or refuse taps to the caller by
 * position. The adapter never changes an entity's status itself. A row switches from buttons to
 * outcome text only when the list's entity changes and the adapter is rebound.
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

/**
 * Friend request rows: avatar, name, and agree / refuse buttons while pending ("0"); then the
 * outcome ("1" 已同意, "2" 已拒绝).
 */
public class NewFriendsAdapter extends BaseAdapter {

    /**
     * The callbacks get only the row position, so the caller finds the entity in its own list, the
     * same list this adapter reads.
     */
    public interface OnBtnClickListener {
        void onAgreeListener(int position);

        void onRefuseListener(int position);
    }

    private final Context mContext;
    private final List<ChatFriendEntity> mList;
    /**
     * Must not be null: both buttons call it without a check.
     */
    private final OnBtnClickListener mListener;

    public NewFriendsAdapter(Context context, List<ChatFriendEntity> list, OnBtnClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_friends, parent, false);
        }
        ChatFriendEntity entity = mList.get(position);
        // The picture path is appended to Url.IMAGE_ROOT. If it fails to load, the message_54
        // mipmap is shown instead.
        Picasso.with(mContext).load(Url.IMAGE_ROOT + entity.getPic()).error(R.mipmap.message_54)
                .into((ImageView) convertView.findViewById(R.id.img_head));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(entity.getName());
        TextView agree = (TextView) convertView.findViewById(R.id.tv_agree);
        TextView refuse = (TextView) convertView.findViewById(R.id.tv_refuse);
        TextView status = (TextView) convertView.findViewById(R.id.tv_status);
        // All three views get their visibility on every bind. Without this, a recycled row that
        // showed a pending request would keep its buttons when it shows a decided one.
        boolean pending = "0".equals(entity.getStatus());
        agree.setVisibility(pending ? View.VISIBLE : View.GONE);
        refuse.setVisibility(pending ? View.VISIBLE : View.GONE);
        status.setVisibility(pending ? View.GONE : View.VISIBLE);
        // Any status other than "1" shows 已拒绝. The text is set even while the view is hidden for
        // pending rows.
        status.setText("1".equals(entity.getStatus()) ? "已同意" : "已拒绝");
        // Both listeners are bound again on each call, so they always carry this row's position
        // and not that of the view's earlier row.
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAgreeListener(position);
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRefuseListener(position);
            }
        });
        return convertView;
    }
}
