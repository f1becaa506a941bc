/*
 * Binds each PublicEntity to a recycled chip view and passes taps to an optional listener. The
 * highlighted chip follows mOrangeId, which getView reads afresh on every bind. setOrangeId
 * therefore only stores the id and asks the list to redraw.
 */
package cn.raltevo.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.raltevo.user.R;
import cn.raltevo.user.entity.PublicEntity;
import cn.raltevo.user.interfaces.OnItemClickListener;

/**
 * Grid of choice chips (districts, sort options, job types). The chip whose id equals the orange
 * id is drawn orange, the others grey. Keeps the caller's list by reference.
 */
public class MyAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PublicEntity> mList;
    /**
     * Null until setOrangeId is called. While it is null, equals on an entity id is false, so
     * every chip is drawn grey.
     */
    private String mOrangeId;
    /**
     * Optional; when no listener is set, a tap does nothing.
     */
    private OnItemClickListener<PublicEntity> mListener;

    public MyAdapter(Context context, List<PublicEntity> list) {
        mContext = context;
        mList = list;
    }

    public void setOrangeId(String id) {
        mOrangeId = id;
        // Rebinds the visible chips so the new highlight shows at once, without the caller
        // touching the list.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<PublicEntity> listener) {
        mListener = listener;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_adapter, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tv_text);
        final PublicEntity item = mList.get(position);
        text.setText(item.getText());
        // Background and text colour both come from this one flag on every bind, so a recycled
        // view never keeps the colours of the row it showed before.
        boolean orange = item.getId().equals(mOrangeId);
        text.setBackgroundResource(orange ? R.drawable.btn_orange_shape : R.drawable.btn_grey_shape);
        text.setTextColor(mContext.getResources().getColor(orange ? R.color.white : R.color.light_black));
        // A new listener is set on each bind and captures this row's position and item, replacing
        // the one left on the view by its previous row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, item);
                }
            }
        });
        return convertView;
    }
}
