/*
 * Shows a paged list of the user's internship applications, filtered by three radio tabs. The
 * first load runs once a location fix succeeds. Later loads come from tab clicks, pull to refresh,
 * or scrolling to the last row, which posts message 1 to myHandler. getData sends a GET query
 * built from the page, the shared Constant location fields and the filter, then appends each
 * returned job to the adapter. The response callback and the scroll listener share mCurrentPage,
 * mReachLastPositionCount and mRefreshType to decide when another page may be requested.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.MainAdapter;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.MainEntity;
import cn.raltevo.user.fragment.ApplicationRecordFragment;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.LocationUtils;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.utils.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class InternshipApplyRecordActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @BindView(R.id.rbtn_all)
    RadioButton mRbtnAll;
    @BindView(R.id.rbtn_employed)
    RadioButton mRbtnEmployed;
    @BindView(R.id.rbtn_not_employed)
    RadioButton mRbtnNotEmployed;
    @BindView(R.id.lv_intership_apply)
    ListView mLvIntershipApply;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private FragmentManager mFragmentManager;
    private ApplicationRecordFragment mFragmentAll;
    private ApplicationRecordFragment mFragmentEmployed;
    private ApplicationRecordFragment mFragmentNotEmployed;

    private MainAdapter mAdapter;
    private List<MainEntity> mList = new ArrayList<>();

    /**
     * Sent as is_accepted: empty for tab 1, "1" for tab 2, "0" for tab 3; also compared in the
     * response callback to drop results of another tab.
     */
    private String mType = "";
    /**
     * Page requested next; reset to 1 by tab changes and refresh, incremented only after a full
     * page.
     */
    private int mCurrentPage = 1;
    /**
     * Tab marker "1", "2" or "3", copied into every MainEntity built from a response.
     */
    private String mIsAdmission = "1";
    /**
     * Set to 1 only after a response with at least 10 jobs, and reset to 0 when the
     * next load is triggered. This keeps reaching the end of the list to one request per response.
     */
    private int mReachLastPositionCount = 0;
    /**
     * Adapter position of the last visible row, rewritten on every scroll callback.
     */
    private int mLastItem;
    /**
     * Adapter item count after the latest response; equals mLastItem + 1 exactly when the last row
     * is on screen.
     */
    private int mRefreshType = 0;

    /**
     * Bound to the looper of the thread that constructs the activity. Message 1 loads the next
     * page.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; it fetches whatever page mCurrentPage holds at that
            // moment.
            switch (msg.what) {
                case 1:
                    getData();
                    break;
            }
            super.handleMessage(msg);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internship_apply_record);
        ButterKnife.bind(this);
        new TitleUtils(this, "申请记录");
        initView();
        // onFaild does nothing, so without a location fix the list stays empty until a tab click
        // or a pull to refresh calls getData.
        reLocation();
    }

    private void initView() {
        mAdapter = new MainAdapter(this, 1);
        mLvIntershipApply.setAdapter(mAdapter);
        // The activity is its own scroll listener; onScroll and onScrollStateChanged together
        // drive paging.
        mLvIntershipApply.setOnScrollListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // Pull distance, in pixels, needed before onRefresh fires.
        mSwipeRefreshLayout.setDistanceToTriggerSync(100);
        mSwipeRefreshLayout.setProgressBackgroundColor(R.color.white);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.orange_status));
    }

    private void reLocation() {
        LocationUtils.startLocation(this, new LocationUtils.OnLocationSuccessListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                Constant.mDistrictId = "";
                getData();
            }

            @Override
            public void onFaild() {
            }
        });
    }

    //下拉刷新
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner shows for 700 ms, then hides whatever the outcome; if the network or
            // login check fails, the list is left unchanged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (checkNet() && checkLogged()) {
                        // Back to page 1 with an empty adapter, so the fresh response replaces the
                        // old rows rather than following them.
                        mCurrentPage = 1;
                        mList.clear();
                        mAdapter.removeAll();
                        getData();
                    }
                }
            }, 700);
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: 10 items loaded and rows 4 to 9 visible gives mLastItem 9, and 9 + 1 == 10. If
        // the last response was a full page, the next page is requested once scrolling stops.
        if (mLastItem + 1 == mRefreshType && mReachLastPositionCount == 1) {
            switch (scrollState) {
                // 当不滚动时
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // 如果滚到最后一行
                    myHandler.sendEmptyMessage(1);
                    mReachLastPositionCount = 0;

                    break;
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 4 with 6 rows on screen gives 4 + 6 - 1 = 9.
        mLastItem = firstVisibleItem + visibleItemCount - 1;
    }

    @OnClick({R.id.rbtn_all, R.id.rbtn_employed, R.id.rbtn_not_employed})
    public void onClick(View view) {
        // Maps each radio id to a tab index for setTab; any other id is ignored.
        switch (view.getId()) {
            case R.id.rbtn_all:
                setTab(1);
                break;
            case R.id.rbtn_employed:
                setTab(2);
                break;
            case R.id.rbtn_not_employed:
                setTab(3);
                break;
        }
    }

    private void setTab(int index) {
        // Every tab restarts at page 1 with an empty adapter before fetching. Tab 1 sends an empty
        // is_accepted with marker "1", tab 2 sends "1" with "2", and tab 3 sends "0" with "3".
        switch (index) {
            case 1:
                mCurrentPage = 1;
                mList.clear();
                mAdapter.removeAll();
                mType = "";
                mIsAdmission = "1";
                getData();
                break;
            case 2:
                mCurrentPage = 1;
                mList.clear();
                mAdapter.removeAll();
                mType = "1";
                mIsAdmission = "2";
                getData();
                break;
            case 3:
                mCurrentPage = 1;
                mList.clear();
                mAdapter.removeAll();
                mType = "0";
                mIsAdmission = "3";
                getData();
                break;
        }
    }


    /**
     * Without network nothing is sent. Example: page 2 on tab 2 appends "&page=2", the coordinates
     * and city, "&sort=1", "&is_accepted=1" and "&is_practice=1" to the base URL plus token.
     */
    private void getData() {
        if (checkNet()) {
            String url = "&page=" + mCurrentPage + "&lng=" + Constant.mLon + "&lat=" + Constant.mLat + "&city_name=" + Constant.mCity + "&sort=1"
                    + "&is_accepted=" + mType + "&is_practice=" + "1";
            // Captures the filter at request time, so a reply that arrives after a tab switch no
            // longer matches mType and is skipped.
            final String requestType = mType;
            OkHttpUtils.get().url(Url.MAJOR_APPLY + getToken() + url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Only logged; the page number and paging flag stay as they were. A
                    // scroll-triggered load has already reset the flag, so scroll paging pauses
                    // until a later load succeeds.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                    if (!requestType.equals(mType)) {
                        return;
                    }
                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    // Only "0" parses data; "-1" and any other code show the server's message
                    // instead.
                    if (errorCode.equals("0")) {
                        JsonData data = jsonData.optJson("data");
                        if (data != null && data.length() > 0) {
                            JsonData jobs = data.optJson("jobs");
                            for (int i = 0; i < jobs.length(); i++) {
                                JsonData itemDataJob = jobs.optJson(i);
                                String job_id = itemDataJob.optString("id");
                                String company_id = itemDataJob.optString("company_id");
                                String position_name = itemDataJob.optString("major_parent_name");
                                String name = itemDataJob.optString("name");
                                String job_district_name = itemDataJob.optString("job_district_name");
                                String job_date_start = itemDataJob.optString("job_date_start");
                                String diff_day = itemDataJob.optString("diff_day");
                                String salary = itemDataJob.optString("salary");
                                String salary_unit = itemDataJob.optString("salary_unit");
                                String created_at = itemDataJob.optString("created_at");
                                String company_type = itemDataJob.optString("company_type");
                                String view_count = itemDataJob.optString("view_count");
                                String time_to_now = itemDataJob.optString("time_to_now");
                                String distance = itemDataJob.optString("distance");
                                String color_type = itemDataJob.optString("major_parent_color_type");
                                String status = itemDataJob.optString("user_job_status");
                                String work_date = itemDataJob.optString("weekly_job_days");

                                // An empty distance is set to "", which fails to parse and leaves
                                // dis at 0.0.
                                if (StringUtils.isEmpty(distance))
                                    distance = "";
                                if (StringUtils.isEmpty(job_district_name))
                                    job_district_name = "未知";
                                double dis = 0.0;
                                String location = "";
                                try {
                                    dis = Double.parseDouble(distance);
                                } catch (NumberFormatException e) {
                                }
                                // Example: "12.5" gives "district/12.5km", "45" gives
                                // "district/>30km", and an empty or unparsable value gives
                                // "district/0.0km".
                                if (dis < 30) {
                                    location = job_district_name + "/" + dis + "km";
                                } else {
                                    location = job_district_name + "/" + ">30km";
                                }
                                MainEntity entity = new MainEntity(job_id, position_name, name, location, work_date, salary, salary_unit, time_to_now, company_type, view_count, color_type, "1", mIsAdmission, status);
                                entity.setCompany_id(company_id);
                                mAdapter.append(entity);
                            }

                        } else {
                            // An empty data object on page 1 empties the adapter, so the tab shows
                            // no rows; on later pages the existing rows are kept.
                            if (mCurrentPage == 1) {
                                mList.clear();
                                mAdapter.removeAll();
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        // Saved for the bottom-of-list check in onScrollStateChanged.
                        mRefreshType = mAdapter.getCount();
                        // The page number advances only when there are at least 10 jobs;
                        // anything less is treated as the last page.
                        JsonData pageJobs = data != null ? data.optJson("jobs") : null;
                        // Example: 10 jobs on page 1 move the next request to page 2 and set the
                        // flag; 7 jobs leave both unchanged, so scrolling to the end requests
                        // nothing more.
                        if (pageJobs != null && pageJobs.length() >= 10) {
                            mAdapter.notifyDataSetChanged();
                            mReachLastPositionCount = 1;
                            mCurrentPage++;
                        }
                    } else if (errorCode.equals("-1")) {
                        ToastUtils.show(InternshipApplyRecordActivity.this, jsonData.optString("message"));
                    } else {
                        ToastUtils.show(InternshipApplyRecordActivity.this, jsonData.optString("message"));
                    }
                }
            });
        }
    }
}
