/*
 * Shows a paged list of job postings filtered by the "from" argument, which goes into the
 * is_accepted query value. Each onResume sends message 2 to the handler, which shows the spinner
 * and runs the refresh listener: mPage resets to 1, the adapter is cleared and getData runs.
 * Reaching the end of the list raises mPage and calls getData again, which appends the parsed jobs
 * to the adapter. Message 1 and the response paths hide the spinner, and a page of fewer than 10
 * jobs marks the list as having no more.
 */
package cn.raltevo.user.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.LoginActivity;
import cn.raltevo.user.adapter.MainAdapter;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.MainEntity;
import cn.raltevo.user.interfaces.OnLoadMoreListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.LoadMoreListView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 应聘记录
 */
public class ApplicationRecordFragment extends BaseFragment {

    @BindView(R.id.lv_recommend)
    LoadMoreListView mLvRecommend;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;

    private List<MainEntity> mList = new ArrayList<>();
    /**
     * Holds the "from" argument, copied unchanged into the is_accepted query parameter; empty
     * until onCreateView reads the arguments.
     */
    private String mFrom = "";
    private MainAdapter mAdapter;
    /**
     * One-based page number sent to the server: refresh resets it to 1, load-more raises it, and a
     * failure lowers it again but never below 1.
     */
    private int mPage = 1;

    /**
     * The handler runs on the Looper of the thread that builds the fragment. Code 1 stops the
     * refresh spinner; code 2 shows it and runs a full reload through mOnRefreshListener.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mSwipeContainer.setRefreshing(false);
                    break;
                case 2:
                    mSwipeContainer.setRefreshing(true);

                    // The listener has to be called directly, because setRefreshing(true) alone
                    // does not fire onRefresh.
                    mOnRefreshListener.onRefresh();
                    break;
            }
        }
    };

    /**
     * Use this factory rather than the bare constructor: onCreateView reads "from" through
     * getArguments(), which is null when no Bundle was set.
     */
    public static ApplicationRecordFragment newFragment(String from) {
        ApplicationRecordFragment fragment = new ApplicationRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root attributes are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_application_record, null);
        // Binding has to come before initView, which dereferences both bound views.
        ButterKnife.bind(this, view);
        mFrom = getArguments().getString("from");
        Log.e("main", mFrom);
        initView();
        return view;
    }

    private void initView() {
        mSwipeContainer.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwipeContainer.setOnRefreshListener(mOnRefreshListener);
        mAdapter = new MainAdapter(context, 1);
        mLvRecommend.setAdapter(mAdapter);
        mLvRecommend.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent. It is stepped back when the
                // request fails or is not sent.
                mPage++;
                getData();
            }
        });
    }

    /**
     * As a field initializer this listener exists from construction on, so initView can hand it to
     * the refresh layout even though it is declared lower down.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPage = 1;
            // The adapter is cleared before the request, so the list stays empty if that request
            // fails.
            mAdapter.removeAll();
            mAdapter.notifyDataSetChanged();
            getData();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 and discards the pages loaded earlier.
        mHandler.sendEmptyMessage(2);
    }

    /**
     * Fetches page mPage and only appends to the adapter, never clearing it, so a refresh must
     * clear the adapter itself first.
     */
    private void getData() {
        // When checkNet fails, no request is sent and the spinner is hidden.
        if (checkNet()) {
            // The values are joined as they are after Url.HOME and the token. For example, mPage 2
            // gives "&page=2&lng=…&lat=…&city_name=…&sort=1&is_accepted=" followed by mFrom and
            // "&is_practice=1".
            String url = "&page=" + mPage +
                    "&lng=" + Constant.mLon +
                    "&lat=" + Constant.mLat +
                    "&city_name=" + Constant.mCity +
                    "&sort=1&is_accepted=" + mFrom + "&is_practice=1";
            OkHttpUtils.get().url(Url.HOME + getToken() + url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    // Undoes the load-more increment so that scrolling again retries the same
                    // page; page 1 is left unchanged.
                    if (mPage > 1) {
                        mPage--;
                    }
                    mHandler.sendEmptyMessage(1);
                }

                @Override
                public void onResponse(String response, int id) {
                    // The stop message is queued before parsing, so the spinner still stops if the
                    // parsing below throws.
                    mHandler.sendEmptyMessage(1);
                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    // "0" is success; "-1" clears the login flag and opens the login screen; any
                    // other code only shows the server's message.
                    if (errorCode.equals("0")) {
                        JsonData data = jsonData.optJson("data");
                        // A missing or empty data object is treated as the end of the list.
                        if (data != null && data.length() > 0) {
                            JsonData jobs = data.optJson("jobs");
                            for (int i = 0; i < jobs.length(); i++) {
                                JsonData itemDataJob = jobs.optJson(i);
                                String job_id = itemDataJob.optString("id");
                                String company_id = itemDataJob.optString("company_id");
                                String position_name = itemDataJob.optString("position_name");
                                String name = itemDataJob.optString("name");
                                String job_district_name = itemDataJob.optString("job_district_name");
                                String job_date_start = itemDataJob.optString("job_date_start");
                                String diff_day = itemDataJob.optString("diff_day");
                                String salary = itemDataJob.optString("salary");
                                String salary_unit = itemDataJob.optString("salary_unit");
                                itemDataJob.optString("created_at");
                                String company_type = itemDataJob.optString("company_type");
                                String view_count = itemDataJob.optString("view_count");
                                String time_to_now = itemDataJob.optString("time_to_now");
                                String distance = itemDataJob.optString("distance");
                                String color_type = itemDataJob.optString("color_type");

                                // Stays empty when job_date_start does not parse as yyyy-MM-dd, so
                                // the item shows no date text.
                                String work_date = "";
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date = sdf.parse(job_date_start);
                                    Calendar c = Calendar.getInstance();
                                    c.setTime(date);
                                    // Calendar.MONTH is zero-based, hence the +1: with month index
                                    // 2, day 7 and diff_day 5 the text reads 3月7日起（共5天）.
                                    work_date = (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DATE) + "日起" + "（共" + diff_day + "天）";
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Whatever StringUtils.isEmpty reports as empty becomes "", which
                                // parseDouble rejects with the caught NumberFormatException,
                                // leaving dis at 0.
                                if (StringUtils.isEmpty(distance)) {
                                    distance = "";
                                }
                                if (StringUtils.isEmpty(job_district_name)) {
                                    job_district_name = "未知";
                                }
                                double dis = 0;
                                try {
                                    dis = Double.parseDouble(distance);
                                } catch (NumberFormatException e) {

                                }
                                String location;
                                // With distance "2.5" the text reads district/2.5km, 30 or more
                                // gives district/>30km, and an unparseable distance shows 0.0km.
                                if (dis < 30) {
                                    location = job_district_name + "/" + dis + "km";
                                } else {
                                    location = job_district_name + "/" + ">30km";
                                }
                                MainEntity mainEntity = new MainEntity(job_id, position_name, name, location, work_date, salary, salary_unit, time_to_now,
                                        company_type, view_count, color_type);
                                // company_id is not a constructor parameter, so it is set after
                                // construction.
                                mainEntity.setCompany_id(company_id);
                                mAdapter.append(mainEntity);
                            }
                            // A page with fewer than 10 jobs, including none, counts as the last
                            // one; 10 or more allows another load-more.
                            if (jobs.length() < 10) {
                                mLvRecommend.setNoMore();
                            } else {
                                mLvRecommend.setHasMore();
                            }
                        } else {
                            mLvRecommend.setNoMore();
                        }
                        mSwipeContainer.setRefreshing(false);
                    } else if (errorCode.equals("-1")) {
                        mSwipeContainer.setRefreshing(false);
                        ToastUtils.show(context, jsonData.optString("message"));
                        // Clears the stored logged-in flag before the login screen opens, so the
                        // saved session reads as logged out.
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        openActivity(LoginActivity.class);
                    } else {
                        mSwipeContainer.setRefreshing(false);
                        ToastUtils.show(context, jsonData.optString("message"));
                    }
                }
            });
        } else {
            if (mPage > 1) {
                mPage--;
            }
            mHandler.sendEmptyMessage(1);
        }
    }
}
