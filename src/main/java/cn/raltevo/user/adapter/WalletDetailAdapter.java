/*
 * Binds WalletDetailEntity rows in one of two modes fixed at construction. With mType 1 the source
 * and a "+" amount are shown. Any other type treats the source field as a withdrawal status code
 * and shows a "-" amount. The date is shown the same way in both modes.
 */
package cn.raltevo.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.raltevo.user.R;
import cn.raltevo.user.entity.WalletDetailEntity;

import java.util.List;

/**
 * Wallet statement rows. Type 1 (income): source, +amount, date. Type 2 (withdrawals): status
 * (1 处理中, 2 已到账, 3 提现失败), -amount, date.
 */
public class WalletDetailAdapter extends BaseAdapter {
    private List<WalletDetailEntity> mList;
    /**
     * Created once from the context and reused for every row.
     */
    private LayoutInflater mInflater;
    /**
     * Fixed for the adapter's life. Only 1 selects the income layout; every other value gives the
     * withdrawal layout.
     */
    private int mType;

    public WalletDetailAdapter(Context context, List<WalletDetailEntity> list, int type) {
        mList = list;
        mType = type;
        mInflater = LayoutInflater.from(context);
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
            convertView = mInflater.inflate(R.layout.item_wallet_detail, parent, false);
        }
        WalletDetailEntity entity = mList.get(position);
        TextView source = (TextView) convertView.findViewById(R.id.tv_source);
        TextView amount = (TextView) convertView.findViewById(R.id.tv_amount);
        TextView date = (TextView) convertView.findViewById(R.id.tv_date);
        if (mType == 1) {
            source.setText(entity.getSource());
            // The sign is joined to the amount as text, for example amount "12.50" shows "+12.50".
            amount.setText("+" + entity.getAmount());
        } else {
            String status = entity.getSource();
            // Codes without a label are shown as they are: "2" becomes 已到账, while "5" shows "5".
            source.setText(status.equals("1") ? "处理中" : status.equals("2") ? "已到账" : status.equals("3") ? "提现失败" : status);
            amount.setText("-" + entity.getAmount());
        }
        date.setText(entity.getCreatedAt());
        return convertView;
    }
}
