/*
 * Shows one status tab of the user's jobs, where mType is a numeric status string. getWorkList
 * sends mType to the work-list endpoint one page at a time, and each successful response replaces
 * mAllList with that page's WorkEntity rows. initData splits those rows into distinct year-months
 * for the popup, distinct days of the chosen month for the horizontal date strip, and the rows
 * matching the chosen day for the main list. Paging is driven by the list's scroll callbacks and a
 * Handler message. Pull-to-refresh, resuming, becoming visible, a matching REFRESH event and a
 * successful cancellation all reset positions and paging, then fetch again.
 */
package cn.raltevo.user.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.HomeActivity;
import cn.raltevo.user.activity.LoginActivity;
import cn.raltevo.user.activity.WorkActivity;
import cn.raltevo.user.adapter.DateAdapter;
import cn.raltevo.user.adapter.WorkAdapter;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.WorkEntity;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventFactory;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.view.MyDialogTwo;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 宿主Activity：WorkActivity,
 * simple:工作界面的Fragment,此界面的数据是根据 mType 这个参数变化的。
 */

@SuppressLint("ValidFragment")
public class WorkFragment extends BaseFragment implements AbsListView.OnScrollListener {
    /**
     * Index into mListDay of the selected day. It goes back to 0 on every reload and month change,
     * because the day list is rebuilt and may be shorter.
     */
    public int mDayPosition = 0;
    @BindView(R.id.llayout_has_data)
    LinearLayout mLlayoutHasData;    //有数据
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.llayout_no_job)
    RelativeLayout mRlNoJob;       //没有数据
    @BindView(R.id.lv_work)
    ListView mLvWork;    //总数据列表
    private View view;
    /**
     * Looked up by hand in onCreateView rather than bound, and only given a listener when a
     * response has no jobs.
     */
    private Button mBtnFind;
    @BindView(R.id.tv_month)
    TextView mTvMonth;   //月份

    @BindView(R.id.recy_time)
    RecyclerView mRecyDate;   //日期列表

    private WorkActivity mActivity;
    /**
     * Used as the status query value and parsed to an int for the no-network event. It is also the
     * key into WorkActivity.mCanShow and is compared with REFRESH event data.
     */
    private String mType;
    private WorkAdapter mAdapter;
    private MyAdapter mAdapterMonth;
    /**
     * Holds only the rows of the most recent response page; it is cleared at the start of every
     * parsed response.
     */
    private List<WorkEntity> mAllList = new ArrayList<>();   //所有数据集合

    private List<String> mListYearMonth = new ArrayList<>();    //年月集合
    private DateAdapter mAdapterDate;
    /**
     * Shared by reference with mAdapterDate, so it must be cleared and refilled in place, never
     * reassigned.
     */
    private List<String> mListDay = new ArrayList<>();   //日期集合

    private List<WorkEntity> mListUser = new ArrayList<>();  //和选择的年月和日期相匹配的数据
    private int mYearMonthPosition = 0;     //默认选择年月位置为0

    /**
     * Adapter index of the last visible row, updated on every scroll callback.
     */
    private int mLastItem;  //listView的最后一条达到的位置
    private int mCurrentPage = 1; //当前的页数
    /**
     * Set to 1 while another page may exist, meaning the last page had at least ten jobs. It is
     * cleared when the next page is requested, so one arrival at the bottom loads one page.
     */
    private int mReachLastPositionCount = 0; //用一个判断来限制只有到达最后一条才更新
    /**
     * Row count of mAdapter after the last load; the bottom is reached when mLastItem + 1 equals
     * this.
     */
    private int mRefreshType = 0;

    /**
     * A non-default constructor, hence the ValidFragment lint suppression; the host activity and
     * status type are fixed at creation.
     */
    public WorkFragment(WorkActivity activity, String type) {
        this.mActivity = activity;
        this.mType = type;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page only when the last visible row is the last loaded row and more pages
        // are flagged. Example: after a page of ten rows mRefreshType is 10. Scrolling until row
        // index 9 is visible and letting the list settle then sends message 1.
        if ((mLastItem + 1) == mRefreshType && mReachLastPositionCount==1) {
            switch (scrollState) {
                // 当不滚动时
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    myHandler.sendEmptyMessage(1);
                    // Clearing the flag stops later idle events from sending more requests until a
                    // new page of ten or more re-arms it.
                    mReachLastPositionCount = 0;
                    break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible index 5 with 6 visible rows gives a last index of 10.
        mLastItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_work, null);
        mBtnFind = ((Button) view.findViewById(R.id.btn_find));
        // Views must be bound before initView, which configures them.
        ButterKnife.bind(this, view);
        initView();
        getWorkList();
        initBackUp();
        // EventBus throws when a subscriber registers twice, so the check comes first;
        // unregistering happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every reload path resets the same state: the lists are emptied, month and day go back to
        // the first entry, and paging returns to page 1 with no more-pages flag before a fresh
        // fetch.
        mAllList.clear();
        mListYearMonth.clear();
        mListDay.clear();
        mListUser.clear();
        mYearMonthPosition = 0;
        mDayPosition = 0;
        mCurrentPage = 1;
        mReachLastPositionCount = 0;
        mRefreshType = 0;
        getWorkList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes shown again, not when it is hidden.
        if (!hidden) {
            mAllList.clear();
            mListYearMonth.clear();
            mListDay.clear();
            mListUser.clear();
            mYearMonthPosition = 0;
            mDayPosition = 0;
            mCurrentPage = 1;
            mReachLastPositionCount = 0;
            mRefreshType = 0;
            getWorkList();
        }
    }

    /**
     * Message 1 comes from onScrollStateChanged and fetches the next page through getWorkList.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getWorkList();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // After a 700 ms delay the spinner always stops. The data is reset and reloaded only
            // when both the network check and the login check pass.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (checkNet()) {
                        if (checkLogged()) {
                            mAllList.clear();
                            mListYearMonth.clear();
                            mListDay.clear();
                            mListUser.clear();
                            mYearMonthPosition = 0;
                            mDayPosition = 0;
                            mCurrentPage = 1;
                            mReachLastPositionCount = 0;
                            mRefreshType = 0;
                            getWorkList();
                        }
                    }

                }
            }, 700);
        }
    };

    /**
     * 初始化View
     */
    private void initView() {
        //设置下拉刷新监听事件
        mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeRefreshLayout.setProgressBackgroundColor(R.color.white);
        // 设置下拉圆圈上的颜色
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.orange_status));

        // Month popup adapter, filled by initData and shown by showPopupWindow.
        mAdapterMonth = new MyAdapter(context);
        // Main job list adapter, given mBottomClickListener so it can start a cancellation.
        mAdapter = new WorkAdapter(getContext(), mType, mBottomClickListener);
        mLvWork.setAdapter(mAdapter);
        // The fragment itself tracks scrolling to trigger paging.
        mLvWork.setOnScrollListener(this);

        //初始化适配器
        mRecyDate.setHasFixedSize(true);
        // One span laid out horizontally gives a single scrolling row of days.
        StaggeredGridLayoutManager gaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        mRecyDate.setLayoutManager(gaggeredGridLayoutManager);
        mAdapterDate = new DateAdapter(getActivity(), mListDay);
        mRecyDate.setAdapter(mAdapterDate);
        //设置点击事件
        mAdapterDate.setmOnItemClickListener(new DateAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int posiyion) {
                // Choosing a day keeps the month and rebuilds all derived lists for the new day
                // index.
                mDayPosition = posiyion;
                initData();
            }
        });
    }

    /**
     * Rebuilds the derived lists from mAllList and the current positions. Each entity's extra is
     * read as text whose first seven characters name the year-month and whose characters 8 and 9
     * name the day. With extras of the form YYYY-MM-DD, month strings are YYYY-MM and day strings
     * are DD.
     */
    private void initData() {
        mListYearMonth.clear();
        // The month adapter's replace only appends, so the adapter is emptied here before it is
        // refilled at the end.
        mAdapterMonth.removeAll();

        mListDay.clear();
        mListUser.clear();

        // With no rows, all derived lists stay empty and the adapters are refreshed with empty
        // data.
        if (mAllList.size() > 0) {

            mAdapterDate.getmSelectArray().clear();
            // Marks only the current day index as selected in the date adapter.
            mAdapterDate.getmSelectArray().put(mDayPosition, true);

            List<String> mListYearMonthOld = new ArrayList<>();
            for (int i = 0; i < mAllList.size(); i++) {
                String mYearMonth = mAllList.get(i).getExtra().substring(0, 7);
                mListYearMonthOld.add(mYearMonth);
            }
            //去重
            for (int j = 0; j < mListYearMonthOld.size(); j++) {
                // Keeps the first occurrence of each month, so months appear in the order their
                // rows arrived.
                String str = mListYearMonthOld.get(j);
                if (!mListYearMonth.contains(str)) {
                    mListYearMonth.add(str);
                }
            }

            // mYearMonthPosition must index this list; every reload resets it to 0 before rows
            // arrive.
            String mYearMonth = mListYearMonth.get(mYearMonthPosition);
            mTvMonth.setText(mYearMonth);

            List<String> oldday = new ArrayList<>();
            for (int k = 0; k < mAllList.size(); k++) {
                if (mYearMonth.equals(mAllList.get(k).getExtra().substring(0, 7))) {
                    // Collects the day part only from rows of the chosen month.
                    oldday.add(mAllList.get(k).getExtra().substring(8, 10));
                }
            }
            //去重
            for (int j = 0; j < oldday.size(); j++){
                String str = oldday.get(j);
                if (!mListDay.contains(str)){
                    mListDay.add(str);
                }
            }
            // mDayPosition must index the rebuilt day list, which is why choosing a month sets it
            // to 0. Example: month YYYY-MM with days [DA, DB] and position 1 gives YYYY-MM-DB.
            String mYearMonthDay = mYearMonth + "-" + mListDay.get(mDayPosition);

            for (int m = 0; m < mAllList.size(); m++) {
                // The whole extra must match exactly, so an extra carrying more than
                // year-month-day never matches.
                if (mYearMonthDay.equals(mAllList.get(m).getExtra())) {
                    mListUser.add(mAllList.get(m));
                }
            }
        }

        // Runs even when mAllList was empty, passing the empty match list.
        mAdapter.append(mListUser);
        mAdapterDate.notifyDataSetChanged();
        mAdapterMonth.replace(mListYearMonth);
    }

    /**
     * Fetches page mCurrentPage for mType. Without a network it only posts a no-network event
     * carrying the type as an int, so mType must parse as an integer.
     */
    private void getWorkList() {
        //整理数据
        if (!checkNet()) {
            //抛出事件
            EventFactory.sendNotNet(Integer.parseInt(mType));
        } else {
            OkHttpUtils.get()
                    .url(Url.WORK_LIST + getToken() + "&status=" + mType + "&page=" + mCurrentPage)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {

                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");

                            // The previous page's rows are dropped before parsing, whatever the
                            // error code.
                            mAllList.clear();

                            if (errorCode.equals("0")) {

                                JsonData data = jsonData.optJson("data");
                                JsonData jobs = data.optJson("jobs");

                                // Any jobs switch the screen to the data layout and rebuild the
                                // lists through initData.
                                if (jobs != null && jobs.length() > 0) {
                                    mLlayoutHasData.setVisibility(View.VISIBLE);
                                    mRlNoJob.setVisibility(View.GONE);
                                    for (int i = 0; i < jobs.length(); i++) {
                                        JsonData job = jobs.optJson(i);

                                        String job_id = job.optString("job_id");  //任务id
                                        String position_name = job.optString("position_name");  //岗位名字
                                        String name = job.optString("name");  //任务名字
                                        String salary = job.optString("salary");  //工资
                                        String salary_unit = job.optString("salary_unit");  //工资单位
                                        String job_date = job.optString("job_date");  //任务描述 时间段
                                        String gather_time = job.optString("gather_time");  //集合时间
                                        String settle_at = job.optString("settle_at");  //结算时间
                                        String company_tag = job.optString("company_tag");  //任务的区域位置
                                        String company_name = job.optString("company_name");  //商家名字
                                        String company_logo = job.optString("company_logo");  //商家logo
                                        String company_contact_way = job.optString("company_contact_way");  //联系方式
                                        String rouyunqunid = job.optString("rouyunqunid");  // 群id
                                        String review = job.optString("review");
                                        String user_job_date_id = job.optString("user_job_date_id");
                                        String is_continuous = job.optString("is_continuous");
                                        String apply_day = job.optString("apply_day");
                                        String after_today_apply_day = job.optString("after_today_apply_day");

                                        WorkEntity entity;
                                        // With an empty company name, the contact field takes its
                                        // place in the entity.
                                        if (StringUtils.isEmpty(company_name)) {
                                            // 没有商家名时用联系方式代替
                                            entity = new WorkEntity(job_id, checkNull(position_name), checkNull(name), salary,
                                                    salary_unit, job_date, checkNull(company_tag), company_contact_way,
                                                    company_logo, rouyunqunid, user_job_date_id, "", apply_day, after_today_apply_day);
                                        } else {
                                            entity = new WorkEntity(job_id, checkNull(position_name), checkNull(name), salary,
                                                    salary_unit, job_date, checkNull(company_tag), checkNull(company_name),
                                                    company_logo, rouyunqunid, user_job_date_id, "", apply_day, after_today_apply_day);
                                        }

                                        mAllList.add(entity);
                                    }
                                    initData();
                                } else {

                                    // Only an empty first page clears the main list.
                                    if (mCurrentPage == 1) {
                                        mAllList.clear();
                                        mAdapter.removeAll();
                                    }

                                    mLlayoutHasData.setVisibility(View.GONE);
                                    mRlNoJob.setVisibility(View.VISIBLE);
                                    // The find button opens the home activity and asks it to
                                    // switch to its first tab.
                                    mBtnFind.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intentHome = new Intent(getActivity(), HomeActivity.class);
                                            getActivity().startActivity(intentHome);
                                            EventFactory.sendTransitionHomeTab(0);
                                        }
                                    });
                                }
                                mAdapter.notifyDataSetChanged();

                                // Recorded after this page is shown, so the scroll check can tell
                                // when the last row is reached.
                                mRefreshType = mAdapter.getCount();

                                // A page of ten or more jobs suggests more data, so paging is
                                // armed and the next request asks for the following page. Shorter
                                // pages leave paging off.
                                if (jobs != null && jobs.length()>=10){
                                    mAdapter.notifyDataSetChanged();
                                    mReachLastPositionCount = 1;
                                    mCurrentPage++;
                                }

                            } else if (errorCode.equals("-1")) {
                                // Error code -1 is handled as a lost login: the message is shown,
                                // the stored logged-in flag is cleared and the login screen opens.
                                showToast(jsonData.optString("message"));
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                                openActivity(LoginActivity.class);
                            } else {
                                showToast(jsonData.optString("message"));
                            }
                        }
                    });
        }
    }

    /**
     * Shows the shared back-to-top image according to this type's entry in WorkActivity.mCanShow.
     * That entry must exist, because the Boolean is unboxed.
     */
    public void initBackUp() {
        //回到顶部
        if (WorkActivity.mCanShow.get(mType)) {
            Constant.mImgBackUp.setVisibility(View.VISIBLE);
        } else {
            Constant.mImgBackUp.setVisibility(View.GONE);
        }

        // This replaces any earlier listener on the shared image, so the last fragment to call
        // initBackUp handles its clicks.
        Constant.mImgBackUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump to the top is posted to the list. Afterwards the image hides and this
                // type's entry is set to false.
                mLvWork.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvWork.setSelection(0);
                        Constant.mImgBackUp.setVisibility(View.GONE);
                        WorkActivity.mCanShow.put(mType, false);
                    }
                });
            }
        });
    }

    /**
     * 底部点击事件
     */
    WorkAdapter.BottomClickListener mBottomClickListener = new WorkAdapter.BottomClickListener() {
        @Override
        public void cancelApplyListener(final String job_id, final String status, final String user_job_id, final String is_continuous,
                                        String name, final String time, final String mIsContinuous, String mJobName, final String phone) {
            // Asks the server for its current time, which becomes data in onResponse. When
            // StringUtils.checkTimeDay(time, data) returns true, a plain confirmation is shown.
            // Otherwise a note urging contact with the business is shown, with flag true.
            // Continuous jobs, where mIsContinuous is not "0", get wording that all days are
            // cancelled.
            String timeServer = Url.CURRENT_TIME;

            OkHttpUtils.get().url(timeServer).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // If the time request fails, the confirmation is shown with flag false, as in
                    // the plain case.
                    closeProgress();
                    String content = mIsContinuous.equals("0") ? "您确定取消报名" : "您确定取消报名，取消报名即取消报名所有天数";
                    showdialog(job_id, status, user_job_id, mIsContinuous, false, content, phone);
                }

                @Override
                public void onResponse(String response, int id) {
                    closeProgress();
                    JsonData jsonData = JsonData.create(response);
                    String data = jsonData.optString("data");

                    if (mIsContinuous.equals("0")) {
                        //当时间小于开工时间的时候
                        if (StringUtils.checkTimeDay(time, data)) {
                            String content = "您确定取消报名";
                            showdialog(job_id, status, user_job_id, mIsContinuous, false, content, phone);
                        } else {
                            String content = "这份工作快开始了哦，确定取消请及时联系商家说明情况  ";
                            showdialog(job_id, status, user_job_id, mIsContinuous, true, content, phone);
                        }
                    } else {
                        //当时间小于开工时间的时候
                        if (StringUtils.checkTimeDay(time, data)) {
                            String content = "您确定取消报名，取消报名即取消报名所有天数";
                            showdialog(job_id, status, user_job_id, mIsContinuous, false, content, phone);
                        } else {
                            String content = "这份工作快开始了哦，确定取消请及时联系商家说明情况  ";
                            showdialog(job_id, status, user_job_id, mIsContinuous, true, content, phone);
                        }
                    }
                }
            });
        }
    };

    /**
     * Posts a cancellation for the job with the given status. The date record id is sent only for
     * status "2" on a job whose is_continuous is "0". On success everything is reloaded through
     * onResume.
     */
    private void cancelApply(String job_id, String status, String user_job_date_id, String is_continuous) {
        showProgress("正在提交...");
        Map<String, String> map = new HashMap<>();
        map.put("status", status);

        if (status.equals("2") && is_continuous.equals("0")) {
            map.put("user_job_date_id", user_job_date_id);
        }

        OkHttpUtils.post().url(Url.URL_ROOT + "/user/user/job/" + job_id + "/cancel-apply" + Url.VP + getToken())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                closeProgress();
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");

                if (errorCode.equals("0")) {
                    showToast("取消报名成功");
                    onResume();
                } else if (errorCode.equals("-1")) {
                    showToast(jsonData.optString("message"));
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    openActivity(LoginActivity.class);
                } else {
                    showToast(jsonData.optString("message"));
                }
            }
        });
    }

    /**
     * flag and phone are passed unchanged to MyDialogTwo; the caller chooses them from the
     * server-time check.
     */
    private void showdialog(final String job_id, final String status, final String user_job_id, final String mIsContinuous,
                            boolean flag, String content, String phone) {
        final MyDialogTwo dialogTwo = new MyDialogTwo(getContext(), content,
                "我再想想", "确定取消", flag, phone);
        dialogTwo.setGravity(Gravity.LEFT);
        dialogTwo.show();
        // The cancel-click listener submits the cancellation, and only when a network is
        // available; otherwise the dialog stays open. The sure-click listener just closes the
        // dialog.
        dialogTwo.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = new Date().getTime();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String startTime = format.format(currentTimeMillis);

                if (checkNet()) {
                    dialogTwo.dismiss();
                    cancelApply(job_id, status, user_job_id, mIsContinuous);
                }
            }
        });
        dialogTwo.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTwo.dismiss();
            }
        });
    }

    /**
     * Bound to the month text by the view binder, which wraps it in a debouncing listener.
     */
    @OnClick(R.id.tv_month)
    public void onClick() {
        showPopupWindow();
    }

    private void showPopupWindow() {
        // The popup is as wide as the month text and drops down below it.
        int mWidth = mTvMonth.getWidth();
        View mWiew = View.inflate(getActivity(), R.layout.popwindows_choose_msg, null);
        ListView mLv = ((ListView) mWiew.findViewById(R.id.lv_choose_msg));
        final PopupWindow popupWindow = new PopupWindow(mWiew, mWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mLv.setAdapter(mAdapterMonth);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mYearMonthPosition = position;
                // The day index returns to 0 because the chosen month's day list is rebuilt.
                mDayPosition = 0;
                initData();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable combined with outside-touchable lets taps outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mTvMonth);
    }

    /**
     * String list adapter for the month popup, with one item_textview row per month.
     */
    public class MyAdapter extends BaseAdapter {

        private List<String> mList;
        private Context mContext;
        private LayoutInflater inflater;

        public MyAdapter(Context mContext) {
            super();
            this.mList = new ArrayList<>();
            this.mContext = mContext;
            this.inflater = LayoutInflater.from(mContext);
        }

        public void append(String itemDataType) {
            if (itemDataType != null) {
                mList.add(itemDataType);
            }
            notifyDataSetChanged();
        }

        /**
         * Appends every given item without clearing first; to replace the contents, call removeAll
         * beforehand, as initData does.
         */
        public void replace(List<String> itemDataTypes) {

            if (itemDataTypes.size() > 0) {
                for (String itemDataType : itemDataTypes) {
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
            return null != mList ? mList.size() : 0;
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
            ViewHolder holder = null;
            // Rows are recycled: a new view stores its holder in its tag, and a reused view reads
            // the holder back.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_textview, null);
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTvName.setText(mList.get(position));
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv_name)
            TextView mTvName;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread. A REFRESH event whose
     * extra data, as a string, equals mType triggers a full reset and reload.
     */
    @Subscribe
    public void onEventMainThread(Event<Integer> event) {
        if (event.getEventType() == EventType.REFRESH && mType.equals("" + event.getExtraData()))
            onResume();//重新加载数据
    }
}
