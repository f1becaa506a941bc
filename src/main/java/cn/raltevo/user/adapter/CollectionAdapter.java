/*
 * List adapter for collected job postings; tapping a row opens the job detail screen. Each row is
 * inflated once and recycled through a ButterKnife-bound ViewHolder kept in the view's tag.
 * getView turns the entity's coded string fields into labels, colors and icons. The backing list
 * is the one passed to the constructor, so append adds to the caller's list and redraws.
 */
package cn.raltevo.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.JobCompanyActivity;
import cn.raltevo.user.entity.CollectionEntity;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends BaseAdapter {

    /**
     * The constructor always replaces this initial empty list with its argument.
     */
    private List<CollectionEntity> mList = new ArrayList<>();
    private Context mContext;

    public CollectionAdapter(Context context, List<CollectionEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * A null item is ignored and causes no redraw.
     */
    public void append(CollectionEntity itemDataType) {
        if (itemDataType != null) {
            mList.add(itemDataType);
            notifyDataSetChanged();
        }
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
        // Ids are positions, not job ids; the click handler reads the job id from the entity.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // Inflated without a parent, so the row root's layout_* attributes are not applied as
            // they would be for a child of the list.
            convertView = View.inflate(mContext, R.layout.item_list_collection, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A name over six characters is cut to its first six plus two dots, e.g. a 9-character
        // name shows 6 characters then ".."; a name of six or fewer is shown whole.
        String name=mList.get(position).getWork_name();
        if (name.length()>6){
            name=name.substring(0,6)+"..";
        }
        holder.mTvWorkName.setText(name);
        // An isMajor value of "1" shows the major name with the major color code. Any other value
        // shows the plain work type with its color code. Both branches map codes 1 to 7 to the
        // matching colorN background and text_main_N text color.
        if (mList.get(position).getmIsMajor().equals("1")) {//专业工种类型
            Log.e("name",mList.get(position).getmMajorName());
            holder.mTvWorkType.setText(mList.get(position).getmMajorName());
            // A code outside 1 to 7 matches no case and leaves the view's current background and
            // text color untouched.
            switch (mList.get(position).getmMajorTypeColor()) {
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
        }else {
            holder.mTvWorkType.setText(mList.get(position).getWork_type());
            // Same code-to-color table as the major branch, keyed by the color type instead.
            switch (mList.get(position).getmColorType()) {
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
        }

        holder.mTvPlace.setText(mList.get(position).getWork_place());
        holder.mTvDate.setText(mList.get(position).getWork_date());
        holder.mTvPrice.setText(mList.get(position).getWork_price());
        //工资单位
        if (mList.get(position).getSalary_unit().equals("1")) {
            // Salary unit codes 1 to 6 select the per-hour, per-time, per-day, per-week, per-month
            // and per-piece suffixes. Any other code clears the text.
            holder.mTvSalaryUnit.setText("/小时");
        } else if (mList.get(position).getSalary_unit().equals("2")) {
            holder.mTvSalaryUnit.setText("/次");
        } else if (mList.get(position).getSalary_unit().equals("3")) {
            holder.mTvSalaryUnit.setText("/天");
        } else if (mList.get(position).getSalary_unit().equals("4")) {
            holder.mTvSalaryUnit.setText("/周");
        } else if (mList.get(position).getSalary_unit().equals("5")) {
            holder.mTvSalaryUnit.setText("/月");
        } else if (mList.get(position).getSalary_unit().equals("6")) {
            holder.mTvSalaryUnit.setText("/件");
        } else {
            holder.mTvSalaryUnit.setText("");
        }
        //公司分类
        if (mList.get(position).getCompany_type().equals("1")) {
            // Company type 1, 2 or 3 picks the blue, yellow or violet home icon. Any other value
            // leaves the image view as it was.
            holder.mImgCompanyType.setImageResource(R.mipmap.icon_home_blue);
        } else if (mList.get(position).getCompany_type().equals("2")) {
            holder.mImgCompanyType.setImageResource(R.mipmap.icon_home_yellow);
        } else if (mList.get(position).getCompany_type().equals("3")) {
            holder.mImgCompanyType.setImageResource(R.mipmap.icon_home_violet);
        }
        // The count is concatenated with a person suffix, e.g. 12 becomes 12 followed by the
        // suffix character.
        holder.mTvLookCount.setText(mList.get(position).getLook_count()+"人");
        //职位状态:0招聘中，1过期
        if (mList.get(position).getWork_state().equals("0")) {
            // State values other than 0 and 1 leave the text and its color as they were.
            holder.mTvState.setText("正在招聘");
            holder.mTvState.setTextColor(ContextCompat.getColor(mContext,R.color.light_blue));
        } else if (mList.get(position).getWork_state().equals("1")) {
            holder.mTvState.setText("已过期");
            holder.mTvState.setTextColor(ContextCompat.getColor(mContext,R.color.dark_red));
        }

        // A new listener is set on every bind, so a recycled row opens the job at its current
        // position, which is captured as a final parameter.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The detail screen gets job_id and flag "0" in its extras. The list is read when
                // the click happens, so the position must still be in range then.
                bundle.putString("job_id", mList.get(position).getId());
                bundle.putString("flag","0");
                Intent intent = new Intent(mContext, JobCompanyActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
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
        @BindView(R.id.tv_salary_unit)
        TextView mTvSalaryUnit;
        @BindView(R.id.img_company_type)
        ImageView mImgCompanyType;
        @BindView(R.id.tv_look_count)
        TextView mTvLookCount;
        @BindView(R.id.tv_state)
        TextView mTvState;

        /**
         * Binding runs once per inflated row; recycled rows reuse this holder from the tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
