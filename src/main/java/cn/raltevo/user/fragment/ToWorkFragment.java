/*
 * Shows the user's job registrations for one status in a pull-to-refresh list, one row per job,
 * each row with a month picker and a horizontal strip of days. getWorkList fetches the jobs for
 * mType, turns each into a WorkEntity, and seeds two shared maps before handing the entities to
 * ToWorkAdapter: map holds each row's chosen month index and mapDay the chosen day index within
 * that month. getView reads both maps to pick the day whose salary, settlement date, review and
 * registration id are shown, and the month popup and the day strip write back to them. Each reload
 * clears the maps and the adapter together before refetching. Cancelling goes through a server
 * time check, a confirmation dialog and cancelApply, which reloads on success.
 */
package cn.raltevo.user.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import cn.raltevo.user.R;
import cn.raltevo.user.activity.AppealActivity;
import cn.raltevo.user.activity.ChangeJoinDateActivity;
import cn.raltevo.user.activity.HomeActivity;
import cn.raltevo.user.activity.LoginActivity;
import cn.raltevo.user.activity.RegistrationTrackingActivity;
import cn.raltevo.user.activity.WorkActivity;
import cn.raltevo.user.adapter.DateAdapter;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.WorkEntity;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventFactory;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.interfaces.BottomClickListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.view.MyDialogTwo;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The annotation silences the lint check on fragments that have only a constructor with arguments.
 * The activity and type reach this class through that constructor, not through fragment arguments.
 */
@SuppressLint("ValidFragment")
public class ToWorkFragment extends BaseFragment {
    /**
     * Entities built from the latest response. append copies them into the adapter's own list, so
     * clearing this list later does not empty the adapter.
     */
    private List<WorkEntity> mAllList = new ArrayList<>();
    /**
     * Found with findViewById rather than bound, and given a click handler only when a response
     * has no jobs.
     */
    private Button mBtnFind;
    /**
     * Maps row position to an index in that row's month list. getView unboxes map.get(position),
     * so every row position needs an entry before the adapter draws that row.
     */
    private HashMap<Integer, Integer> map = new HashMap<>();
    /**
     * Maps row position to the index of the selected day among the days of the selected month. It
     * is reset to 0 whenever the month changes, because the new month may have fewer days.
     */
    private HashMap<Integer, Integer> mapDay = new HashMap<>();
    /**
     * The status sent to the server, also used by the adapter to choose the row branch; branches
     * exist only for "2" and "4". It must be numeric, because getWorkList parses it when there is
     * no network.
     */
    private String mType;
    private ToWorkAdapter mAdapter;
    private View view;
    private WorkActivity mActivity;
    @BindView(R.id.llayout_no_job)
    RelativeLayout mRlNoJob;
    @BindView(R.id.lv_work)
    ListView mLvWork;
    @BindView(R.id.llayout_has_data)
    LinearLayout mLlayoutHasData;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Stores the activity and the status type; nothing is loaded until onCreateView runs.
     */
    public ToWorkFragment(WorkActivity activity, String type) {
        this.mActivity = activity;
        this.mType = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not applied against the
        // container.
        view = inflater.inflate(R.layout.fragment_to_work, null);
        mBtnFind = (Button) view.findViewById(R.id.btn_find);
        // Binding must come before initView, which configures mSwipeRefreshLayout and mLvWork
        // through the bound fields.
        ButterKnife.bind(this, view);
        initView();
        // getWorkList needs mAdapter, which initView creates, so initView must run first.
        getWorkList();
        initBackUp();
        // The guard stops a second onCreateView on the same instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears the entities, both maps and the adapter together, so getView never runs for a row
        // whose map entries are missing. getWorkList then reseeds the maps before it appends.
        mAllList.clear();
        map.clear();
        mapDay.clear();
        mAdapter.removeAll();
        getWorkList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so the bus stops delivering refresh events
        // to this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again after it was hidden triggers the same full reload as
        // onResume. Hiding it does nothing.
        if (!hidden) {
            mAllList.clear();
            map.clear();
            mapDay.clear();
            mAdapter.removeAll();
            getWorkList();
        }
    }

    private void initView() {
        // onRefreshListener is a field initialiser, so it already exists when initView runs.
        mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // The distance is in pixels, so the pull needed to start a refresh is 100 px whatever the
        // screen density.
        mSwipeRefreshLayout.setDistanceToTriggerSync(100);
//        颜色
        mSwipeRefreshLayout.setProgressBackgroundColor(R.color.white);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.orange_status));
        // The adapter receives the same type string, so the fragment and its rows always take the
        // same status branch.
        mAdapter = new ToWorkAdapter(getContext(), mType);
        mLvWork.setAdapter(mAdapter);
        // Installs the callback that the adapter's cancel button calls. The callback first fetches
        // the server's current time, so the lateness check uses the server clock rather than the
        // device clock.
        mAdapter.setmBottomClickListener(new BottomClickListener() {
            @Override
            public void cancelApplyListener(final String job_id, final String status, final String user_job_id,
                                            final String is_continuous, final String name, final String time, final String mIsContinuous,
                                            final String mJobName, final String phone) {
                // This request goes out without a network check, and a dialog is shown whether it
                // succeeds or fails.
                OkHttpUtils.get()
                        .url(Url.CURRENT_TIME)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                                // If the time request fails, the plain confirmation with action
                                // "1" is shown anyway, so the user can still cancel.
                                String content = "您确定取消报名";
                                showdialog(job_id, status, user_job_id, mIsContinuous, false, content, phone, "1");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                closeProgress();
                                JsonData jsonData = JsonData.create(response);
                                // data holds the server's current time string, which checkTimeDay
                                // compares with the date-and-time string the adapter built.
                                final String data = jsonData.optString("data");
                                // "0" selects the single-registration wording, and any other value
                                // selects the wording that says all days are cancelled. In both
                                // cases a true result from checkTimeDay gives a plain confirmation
                                // with action "1", which cancels. A false result gives a warning
                                // with action "2", which dials the phone instead.
                                if (mIsContinuous.equals("0")) {
                                    if (StringUtils.checkTimeDay(time, data)) {
                                        String content = "您确定取消报名";
                                        showdialog(job_id, status, user_job_id, mIsContinuous, false, content, phone, "1");
                                    } else {
                                        String content = "这份工作快开始了哦，确定取消请及时联系商家说明情况  ";
                                        showdialog(job_id, status, user_job_id, mIsContinuous, true, content, phone, "2");
                                    }
                                } else {
                                    if (StringUtils.checkTimeDay(time, data)) {
                                        String content = "您确定取消报名，取消报名即取消报名所有天数";
                                        showdialog(job_id, status, user_job_id, mIsContinuous, false, content, phone, "1");
                                    } else {
                                        String content = "这份工作快开始了哦，确定取消请及时联系商家说明情况  ";
                                        showdialog(job_id, status, user_job_id, mIsContinuous, true, content, phone, "2");
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * 获取微职记列表
     */
    private void getWorkList() {
        // Without a network, only a no-network event carrying the numeric type is posted, and the
        // list keeps whatever it showed.
        if (!checkNet()) {
            EventFactory.sendNotNet(Integer.parseInt(mType));
        } else {
            // The token and the status both travel in the query string of a GET request.
            OkHttpUtils.get()
                    .url(Url.WORK_LIST + getToken() + "&status=" + mType)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request only shows a toast; the entities, maps and adapter
                            // keep their current contents.
                            showToast("加载失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JsonData jsonData = JsonData.create(response);
                            // errorCode "0" is success and "-1" ends the session; any other value
                            // shows the server message.
                            String errorCode = jsonData.optString("errorCode");
                            // Cleared when the response arrives rather than before the request, so
                            // a failed request leaves the previous entities in place.
                            mAllList.clear();
                            if (errorCode.equals("0")) {
                                JsonData data = jsonData.optJson("data");
                                JsonData jobs = data.optJson("jobs");
                                // A missing or empty jobs array switches to the empty state
                                // instead of the list.
                                if (jobs != null && jobs.length() > 0) {
                                    mLlayoutHasData.setVisibility(View.VISIBLE);
                                    mRlNoJob.setVisibility(View.GONE);
                                    for (int i = 0; i < jobs.length(); i++) {
                                        JsonData job = jobs.optJson(i);
                                        String job_id = job.optString("job_id");
                                        String position_name = job.optString("position_name");
                                        String name = job.optString("name");
                                        String salary = job.optString("salary");
                                        String salary_unit = job.optString("salary_unit");
                                        String job_date = job.optString("job_date");
                                        String gather_time = job.optString("gather_time");
                                        String settle_at = job.optString("settle_at");
                                        String company_tag = job.optString("company_tag");
                                        String company_name = job.optString("company_name");
                                        String company_logo = job.optString("company_logo");
                                        String company_contact_way = job.optString("company_contact_way");
                                        String rouyunqunid = job.optString("rouyunqunid");
                                        String after_today_apply_day = job.optString("after_today_apply_day");
                                        String is_continuous = job.optString("is_continuous");
                                        String apply_day = job.optString("apply_day");
                                        // The job_dates array drives everything per day: each of
                                        // its entries yields one month key and one day key below.
                                        JsonData job_date_array = job.optJson("job_dates");
                                        List<String> mListDay = new ArrayList<String>();
                                        List<String> mListMonth = new ArrayList<String>();
                                        // Each date is expected as year-month-day, with the year
                                        // and month in the first seven characters. substring(0, 7)
                                        // keeps those, and a shorter string throws.
                                        for (int k = 0; k < job_date_array.length(); k++) {
                                            String mYearMonth = job_date_array.optString(k).substring(0, 7);
                                            mListMonth.add(mYearMonth);
                                            mListDay.add(job_date_array.optString(k));
                                        }
                                        // Keeps the first occurrence of each year-month in the
                                        // order it appears. For example, three dates spread over
                                        // two months give two entries.
                                        List<String> mListYearMonth = new ArrayList<>();
                                        int size = mListMonth.size();
                                        for (int j = 0; j < size; j++) {
                                            String yearMonth = mListMonth.get(j);
                                            if (!mListYearMonth.contains(yearMonth)) {
                                                mListYearMonth.add(yearMonth);
                                            }
                                        }
//                                       工资
                                        List<String> salarys = new ArrayList<>();
                                        // Each salary is stored with the k-th job date glued in
                                        // front, for example a ten-character date followed by 120.
                                        // getView finds an entry by comparing its first ten
                                        // characters with the selected date and strips them off,
                                        // leaving 120. Entry k belongs to job date k, so this
                                        // array must not be longer than job_dates, or
                                        // mListDay.get(k) throws.
                                        JsonData salarys_array = job.optJson("salarys");
                                        for (int k = 0; k < salarys_array.length(); k++) {
                                            salarys.add(mListDay.get(k) + salarys_array.optString(k));
                                        }
//                                       结算时间（day）
                                        List<String> settle_ats = new ArrayList<>();
                                        JsonData settle_ats_array = job.optJson("settle_ats");
                                        // Settlement dates are keyed the same way, with the same
                                        // length limit.
                                        for (int k = 0; k < settle_ats_array.length(); k++) {
                                            settle_ats.add(mListDay.get(k) + settle_ats_array.optString(k));
                                        }
//                                       评价状态(day)
                                        List<String> review_ats = new ArrayList<>();
                                        JsonData review_ats_array = job.optJson("review");
                                        // Review codes are keyed the same way and read back in
                                        // getView by their first ten characters.
                                        for (int k = 0; k < review_ats_array.length(); k++) {
                                            review_ats.add(mListDay.get(k) + review_ats_array.optString(k));
                                        }
//                                         id（day）
                                        List<String> user_job_date_ids = new ArrayList<>();
                                        JsonData user_job_date_ids_array = job.optJson("user_job_date_ids");
                                        // Per-day registration ids are keyed the same way.
                                        // selectedDayId and the row click strip the date back off.
                                        for (int k = 0; k < user_job_date_ids_array.length(); k++) {
                                            user_job_date_ids.add(mListDay.get(k) + user_job_date_ids_array.optString(k));
                                        }

                                        WorkEntity entity = null;
                                        // Only types "2" and "4" build an entity, each through a
                                        // different WorkEntity constructor. For any other type,
                                        // entity remains null.
                                        if (mType.equals("2")) {
//                                           待开始(taday)
                                             entity = new WorkEntity(job_id, checkNull(position_name),
                                                    checkNull(name), salary, salary_unit, job_date,
                                                    checkNull(company_tag), checkNull(company_name), company_logo,
                                                    rouyunqunid, is_continuous, user_job_date_ids, gather_time,
                                                    apply_day, company_contact_way, mListDay, mListYearMonth, after_today_apply_day);
                                        } else if (mType.equals("4")) {
//                                            已完成
                                          entity = new WorkEntity(job_id, checkNull(position_name),
                                                    checkNull(name), salary, settle_at, job_date,
                                                    checkNull(company_tag), checkNull(company_name), company_logo,
                                                    rouyunqunid, review_ats, user_job_date_ids, "", "", company_contact_way,
                                                    mListDay, mListYearMonth, salarys, settle_ats, after_today_apply_day);
                                        }

                                        mAllList.add(entity);
                                    }
                                    // Every row starts on its first month and first day. These
                                    // entries must exist before append, because getView unboxes
                                    // them.
                                    for (int i = 0; i < mAllList.size(); i++) {
//                                        月份下标
                                        map.put(i, 0);
                                    }
                                    for (int i = 0; i < mAllList.size(); i++) {
//                                        日期下标
                                        mapDay.put(i, 0);
                                    }
                                    // Replaces the adapter's list with a copy of these entities
                                    // and redraws the list.
                                    mAdapter.append(mAllList);
                                } else {
                                    mLlayoutHasData.setVisibility(View.GONE);
                                    mRlNoJob.setVisibility(View.VISIBLE);
                                    // The find-work button is wired only in the empty state. It
                                    // opens HomeActivity and posts an event asking for tab 0.
                                    mBtnFind.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
//                                            跳转到首页
                                            Intent intentHome = new Intent(getActivity(), HomeActivity.class);
                                            getActivity().startActivity(intentHome);
                                            EventFactory.sendTransitionHomeTab(0);
                                        }
                                    });
                                }
                            } else if (errorCode.equals("-1")) {
                                showToast(jsonData.optString("message"));
                                // A "-1" response means the session has ended, so the logged-in
                                // flag is cleared before the login screen opens.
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
     * 返回顶部
     */
    public void initBackUp() {
        // Constant.mImgBackUp is a shared static view, so whichever fragment calls this last owns
        // its click handler.
        Constant.mImgBackUp.setVisibility(View.VISIBLE);
        Constant.mImgBackUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted to the list's queue, so the jump to the first row runs after any pending
                // layout pass.
                mLvWork.post(new Runnable() {
                    @Override
                    public void run() {
                        // setSelection(0) scrolls the list to the first row, and the button hides
                        // itself until initBackUp shows it again.
                        mLvWork.setSelection(0);
                        Constant.mImgBackUp.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
//            当刷新获取数据
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // When offline or logged out nothing is reloaded, and the list keeps its
                    // current rows.
                    if (checkNet() && checkLogged()) {
                        // mAllList is not cleared here, because getWorkList clears it when the
                        // response arrives.
                        map.clear();
                        mapDay.clear();
                        mAdapter.removeAll();
                        getWorkList();
                    }
                }
            }, 700);
        }
    };

    /**
     * 取消报名
     */
    private void cancelApply(final String job_id, String status, String user_job_date_id, final String is_continuous) {
        // Every path through the callbacks below calls closeProgress, so the progress display
        // never stays open.
        showProgress("正在提交...");
        // This local map shadows the field map, which this method leaves untouched.
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        // A single day's registration is named only when the status is "2" and is_continuous is
        // "0". Every other case sends just the status, which the dialog wording presents as
        // cancelling all days.
        if (status.equals("2")) {
            if (is_continuous.equals("0")) {
                map.put("user_job_date_id", user_job_date_id);
            }
        }
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(Url.URL_ROOT + "/user/user/job/" + job_id + "/cancel-apply" + Url.VP + getToken());
        builder.params(map);
        builder.build()
                .execute(new StringCallback() {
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
                            // onResume clears the lists and maps and fetches again, so the
                            // cancelled registration disappears from the list.
                            onResume();
                        } else if (errorCode.equals("-1")) {
                            showToast(jsonData.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            // Same session-ended handling as in getWorkList: the flag is cleared
                            // first, then the login screen opens.
                            openActivity(LoginActivity.class);
                        } else {
                            showToast(jsonData.optString("message"));
                        }
                    }
                });
    }

    private void showdialog(final String job_id, final String status, final String user_job_id, final String mIsContinuous,
                            boolean isWarning, String content, final String phone, final String action) {
        // isWarning and phone are handed to MyDialogTwo, which can show the warning form and the
        // merchant's phone number.
        final MyDialogTwo dialogTwo = new MyDialogTwo(getContext(), content, "我再想想", "确定取消", isWarning, phone);
        dialogTwo.setGravity(Gravity.LEFT);
        dialogTwo.show();

        // The listener set through setOnCancelClickListener performs the action: "1" cancels, and
        // any other value opens the dialer with the phone number. Offline, the tap does nothing
        // and the dialog stays open.
        dialogTwo.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNet()) {
                    dialogTwo.dismiss();
                    if (action.equals("1")) {
                        cancelApply(job_id, status, user_job_id, mIsContinuous);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));//跳转到拨号界面，同时传递电话号码
                        context.startActivity(intent);
                    }
                }

            }
        });
        // The other button only dismisses the dialog, leaving the registration as it was.
        dialogTwo.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTwo.dismiss();
            }
        });

    }


    /**
     * Draws one row per WorkEntity. As an inner class it reads and writes the fragment's map and
     * mapDay for row state, so those maps must hold entries for every position in mList.
     */
    class ToWorkAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context mContext;
        /**
         * Its own list, filled by copying in append, so changes to the caller's list do not reach
         * the rows.
         */
        private List<WorkEntity> mList = new ArrayList<>();
        private BottomClickListener mBottomClickListener;
        /**
         * Status branch chosen once at construction; getView switches on it for every row.
         */
        private String type;

        public ToWorkAdapter(Context context, String type) {
            mContext = context;
            inflater = LayoutInflater.from(context);
            this.type = type;
        }

        /**
         * The listener must be set before any cancel button is tapped, because the click calls it
         * without a null check.
         */
        public void setmBottomClickListener(BottomClickListener mBottomClickListener) {
            this.mBottomClickListener = mBottomClickListener;
        }

        /**
         * Adds one entity and redraws; a null entity is ignored.
         */
        public void append(WorkEntity itemDataType) {
            if (itemDataType != null) {
                mList.add(itemDataType);
                notifyDataSetChanged();
            }
        }

        /**
         * Replaces rather than adds: the list is cleared first, so calling it twice with the same
         * entities does not duplicate rows, and an empty list clears all rows. A null list throws
         * at size().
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

        /**
         * Clears the rows and redraws. Callers clear map and mapDay at the same time, so they stay
         * in step with the rows.
         */
        public void removeAll() {
            mList.clear();
            notifyDataSetChanged();
        }

        /**
         * The registration id of the day now selected in the row, found by matching date
         * prefixes. It stays "" when no entry matches.
         */
        private String selectedDayId(WorkEntity itemData, int position, List<String> mListDay) {
            // Example: with map at 1 and mapDay at 2, the date is the second month's year-month, a
            // dash, and the third two-digit day of that month. The loop has no break, so the last
            // registration entry whose first ten characters equal that date wins.
            String date = itemData.getmListYearMonthDay().get(map.get(position)).substring(0, 7)
                    + "-" + mListDay.get(mapDay.get(position));
            String id = "";
            for (int i = 0; i < itemData.getUser_job_date_id_ats().size(); i++) {
                String date1 = itemData.getUser_job_date_id_ats().get(i).substring(0, 10);
                if (date.equals(date1)) {
                    id = itemData.getUser_job_date_id_ats().get(i).replaceFirst(date1, "");
                }
            }
            return id;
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
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row view is inflated only when there is nothing to recycle. The holder is
            // stored as the view's tag, so later binds reuse its looked-up fields.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_to_work, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The day list below is rebuilt on every bind from the month currently selected in
            // map.
            final WorkEntity itemData = mList.get(position);
            final List<String> mListDay = new ArrayList<String>();
            // Example: with job dates in two months and map at 1, mYearMonth is the second month,
            // and mListDay collects characters 8 and 9, the two-digit day, of each date in that
            // month, in their order in getmListDay.
            String mYearMonth = itemData.getmListYearMonthDay().get(map.get(position)).substring(0, 7);
            for (int m = 0; m < itemData.getmListDay().size(); m++) {
                if (mYearMonth.equals(itemData.getmListDay().get(m).substring(0, 7))) {
                    mListDay.add(itemData.getmListDay().get(m).substring(8, 10));
                }
            }
            holder.mTvMonth.setText(mYearMonth);
            holder.mRecyTime.setHasFixedSize(true);
            int spanCount = 1;
            // One span in horizontal orientation lays the days out as a single scrolling row. A
            // new manager and a new DateAdapter are created on every bind, so the strip carries no
            // state from a recycled row.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL);

            holder.mRecyTime.setLayoutManager(layoutManager);
            final DateAdapter mSignUpPaymentRecyclerAdapter = new DateAdapter(mContext, mListDay);
            holder.mRecyTime.setAdapter(mSignUpPaymentRecyclerAdapter);
            // The selection is restored from mapDay because the DateAdapter is new on every bind.
            // Clearing first leaves exactly one selected index.
            mSignUpPaymentRecyclerAdapter.getmSelectArray().clear();
            mSignUpPaymentRecyclerAdapter.getmSelectArray().put(mapDay.get(position), true);
            // Captured as finals so the listeners below can update this row's views after getView
            // returns.
            final TextView tvWorkDate = holder.mTvWorkDate;
            final TextView tvPrice = holder.mTvPrice;
            final TextView tvTime = holder.mTvTime;
            final ViewHolder finalHolder = holder;
            mSignUpPaymentRecyclerAdapter.setmOnItemClickListener(new DateAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String data, int posiyion) {

                    // Only positions seeded by getWorkList are updated. Every later lookup for
                    // this row reads the new day index.
                    if (mapDay.containsKey(position)) {
                        mapDay.put(position, posiyion);
                    }

                    // For type "2" nothing on screen depends on the selected day, so only mapDay
                    // changes. Type "4" redraws the work date, amount, settlement date and review
                    // for the chosen day.
                    switch (type) {
                        case "2":
                            break;
                        case "4":
                            tvWorkDate.setText(itemData.getmListYearMonthDay().get(map.get(position)).substring(0, 7) + "-" + mListDay.get(mapDay.get(position)));
                            for (int i = 0; i < itemData.getSalarys().size(); i++) {
                                String date = itemData.getmListYearMonthDay().get(map.get(position)).substring(0, 7)
                                        + "-" + mListDay.get(mapDay.get(position));
                                String date1 = itemData.getSalarys().get(i).substring(0, 10);
                                if (date.equals(date1)) {
                                    // The text after the ten-character date prefix is the day's
                                    // amount. If no entry matches the chosen date, the price text
                                    // stays as it was.
                                    tvPrice.setText(itemData.getSalarys().get(i).replace(date1, ""));
                                }
                            }

                            for (int i = 0; i < itemData.getSettle_ats().size(); i++) {
                                String date = itemData.getmListYearMonthDay().get(map.get(position)).substring(0, 7)
                                        + "-" + mListDay.get(mapDay.get(position));
                                String date1 = itemData.getSettle_ats().get(i).substring(0, 10);
                                if (date.equals(date1)) {
                                    tvTime.setText(itemData.getSettle_ats().get(i).replaceFirst(date1, ""));
                                }
                            }

                            // Review codes map to labels: 1 satisfied, 2 late, 3 absent, 4 left
                            // early, 5 slacking, 100 appeal succeeded. Only code 3 shows the
                            // appeal button and its divider, in red. Code 0 hides them and leaves
                            // the label text unchanged, and any other code changes nothing.
                            for (int i = 0; i < itemData.getReview_ats().size(); i++) {
                                String date = itemData.getmListYearMonthDay().get(map.get(position)).substring(0, 7)
                                        + "-" + mListDay.get(mapDay.get(position));
                                String date1 = itemData.getReview_ats().get(i).substring(0, 10);
                                if (date.equals(date1)) {
                                    if (itemData.getReview_ats().get(i).replaceFirst(date1, "").equals("1")) {
                                        finalHolder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                        finalHolder.mTvEvaluate.setText("满意");
                                        finalHolder.mTvBottom4.setVisibility(View.GONE);
                                        finalHolder.mViewBottom1.setVisibility(View.GONE);
                                    } else if (itemData.getReview_ats().get(i).replaceFirst(date1, "").equals("2")) {
                                        finalHolder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                        finalHolder.mTvEvaluate.setText("迟到");
                                        finalHolder.mTvBottom4.setVisibility(View.GONE);
                                        finalHolder.mViewBottom1.setVisibility(View.GONE);
                                    } else if (itemData.getReview_ats().get(i).replaceFirst(date1, "").equals("3")) {
                                        finalHolder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                                        finalHolder.mTvEvaluate.setText("旷工");
                                        finalHolder.mTvBottom4.setVisibility(View.VISIBLE);
                                        finalHolder.mViewBottom1.setVisibility(View.VISIBLE);
                                        finalHolder.mTvBottom4.setText("申诉");
                                    } else if (itemData.getReview_ats().get(i).replaceFirst(date1, "").equals("4")) {
                                        finalHolder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                        finalHolder.mTvEvaluate.setText("早退");
                                        finalHolder.mTvBottom4.setVisibility(View.GONE);
                                        finalHolder.mViewBottom1.setVisibility(View.GONE);
                                    } else if (itemData.getReview_ats().get(i).replaceFirst(date1, "").equals("5")) {
                                        finalHolder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                        finalHolder.mTvEvaluate.setText("怠工");
                                        finalHolder.mTvBottom4.setVisibility(View.GONE);
                                        finalHolder.mViewBottom1.setVisibility(View.GONE);
                                    } else if (itemData.getReview_ats().get(i).replaceFirst(date1, "").equals("100")) {
                                        finalHolder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                        finalHolder.mTvEvaluate.setText("申诉成功");
                                        finalHolder.mTvBottom4.setVisibility(View.GONE);
                                        finalHolder.mViewBottom1.setVisibility(View.GONE);
                                    } else if (itemData.getReview_ats().get(i).replaceFirst(date1, "").equals("0")) {
                                        finalHolder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                        finalHolder.mTvBottom4.setVisibility(View.GONE);
                                        finalHolder.mViewBottom1.setVisibility(View.GONE);
                                    }
                                }
                            }
                            break;
                    }
                }
            });
            final TextView tvMonth = holder.mTvMonth;
            // Tapping the month area opens a dropdown of the entity's months, as wide as the month
            // label.
            holder.mRlayoutData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int mWidth = tvMonth.getWidth();
                    View popupView = View.inflate(getActivity(), R.layout.popwindows_choose_msg, null);
                    ListView lvChooseMsg = (ListView) popupView.findViewById(R.id.lv_choose_msg);
                    // The last argument makes the popup focusable, so it takes touches and key
                    // events while it is open.
                    final PopupWindow popupWindow = new PopupWindow(popupView, mWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    // The popup lists the entity's own month list, so a tapped position is a valid
                    // index for map.
                    final MyAdapter adapter = new MyAdapter(getActivity(), itemData.getmListYearMonthDay());
                    lvChooseMsg.setAdapter(adapter);
                    lvChooseMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
                            // Selecting a month stores its index and resets the day to 0. The day
                            // strip is rebuilt for the new month, and an old index could be past
                            // its end.
                            if (map.containsKey(position)) {
                                map.put(position, mPosition);
                            }
                            if (mapDay.containsKey(position)) {
                                mapDay.put(position, 0);
                            }

                            // mListDay is emptied and refilled in place rather than replaced,
                            // because the DateAdapter was created with this list object and the
                            // row's other listeners read it as well.
                            mListDay.clear();
                            String mYearMonth = itemData.getmListYearMonthDay().get(map.get(position)).substring(0, 7);
                            tvMonth.setText(mYearMonth);
                            for (int m = 0; m < itemData.getmListDay().size(); m++) {
                                if (mYearMonth.equals(itemData.getmListDay().get(m).substring(0, 7))) {
                                    mListDay.add(itemData.getmListDay().get(m).substring(8, 10));
                                }
                            }

                            mSignUpPaymentRecyclerAdapter.getmSelectArray().clear();
                            mSignUpPaymentRecyclerAdapter.getmSelectArray().put(mapDay.get(position), true);
                            // Redraws the strip with the new month's days and its first day
                            // selected.
                            mSignUpPaymentRecyclerAdapter.notifyDataSetChanged();

                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            // The same per-day refresh as in the day strip's click, now for the
                            // first day of the newly chosen month.
                            switch (type) {
                                case "2":
                                    break;
                                case "4":
                                    tvWorkDate.setText(itemData.getmListYearMonthDay().get(map.get(position)).substring(0, 7) + "-" + mListDay.get(mapDay.get(position)));
                                    for (int i = 0; i < itemData.getSalarys().size(); i++) {
                                        String date = itemData.getmListYearMonthDay().get(map.get(position)).substring(0, 7)
                                                + "-" + mListDay.get(mapDay.get(position));
                                        String date1 = itemData.getSalarys().get(i).substring(0, 10);
                                        if (date.equals(date1)) {
                                            tvPrice.setText(itemData.getSalarys().get(i).replace(date1, ""));
                                        }
                                    }

                                    for (int i = 0; i < itemData.getSettle_ats().size(); i++) {
                                        String date = itemData.getmListYearMonthDay().get(map.get(position)).substring(0, 7)
                                                + "-" + mListDay.get(mapDay.get(position));
                                        String date1 = itemData.getSettle_ats().get(i).substring(0, 10);
                                        if (date.equals(date1)) {
                                            tvTime.setText(itemData.getSettle_ats().get(i).replaceFirst(date1, ""));
                                        }
                                    }

                                    // Same review code mapping as in the day strip listener,
                                    // applied to the first day of the new month.
                                    for (int i = 0; i < itemData.getReview_ats().size(); i++) {
                                        String date = itemData.getmListYearMonthDay().get(map.get(position)).substring(0, 7)
                                                + "-" + mListDay.get(mapDay.get(position));
                                        String date1 = itemData.getReview_ats().get(i).substring(0, 10);
                                        if (date.equals(date1)) {
                                            if (itemData.getReview_ats().get(i).replaceFirst(date1, "").equals("1")) {
                                                finalHolder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                                finalHolder.mTvEvaluate.setText("满意");
                                                finalHolder.mViewBottom1.setVisibility(View.GONE);
                                                finalHolder.mTvBottom4.setVisibility(View.GONE);
                                            } else if (itemData.getReview_ats().get(i).replaceFirst(date1, "").equals("2")) {
                                                finalHolder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                                finalHolder.mTvEvaluate.setText("迟到");
                                                finalHolder.mViewBottom1.setVisibility(View.GONE);
                                                finalHolder.mTvBottom4.setVisibility(View.GONE);
                                            } else if (itemData.getReview_ats().get(i).replaceFirst(date1, "").equals("3")) {
                                                finalHolder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                                                finalHolder.mTvEvaluate.setText("旷工");
                                                finalHolder.mTvBottom4.setVisibility(View.VISIBLE);
                                                finalHolder.mViewBottom1.setVisibility(View.VISIBLE);
                                                finalHolder.mTvBottom4.setText("申诉");
                                            } else if (itemData.getReview_ats().get(i).replaceFirst(date1, "").equals("4")) {
                                                finalHolder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                                finalHolder.mTvEvaluate.setText("早退");
                                                finalHolder.mTvBottom4.setVisibility(View.GONE);
                                                finalHolder.mViewBottom1.setVisibility(View.GONE);
                                            } else if (itemData.getReview_ats().get(i).replaceFirst(date1, "").equals("5")) {
                                                finalHolder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                                finalHolder.mTvEvaluate.setText("怠工");
                                                finalHolder.mTvBottom4.setVisibility(View.GONE);
                                                finalHolder.mViewBottom1.setVisibility(View.GONE);
                                            } else if (itemData.getReview_ats().get(i).replaceFirst(date1, "").equals("100")) {
                                                finalHolder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                                finalHolder.mTvEvaluate.setText("申诉成功");
                                                finalHolder.mTvBottom4.setVisibility(View.GONE);
                                                finalHolder.mViewBottom1.setVisibility(View.GONE);
                                            } else if (itemData.getReview_ats().get(i).replaceFirst(date1, "").equals("0")) {
                                                finalHolder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                                finalHolder.mTvBottom4.setVisibility(View.GONE);
                                                finalHolder.mViewBottom1.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    });
                    // An empty BitmapDrawable background is set because, with setOutsideTouchable,
                    // a tap outside only closes the popup when it has a background.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.showAsDropDown(tvMonth);
                    popupWindow.setTouchable(true);
                    popupWindow.setOutsideTouchable(true);
                }
            });

            // Each branch sets the labels, visibility and click handlers of the shared row layout,
            // because a recycled view keeps the state of the row it showed before.
            switch (type) {
                case "2":
                    holder.mLlayoutTime.setVisibility(View.VISIBLE);
                    holder.mViewTime.setVisibility(View.VISIBLE);
                    holder.mTvWorkDateLabel.setText("集合时间：");
                    holder.mTvWorkDate.setText(itemData.getIs_continuous());
                    holder.mTvWorkType.setText(itemData.getType());
                    holder.mTvWorkName.setText(itemData.getName());
                    holder.mLlayoutTemp.setVisibility(View.VISIBLE);
                    holder.mTvTimeLabel.setTextColor(mContext.getResources().getColor(R.color.light_blue));
                    holder.mTvTime.setTextColor(mContext.getResources().getColor(R.color.light_blue));
                    holder.mTvTimeLabel.setText("报名天数：");
                    // The registered day count comes from getNum with the day unit appended.
                    holder.mTvTime.setText(itemData.getNum() + "天");
                    // Tapping the dates block opens ChangeJoinDateActivity with from "0". The
                    // change-date button below opens the same screen with from "1".
                    holder.mLlayoutTemp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
//                            选择占时日期的记录
                            Bundle bundle = new Bundle();
                            bundle.putString("job_id", itemData.getId());
                            bundle.putString("from", "0");
                            final Intent intent = new Intent(mContext, ChangeJoinDateActivity.class);
                            mContext.startActivity(intent.putExtras(bundle));
                        }
                    });
                    holder.mLlEvaluate.setVisibility(View.GONE);
                    holder.mTvPriceLabel.setText("工资待遇：");
                    holder.mTvPrice.setText(itemData.getSalary());

                    // Salary unit codes: 1 is per hour, 2 per time, 3 per day, 4 per week, 5 per
                    // month and 6 per piece. Any other code clears the suffix.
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

                    // An after_today_apply_day of "0" hides the change-date button and its
                    // divider; any other value shows them.
                    if (itemData.getAfter_today_apply_day().equals("0")) {

                        holder.mTvBottom1.setVisibility(View.GONE);
                        holder.mViewBottom4.setVisibility(View.GONE);
                    } else {
                        holder.mTvBottom1.setVisibility(View.VISIBLE);
                        holder.mViewBottom4.setVisibility(View.VISIBLE);
                        holder.mTvBottom1.setText("修改日期");
                    }
                    holder.mTvBottom2.setText("私聊");
                    holder.mTvBottom3.setText("取消报名");
                    holder.mTvBottom4.setText("进入群聊");

                    holder.mTvBottom1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
//                            选择占时日期的记录
                            Bundle bundle = new Bundle();
                            bundle.putString("job_id", itemData.getId());
                            bundle.putString("from", "1");
                            final Intent intent = new Intent(mContext, ChangeJoinDateActivity.class);
                            mContext.startActivity(intent.putExtras(bundle));
                        }
                    });
                    // The company tag serves as the chat user id. The cache is refreshed only when
                    // that id is non-empty, using the company name as display name (or the phone
                    // when the name is empty) and the logo path after IMAGE_ROOT as avatar. The
                    // chat opens even when the id is empty.
                    holder.mTvBottom2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /**
                             * userid:为发送方的用户id
                             username:为发送方的用户昵称
                             portraitUri:为发送方的用户头像
                             */
                            String userId = mList.get(position).getCompanyTag();
                            String name = mList.get(position).getCompanyName();
                            String avatar = mList.get(position).getCompanyLogo();
                            String phone = mList.get(position).getPhone();
                            //刷新用户缓存数据
                            if (!StringUtils.isEmpty(userId)) {
                                if (StringUtils.isEmpty(name)) {
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, phone,
                                            Uri.parse(Url.IMAGE_ROOT + avatar)));
                                } else {
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name,
                                            Uri.parse(Url.IMAGE_ROOT + avatar)));
                                }
                            }
                            //启动私聊界面
                            RongIM.getInstance().startPrivateChat(mContext, mList.get(position).getCompanyTag(),
                                    mList.get(position).getCompanyName());
                        }
                    });

                    // Arguments follow the callback's parameter order: job id, status "2", the day
                    // id, is_continuous, company name, the date-and-time string, then getReview,
                    // the name and the phone. The seventh value, from getReview, is the one the
                    // fragment's callback tests and forwards to cancelApply as its is-continuous
                    // flag.
                    holder.mTvBottom3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The day and time string and the per-day registration id are
                            // rebuilt at click time from the current map and mapDay.
                            mBottomClickListener.cancelApplyListener(
                                    mList.get(position).getId(), "2", selectedDayId(itemData, position, mListDay), mList.get(position).getIs_continuous(),
                                    mList.get(position).getCompanyName(),
                                    itemData.getmListYearMonthDay().get(map.get(position)).substring(0, 7)
                                            + "-" + mListDay.get(mapDay.get(position)) + " " + itemData.getIs_continuous(),
                                    itemData.getReview(),
                                    itemData.getName(),
                                    itemData.getPhone());
                        }
                    });
                    // Opens the group chat for the entity's group id, titled with the job name.
                    holder.mTvBottom4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //启动会话界面
                            RongIM.getInstance().startGroupChat(mContext, mList.get(position).getGroupId(), mList.get(position).getName());
                        }
                    });
                    break;
                case "4":
                    // Completed rows show the selected day's date, amount and settlement date, and
                    // the unit suffix is hidden in this branch.
                    holder.mLlayoutTime.setVisibility(View.VISIBLE);
                    holder.mViewTime.setVisibility(View.VISIBLE);

                    holder.mTvWorkDateLabel.setText("工作时间：");
                    holder.mTvWorkDate.setText(itemData.getmListYearMonthDay().get(map.get(position)).substring(0, 7) + "-" + mListDay.get(mapDay.get(position)));
                    holder.mTvWorkType.setText(itemData.getType());
                    holder.mTvWorkName.setText(itemData.getName());
                    holder.mTvPriceLabel.setText("结算金额：");
                    // Only an entry whose date prefix matches writes the amount. With no match,
                    // mTvPrice keeps the text the reused view already had.
                    for (int i = 0; i < itemData.getSalarys().size(); i++) {
                        String date = itemData.getmListYearMonthDay().get(map.get(position)).substring(0, 7)
                                + "-" + mListDay.get(mapDay.get(position));
                        String date1 = itemData.getSalarys().get(i).substring(0, 10);
                        if (date.equals(date1)) {
                            holder.mTvPrice.setText(itemData.getSalarys().get(i).replace(date1, ""));
                        }
                    }
                    holder.mTvPriceRight.setVisibility(View.GONE);


                    holder.mLlEvaluate.setVisibility(View.VISIBLE);
                    holder.mTvTimeLabel.setTextColor(mContext.getResources().getColor(R.color.gray));
                    holder.mTvTime.setTextColor(mContext.getResources().getColor(R.color.gray));
                    holder.mTvTimeLabel.setText("结算日期：");
                    // Settlement dates are found the same way, by their ten-character date prefix.
                    for (int i = 0; i < itemData.getSettle_ats().size(); i++) {
                        String date = itemData.getmListYearMonthDay().get(map.get(position)).substring(0, 7)
                                + "-" + mListDay.get(mapDay.get(position));
                        String date1 = itemData.getSettle_ats().get(i).substring(0, 10);
                        if (date.equals(date1)) {
                            holder.mTvTime.setText(itemData.getSettle_ats().get(i).replaceFirst(date1, ""));
                        }
                    }
                    // Same review code mapping as in the listeners: only code 3 shows the appeal
                    // button and its divider.
                    for (int i = 0; i < itemData.getReview_ats().size(); i++) {
                        String date = itemData.getmListYearMonthDay().get(map.get(position)).substring(0, 7)
                                + "-" + mListDay.get(mapDay.get(position));
                        String date1 = itemData.getReview_ats().get(i).substring(0, 10);
                        if (date.equals(date1)) {
                            String review = itemData.getReview_ats().get(i).replaceFirst(date1, "");
                            if (review.equals("1")) {
                                holder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                holder.mTvEvaluate.setText("满意");
                                holder.mViewBottom1.setVisibility(View.GONE);
                                holder.mTvBottom4.setVisibility(View.GONE);
                            } else if (review.equals("2")) {
                                holder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                holder.mTvEvaluate.setText("迟到");
                                holder.mViewBottom1.setVisibility(View.GONE);
                                holder.mTvBottom4.setVisibility(View.GONE);

                            } else if (review.equals("3")) {
                                holder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                                holder.mTvEvaluate.setText("旷工");
                                holder.mTvBottom4.setVisibility(View.VISIBLE);
                                holder.mViewBottom1.setVisibility(View.VISIBLE);
                                holder.mTvBottom4.setText("申诉");
                            } else if (review.equals("4")) {
                                holder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                holder.mTvEvaluate.setText("早退");
                                holder.mViewBottom1.setVisibility(View.GONE);
                                holder.mTvBottom4.setVisibility(View.GONE);

                            } else if (itemData.getReview_ats().get(i).replaceFirst(date1, "").equals("5")) {
                                finalHolder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                finalHolder.mTvEvaluate.setText("怠工");
                                finalHolder.mTvBottom4.setVisibility(View.GONE);
                                finalHolder.mViewBottom1.setVisibility(View.GONE);
                            } else if (review.equals("100")) {
                                holder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                holder.mTvEvaluate.setText("申诉成功");
                                holder.mTvBottom4.setVisibility(View.GONE);
                                holder.mViewBottom1.setVisibility(View.GONE);
                            } else if (review.equals("0")) {
                                holder.mTvEvaluate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
                                holder.mViewBottom1.setVisibility(View.GONE);
                                holder.mTvBottom4.setVisibility(View.GONE);
                            }
                        }
                    }


                    // Same change-date rule as in the to-start branch.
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
//                            选择占时日期的记录
                            Bundle bundle = new Bundle();
                            bundle.putString("job_id", itemData.getId());
                            bundle.putString("from", "1");
                            final Intent intent = new Intent(mContext, ChangeJoinDateActivity.class);
                            mContext.startActivity(intent.putExtras(bundle));
                        }
                    });


                    // In this branch the third button opens the group chat, and the fourth is the
                    // appeal button, shown only for review code 3.
                    holder.mTvBottom3.setText("进入群聊");
                    holder.mTvBottom2.setText("私聊");
                    // Same private chat setup as in the to-start branch: the company tag is the
                    // user id, and the phone stands in when the company name is empty.
                    holder.mTvBottom2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /**
                             * userid:为发送方的用户id
                             name:为发送方的用户昵称
                             avatar:为发送方的用户头像
                             */
                            String userId = mList.get(position).getCompanyTag();
                            String name = mList.get(position).getCompanyName();
                            String avatar = mList.get(position).getCompanyLogo();
                            String phone = mList.get(position).getPhone();
                            //刷新用户缓存数据
                            if (!StringUtils.isEmpty(userId)) {
                                if (StringUtils.isEmpty(name)) {
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, phone,
                                            Uri.parse(Url.IMAGE_ROOT + avatar)));
                                } else {
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name,
                                            Uri.parse(Url.IMAGE_ROOT + avatar)));
                                }
                            }
                            //启动私聊界面
                            RongIM.getInstance().startPrivateChat(mContext, mList.get(position).getCompanyTag(),
                                    mList.get(position).getCompanyName());
                        }
                    });
                    holder.mTvBottom3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //启动会话界面
                            RongIM.getInstance().startGroupChat(mContext, mList.get(position).getGroupId(), mList.get(position).getName());
                        }
                    });
                    // The appeal date is read from the label when the button is tapped, so it is
                    // the day selected then.
                    holder.mTvBottom4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
//                            申诉
                            Bundle bundle = new Bundle();
                            bundle.putString("job_id", itemData.getId());
                            bundle.putString("job_date", tvWorkDate.getText().toString());
                            Intent intent = new Intent(mContext, AppealActivity.class);
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
            }
            // The row-click registration id is computed once, at bind time, from the current map
            // and mapDay. The cancel button instead recomputes its id when tapped.
            String s1 = "";
            for (int i = 0; i < itemData.getUser_job_date_id_ats().size(); i++) {
                String date = itemData.getmListYearMonthDay().get(map.get(position)).substring(0, 7)
                        + "-" + mListDay.get(mapDay.get(position));
                String date1 = itemData.getUser_job_date_id_ats().get(i).substring(0, 10);
                if (date.equals(date1)) {
                    // As in selectedDayId, the last matching entry wins, and s1 stays "" if no
                    // entry matches.
                    s1 = itemData.getUser_job_date_id_ats().get(i).replaceFirst(date1, "");
                }
            }
            final String finalS = s1;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens RegistrationTrackingActivity with the bound id, the job name, its type
                    // and the job id.
                    Intent intent = new Intent(mContext, RegistrationTrackingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", finalS);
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
         * Created once per inflated row and kept as the view's tag. ButterKnife.bind fills every
         * annotated field from item_to_work, so each id here must exist in that layout.
         */
        class ViewHolder {

            @BindView(R.id.llayout_time)
            LinearLayout mLlayoutTime;
            @BindView(R.id.view_time)
            View mViewTime;
            @BindView(R.id.tv_work_date_label)
            TextView mTvWorkDateLabel;
            @BindView(R.id.tv_work_date)
            TextView mTvWorkDate;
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
            LinearLayout mLlayoutTemp;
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
            @BindView(R.id.view_bottom_4)
            View mViewBottom4;
            @BindView(R.id.tv_bottom_4)
            TextView mTvBottom4;
            @BindView(R.id.tv_price_right)
            TextView mTvPriceRight;
            @BindView(R.id.ll_evaluate)
            LinearLayout mLlEvaluate;
            @BindView(R.id.tv_evaluate)
            TextView mTvEvaluate;
            @BindView(R.id.tv_registration_tracking)
            TextView mTvRegistrationTracking;
            @BindView(R.id.tv_month)
            TextView mTvMonth;
            @BindView(R.id.rlayout_data)
            RelativeLayout mRlayoutData;
            @BindView(R.id.recy_time)
            RecyclerView mRecyTime;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Lists one job's month strings in the month popup. The list it is given is kept by reference,
     * not copied, so removeAll also empties the caller's list, which here is the entity's month
     * list.
     */
    public class MyAdapter extends BaseAdapter {
        private List<String> mList;
        private LayoutInflater inflater;
        private Context mContext;

        public MyAdapter(Context context, List<String> mList) {
            mContext = context;
            inflater = LayoutInflater.from(context);
            this.mList = mList;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Rows are inflated once and reused through the tag holder. Each shows the month
                // string unchanged.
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
     * Reloads only when the event is REFRESH and its extra data, turned into a string, equals this
     * fragment's type. For example, extra data 4 reloads only the fragment created with "4".
     */
    @Subscribe
    public void onEventMainThread(Event<Integer> event) {
        if (event.getEventType() == EventType.REFRESH && mType.equals("" + event.getExtraData()))
            onResume();//重新加载数据
    }
}
