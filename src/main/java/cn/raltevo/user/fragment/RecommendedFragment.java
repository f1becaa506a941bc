/*
 * Shows paged recommendation rows from RECOMMENDED with pull-to-refresh and load-more. A refresh
 * resets mPage to 1, clears the adapter and fetches; reaching the end bumps mPage and fetches
 * again, so mPage must match what the adapter holds. An errorCode of -1 clears the logged-in flag
 * and opens LoginActivity.
 */
package cn.raltevo.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.LoginActivity;
import cn.raltevo.user.adapter.MainAdapter;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.MainEntity;
import cn.raltevo.user.interfaces.OnLoadMoreListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.LoadMoreListView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Call;

/**
 * 推荐报名明细: the members a team head recommended for jobs, one row per member and job, with
 * the member's status. The filter ("*" all, "1" employed, "0" not employed) goes out as
 * is_accepted. Same skeleton as ApplicationRecordFragment.
 */
public class RecommendedFragment extends BaseFragment {

    private LoadMoreListView mLvRecommend;
    private SwipeRefreshLayout mSwipeContainer;
    private MainAdapter mAdapter;
    private String mFrom = "";
    private int mPage = 1;

    /**
     * The from value goes out unchanged as the is_accepted query parameter.
     */
    public static RecommendedFragment newFragment(String from) {
        RecommendedFragment fragment = new RecommendedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_application_record, null);
        mLvRecommend = (LoadMoreListView) view.findViewById(R.id.lv_recommend);
        mSwipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // Arguments are only set by newFragment, so the fragment must be created through it.
        mFrom = getArguments().getString("from");
        mSwipeContainer.setOnRefreshListener(mOnRefreshListener);
        mAdapter = new MainAdapter(context, 0);
        mLvRecommend.setAdapter(mAdapter);
        mLvRecommend.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; onError steps it back so the next
                // attempt asks for the same page.
                mPage++;
                getData();
            }
        });
        // Calls the listener directly because setRefreshing only shows the spinner and does not
        // fire onRefresh.
        mSwipeContainer.setRefreshing(true);
        mOnRefreshListener.onRefresh();
        return view;
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPage = 1;
            // Cleared before the fetch, so a failed refresh leaves the list empty.
            mAdapter.removeAll();
            getData();
        }
    };

    private void getData() {
        if (!checkNet()) {
            mSwipeContainer.setRefreshing(false);
            return;
        }
        // The token must come first because VP ends in "token=", e.g. page 2 with filter 1 gives
        // ...token=TOKEN&page=2&is_accepted=1.
        String url = Url.RECOMMENDED + getToken() + "&page=" + mPage + "&is_accepted=" + mFrom;
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Never goes below 1, so a failed first page retries page 1.
                if (mPage > 1) {
                    mPage--;
                }
                mSwipeContainer.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                mSwipeContainer.setRefreshing(false);
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if (errorCode.equals("0")) {
                    // A missing data or jobs key yields an empty JsonData of length 0, so no rows
                    // are added and the page counts as empty.
                    JsonData jobs = jsonData.optJson("data").optJson("jobs");
                    for (int i = 0; i < jobs.length(); i++) {
                        JsonData job = jobs.optJson(i);
                        String work_date = "";
                        try {
                            Calendar c = Calendar.getInstance();
                            // A start date that fails to parse leaves work_date empty and the row
                            // is still added. Calendar.MONTH is zero-based, hence + 1: month index
                            // 2, day 5 and diff_day 3 give 3月5日起（共3天）.
                            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(job.optString("job_date_start")));
                            work_date = (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DATE) + "日起（共" + job.optString("diff_day") + "天）";
                        } catch (Exception e) {
                        }
                        // Member name and phone are joined by a space into one text slot; the
                        // literals "0" and "1" are the same for every row.
                        MainEntity entity = new MainEntity(job.optString("id"), job.optString("position_name"), job.optString("name"),
                                job.optString("member_name") + " " + job.optString("member_phone"), work_date, job.optString("salary"),
                                job.optString("salary_unit"), job.optString("time_to_now"), job.optString("company_type"),
                                job.optString("view_count"), job.optString("color_type"), "0", "1", job.optString("user_job_status"));
                        entity.setCompany_id(job.optString("company_id"));
                        mAdapter.append(entity);
                    }
                    // Pages hold 10 rows: an empty first page shows the empty message, fewer than
                    // 10 ends paging, and 10 or more keeps load-more on.
                    if (mPage == 1 && jobs.length() == 0) {
                        mLvRecommend.setNoMore("没有相关内容");
                    } else if (jobs.length() < 10) {
                        mLvRecommend.setNoMore();
                    } else {
                        mLvRecommend.setHasMore();
                    }
                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(context, jsonData.optString("message"));
                    // Written before LoginActivity opens, so checkLogged returns false from then
                    // on.
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    openActivity(LoginActivity.class);
                } else {
                    ToastUtils.show(context, jsonData.optString("message"));
                }
            }
        });
    }
}
