/*
 * Shows a user's job entries in an AdapterView, one item_work row per WorkEntity, with the row's
 * views cached in a ButterKnife-bound ViewHolder kept in the row's tag. Callers fill mList through
 * append or removeAll, and each of these calls notifyDataSetChanged so that getView redraws. Rows
 * are filled in only when type is "3": they then show the work time, the salary with a unit suffix
 * and the signed-up days, plus buttons for changing dates and for opening RongIM group or private
 * chats. For every type, tapping the row opens RegistrationTrackingActivity for that entry.
 */
package cn.raltevo.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.ChangeJoinDateActivity;
import cn.raltevo.user.activity.RegistrationTrackingActivity;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.WorkEntity;
import cn.raltevo.user.utils.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class WorkAdapter extends BaseAdapter {
    /**
     * Holds the rows in display order; getCount, getItem and getView all read it by position.
     */
    private List<WorkEntity> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private String type;

    public WorkAdapter(Context mContext, String type) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.type = type;
    }

    /**
     * Set only by the three-argument constructor, so it is null when the two-argument one is used.
     */
    private BottomClickListener mBottomClickListener;

    public WorkAdapter(Context mContext, String type, BottomClickListener bottomClickListener) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.type = type;
        mBottomClickListener = bottomClickListener;
    }

    /**
     * Adds one entry at the end; a null entry is ignored and triggers no refresh.
     */
    public void append(WorkEntity itemDataType) {
        if (itemDataType != null) {
            mList.add(itemDataType);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents rather than extending them: the list is cleared first, so passing an
     * empty list leaves the adapter empty but still refreshes.
     */
    public void append(List<WorkEntity> itemDataTypes) {
        mList.clear();
        if (itemDataTypes.size() > 0) {
            for (WorkEntity itemDataType : itemDataTypes) {
                mList.add(itemDataType);
            }
        }
        notifyDataSetChanged();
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
        // The id is just the row index, so it changes whenever entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in the tag by the first branch is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_work, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final WorkEntity itemData = mList.get(position);
        // Switching on a String throws when type is null, so the constructors must receive a
        // non-null type; only the "3" case fills the row's views.
        switch (type) {
            case "3":
                holder.mLlayoutTime.setVisibility(View.VISIBLE);
                holder.mViewTime.setVisibility(View.VISIBLE);
                holder.mTvWorkDateLabel.setText("工作时间：");
                holder.mTvWorkDate.setText(itemData.getExtra());
                holder.mTvWorkType.setText(itemData.getType());
                holder.mTvWorkName.setText(itemData.getName());
                holder.mLlayoutTemp.setVisibility(View.VISIBLE);
                holder.mLlEvaluate.setVisibility(View.GONE);
                holder.mTvTimeLabel.setTextColor(mContext.getResources().getColor(R.color.light_blue));
                holder.mTvTime.setTextColor(mContext.getResources().getColor(R.color.light_blue));
                holder.mTvTimeLabel.setText("报名天数：");
                // The count gets a day suffix; for example, a num of 5 shows as 5天.
                holder.mTvTime.setText(itemData.getNum() + "天");

                // The top block and the change-date button below both open ChangeJoinDateActivity
                // for the same job_id and differ only in from: "0" here, "1" there.
                holder.mLlayoutTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("job_id", itemData.getId());
                        bundle.putString("from", "0");
                        Intent intent = new Intent(mContext, ChangeJoinDateActivity.class);
                        mContext.startActivity(intent.putExtras(bundle));
                    }
                });

                holder.mTvPriceLabel.setText("工资待遇：");
                holder.mTvPrice.setText(itemData.getSalary());
                // Maps the salary unit code to a suffix after the amount, e.g. "3" gives "/天" (per
                // day) and "6" gives "/件" (per piece); any other code clears the suffix, so a
                // recycled row does not keep an old one.
                if (itemData.getSalary_unit().equals("1")) {
                    holder.mTvPriceRight.setText("/小时");
                } else if (itemData.getSalary_unit().equals("2")) {
                    holder.mTvPriceRight.setText("/次");
                } else if (itemData.getSalary_unit().equals("3")) {
                    holder.mTvPriceRight.setText("/天");
                } else if (itemData.getSalary_unit().equals("4")) {
                    holder.mTvPriceRight.setText("/周");
                } else if (itemData.getSalary_unit().equals("5")) {
                    holder.mTvPriceRight.setText("/月");
                } else if (itemData.getSalary_unit().equals("6")) {
                    holder.mTvPriceRight.setText("/件");
                } else {
                    holder.mTvPriceRight.setText("");
                }

                // An after_today_apply_day of "0" hides the change-date button together with
                // mViewBottom4, and any other value shows both. Both branches set visibility
                // because the row may be recycled.
                if (itemData.getAfter_today_apply_day().equals("0")) {
                    holder.mTvBottom1.setVisibility(View.GONE);
                    holder.mViewBottom4.setVisibility(View.GONE);
                } else {
                    holder.mTvBottom1.setVisibility(View.VISIBLE);
                    holder.mViewBottom4.setVisibility(View.VISIBLE);
                    holder.mTvBottom1.setText("修改日期");
                }

                holder.mTvBottom1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("job_id", itemData.getId());
                        bundle.putString("from", "1");
                        Intent intent = new Intent(mContext, ChangeJoinDateActivity.class);
                        mContext.startActivity(intent.putExtras(bundle));
                    }
                });

                // In this row only buttons 2 and 4 are used, for private and group chat; button 3
                // and dividers 1 and 3 are hidden.
                holder.mTvBottom4.setText("进入群聊");
                holder.mTvBottom2.setText("私聊");
                holder.mTvBottom3.setVisibility(View.GONE);
                holder.mViewBottom3.setVisibility(View.GONE);
                holder.mViewBottom1.setVisibility(View.GONE);
                holder.mTvBottom4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The entry is looked up again through position when the tap happens, not
                        // through the captured itemData, and its group id and name go to RongIM's
                        // group chat screen.
                        RongIM.getInstance().startGroupChat(mContext, mList.get(position).getGroupId(), mList.get(position).getName());
                    }
                });

                holder.mTvBottom2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String userId = mList.get(position).getCompanyTag();
                        String name = mList.get(position).getCompanyName();
                        String avatar = mList.get(position).getCompanyLogo();
                        // The company's name and logo are put into RongIM's user cache only when
                        // both the tag and the name are non-empty, with the logo path appended to
                        // Url.IMAGE_ROOT; the chat opens in either case.
                        if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(name)) {
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, Uri.parse(Url.IMAGE_ROOT + avatar)));
                        }
                        RongIM.getInstance().startPrivateChat(mContext, mList.get(position).getCompanyTag(), mList.get(position).getCompanyName());
                    }
                });

                break;
            // Other types leave the row's views as they are and get only the row click listener
            // below.
            default:
                break;
        }

        // Set for every type; a tap on a child that has its own click listener, such as the top
        // block or a bottom button, is handled by that child instead.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RegistrationTrackingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", itemData.getUser_job_data_id());
                bundle.putString("name", itemData.getName());
                bundle.putString("type", itemData.getType());
                bundle.putString("job_id", itemData.getId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Callback whose single method receives a cancel request's details as strings; the adapter
     * holds the instance passed to the three-argument constructor.
     */
    public interface BottomClickListener {
        void cancelApplyListener(String id, String type, String temporary_stay_id, String name, String phone, String address, String temporary_name, String temporary_phone, String work_date);
    }

    /**
     * Holds the 24 views of one item_work row, so getView does not search the layout again each
     * time the row is reused.
     */
    static class ViewHolder {
        @BindView(R.id.tv_work_date_label)
        TextView mTvWorkDateLabel;
        @BindView(R.id.tv_work_date)
        TextView mTvWorkDate;
        @BindView(R.id.llayout_time)
        LinearLayout mLlayoutTime;
        @BindView(R.id.view_time)
        View mViewTime;
        @BindView(R.id.tv_work_type)
        TextView mTvWorkType;
        @BindView(R.id.ll_top)
        LinearLayout mLlayoutTop;
        @BindView(R.id.tv_work_name)
        TextView mTvWorkName;
        @BindView(R.id.tv_price_label)
        TextView mTvPriceLabel;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_time_label)
        TextView mTvTimeLabel;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.ll_temp)
        LinearLayout mLlayoutTemp;//待遇，天数布局
        @BindView(R.id.tv_bottom_1)
        TextView mTvBottom1;
        @BindView(R.id.view_bottom_1)
        View mViewBottom1;
        @BindView(R.id.tv_bottom_2)
        TextView mTvBottom2;
        @BindView(R.id.view_bottom_2)
        View mViewBottom2;
        @BindView(R.id.tv_bottom_3)
        TextView mTvBottom3;
        @BindView(R.id.view_bottom_3)
        View mViewBottom3;
        @BindView(R.id.tv_bottom_4)
        TextView mTvBottom4;
        @BindView(R.id.view_bottom_4)
        View mViewBottom4;
        @BindView(R.id.tv_price_right)
        TextView mTvPriceRight;
        @BindView(R.id.ll_evaluate)
        LinearLayout mLlEvaluate;
        @BindView(R.id.tv_evaluate)
        TextView mTvEvaluate;
        @BindView(R.id.tv_registration_tracking)
        TextView mTvRegistrationTracking;

        /**
         * Binding happens in the constructor, so a holder is complete as soon as it exists and can
         * go straight into the row's tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
