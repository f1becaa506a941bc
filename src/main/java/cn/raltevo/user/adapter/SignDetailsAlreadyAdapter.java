/*
 * Keeps its own list of sign records, filled only through replace, which clears it, copies the new
 * records in and redraws. getView binds time, address, remark and an optional photo for each
 * record. Later changes to the caller's list do not show until replace is called again.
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

import java.util.ArrayList;
import java.util.List;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.SignEntity;

/**
 * Sign records of a day: time, place, photo and remark of each sign.
 */
public class SignDetailsAlreadyAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Owned by the adapter and never handed out, unlike the adapters here that keep the caller's
     * list.
     */
    private final List<SignEntity.UserEntity> mList = new ArrayList<>();

    public SignDetailsAlreadyAdapter(Context context) {
        mContext = context;
    }

    public void replace(List<SignEntity.UserEntity> list) {
        // Clearing first makes this a replacement, not an append. Passing an empty list empties
        // the view.
        mList.clear();
        mList.addAll(list);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_details, parent, false);
        }
        SignEntity.UserEntity item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_sign_time)).setText(item.getCreated_at());
        ((TextView) convertView.findViewById(R.id.tv_sign_address)).setText(item.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_sign_remark)).setText(item.getRemark());
        ImageView image = (ImageView) convertView.findViewById(R.id.img_sign);
        // An empty string and the literal text "null" both mean no photo. The image is hidden so
        // the row collapses.
        if (item.getJob_sign_image().isEmpty() || item.getJob_sign_image().equals("null")) {
            image.setVisibility(View.GONE);
        } else {
            // Made visible again explicitly, since a recycled row may have hidden it for an
            // earlier record.
            image.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(Url.IMAGE_ROOT + item.getJob_sign_image()).into(image);
        }
        return convertView;
    }
}
