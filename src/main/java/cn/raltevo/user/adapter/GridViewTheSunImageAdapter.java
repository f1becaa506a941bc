/*
 * Backs a picture grid of at most nine cells. Each PicEntity bitmap gets its own cell with a
 * visible delete icon. While fewer than nine pictures are held, one extra trailing cell shows an
 * add icon. The delete icon reports its cell position to an OnDeletePicListener; this adapter
 * removes nothing itself. Views are recycled through a ViewHolder stored as the view's tag.
 */
package cn.raltevo.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.entity.PicEntity;
import cn.raltevo.user.view.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class GridViewTheSunImageAdapter extends BaseAdapter {
    private List<PicEntity> mList = new ArrayList<>();
    private Context mContext;
    private OnDeletePicListener onDeletePicListener;

    public GridViewTheSunImageAdapter() {
    }

    public GridViewTheSunImageAdapter(Context mContext, List<PicEntity> list) {
        this.mContext = mContext;
        mList = list;
    }


    @Override
    public int getCount() {
        // With three pictures this gives four cells: indices 0 to 2 show bitmaps and index 3 shows
        // the add icon. With nine pictures it gives exactly nine cells and no add cell.
        return mList.size() != 9 ? mList == null ? 1 : mList.size() + 1 : 9;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picture, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // At nine pictures every index is below the size, so this branch and the next one render a
        // cell the same way.
        if (mList.size() == 9) {//当集合的长度=9时，直接加载出图片，不加载加号图片
            holder.mImgPicture.setImageBitmap(mList.get(position).getBitmap());
            holder.mImgDeletePic.setVisibility(View.VISIBLE);
        } else if ((mList != null) && (position < mList.size())) {//当集合不为空并且位置小于集合长度，直接加载上传图片
            holder.mImgPicture.setImageBitmap(mList.get(position).getBitmap());
            holder.mImgDeletePic.setVisibility(View.VISIBLE);
        } else {//加载添加图片
            holder.mImgPicture.setImageResource(R.mipmap.icon_add_yellow);
            // The delete icon is hidden on the add cell, so its click listener cannot fire there.
            holder.mImgDeletePic.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled view reports its current position
        // rather than the one it was first bound to.
        holder.mImgDeletePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeletePicListener!=null){
                    onDeletePicListener.delete(position);
                }
            }
        });
        return convertView;
    }

    public void setOnDeletePicListener(OnDeletePicListener listener) {
        onDeletePicListener = listener;
    }

    public interface OnDeletePicListener {
        void delete(int position);
    }

    static class ViewHolder {
        @BindView(R.id.img_picture)
        SmartImageView mImgPicture;
        @BindView(R.id.img_delete_pic)
        ImageView mImgDeletePic;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            //设置图片的高宽比
            mImgPicture.setRatio(1.0f);
        }
    }
}
