/*
 * Renders MainEntity job entries as list rows and opens JobCompanyActivity for the tapped job. The
 * adapter owns its list, which starts empty; append adds entries, removeAll clears them, and each
 * redraws. getView reuses rows via a MainViewHolder tag and fills them from the entry's string
 * codes: a badge colour, a salary unit suffix, a company-type icon and an admission status label.
 * The constructor's type picks the date layout and is also sent on as the flag extra.
 */
package cn.raltevo.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.JobCompanyActivity;
import cn.raltevo.user.entity.MainEntity;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends BaseAdapter {
    private List<MainEntity> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * getView acts only on 1 and 0. The value also goes to JobCompanyActivity as the "flag"
     * string, so 1 becomes "1".
     */
    private int type = 0;//没有传默认为长期

    public MainAdapter(Context context, int type) {
        mContext = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }


    //补充数据，补充完成后更新adapter
    public void append(MainEntity itemDataType) {
        // A null entry is ignored and causes no redraw.
        if (itemDataType != null) {
            this.mList.add(itemDataType);
            notifyDataSetChanged();
        }
    }

    public void append(List<MainEntity> itemDataTypes) {
        // An empty batch skips the redraw; a null list throws on size().
        if (itemDataTypes.size() > 0) {
            for (MainEntity itemDataType : itemDataTypes) {
                this.mList.add(itemDataType);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 清除数据
     */
    public void removeAll() {
        this.mList.clear();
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
        // Ids are plain positions, not identifiers tied to an entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mPosition = position;
        MainViewHolder holder;
        if (convertView == null) {
            // With a null root, the layout_ attributes on the root element of item_main_list are
            // not turned into layout params.
            convertView = inflater.inflate(R.layout.item_main_list, null);
            holder = new MainViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MainViewHolder) convertView.getTag();
        }
        //赋值
        final MainEntity itemData = mList.get(position);
        //设置色块颜色
        switch (itemData.getColor()) {
            case "1":
                holder.mTvWorkType.setBackgroundResource(R.mipmap.color1);
                holder.mTvWorkType.setTextColor(mContext.getResources().getColor(R.color.text_main_1));
                break;
            case "2":
                holder.mTvWorkType.setBackgroundResource(R.mipmap.color2);
                holder.mTvWorkType.setTextColor(mContext.getResources().getColor(R.color.text_main_2));
                break;
            case "3":
                holder.mTvWorkType.setBackgroundResource(R.mipmap.color3);
                holder.mTvWorkType.setTextColor(mContext.getResources().getColor(R.color.text_main_3));
                break;
            case "4":
                holder.mTvWorkType.setBackgroundResource(R.mipmap.color4);
                holder.mTvWorkType.setTextColor(mContext.getResources().getColor(R.color.text_main_4));
                break;
            case "5":
                holder.mTvWorkType.setBackgroundResource(R.mipmap.color5);
                holder.mTvWorkType.setTextColor(mContext.getResources().getColor(R.color.text_main_5));
                break;
            case "6":
                holder.mTvWorkType.setBackgroundResource(R.mipmap.color6);
                holder.mTvWorkType.setTextColor(mContext.getResources().getColor(R.color.text_main_6));
                break;
            case "7":
                holder.mTvWorkType.setBackgroundResource(R.mipmap.color7);
                holder.mTvWorkType.setTextColor(mContext.getResources().getColor(R.color.text_main_7));
                break;
        }
        holder.mTvWorkType.setText(itemData.getWork_type());
        holder.mTvWorkName.setText(itemData.getWork_name());
        // isplace "1" hides the place text and both images, but for type 0 the block further down
        // makes the two images visible again, so only the place text stays hidden. The else branch
        // shows only the place text again.
        if (mList.get(position).getmIsplace().equals("1")) {
            holder.mTvPlace.setVisibility(View.GONE);
            holder.mImg.setVisibility(View.GONE);
            holder.mImgC.setVisibility(View.GONE);
        } else {
            holder.mTvPlace.setVisibility(View.VISIBLE);
        }
        holder.mTvPlace.setText(itemData.getWork_place());
        holder.mTvPrice.setText(itemData.getWork_price());
        // Units "1" to "6" map to per hour, per time, per day, per week, per month and per piece.
        // Null or any other value leaves the suffix text empty.
        holder.mTvSettlingMethod.setText("");
        if (itemData.getSalary_unit() != null) {
            if (itemData.getSalary_unit().equals("1")) {
                holder.mTvSettlingMethod.setText("/小时");
            } else if (itemData.getSalary_unit().equals("2")) {
                holder.mTvSettlingMethod.setText("/次");
            } else if (itemData.getSalary_unit().equals("3")) {
                holder.mTvSettlingMethod.setText("/天");
            } else if (itemData.getSalary_unit().equals("4")) {
                holder.mTvSettlingMethod.setText("/周");
            } else if (itemData.getSalary_unit().equals("5")) {
                holder.mTvSettlingMethod.setText("/月");
            } else if (itemData.getSalary_unit().equals("6")) {
                holder.mTvSettlingMethod.setText("/件");
            }
        }
        // String concatenation turns a null time into the text "null" followed by the suffix.
        holder.mTvTime.setText(itemData.getTime() + "前");
        // Company types "1", "2" and "3" pick the blue, yellow and violet home icons; null or any
        // other value keeps the drawable the row already had.
        if (itemData.getCompany_type() != null) {
            if (itemData.getCompany_type().equals("1")) {
                holder.mImgCompanyType.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_home_blue));
            } else if (itemData.getCompany_type().equals("2")) {
                holder.mImgCompanyType.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_home_yellow));
            } else if (itemData.getCompany_type().equals("3")) {
                holder.mImgCompanyType.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_home_violet));
            }
        }
        holder.mTvLookCount.setText(itemData.getLook_count() + "人");
        // A fresh listener on each bind captures this row's entry, so a reused row opens the job
        // it now shows. The extras carry job_id, company_id and the adapter type as a string.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("job_id", itemData.getId());
                bundle.putString("company_id", itemData.getCompany_id());
                bundle.putString("flag", String.valueOf(type));
                Intent intent = new Intent(mContext, JobCompanyActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });


        /** 判断是否是已录取*/
        if (mList.get(position).getmIsAccepted().equals("2")) {

            holder.mTvAdmissionStatus.setVisibility(View.VISIBLE);
            holder.mTvAdmissionStatus.setText("已录取");
            holder.mTvAdmissionStatus.setTextColor(mContext.getResources().getColor(R.color.admission));
        } else if (mList.get(position).getmIsAccepted().equals("5"))
        /** 若是已拒绝*/ {

            holder.mTvAdmissionStatus.setVisibility(View.VISIBLE);
            holder.mTvAdmissionStatus.setText("已拒绝");
            holder.mTvAdmissionStatus.setTextColor(mContext.getResources().getColor(R.color.No_admission));
        }
        /** 若是待签约*/
        else if (mList.get(position).getmIsAccepted().equals("1")) {
            holder.mTvAdmissionStatus.setVisibility(View.VISIBLE);
            holder.mTvAdmissionStatus.setText("待签约");
            holder.mTvAdmissionStatus.setTextColor(mContext.getResources().getColor(R.color.No_admission));
        }

        /** 若是已完成*/
        else if (mList.get(position).getmIsAccepted().equals("4")) {
            holder.mTvAdmissionStatus.setVisibility(View.VISIBLE);
            holder.mTvAdmissionStatus.setText("已完成");
            holder.mTvAdmissionStatus.setTextColor(mContext.getResources().getColor(R.color.No_admission));
        } else {
            // Any other status hides the label, so a reused row doesn't keep an earlier one; a
            // null status throws at the first equals above.
            holder.mTvAdmissionStatus.setVisibility(View.GONE);
        }

        //根据type判断 是休闲兼职还是长期
        if (type == 1) {
            // For type 1 the date reads as days per week; a work_date of "5" shows "5天/周".
            holder.mImg.setVisibility(View.GONE);
            holder.mImgC.setVisibility(View.GONE);
            holder.mTvDate.setText(itemData.getWork_date() + "天/周");
            //修改时间margin值为0
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // New params replace the date view's old ones, dropping any margins and alignment
            // rules set in the layout file.
            layoutParams.setMargins(0, 0, 0, 0);
            holder.mTvDate.setLayoutParams(layoutParams);
        } else if (type == 0) {
            /**
             * 若是长期兼职，需要设置日期的icon和日期
             */
            holder.mImg.setVisibility(View.VISIBLE);
            holder.mImgC.setVisibility(View.VISIBLE);
            holder.mTvDate.setText(itemData.getWork_date());
        }
        return convertView;
    }

    /**
     * Not static, so each holder keeps a reference to its adapter; the binder writes these
     * package-visible fields directly.
     */
    class MainViewHolder {

        @BindView(R.id.tv_work_type)
        TextView mTvWorkType;
        @BindView(R.id.tv_work_name)
        TextView mTvWorkName;
        @BindView(R.id.tv_place)
        TextView mTvPlace;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_settling_method)
        TextView mTvSettlingMethod;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.img_company_type)
        ImageView mImgCompanyType;
        @BindView(R.id.tv_look_count)
        TextView mTvLookCount;
        @BindView(R.id.view_bottom)
        View mViewBottom;
        @BindView(R.id.img)
        ImageView mImg;
        @BindView(R.id.img_calendar)
        ImageView mImgC;
        @BindView(R.id.tv_admission_status)
        TextView mTvAdmissionStatus;

        MainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private int mPosition;
}
