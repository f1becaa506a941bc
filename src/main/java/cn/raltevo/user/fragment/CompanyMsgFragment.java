/*
 * Shows one company's profile as a list header above that company's jobs, with pull-to-refresh and
 * paged loading. Every onResume posts message 2, which shows the spinner and runs the refresh
 * listener. The listener resets mPage to 1, empties the adapter and calls initData, which fetches
 * the company and its first jobs in one request. Reaching the end of the list calls getJobs for
 * the next page. Both responses build MainEntity rows the same way and switch the list between its
 * more and no-more states by whether fewer than ten rows came back. mFlag picks between part-time
 * fields ("0") and internship fields.
 */
package cn.raltevo.user.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.MainAdapter;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.MainEntity;
import cn.raltevo.user.interfaces.OnLoadMoreListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.view.LoadMoreListView;
import cn.raltevo.user.view.RoundImageView;

import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

public class CompanyMsgFragment extends BaseFragment {
    /**
     * Filled by the view binder in onCreateView and set back to null when it unbinds, so it is
     * only usable between the two.
     */
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.lv_company_msg)
    LoadMoreListView mLvCompanyMsg;
    private View mView;
    private MainAdapter mAdapter;
    private RoundImageView mImgCompanyPic;
    private TextView mTvCompanyName;
    private TextView mTvCompanyType;
    private TextView mTvCompanyIntroduction;
    private TextView mTextType;
    private LinearLayout mLlayoutOpen;
    private TextView mTvOpen;
    private ImageView mImgOpen;
    /**
     * onCreateView overwrites this with Constant.mCompanyId, so it is that global value that both
     * request URLs carry.
     */
    private String mCompanyId = "";
    /**
     * Page of jobs that getJobs asks for. A refresh resets it to 1, and each load-more adds one
     * before requesting, so the first load-more asks for page 2.
     */
    private int mPage = 1;
    /**
     * "0" selects the part-time job fields and header title; any other value selects the
     * internship fields. It is sent to the server unchanged as is_practice.
     */
    private String mFlag = "0";
    // 1: stop refreshing, 2: start a refresh, 3: collapse a long introduction
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mSwipeContainer.setRefreshing(false);
            } else if (msg.what == 2) {
                mSwipeContainer.setRefreshing(true);
                mOnRefreshListener.onRefresh();
            } else if (msg.what == 3) {
                // onResponse lifts the line limit before setting the text, so the count here
                // covers the whole introduction. Six lines are clipped to four and the expand row
                // is shown; three lines hide the row.
                if (mTvCompanyIntroduction.getLineCount() > 4) {
                    mTvCompanyIntroduction.setMaxLines(4);
                    mLlayoutOpen.setVisibility(View.VISIBLE);
                } else {
                    mLlayoutOpen.setVisibility(View.GONE);
                }
            }
        }
    };
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The page resets and the rows are removed before initData, so the new first page
            // replaces the old list instead of being added after it.
            mPage = 1;
            mAdapter.removeAll();
            initData();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, and the ButterKnife binding that follows fills
        // mSwipeContainer and mLvCompanyMsg from it.
        mView = inflater.inflate(R.layout.fragment_company_msg, null);
        ButterKnife.bind(this, mView);
        // The fragment needs an arguments bundle. Its "flag" entry is optional, and a missing one
        // falls back to "0".
        Bundle bundle = getArguments();
        mCompanyId = Constant.mCompanyId;
        mFlag = bundle.getString("flag");
        if (mFlag == null) {
            mFlag = "0";
        }
        // initHeader calls assignViews, which reads mFlag, so the flag has to be resolved before
        // this.
        initAdapter();
        initHeader();
        mSwipeContainer.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwipeContainer.setOnRefreshListener(mOnRefreshListener);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting message 2 reloads the company and its first page every time the fragment
        // resumes, not just the first time it is shown.
        mHandler.sendEmptyMessage(2);
    }

    /**
     * Looks up the views of the header layout, not of the fragment layout. These references are
     * what initData later fills.
     */
    private void assignViews(View view) {
        mImgCompanyPic = (RoundImageView) view.findViewById(R.id.img_company_pic);
        mImgCompanyPic.setRectAdius(360);
        mTvCompanyName = (TextView) view.findViewById(R.id.tv_company_name);
        mTvCompanyType = (TextView) view.findViewById(R.id.tv_company_type);
        mTvCompanyIntroduction = (TextView) view.findViewById(R.id.tv_company_introduction);
        mLlayoutOpen = (LinearLayout) view.findViewById(R.id.llayout_open);
        mTvOpen = (TextView) view.findViewById(R.id.tv_open);
        mImgOpen = (ImageView) view.findViewById(R.id.img_open);
        mTextType = (TextView) view.findViewById(R.id.tv_type);
        // The header title for the job list depends on mFlag. "0" gets the part-time title and
        // every other value gets the internship title.
        if (mFlag.equals("0")) {
            mTextType.setText("他的兼职");
        } else {
            mTextType.setText("他的实习岗位");
        }
    }

    /**
     * Builds the header each time onCreateView runs and adds it above the list rows. The expand
     * row starts with whatever visibility the layout gives it, until message 3 decides.
     */
    private void initHeader() {
        View view = View.inflate(getContext(), R.layout.view_header_company_msg, null);
        assignViews(view);
        mLvCompanyMsg.addHeaderView(view);
        mLlayoutOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle compares the label text, so the label must hold one of these two
                // strings. onResponse resets it to the first one before each new introduction. Any
                // other text makes a click do nothing.
                if (mTvOpen.getText().toString().equals("展开")) {
                    // Expanding lifts the line limit completely; collapsing goes back to four
                    // lines.
                    mTvCompanyIntroduction.setMaxLines(Integer.MAX_VALUE);
                    mTvOpen.setText("收起");
                    mImgOpen.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_img_up));
                } else if (mTvOpen.getText().toString().equals("收起")) {
                    mTvCompanyIntroduction.setMaxLines(4);
                    mTvOpen.setText("展开");
                    mImgOpen.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_img_down));
                }
            }
        });
    }


    /**
     * Load-more adds one to mPage before calling getJobs. The error path in getJobs subtracts it
     * again.
     */
    private void initAdapter() {
        mAdapter = new MainAdapter(context, 0);
        mLvCompanyMsg.setAdapter(mAdapter);
        mLvCompanyMsg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage++;
                getJobs();
            }
        });
    }

    /**
     * Loads the company profile and the first page of its jobs in one request. Without a network
     * connection it only stops the spinner. Both the success and error callbacks stop the spinner
     * first.
     */
    private void initData() {
        if (checkNet()) {
            OkHttpUtils.post().url(Url.COMPANY_INFO + mCompanyId + Url.VP + getToken() + "&lng=" + Constant.mLon + "&lat=" + Constant.mLat+"&is_practice="+mFlag).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1);
                }

                @Override
                public void onResponse(String response, int id) {
                    mHandler.sendEmptyMessage(1);
                    JsonData res = JsonData.create(response);
                    String errorCode = res.optString("errorCode");
                    // Any errorCode other than "0" shows the server's message and leaves the list
                    // empty, because the refresh already cleared it.
                    if (errorCode.equals("0")) {
                        JsonData data = res.optJson("data");
                        JsonData company = data.optJson("company");
                        JsonData jobs = data.optJson("jobs");
                        if (company != null) {
                            String company_id = company.optString("company_id");
                            String logo = company.optString("logo");
                            String name = company.optString("name");
                            String company_type = company.optString("company_type");
                            String introduction = company.optString("introduction");
                            Picasso.with(context).load(Url.IMAGE_ROOT + logo).error(R.mipmap.hearder_msg_system).into(mImgCompanyPic);
                            mTvCompanyName.setText(check(name));
                            // Types "1", "2" and "3" each map to their own label. Any other value
                            // leaves whatever text the view already showed.
                            if (company_type.equals("1")) {
                                mTvCompanyType.setText("普通企业");
                            } else if (company_type.equals("2")) {
                                mTvCompanyType.setText("认证企业");
                            }
                            if (company_type.equals("3")) {
                                mTvCompanyType.setText("保送企业");
                            }
                            // The limit is lifted and the label set to the expand text before the
                            // new introduction goes in. That way message 3 measures the full text
                            // and the toggle starts from the collapsed state.
                            mTvCompanyIntroduction.setMaxLines(Integer.MAX_VALUE);
                            mTvOpen.setText("展开");
                            mTvCompanyIntroduction.setText(check(introduction));
                            mHandler.sendEmptyMessage(3);
                        }
                        if (jobs != null && jobs.length() > 0) {
                            for (int i = 0; i < jobs.length(); i++) {
                                JsonData job = jobs.optJson(i);
                                String job_id = job.optString("id");
                                String name = job.optString("name");
                                String job_district_name = job.optString("job_district_name");
                                String distance = job.optString("distance");
                                String job_date_start = job.optString("job_date_start");
                                String salary = job.optString("salary");
                                String salary_unit = job.optString("salary_unit");
                                String time_to_now = job.optString("time_to_now");
                                String company_type = job.optString("company_type");
                                String view_count = job.optString("view_count");
                                // An empty distance becomes "", which fails to parse, so d stays
                                // 0.
                                if (StringUtils.isEmpty(distance)) {
                                    distance = "";
                                }
                                if (StringUtils.isEmpty(job_district_name)) {
                                    job_district_name = "未知";
                                }
                                double d = 0;
                                try {
                                    d = Double.parseDouble(distance);
                                } catch (NumberFormatException e) {
                                }
                                String location = "";
                                // Below 30 the parsed value is shown: "5.2" gives district/5.2km,
                                // and a missing distance gives district/0.0km. At 30 or more the
                                // row shows district/>30km.
                                if (d < 30) {
                                    location = job_district_name + "/" + d + "km";

                                } else {
                                    location = job_district_name + "/>30km";
                                }
                                // Part-time rows show a start date plus a day count. Internship
                                // rows read other field names for the position, day count and
                                // color.
                                if (mFlag.equals("0")) {
                                    String position_name = job.optString("position_name");
                                    String diff_day = job.optString("diff_day");
                                    String color_type = job.optString("color_type");
                                    String work_date = "";
                                    try {
                                        // A new SimpleDateFormat is made for each row.
                                        // Calendar.MONTH counts from zero, hence the +1, so the
                                        // month shown matches the MM part of the date. A start
                                        // date that fails to parse leaves work_date empty.
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                        Date date = simpleDateFormat.parse(job_date_start);
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(date);
                                        work_date = calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日起（共" + diff_day + "天）";
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    MainEntity entity = new MainEntity(job_id, position_name, name, location, work_date, salary, salary_unit, time_to_now, company_type, view_count, color_type);
                                    mAdapter.append(entity);
                                } else {
                                    String position_name = job.optString("major_parent_name");
                                    String diff_day = job.optString("weekly_job_days");
                                    String color_type = job.optString("major_parent_color_type");
                                    // For internships the date slot holds the weekly day count
                                    // followed by the per-week unit text.
                                    MainEntity entity = new MainEntity(job_id, position_name, name, location, diff_day + "天/周", salary, salary_unit, time_to_now, company_type, view_count,color_type);
                                    mAdapter.append(entity);
                                }
                            }
                            // A page shorter than ten rows is taken as the last one. Ten or more
                            // keeps load-more enabled.
                            if (jobs.length() < 10) {
                                mLvCompanyMsg.setNoMore();
                            } else {
                                mLvCompanyMsg.setHasMore();
                            }
                        } else {
                            // When the first response has no jobs, the list is marked finished and
                            // shows its own text.
                            mLvCompanyMsg.setNoMore("暂无其他职位");
                        }
                    } else {
                        showToast(res.optString("message"));
                    }
                }
            });
        } else {
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Fetches page mPage of the company's jobs and appends them after the rows already in the
     * adapter. It never touches the refresh spinner. Rows are built as in initData, but they come
     * straight from the array under "data".
     */
    private void getJobs() {
        OkHttpUtils.post().url(Url.JOB_LIST + getToken() + "&company_id=" + mCompanyId + "&page=" + mPage + "&lng=" + Constant.mLon + "&lat=" + Constant.mLat+"&is_practice="+mFlag).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed page request steps mPage back so the same page is requested again.
                mPage--;
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData res = JsonData.create(response);
                String errorCode = res.optString("errorCode");
                String message = res.optString("message");
                if (errorCode.equals("0")) {
                    JsonData data = res.optJson("data");
                    // A missing or empty page marks the list finished, so no further load-more
                    // requests are made.
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JsonData itemDataJob = data.optJson(i);
                            String job_id = itemDataJob.optString("id");
                            String name = itemDataJob.optString("name");
                            String job_district_name = itemDataJob.optString("job_district_name");
                            String job_date_start = itemDataJob.optString("job_date_start");
                            String salary = itemDataJob.optString("salary");
                            String salary_unit = itemDataJob.optString("salary_unit");
                            String created_at = itemDataJob.optString("created_at");
                            String company_type = itemDataJob.optString("company_type");
                            String view_count = itemDataJob.optString("view_count");
                            String time_to_now = itemDataJob.optString("time_to_now");
                            String distance = itemDataJob.optString("distance");
                            if (StringUtils.isEmpty(distance)) {
                                distance = "";
                            }
                            if (StringUtils.isEmpty(job_district_name)) {
                                job_district_name = "未知";
                            }
                            double d = 0;
                            try {
                                d = Double.parseDouble(distance);
                            } catch (NumberFormatException e) {
                            }
                            String location = "";
                            if (d < 30) {
                                location = job_district_name + "/" + d + "km";
                            } else {
                                location = job_district_name + "/>30km";
                            }
                            if (mFlag.equals("0")) {
                                String position_name = itemDataJob.optString("position_name");
                                String diff_day = itemDataJob.optString("diff_day");
                                String color_type = itemDataJob.optString("color_type");
                                String work_date = "";
                                try {
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date = simpleDateFormat.parse(job_date_start);
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(date);
                                    work_date = calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日起（共" + diff_day + "天）";
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                MainEntity entity = new MainEntity(job_id, position_name, name, location, work_date, salary, salary_unit, time_to_now, company_type, view_count, color_type);
                                mAdapter.append(entity);
                            } else {
                                String position_name = itemDataJob.optString("major_parent_name");
                                String diff_day = itemDataJob.optString("weekly_job_days");
                                String color_type = itemDataJob.optString("major_parent_color_type");
                                MainEntity entity = new MainEntity(job_id, position_name, name, location, diff_day + "天/周", salary, salary_unit, time_to_now, company_type, view_count, color_type);
                                mAdapter.append(entity);
                            }
                        }
                        // The same ten-row rule as initData decides whether another page is
                        // requested.
                        if (data.length() < 10) {
                            mLvCompanyMsg.setNoMore();
                        } else {
                            mLvCompanyMsg.setHasMore();
                        }
                    } else {
                        mLvCompanyMsg.setNoMore();
                    }
                } else {
                    // A server error shows its message and also stops load-more, so that page is
                    // not requested again.
                    showToast(message);
                    mLvCompanyMsg.setNoMore();
                }
            }
        });
    }

    /**
     * A value set here before onCreateView is replaced there by Constant.mCompanyId. A value set
     * afterwards is used by the next request.
     */
    public void setId(String id) {
        this.mCompanyId = id;
    }

    /**
     * Turns null or the literal text "null" into an empty string and returns every other value
     * unchanged.
     */
    private String check(String txt) {
        if (txt == null || txt.equals("null")) {
            txt = "";
        }
        return txt;
    }
}
