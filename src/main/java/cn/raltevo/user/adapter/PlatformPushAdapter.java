/*
 * Lists PublicEntity options by their text and shows a tick on the one whose id equals mSelectId.
 * setSelectId stores the id and redraws. getView compares each entity against it on every bind.
 */
package cn.raltevo.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.raltevo.user.R;
import cn.raltevo.user.entity.PublicEntity;

/**
 * 平台推送频率选项，选中的一项打勾
 */
public class PlatformPushAdapter extends BaseAdapter {

    private Context mContext;
    private List<PublicEntity> mList;
    /**
     * Compared with each entity's id in getView. The caller's choice replaces it through
     * setSelectId.
     */
    private String mSelectId = "";

    public PlatformPushAdapter(Context context, List<PublicEntity> list) {
        mContext = context;
        mList = list;
    }

    public void setSelectId(String id) {
        mSelectId = id;
        // Redraws right away, so the tick moves from the old option to the new one.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_platform_push, parent, false);
        }
        // INVISIBLE keeps the tick's space rather than removing it (as GONE would), so the row
        // text does not shift when the choice changes.
        PublicEntity entity = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(entity.getText());
        ((ImageView) convertView.findViewById(R.id.img_select))
                .setVisibility(entity.getId().equals(mSelectId) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
