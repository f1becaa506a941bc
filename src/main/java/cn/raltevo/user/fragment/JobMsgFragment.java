/*
 * Shows one posting in detail, as a part-time job when the "flag" argument is "0" and as an
 * internship otherwise, with its leave messages in a paged list below a header view. The first
 * onResume sends handler message 2, which resets paging and calls getJobMsg to fill the header,
 * the first message page and the date tables. Those tables are static maps on Constant, keyed by
 * month offset from mFirstMonth and then by two-digit day, and apply() reads them with
 * Constant.mMapSelectDate to build the submitted dates. If onResume finds Constant.mApply set, it
 * shows a confirm dialog instead of refreshing, and onDestroy resets that shared Constant state.
 */
package cn.raltevo.user.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.AppealActivity;
import cn.raltevo.user.activity.HeadJoinActivity;
import cn.raltevo.user.activity.JobMsgCalendarActivity;
import cn.raltevo.user.activity.JobMsgChooseDateActivity;
import cn.raltevo.user.activity.LeaveMsgActivity;
import cn.raltevo.user.activity.LoginActivity;
import cn.raltevo.user.activity.ShowMapActivity;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.LeaveMsgEntity;
import cn.raltevo.user.eventbus.EventFactory;
import cn.raltevo.user.interfaces.OnLoadMoreListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.LoadMoreListView1;
import cn.raltevo.user.view.MyDialogOne;
import cn.raltevo.user.view.MyDialogTwo;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as the click listener for the four ButterKnife-bound action buttons through onClick; every
 * other listener, in the header and in the dialogs, is an anonymous class.
 */
public class JobMsgFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Views bound by ButterKnife.bind in onCreateView come from the fragment layout itself; the
     * header fields further down are looked up separately by assignViews, because they live in the
     * view_job_msg header that initHeader inflates and adds to the list.
     */
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_sign_group)
    TextView mTvSignGroup;
    @BindView(R.id.tv_leave_msg)
    TextView mTvLeaveMsg;
    @BindView(R.id.tv_chat)
    TextView mTvChat;
    /**
     * Holds the leave messages; its header is the posting detail, and its load-more callback
     * drives mPage and getMessage.
     */
    @BindView(R.id.lv_leave_work)
    LoadMoreListView1 mLvLeaveWork;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.llayout_line)
    LinearLayout mLlayoutLine;
    @BindView(R.id.view_line)
    View mViewLine;
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    private View mView;
    /**
     * Header widgets from view_job_msg, assigned in assignViews and filled by the success branch
     * of getJobMsg; none of them can be used before initHeader runs.
     */
    private TextView mTvJobName, mTvSendDate, mTvLookCount, mTvCompanyType, mTvType, mTvSex, mTvWorkPay, mTvWorkTime, mTvWorkDate, mTvWorkPlace, mTvWorkContent, mTvOpen;
    private TextView mTvSetTime, mTvSetPlace, mTvInterview, mTvTrain, mTvMeal, mTvAcommodation, mTvBasicTask, mTvPerformance, mTvRequirements;
    private TextView mTvCompany, mTvLinkMan, mTvLinkPhone, mTvLinkEmail;
    private LinearLayout mLlSex, mLlExtra, mLlayoutOpen, mLlayoutLeaving;
    private LinearLayout mLlayoutCallPhone;
    private LinearLayout mLlayoutAgent;
    private TextView mTvIsUseAgent, mTvAgentPrice, mTvIsEvenDo;
    private TextView mTextJobType;
    private View mViewTrain, mViewMeal, mViewAcommodation, mViewBasicTask, mViewPerformance, mViewRequirements;
    private RelativeLayout mRlLoacationWorkPlace, mRlLoacationSetPlace;
    private ImageView mImgCalendar, mImgOpen;
    /**
     * Current date and time, captured in onCreateView with mMonth made 1-based so it compares
     * directly with a month parsed from "yyyy-MM-dd" text; getJobMsg refreshes only mHour and
     * mMinute, and these values decide which dates count as already past.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Keys of the Constant month maps are offsets from this month: with a first month of 11, dates
     * in month 11 go under "0", month 12 under "1", and month 1 of the next year under "2".
     */
    private int mFirstMonth;//求的是第一个月是哪一月
    /**
     * Public and true at start, so the first onResume triggers a refresh; onResume clears it, and
     * it is set back to true whenever a request reports an expired session, so the page reloads
     * after the user logs in again.
     */
    public boolean mGetData = true;// 是否需要重新获取数据
    /**
     * Forwarded unchanged as user_job_team_id in apply(); holds an empty string when the argument
     * is absent.
     */
    private String mUserJobTeamId;

    /**
     * Decides what apply() submits: every open date from Constant.mMapSetDate when true, only the
     * user's picks from Constant.mMapSelectDate otherwise. It also silences the already-applied
     * toast on the sign button.
     */
    private boolean mIsContinuou = false;//是否是连续兼职

    /**
     * One-based page number for getMessage; a refresh resets it to 1, load-more increments it, and
     * a failed load rolls it back.
     */
    private int mPage = 1;
    private TextView mNeedPeopelCount;
    /**
     * Chat peer for RongIM: the tag comes from the job details, while name and logo arrive later
     * through getCompanyData; until both tag and name are non-empty, the chat button skips
     * refreshing the user info cache.
     */
    private String mCompanyTag = "";
    private String mCompanyName = "";
    private String mCompanyLogo = "";


    /**
     * Backing list of MyAdapter, mutated directly here and in the network callbacks; each change
     * is followed by notifyDataSetChanged.
     */
    private List<LeaveMsgEntity> mList = new ArrayList<>();

    /**
     * Built lazily on the first confirm request and reused afterwards, so its click listeners are
     * attached only once.
     */
    private Dialog mWarningDialog = null;

    /**
     * Coordinates default to 0 when the server value is missing or not a number, and goMap passes
     * them on as they are.
     */
    private double mJobLon = 0;
    private double mJobLat = 0;
    private String mJobPlace = "";
    /**
     * Normalized to "HH:mm" in getJobMsg for part-time jobs; the sign button checks and the date
     * filters compare the current time against it.
     */
    private String gather_time = "";
    private double mSetLon = 0;
    private double mSetLat = 0;
    private String mSetPlace = "";
    /**
     * Kept as "yyyy-MM-dd" text so it can be compared by equals with today's date formatted the
     * same way.
     */
    private String job_date_start = "";
    /**
     * Two pairs of parallel lists, where index i of a dates list pairs with index i of its numbers
     * list. mAllDates and mAllNumbers hold every entry of join_array for the calendar, while
     * mDates and mNumbers keep only the entries not yet past, for the date chooser.
     */
    private ArrayList<String> mAllDates = new ArrayList<>();
    private ArrayList<String> mAllNumbers = new ArrayList<>();
    private ArrayList<String> mDates = new ArrayList<>();
    private ArrayList<String> mNumbers = new ArrayList<>();
    /**
     * Set when user_jobs contains a current entry with status "1"; it blocks a second sign-up for
     * non-continuous jobs and is passed to HeadJoinActivity.
     */
    private boolean mHasApply = false;
    /**
     * Raw job_date_start as received, copied before that field is reformatted, and passed to both
     * date screens.
     */
    private String mFirstDate = "";
    /**
     * mFlag "0" means a part-time job; any other value selects the internship layout and
     * endpoints.
     */
    private String job_date_end = "", mJobId, mCompanyId, mFlag = "0";

    private MyAdapter mAdapter;
    private TextView mPayType;
    /**
     * Static, so it outlives this instance; the leave message button sets it before opening
     * LeaveMsgActivity, and the next onResume then reloads only the message list instead of the
     * whole page.
     */
    public static boolean mCanRefreshLeaveMsg = false;
    private LinearLayout mLlayoutContinuou;
    private TextView mTextTimeEnd;
    private TextView mTextWeekDay;
    private LinearLayout mLlayoutTimeEnd;
    private LinearLayout mLlayoutWeek;
    private LinearLayout mLlayoutTime;
    private TextView mTvWorkTimeTitle;
    private TextView mTvWorkMajor;
    private ImageView mImgWorkMajor;

    /**
     * Message codes: 1 stops the refresh spinner, 2 starts it and runs the full refresh, and 3
     * decides whether the job description needs the expand toggle. Code 3 is queued rather than
     * run right after setText, so the line count check happens on a later pass of the main loop.
     */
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
                // Collapses a long description to three lines and shows the toggle; with three or
                // fewer lines the toggle is hidden.
                if (mTvWorkContent.getLineCount() > 3) {
                    mTvWorkContent.setMaxLines(3);
                    mLlayoutOpen.setVisibility(View.VISIBLE);
                } else {
                    mLlayoutOpen.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * The message list is emptied before getJobMsg because the detail response carries the first
     * message page itself; clearing mCanRefreshLeaveMsg avoids a second message load on the next
     * resume.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPage = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            getJobMsg();
            mCanRefreshLeaveMsg = false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and returned as the fragment view; ButterKnife binds the
        // action buttons from it right away.
        mView = inflater.inflate(R.layout.fragment_job_msg, null);
        ButterKnife.bind(this, mView);
        // The fragment needs an arguments bundle; missing ids become empty strings so the request
        // URLs never contain the text "null".
        Bundle bundle = getArguments();
        mJobId = bundle.getString("job_id");
        mUserJobTeamId = bundle.getString("user_job_team_id");
        if (mJobId == null) {
            mJobId = "";
        }
        if (mUserJobTeamId == null) {
            mUserJobTeamId = "";
        }
        // Without a flag, the page behaves as a part-time job.
        mFlag = bundle.getString("flag");
        if (mFlag == null) {
            mFlag = "0";
        }

        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        // The leave message and chat buttons exist only for part-time jobs.
        if (mFlag.equals("0")) {
            mTvLeaveMsg.setVisibility(View.VISIBLE);
            mTvChat.setVisibility(View.VISIBLE);
        } else {//如果是实习,不显示留言按钮和聊天按钮
            mTvLeaveMsg.setVisibility(View.GONE);
            mTvChat.setVisibility(View.GONE);
        }
        // The adapter and the header must exist before onResume, because initLeader and the
        // refresh both touch header views and mAdapter.
        initAdapter();
        initHeader();
        mSwipeContainer.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwipeContainer.setOnRefreshListener(mOnRefreshListener);
        // Load-more asks for the next page; getMessage appends to mList and decides whether more
        // pages remain.
        mLvLeaveWork.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage++;
                getMessage();
            }
        });
        // The hit is posted once per view creation, not on each resume.
        getHit();
        return mView;
    }

    /**
     * Reports a view of this job. The success reply is ignored, and only an expired session ("-1")
     * is acted on, by clearing the logged-in flag and opening LoginActivity; network errors are
     * only printed.
     */
    private void getHit() {
        OkHttpUtils
                .post()
                .url(Url.HIT + getToken() + "&job_id=" + mJobId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData res = JsonData.create(response);
                        String errorCode = res.optString("errorCode");
                        String message = res.optString("message");
                        if (errorCode.equals("0")) {
                            //成功时无需处理
                        } else if (errorCode.equals("-1")) {
                            showToast(message);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            openActivity(LoginActivity.class);
                        }
                    }
                });
    }

    /**
     * initLeader runs on every resume because the login or leader state may have changed on
     * another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mFlag.equals("0")) {
            initLeader();
        }
        // A pending confirm from the date chooser takes priority: the flag is consumed here and no
        // refresh happens on this resume.
        if (Constant.mApply) {
            Constant.mApply = false;
            showJoinWarningDialog();
        } else {
            // On the first resume, or a resume after an expired session, a full refresh runs
            // through handler message 2. Otherwise, if a message was just written, only the
            // message list is reloaded from page 1.
            if (mGetData) {
                mHandler.sendEmptyMessage(2);
                mGetData = false;
            } else if (mCanRefreshLeaveMsg) {
                mCanRefreshLeaveMsg = false;
                mPage = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                getMessage();
            }
        }

    }

    /**
     * Constant state is static and shared with the date screens; resetting it here keeps a later
     * detail page from seeing this job's dates, picks or counts.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Constant.mMapSetDate.clear();
        Constant.mMapSetCount.clear();
        Constant.mMapSelectDate.clear();
        Constant.mApply = false;
        Constant.mIsObey = "0";
        Constant.mSelectCount = 0;
        Constant.mMaxCount = 0;
    }

    /**
     * Set before the header is added; the adapter supplies only message rows.
     */
    private void initAdapter() {
        mAdapter = new MyAdapter();
        mLvLeaveWork.setAdapter(mAdapter);
    }

    /**
     * Needs the inflated view_job_msg header; every header field used later must be assigned here,
     * or it stays null.
     */
    private void assignViews(View view) {
        mTvJobName = (TextView) view.findViewById(R.id.tv_job_name);
        mTvSendDate = (TextView) view.findViewById(R.id.tv_send_date);
        mTvLookCount = (TextView) view.findViewById(R.id.tv_look_count);
        mTvCompanyType = (TextView) view.findViewById(R.id.tv_company_type);
        mTvType = (TextView) view.findViewById(R.id.tv_type);

        mNeedPeopelCount = (TextView) view.findViewById(R.id.tv_need_peopel_count);

        mTvSex = (TextView) view.findViewById(R.id.tv_sex);
        mLlSex = (LinearLayout) view.findViewById(R.id.ll_sex);
        mTvWorkPay = (TextView) view.findViewById(R.id.tv_work_pay);
        mLlayoutAgent = (LinearLayout) view.findViewById(R.id.llayout_agent);
        mTvIsUseAgent = (TextView) view.findViewById(R.id.tv_is_use_agent);
        mTvAgentPrice = (TextView) view.findViewById(R.id.tv_agent_price);
        mPayType = (TextView) view.findViewById(R.id.pay_type);
        mTvIsEvenDo = (TextView) view.findViewById(R.id.tv_is_even_do);
        mTvWorkTime = (TextView) view.findViewById(R.id.tv_work_time);
        mTvWorkDate = (TextView) view.findViewById(R.id.tv_work_date);
        mImgCalendar = (ImageView) view.findViewById(R.id.img_calendar);

        mTvWorkPlace = (TextView) view.findViewById(R.id.tv_work_place);
        mRlLoacationWorkPlace = (RelativeLayout) view.findViewById(R.id.rl_loacation_work_place);
        mTvWorkContent = (TextView) view.findViewById(R.id.tv_work_content);
        mLlayoutOpen = (LinearLayout) view.findViewById(R.id.llayout_open);
        mTvOpen = (TextView) view.findViewById(R.id.tv_open);
        mImgOpen = (ImageView) view.findViewById(R.id.img_open);
        mTvSetTime = (TextView) view.findViewById(R.id.tv_set_time);
        mTvSetPlace = (TextView) view.findViewById(R.id.tv_set_place);
        mRlLoacationSetPlace = (RelativeLayout) view.findViewById(R.id.rl_loacation_set_place);
        mLlExtra = (LinearLayout) view.findViewById(R.id.ll_extra);
        mTvInterview = (TextView) view.findViewById(R.id.tv_interview);
        mTvTrain = (TextView) view.findViewById(R.id.tv_train);
        mViewTrain = view.findViewById(R.id.view_train);
        mTvMeal = (TextView) view.findViewById(R.id.tv_meal);
        mViewMeal = view.findViewById(R.id.view_meal);
        mTvAcommodation = (TextView) view.findViewById(R.id.tv_accommodation);
        mViewAcommodation = view.findViewById(R.id.view_accommodation);
        mTvBasicTask = (TextView) view.findViewById(R.id.tv_basic_task);
        mViewBasicTask = view.findViewById(R.id.view_basic_task);
        mTvPerformance = (TextView) view.findViewById(R.id.tv_performance);
        mViewPerformance = view.findViewById(R.id.view_performance);
        mTvRequirements = (TextView) view.findViewById(R.id.tv_requirements);
        mViewRequirements = view.findViewById(R.id.view_requirements);
        mTvCompany = (TextView) view.findViewById(R.id.tv_company);
        mTvLinkMan = (TextView) view.findViewById(R.id.tv_link_man);
        mTvLinkPhone = (TextView) view.findViewById(R.id.tv_link_phone);
        mLlayoutCallPhone = (LinearLayout) view.findViewById(R.id.llayout_call_phone);
        mTvLinkEmail = (TextView) view.findViewById(R.id.tv_link_email);
        mLlayoutTime = (LinearLayout) view.findViewById(R.id.llayout_time);
        mLlayoutTimeEnd = (LinearLayout) view.findViewById(R.id.llayout_time_end);
        mLlayoutWeek = (LinearLayout) view.findViewById(R.id.llayout_week_day);
        mTextTimeEnd = (TextView) view.findViewById(R.id.tv_time_end);
        mTextWeekDay = (TextView) view.findViewById(R.id.tv_week_day);


        mLlayoutLeaving = (LinearLayout) view.findViewById(R.id.llayoutlist);

        mLlayoutContinuou = (LinearLayout) view.findViewById(R.id.llayout_con);
        mTextJobType = (TextView) view.findViewById(R.id.tv_job_type);
        mTvWorkTimeTitle = (TextView) view.findViewById(R.id.tv_work_time_title);

        mTvWorkMajor = (TextView) view.findViewById(R.id.tv_work_major);
        mImgWorkMajor = (ImageView) view.findViewById(R.id.img_work_major);


    }

    /**
     * The posting detail scrolls together with the messages because it is a list header, not a
     * separate view.
     */
    private void initHeader() {
        View header = View.inflate(getContext(), R.layout.view_job_msg, null);
        assignViews(header);
        mLvLeaveWork.addHeaderView(header);
        // Both the calendar icon and the major icon open the read-only calendar of all dates.
        mImgCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
        mImgWorkMajor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
        mRlLoacationWorkPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMap(mJobLon, mJobLat, mTvWorkPlace.getText().toString());
            }
        });
        // The toggle keeps its state in the label text, so the label must start as one of the two
        // literals; any other text makes a click do nothing.
        mLlayoutOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTvOpen.getText().toString().equals("展开")) {
                    mTvWorkContent.setMaxLines(Integer.MAX_VALUE);
                    mTvOpen.setText("收起");
                    mImgOpen.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_img_up));
                } else if (mTvOpen.getText().toString().equals("收起")) {
                    mTvWorkContent.setMaxLines(3);
                    mTvOpen.setText("展开");
                    mImgOpen.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_img_down));
                }
            }
        });
        mRlLoacationSetPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMap(mSetLon, mSetLat, mTvSetPlace.getText().toString());
            }
        });
    }

    /*
    *
    * 传入当前点的经纬度,跳转到地图页面
    * */
    private void goMap(double lon, double lat, String place) {
        // Coordinates arrive as parsed in getJobMsg, so a missing value reaches the map screen as
        // 0.
        Intent intent = new Intent(getContext(), ShowMapActivity.class);
        Bundle pBundle = new Bundle();
        pBundle.putDouble("lon", lon);
        pBundle.putDouble("lat", lat);
        pBundle.putString("place", StringUtils.checkVoidNull(place, "2"));
        intent.putExtras(pBundle);
        startActivity(intent);
    }

    /*
    * 判断是否是代理
    * */
    private void initLeader() {
        // Group sign-up appears only when the user is logged in, the stored "leader" flag is true
        // and the agent row is visible, which getJobMsg arranges when is_agent is not "0".
        // Logged-out users and non-leaders also lose the agent row. Because this reads the agent
        // row, getJobMsg calls it again after setting that row.
        if (checkLogged()) {
            boolean isLeader = PreferenceHelper.readBoolean(getContext(), SPConstants.SHARED_PREFERENCE_NAME, "leader", false);
            if (isLeader) {
                if (mLlayoutAgent.getVisibility() == View.VISIBLE) {
                    mTvSignGroup.setVisibility(View.VISIBLE);
                    mLlayoutLine.setVisibility(View.VISIBLE);
                    mViewLine.setVisibility(View.VISIBLE);
                } else {
                    mTvSignGroup.setVisibility(View.GONE);
                    mLlayoutLine.setVisibility(View.GONE);
                    mViewLine.setVisibility(View.GONE);
                }
            } else {
                mTvSignGroup.setVisibility(View.GONE);
                mLlayoutLine.setVisibility(View.GONE);
                mLlayoutAgent.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
            }
        } else {
            mTvSignGroup.setVisibility(View.GONE);
            mLlayoutLine.setVisibility(View.GONE);
            mLlayoutAgent.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_sign, R.id.tv_leave_msg, R.id.tv_chat, R.id.tv_sign_group})
    @Override
    public void onClick(View view) {
        // All four buttons first require a login. The leave message, chat and group buttons also
        // stop at a locally stored "frozen" flag; the sign button skips that check here, and for
        // part-time jobs the frozen reply code comes back from apply() instead.
        switch (view.getId()) {
            case R.id.tv_sign:
                if (!checkLogged()) {
                    showToast("请先登陆");
                    openActivity(LoginActivity.class);
                    return;
                }
                if (mFlag.equals("0")) {
                    // Part-time sign-up requires a resume first. An existing application then
                    // blocks a repeat sign-up, with a toast only for non-continuous jobs;
                    // otherwise the date checks below decide.
                    if (!PreferenceHelper.readBoolean(getContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_RESUME, false)) {
                        showToast("您还没有简历，请在个人中心完善简历之后再报名");
                    } else if (mHasApply) {
                        if (!mIsContinuou) {
                            showToast("您已成功报名，如果想再次报名，请到待工作中，修改报名日期");
                        }
                    } else {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");//小写的mm表示的是分钟
                        String mTime = simpleDateFormat.format(new Date().getTime());
                        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String mYearMonth = mFormat.format(new Date().getTime());
                        // A job that starts and ends today closes once its gather time has passed;
                        // for example, gather 08:30 and now 09:00 gives the refusal toast. A
                        // positive result of StringUtils.checkJobMsgTime(now, gather) is treated
                        // as the gather time being passed.
                        if (job_date_start.equals(mYearMonth) && job_date_end.equals(mYearMonth)) {
                            if (StringUtils.checkJobMsgTime(mTime, gather_time) > 0) {
                                ToastUtils.show(getActivity(), "您已错过今日的集合时间，不能报名");
                            } else {
                                showJoinDateDialog();
                            }
                        } else {
                            // For multi-day jobs, a negative checkJoinTime(end, today) is treated
                            // as expired, and a job that ends today still closes after that day's
                            // gather time; otherwise the date chooser opens.
                            if (StringUtils.checkJoinTime(job_date_end, mYearMonth) < 0) {
                                ToastUtils.show(context, "该兼职已过期");
                            } else if (job_date_end.equals(mYearMonth) && StringUtils.checkJobMsgTime(mTime, gather_time) > 0) {
                                ToastUtils.show(getActivity(), "您已错过今日的集合时间，不能报名");
                            } else {
                                showJoinDateDialog();
                            }
                        }
                    }
                } else {//为实习广告
                    // Internships need only a resume: there is no date choice, and the request
                    // goes out at once.
                    if (!PreferenceHelper.readBoolean(getContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_RESUME, false)) {
                        showToast("您还没有简历，请在个人中心完善简历之后再报名");
                    } else {
                        doInternshipApply();
                    }
                }
                break;
            case R.id.tv_leave_msg:
                if (!checkLogged()) {
                    showToast("请先登录");
                    openActivity(LoginActivity.class);
                    return;
                }
                if (PreferenceHelper.readBoolean(getContext(), SPConstants.SHARED_PREFERENCE_NAME, "frozen", false)) {
                    showFrozenDialog();
                    return;
                }
                // Makes the next onResume reload the messages so the new message shows up.
                mCanRefreshLeaveMsg = true;
                Bundle pBundle = new Bundle();
                pBundle.putString("id", mJobId);
                openActivity(LeaveMsgActivity.class, pBundle);
                break;
            case R.id.tv_chat:
                if (!checkLogged()) {
                    showToast("请先登录");
                    openActivity(LoginActivity.class);
                    return;
                }
                if (PreferenceHelper.readBoolean(getContext(), SPConstants.SHARED_PREFERENCE_NAME, "frozen", false)) {
                    showFrozenDialog();
                    return;
                }
                // Refreshes RongIM's cached user info so the chat shows the company name and logo.
                // This needs the company name from getCompanyData, so a chat opened before that
                // reply arrives skips the cache refresh.
                EventFactory.sendReload();
                if (!StringUtils.isEmpty(mCompanyTag) && !StringUtils.isEmpty(mCompanyName)) {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(mCompanyTag, mCompanyName, Uri.parse(Url.IMAGE_ROOT + mCompanyLogo)));
                }
                RongIM.getInstance().startPrivateChat(getActivity(), mCompanyTag, mCompanyName);
                break;
            case R.id.tv_sign_group:
                if (!checkLogged()) {
                    showToast("请先登陆");
                    openActivity(LoginActivity.class);
                    return;
                }
                if (PreferenceHelper.readBoolean(getContext(), SPConstants.SHARED_PREFERENCE_NAME, "frozen", false)) {
                    showFrozenDialog();
                    return;
                }
                // Group sign-up reads the job name from the header text, so it reflects the last
                // successful load.
                Bundle bundle = new Bundle();
                bundle.putString("job_id", mJobId);
                bundle.putString("job_name", mTvJobName.getText().toString());
                bundle.putBoolean("has_apply", mHasApply);
                openActivity(HeadJoinActivity.class, bundle);
                break;
        }
    }

    /**
     * Applies to an internship in one request without dates. On success it shows a dialog that
     * closes the screen; an expired session marks the user logged out and queues a refresh for the
     * next resume; other codes show the server message.
     */
    private void doInternshipApply() {
        OkHttpUtils.post().url(Url.APPLY_PRACTICE + mJobId + "/apply-practice?version=" + Constant.VERSION + "&platform=android&token=" + getToken())
                .build().execute(new StringCallback() {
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
                    showShiSuccessDialog();
                } else if (errorCode.equals("-1")) {
                    mGetData = true;
                    showToast(jsonData.optString("message"));
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    openActivity(LoginActivity.class);
                } else {
                    showToast(jsonData.optString("message"));
                }
            }
        });

    }

    /*
    *
    *
    * 显示再次确认接工弹框
    * */
    private void showJoinWarningDialog() {
        // Built once with the bottom dialog style, and it cannot be dismissed by touching outside,
        // so the user must choose.
        if (mWarningDialog == null) {
            mWarningDialog = new Dialog(getContext(), R.style.MyDialogStyleBottom);
            View view = View.inflate(getContext(), R.layout.dialog_join_sure, null);
            mWarningDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mWarningDialog.setCanceledOnTouchOutside(false);
            TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView mTvSure = (TextView) view.findViewById(R.id.tv_sure);
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling drops the picked dates and their count, then reloads the page so
                    // the date tables match the server again.
                    Constant.mMapSelectDate.clear();
                    Constant.mSelectCount = 0;
                    mWarningDialog.dismiss();
                    mHandler.sendEmptyMessage(2);
                }
            });
            mTvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming sends the picks made in the date chooser through apply().
                    mWarningDialog.dismiss();
                    apply();
                }
            });
        }
        mWarningDialog.show();
    }

    /*
    * 接工成功弹框
    * */
    private void showSuccessDialog() {
        // Shown after a successful part-time application; its button closes the whole host
        // activity, not just the dialog.
        final MyDialogOne myDialogOne = new MyDialogOne(getContext(), "报名成功!去看看其他兼职吧~");
        myDialogOne.show();
        myDialogOne.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogOne.dismiss();
                getActivity().finish();
            }
        });
    }

    /*
    *
    * 显示实习信息申请报名是否成功的dialog
    * */
    private void showShiSuccessDialog() {
        // Internship counterpart of showSuccessDialog, with its own text and the same closing
        // behaviour.
        final MyDialogOne myDialogOne = new MyDialogOne(getContext(), "报名成功!去看看其他实习吧~");
        myDialogOne.show();
        myDialogOne.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogOne.dismiss();
                getActivity().finish();
            }
        });
    }

    /*
    * 打开报名日期选择页
    * */

    private void showJoinDateDialog() {
        // The chooser receives only dates still open for sign-up (mDates), their status labels,
        // whether the job is continuous, and the raw first date.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("date", mDates);
        bundle.putStringArrayList("number", mNumbers);
        bundle.putBoolean("continuou", mIsContinuou);
        bundle.putString("first_date", mFirstDate);
        openActivity(JobMsgChooseDateActivity.class, bundle);
    }

    /*
    *
    * 打开日历表
    * */
    private void showDateDialog() {
        // The calendar receives every date from join_array, past ones included, with the same
        // label format.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("date", mAllDates);
        bundle.putStringArrayList("number", mAllNumbers);
        bundle.putString("first_date", mFirstDate);
        openActivity(JobMsgCalendarActivity.class, bundle);
    }

    /*
    *
    * 获取兼职信息详情
    * */
    private void getJobMsg() {
        // Without a network, only the spinner is stopped, and the fields keep their previous
        // values.
        if (!checkNet()) {
            mHandler.sendEmptyMessage(1);
            return;
        }
        // Hour and minute are taken fresh so the gather time check uses the time of this request,
        // but mYear, mMonth and mDay stay as captured in onCreateView.
        mHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        mMinute = Calendar.getInstance().get(Calendar.MINUTE);
        mSwipeContainer.setRefreshing(true);
        OkHttpUtils
                .get()
                .url(Url.JOB_DETAILS + mJobId
                        + Url.VP + getToken() + "&is_practice=" + mFlag)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure, the action buttons become unclickable until a later
                        // successful load makes them clickable again.
                        EventFactory.sendHasJob();
                        mHandler.sendEmptyMessage(1);
                        mTvLeaveMsg.setClickable(false);
                        mTvChat.setClickable(false);
                        mTvSign.setClickable(false);
                        mTvSignGroup.setClickable(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        final String errorCode = jsonData.optString("errorCode");
                        // Sign is made clickable for every reply, whereas the other three buttons
                        // are re-enabled only after a reply with a non-empty data object.
                        mTvSign.setClickable(true);
                        if (errorCode.equals("0")) {
                            EventFactory.sendHasJob();
                            JsonData data = jsonData.optJson("data");
                            // Share fields are stored on static Constant fields, outside this
                            // fragment's own state.
                            JsonData mShare = data == null ? null : data.optJson("share");
                            if (mShare != null) {
                                Constant.mShareTitle = mShare.optString("title");
                                Constant.mShareDesc = mShare.optString("desc");
                                Constant.mShareImg = mShare.optString("image");
                                Constant.mShareUrl = mShare.optString("url");
                            }
                            if (data != null && data.length() > 0) {
                                String is_favorite = data.optString("is_favorite");
                                data.optString("level");
                                // company_tag is also the chat peer id used by the chat button.
                                mCompanyTag = checkNull(data.optString("company_tag"));
                                JsonData job = data.optJson("job");
                                mCompanyId = job.optString("company_id");
                                Constant.mCompanyId = mCompanyId;
                                // Starts the company request now; it finishes independently and
                                // only fills mCompanyName and mCompanyLogo.
                                getCompanyData();
                                job.optString("id");
                                String name = job.optString("name");
                                String created_at = job.optString("created_at");
                                String view_count = job.optString("view_count");
                                String company_type = job.optString("company_type");
                                String position_name = job.optString("position_name");
                                String gender_number = job.optString("gender_number");
                                String female_number = job.optString("female_number");
                                String male_number = job.optString("male_number");
                                String salary = job.optString("salary");
                                String salary_unit = job.optString("salary_unit");
                                String is_agent = job.optString("is_agent");
                                String agent_unit_price = job.optString("agent_unit_price");
                                String settling_method = job.optString("settling_method");
                                mIsContinuou = job.optString("is_continuous").equals("1");//是否连续兼职
                                job_date_start = job.optString("job_date_start");
                                job_date_end = job.optString("job_date_end");
                                String diff_day = job.optString("diff_day");
                                String job_province_name = job.optString("job_province_name");
                                String job_city_name = job.optString("job_city_name");
                                String job_district_name = job.optString("job_district_name");
                                mJobPlace = job.optString("job_address_detail");
                                String job_lng = job.optString("job_lng");
                                String job_lat = job.optString("job_lat");
                                String description = job.optString("description");
                                gather_time = job.optString("gather_time");
                                String gather_date = job.optString("gather_day");
                                String gather_province_name = job.optString("gather_province_name");
                                String gather_city_name = job.optString("gather_city_name");
                                String gather_district_name = job.optString("gather_district_name");
                                mSetPlace = job.optString("gather_address_detail");
                                String gather_lng = job.optString("gather_lng");
                                String gather_lat = job.optString("gather_lat");
                                String interview_requirement = job.optString("interview_requirement");
                                String training_requirement = job.optString("training_requirement");
                                String eat_requirement = job.optString("eat_requirement");
                                String lodgment_requirement = job.optString("lodgment_requirement");
                                String base_salary_task = job.optString("base_salary_task");
                                String performance = job.optString("performance");
                                String other_requirement = job.optString("other_requirement");
                                String company_name = job.optString("company_name");
                                String contact_name = job.optString("contact_name");
                                final String contact_phone = job.optString("contact_phone");
                                String contact_email = job.optString("contact_email");
                                String is_phone_consultative = job.optString("is_phone_consultative");
                                String enroll_end_day = job.optString("enroll_end_day");
                                String weekly_job_days = job.optString("weekly_job_days");
                                String major_parent_name = job.optString("major_parent_name");
                                EventFactory.sendIsFavorite(is_favorite);

                                // Each shift is shown as "HH:mm-HH:mm", separated by two spaces.
                                // Times are compared as strings, so an end not later than the
                                // start is treated as the next day: start "22:00:00" and end
                                // "06:00:00" give "22:00-次日06:00". Both times need at least five
                                // characters.
                                JsonData job_times = job.optJson("job_times");
                                mTvWorkTime.setText("");
                                for (int j = 0; j < job_times.length(); j++) {
                                    JsonData dataJson = job_times.optJson(j);
                                    String job_time_start = dataJson.optString("job_time_start");
                                    String job_time_end = dataJson.optString("job_time_end");
                                    if (job_time_start.compareTo(job_time_end) >= 0) {
                                        mTvWorkTime.append(job_time_start.substring(0, 5) + "-" + "次日" + job_time_end.substring(0, 5) + "  ");
                                    } else {
                                        mTvWorkTime.append(job_time_start.substring(0, 5) + "-" + job_time_end.substring(0, 5) + "  ");
                                    }
                                }

                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat dateFormat1 = new SimpleDateFormat("HH:mm");//小写的mm表示的是分钟
                                mTvJobName.setText(StringUtils.isEmpty(name) ? "" : name);

                                // DateFormat.parse reads from the start and ignores trailing text,
                                // so a timestamp with a time part is cut to its date; unparsable
                                // text shows as an empty date.
                                try {
                                    Date date = dateFormat.parse(created_at);
                                    created_at = dateFormat.format(date);
                                } catch (ParseException e) {
                                    created_at = "";
                                }
                                mTvSendDate.setText(created_at);//发布日期
                                // An empty count shows "0" alone; otherwise the count gets the "人"
                                // suffix.
                                mTvLookCount.setText(StringUtils.isEmpty(view_count) ? "0" : view_count + "人");//浏览人数
                                if (company_type.equals("1")) {//公司类型，1普通企业，2认证企业，3保送企业
                                    mTvCompanyType.setText("普通企业");
                                } else if (company_type.equals("2")) {
                                    mTvCompanyType.setText("认证企业");
                                } else if (company_type.equals("3")) {
                                    mTvCompanyType.setText("保送企业");
                                }
                                mNeedPeopelCount.setText(StringUtils.isEmpty(gender_number) ? "0人" : gender_number + "人");
                                // Gender breakdown: both counts empty or both "0" hide the row;
                                // one "0" shows only the other sex; otherwise both counts appear,
                                // so male "2" and female "3" show "男2人；女3人".
                                if (StringUtils.isEmpty(male_number) && StringUtils.isEmpty(female_number)) {
                                    mLlSex.setVisibility(View.GONE);
                                } else if (male_number.equals("0") && female_number.equals("0")) {
                                    mLlSex.setVisibility(View.GONE);
                                } else if (male_number.equals("0") && !female_number.equals("0")) {
                                    mTvSex.setText("女");
                                } else if (female_number.equals("0") && !male_number.equals("0")) {
                                    mTvSex.setText("男");
                                } else {
                                    mTvSex.setText("男" + male_number + "人；女" + female_number + "人");
                                }

                                // Units "1" to "6" choose the suffix for hour, time, day, week,
                                // month and piece; any other unit leaves the previous text in
                                // place.
                                if (salary_unit.equals("1")) {
                                    mTvWorkPay.setText(salary + "元/小时");
                                } else if (salary_unit.equals("2")) {
                                    mTvWorkPay.setText(salary + "元/次");
                                } else if (salary_unit.equals("3")) {
                                    mTvWorkPay.setText(salary + "元/天");
                                } else if (salary_unit.equals("4")) {
                                    mTvWorkPay.setText(salary + "元/周");
                                } else if (salary_unit.equals("5")) {
                                    mTvWorkPay.setText(salary + "元/月");
                                } else if (salary_unit.equals("6")) {
                                    mTvWorkPay.setText(salary + "元/件");
                                }

                                // Copied before job_date_start is reformatted below, so the date
                                // screens receive the server text.
                                mFirstDate = job_date_start;
                                if (mFlag.equals("0")) {//不是实习
                                    mTextJobType.setText("兼职类型");//显示兼职类型
                                    mTvType.setText(StringUtils.isEmpty(position_name) ? "" : position_name);
                                    //是否使用经纪人
                                    if (is_agent.equals("0")) {
                                        mLlayoutAgent.setVisibility(View.GONE);
                                    } else {
                                        mLlayoutAgent.setVisibility(View.VISIBLE);
                                        mTvIsUseAgent.setText("是");
                                        mTvAgentPrice.setText(StringUtils.isEmpty(agent_unit_price) ? "0" : (agent_unit_price + "元/人"));
                                    }
                                    // Called again now that the agent row's visibility reflects
                                    // this job.
                                    initLeader();

                                    mLlayoutContinuou.setVisibility(View.VISIBLE);
                                    mTvIsEvenDo.setText(mIsContinuou ? "是" : "否");
                                    // The month is read from characters 5 to 7 of the raw start
                                    // date, so a start of the form "yyyy-07-dd" gives 7; the text
                                    // must be at least seven characters long.
                                    mFirstMonth = Integer.parseInt(job_date_start.substring(5, 7));//当前报名范围的第一个月月份
                                    try {
                                        Date date = dateFormat.parse(job_date_start);
                                        job_date_start = dateFormat.format(date);
                                    } catch (ParseException e) {
                                        job_date_start = "";
                                    }
                                    // The gather time is cut to "HH:mm", so "08:30:00" becomes
                                    // "08:30"; the date filters later read the hour from
                                    // characters 0 to 2 and the minute from 3 to 5. If parsing
                                    // fails, the text stays as received.
                                    try {
                                        Date date = dateFormat1.parse(gather_time);
                                        gather_time = dateFormat1.format(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // Part-time jobs show the start date with diff_day from the
                                    // server as the length, plus the gather time, and hide the
                                    // enrollment deadline and weekly days.
                                    mTvWorkDate.setText(job_date_start + "起，共" + diff_day + "天");
                                    mLlayoutTime.setVisibility(View.VISIBLE);
                                    mLlayoutTimeEnd.setVisibility(View.GONE);

                                    mImgCalendar.setVisibility(View.VISIBLE);
                                    mLlayoutTimeEnd.setVisibility(View.GONE);
                                    mLlayoutWeek.setVisibility(View.GONE);
                                    mLlayoutLeaving.setVisibility(View.VISIBLE);
                                    mTvSetTime.setText(StringUtils.isEmpty(gather_time) ? "" : gather_time);//集合时间
                                } else {
                                    // Internships show the major in place of the position, a
                                    // start-to-end range, the enrollment deadline and the days per
                                    // week; the gather time is shown raw, not reformatted, and the
                                    // message list is hidden.
                                    mTvType.setText(StringUtils.isEmpty(major_parent_name) ? "" : major_parent_name);//实习专业
                                    mLlayoutContinuou.setVisibility(View.GONE);//不显示连续兼职的选项
                                    mLlayoutTime.setVisibility(View.GONE);
                                    mTvWorkDate.setText(job_date_start + "至" + job_date_end);
                                    mImgCalendar.setVisibility(View.GONE);
                                    mLlayoutTimeEnd.setVisibility(View.VISIBLE);
                                    mTextTimeEnd.setText(enroll_end_day);
                                    mLlayoutWeek.setVisibility(View.VISIBLE);
                                    mTextWeekDay.setText(weekly_job_days + "天/周");
                                    mLlayoutLeaving.setVisibility(View.GONE);
                                    mTvSetTime.setText(checkNull(gather_date) + " " + gather_time);
                                    mTextJobType.setText("职位类型");//显示职位类型
                                    mTvWorkMajor.setText("实习岗位内容");
                                }
                                mPayType.setText(settling_method);//结算方式
                                mTvWorkPlace.setText((StringUtils.isEmpty(job_province_name) ? "" : job_province_name) + (StringUtils.isEmpty(job_city_name) ? "" : job_city_name) + (StringUtils.isEmpty(job_district_name) ? "" : job_district_name) + mJobPlace);//工作地点
                                mTvWorkContent.setText(StringUtils.isEmpty(description) ? "" : description);//工作内容
                                // Queued after setText so the line count check for the toggle sees
                                // the new description.
                                mHandler.sendEmptyMessage(3);
                                mTvSetPlace.setText((StringUtils.isEmpty(gather_province_name) ? "" : gather_province_name) + (StringUtils.isEmpty(gather_city_name) ? "" : gather_city_name) + (StringUtils.isEmpty(gather_district_name) ? "" : gather_district_name) + mSetPlace);//集合地点

                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");//小写的mm表示的是分钟
                                String mTime = simpleDateFormat.format(new Date().getTime());
                                SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String mYearMonth = mFormat.format(new Date().getTime());
                                // Part-time jobs that run only today and whose gather time has
                                // passed get a grey sign button but stay clickable, so the click
                                // path still shows the refusal toast. Internships whose
                                // enroll_end_day is before today turn grey and unclickable; the
                                // deadline day itself still counts as open because DateCompare
                                // accepts equal days.
                                if (mFlag.equals("0")) {
                                    if (job_date_start.equals(mYearMonth) && StringUtils.checkJobMsgTime(mTime, gather_time) > 0 && job_date_end.equals(mYearMonth)) {
                                        mTvSign.setBackgroundColor(getResources().getColor(R.color.alpha_gray));
                                    }
                                } else {
                                    if (!StringUtils.isEmpty(enroll_end_day)) {
                                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                        Date curDate = new Date(System.currentTimeMillis());
                                        String str = formatter.format(curDate);
                                        if (!DateCompare(enroll_end_day, str)) {
                                            mTvSign.setBackgroundColor(getResources().getColor(R.color.alpha_gray));
                                            mTvSign.setClickable(false);
                                        }
                                    }

                                }


                                // The extra section is hidden when all seven requirement texts are
                                // empty. Each present text gets a label whose characters are
                                // styled orange and the rest black: three characters for labels
                                // such as "面试：" and five for those such as "底薪任务：". A divider is
                                // shown above an item only when some earlier item is present, so
                                // the first visible item has none.
                                if (StringUtils.isEmpty(interview_requirement) && StringUtils.isEmpty(training_requirement) && StringUtils.isEmpty(eat_requirement) && StringUtils.isEmpty(lodgment_requirement) && StringUtils.isEmpty(base_salary_task) && StringUtils.isEmpty(performance) && StringUtils.isEmpty(other_requirement)) {
                                    mLlExtra.setVisibility(View.GONE);
                                } else {
                                    if (!StringUtils.isEmpty(interview_requirement)) {
                                        interview_requirement = "面试：" + interview_requirement;
                                        mTvInterview.setVisibility(View.VISIBLE);
                                        SpannableString sb = new SpannableString(interview_requirement);
                                        sb.setSpan(new TextAppearanceSpan(getContext(), R.style.textStyle_orange_small), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        sb.setSpan(new TextAppearanceSpan(getContext(),
                                                R.style.textStyle_black_week_small), 3, interview_requirement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        mTvInterview.setText(sb, TextView.BufferType.SPANNABLE);
                                    }
                                    if (!StringUtils.isEmpty(training_requirement)) {
                                        training_requirement = "培训：" + training_requirement;
                                        mTvTrain.setVisibility(View.VISIBLE);
                                        SpannableString sb = new SpannableString(training_requirement);
                                        sb.setSpan(new TextAppearanceSpan(getContext(), R.style.textStyle_orange_small), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        sb.setSpan(new TextAppearanceSpan(getContext(),
                                                R.style.textStyle_black_week_small), 3, training_requirement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        mTvTrain.setText(sb, TextView.BufferType.SPANNABLE);
                                        // interview_requirement already carries its label at this
                                        // point, so this test is true exactly when an interview
                                        // line was shown.
                                        if (!StringUtils.isEmpty(interview_requirement)) {
                                            mViewTrain.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (!StringUtils.isEmpty(eat_requirement)) {
                                        eat_requirement = "管饭：" + eat_requirement;
                                        mTvMeal.setVisibility(View.VISIBLE);
                                        SpannableString sb = new SpannableString(eat_requirement);
                                        sb.setSpan(new TextAppearanceSpan(getContext(), R.style.textStyle_orange_small), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        sb.setSpan(new TextAppearanceSpan(getContext(),
                                                R.style.textStyle_black_week_small), 3, eat_requirement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        mTvMeal.setText(sb, TextView.BufferType.SPANNABLE);
                                        if (!StringUtils.isEmpty(interview_requirement) || !StringUtils.isEmpty(training_requirement)) {
                                            mViewMeal.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (!StringUtils.isEmpty(lodgment_requirement)) {
                                        lodgment_requirement = "管住：" + lodgment_requirement;
                                        mTvAcommodation.setVisibility(View.VISIBLE);
                                        SpannableString sb = new SpannableString(lodgment_requirement);
                                        sb.setSpan(new TextAppearanceSpan(getContext(), R.style.textStyle_orange_small), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        sb.setSpan(new TextAppearanceSpan(getContext(),
                                                R.style.textStyle_black_week_small), 3, lodgment_requirement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        mTvAcommodation.setText(sb, TextView.BufferType.SPANNABLE);
                                        if (!StringUtils.isEmpty(interview_requirement) || !StringUtils.isEmpty(training_requirement) || !StringUtils.isEmpty(eat_requirement)) {
                                            mViewAcommodation.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (!StringUtils.isEmpty(base_salary_task)) {
                                        base_salary_task = "底薪任务：" + base_salary_task;
                                        mTvBasicTask.setVisibility(View.VISIBLE);
                                        SpannableString sb = new SpannableString(base_salary_task);
                                        sb.setSpan(new TextAppearanceSpan(getContext(), R.style.textStyle_orange_small), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        sb.setSpan(new TextAppearanceSpan(getContext(),
                                                R.style.textStyle_black_week_small), 5, base_salary_task.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        mTvBasicTask.setText(sb, TextView.BufferType.SPANNABLE);
                                        if (!StringUtils.isEmpty(interview_requirement) || !StringUtils.isEmpty(training_requirement) || !StringUtils.isEmpty(eat_requirement) || !StringUtils.isEmpty(lodgment_requirement)) {
                                            mViewBasicTask.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (!StringUtils.isEmpty(performance)) {
                                        performance = "绩效提成：" + performance;
                                        mTvPerformance.setVisibility(View.VISIBLE);
                                        SpannableString sb = new SpannableString(performance);
                                        sb.setSpan(new TextAppearanceSpan(getContext(), R.style.textStyle_orange_small), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        sb.setSpan(new TextAppearanceSpan(getContext(),
                                                R.style.textStyle_black_week_small), 5, performance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        mTvPerformance.setText(sb, TextView.BufferType.SPANNABLE);
                                        if (!StringUtils.isEmpty(interview_requirement) || !StringUtils.isEmpty(training_requirement) || !StringUtils.isEmpty(eat_requirement) || !StringUtils.isEmpty(lodgment_requirement) || !StringUtils.isEmpty(base_salary_task)) {
                                            mViewPerformance.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (!StringUtils.isEmpty(other_requirement)) {
                                        other_requirement = "其他要求：" + other_requirement;
                                        mTvRequirements.setVisibility(View.VISIBLE);
                                        SpannableString sb = new SpannableString(other_requirement);
                                        sb.setSpan(new TextAppearanceSpan(getContext(), R.style.textStyle_orange_small), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        sb.setSpan(new TextAppearanceSpan(getContext(),
                                                R.style.textStyle_black_week_small), 5, other_requirement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        mTvRequirements.setText(sb, TextView.BufferType.SPANNABLE);
                                        if (!StringUtils.isEmpty(interview_requirement) || !StringUtils.isEmpty(training_requirement) || !StringUtils.isEmpty(eat_requirement) || !StringUtils.isEmpty(lodgment_requirement) || !StringUtils.isEmpty(base_salary_task) || !StringUtils.isEmpty(performance)) {
                                            mViewRequirements.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }


                                mTvCompany.setText(StringUtils.isEmpty(company_name) ? "" : company_name);
                                mTvLinkMan.setText(StringUtils.isEmpty(contact_name) ? "" : contact_name);
                                mTvLinkEmail.setText(StringUtils.isEmpty(contact_email) ? "" : contact_email);
                                // An empty phone shows "无" with no dial button.
                                // is_phone_consultative "1" shows the full number with a dial
                                // button, "0" shows it through StringUtils.formatPhone without
                                // one, and any other value leaves the number text unchanged.
                                if (StringUtils.isEmpty(contact_phone)) {
                                    mTvLinkPhone.setText("无");
                                    mLlayoutCallPhone.setVisibility(View.GONE);
                                } else if (is_phone_consultative.equals("1")) {
                                    mTvLinkPhone.setText(contact_phone);
                                    mLlayoutCallPhone.setVisibility(View.VISIBLE);
                                    mLlayoutCallPhone.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // ACTION_DIAL only opens the dialer with the number
                                            // filled in, so no call permission is needed; NEW_TASK
                                            // is set on the intent.
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact_phone));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    });
                                } else if (is_phone_consultative.equals("0")) {
                                    mLlayoutCallPhone.setVisibility(View.GONE);
                                    mTvLinkPhone.setText(StringUtils.formatPhone(contact_phone));
                                }
                                // Empty or unparsable coordinates become 0 rather than failing the
                                // whole load.
                                try {
                                    mJobLon = Double.parseDouble(job_lng);
                                } catch (NumberFormatException e) {
                                    mJobLon = 0;
                                }
                                try {
                                    mJobLat = Double.parseDouble(job_lat);
                                } catch (NumberFormatException e) {
                                    mJobLat = 0;
                                }
                                try {
                                    mSetLon = Double.parseDouble(gather_lng);
                                } catch (NumberFormatException e) {
                                    mSetLon = 0;
                                }
                                try {
                                    mSetLat = Double.parseDouble(gather_lat);
                                } catch (NumberFormatException e) {
                                    mSetLat = 0;
                                }

                                // Only part-time replies embed the first message page. Fewer than
                                // five messages are taken as the last page, matching the rule in
                                // getMessage.
                                if (mFlag.equals("0")) {
                                    JsonData message = data.optJson("message");
                                    if (message == null || message.length() <= 0) {
                                        mLvLeaveWork.setNoMore();
                                    } else {
                                        for (int i = 0; i < message.length(); i++) {
                                            JsonData json = message.optJson(i);
                                            String msg_id = json.optString("id");
                                            String msg_name = json.optString("name");
                                            String msg_created_at = json.optString("created_at");
                                            String msg_content = json.optString("content");
                                            String msg_company_content = json.optString("company_content");
                                            String json_phone = json.optString("phone");
                                            // Messages without a name show the sender's phone
                                            // field instead.
                                            if (StringUtils.isEmpty(msg_name)) {
                                                msg_name = json_phone;
                                            }
                                            LeaveMsgEntity entity = new LeaveMsgEntity(msg_id, msg_name, msg_created_at, msg_content, msg_company_content);
                                            mList.add(entity);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        mLvLeaveWork.invalidate();
                                        if (message.length() < 5) {
                                            mLvLeaveWork.setNoMore();
                                        } else {
                                            mLvLeaveWork.setHasMore();
                                        }
                                    }
                                }
                                // join_array entries are objects mapping "yyyy-MM-dd" keys to
                                // remaining openings. A count of "0", the text "null" or an empty
                                // count becomes "已满"; any other count n becomes "缺n". Every entry
                                // goes to the calendar lists, but only dates not yet past enter
                                // mDates and the Constant maps, and maxDay counts those that are
                                // not full.
                                int maxDay = 0;
                                mAllDates.clear();
                                mDates.clear();
                                mAllNumbers.clear();
                                mNumbers.clear();
                                Constant.mMapSetDate.clear();//报名日期对应的名称“日”(map)
                                Constant.mMapSetCount.clear();//报名日期的状态“已满”(map)
                                JsonData join_array = data.optJson("join_array");
                                if (join_array != null && join_array.length() > 0) {
                                    for (int i = 0; i < join_array.length(); i++) {
                                        JsonData join = join_array.optJson(i);
                                        Iterator<?> iterator = join.keys();
                                        while (iterator.hasNext()) {

                                            String key = iterator.next().toString();
                                            String number = join.optString(key);
                                            if (number.equals("0") || number.equals("null") || number.equals("")) {
                                                number = "已满";
                                            } else {
                                                number = "缺" + number;
                                            }
                                            mAllDates.add(key);
                                            mAllNumbers.add(number);
                                            // Keys shorter than ten characters are skipped; the
                                            // day stays a two-digit string such as "05", which is
                                            // the key of the inner day maps.
                                            int year = 0, month = 0, day = 0;
                                            String tempDay = "";
                                            try {
                                                year = Integer.parseInt(key.substring(0, 4));
                                                month = Integer.parseInt(key.substring(5, 7));
                                                tempDay = key.substring(8, 10);
                                                day = Integer.parseInt(tempDay);
                                            } catch (IndexOutOfBoundsException e) {
                                                continue;
                                            }

                                            // Dates in an earlier year fail this test and are
                                            // dropped; dates in a later year pass without the
                                            // month and day checks.
                                            if (year >= mYear) {
                                                if (year == mYear) {
                                                    if (month < mMonth) {
                                                        continue;
                                                    } else if (month == mMonth) {
                                                        if (day < mDay) {
                                                            continue;
                                                        } else if (day == mDay) {
                                                            // For today, the gather time decides: with gather
                                                            // 09:30, a current time of 09:29 keeps the date, and
                                                            // 09:30 or later drops it. A gather time that does
                                                            // not parse as "HH:mm" drops the date.
                                                            try {
                                                                Date date = dateFormat1.parse(gather_time);
                                                                gather_time = dateFormat1.format(date);

                                                                int hour = Integer.parseInt(gather_time.substring(0, 2));
                                                                int minute = Integer.parseInt(gather_time.substring(3, 5));
                                                                if (hour < mHour) {
                                                                    continue;
                                                                } else if (hour == mHour) {
                                                                    if (minute <= mMinute) {
                                                                        continue;
                                                                    }
                                                                }
                                                            } catch (ParseException e) {
                                                                continue;
                                                            }
                                                        }
                                                    }
                                                }
                                                mDates.add(key);
                                                mNumbers.add(number);
                                                Map<String, String> mapDate;
                                                Map<String, String> mapConut;
                                                // The month offset from mFirstMonth wraps over the
                                                // year end: a first month of 11 and a date in month
                                                // 2 give 2 + 12 - 11 = 3. The inner maps are fetched
                                                // or created, filled with day-to-full-date and
                                                // day-to-label entries, then stored back under the
                                                // same offset.
                                                if (month >= mFirstMonth) {
                                                    mapDate = Constant.mMapSetDate.get("" + (month - mFirstMonth));
                                                    mapConut = Constant.mMapSetCount.get("" + (month - mFirstMonth));
                                                } else {
                                                    mapDate = Constant.mMapSetDate.get("" + (month + 12 - mFirstMonth));
                                                    mapConut = Constant.mMapSetCount.get("" + (month + 12 - mFirstMonth));
                                                }
                                                if (mapDate == null) {
                                                    mapDate = new HashMap<>();
                                                }
                                                if (mapConut == null) {
                                                    mapConut = new HashMap<>();
                                                }
                                                mapDate.put(tempDay, key);
                                                mapConut.put(tempDay, number);
                                                if (month >= mFirstMonth) {
                                                    Constant.mMapSetDate.put("" + (month - mFirstMonth), mapDate);
                                                    Constant.mMapSetCount.put("" + (month - mFirstMonth), mapConut);
                                                } else {
                                                    Constant.mMapSetDate.put("" + (month + 12 - mFirstMonth), mapDate);
                                                    Constant.mMapSetCount.put("" + (month + 12 - mFirstMonth), mapConut);
                                                }
                                                // Only non-full future dates count toward the number
                                                // of days that can still be picked.
                                                if (!number.equals("已满")) {
                                                    maxDay++;
                                                }
                                            }
                                        }
                                    }
                                }
                                // The open-day count and the pick state are reset on every load,
                                // so earlier picks do not survive a refresh.
                                Constant.mMaxCount = maxDay;
                                Constant.mMapSelectDate.clear();//已打钩的日期(map)
                                Constant.mSelectCount = 0;//打钩的日期的数量
                                // user_jobs lists the dates the user already holds. Past entries
                                // are skipped by the same date and gather-time rules as
                                // join_array; a current entry with status "1" marks the whole job
                                // as applied and ends the scan at once.
                                JsonData user_jobs = data.optJson("user_jobs");
                                if (user_jobs != null && user_jobs.length() > 0) {
                                    for (int i = 0; i < user_jobs.length(); i++) {
                                        JsonData user_job = user_jobs.optJson(i);
                                        String job_date = user_job.optString("job_date");
                                        String status = user_job.optString("status");
                                        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                                        try {
                                            dateFormat2.parse(job_date);
                                        } catch (ParseException e) {
                                            continue;
                                        }
                                        int year = 0, month = 0, day = 0;
                                        String tempDay = "";
                                        try {
                                            year = Integer.parseInt(job_date.substring(0, 4));
                                            month = Integer.parseInt(job_date.substring(5, 7));
                                            tempDay = job_date.substring(8, 10);
                                            day = Integer.parseInt(tempDay);
                                        } catch (IndexOutOfBoundsException e) {
                                            continue;
                                        }
                                        if (year >= mYear) {
                                            if (year == mYear) {
                                                if (month < mMonth) {
                                                    continue;
                                                } else if (month == mMonth) {
                                                    if (day < mDay) {
                                                        continue;
                                                    } else if (day == mDay) {
                                                        try {
                                                            Date date = dateFormat1.parse(gather_time);
                                                            gather_time = dateFormat1.format(date);

                                                            int hour = Integer.parseInt(gather_time.substring(0, 2));
                                                            int minute = Integer.parseInt(gather_time.substring(3, 5));
                                                            if (hour < mHour) {
                                                                continue;
                                                            } else if (hour == mHour) {
                                                                if (minute <= mMinute) {
                                                                    continue;
                                                                }
                                                            }
                                                        } catch (ParseException e) {
                                                            continue;
                                                        }
                                                    }
                                                }
                                            }
                                            if (status.equals("1")) {//已经报名
                                                mHasApply = true;
                                                mTvSign.setText("已报名");
                                                mTvSign.setBackgroundResource(R.color.grey);
                                                break;
                                            }
                                            // Other current entries relabel that day as "已报" in
                                            // the count map, so apply() skips it, and they reduce
                                            // the open-day count unless the day was already full.
                                            // Only days already present in the count map are
                                            // relabelled.
                                            if (month >= mFirstMonth) {
                                                String count = Constant.mMapSetCount.get("" + (month - mFirstMonth)).get(tempDay);
                                                if (count != null) {
                                                    if (!count.equals("已满")) {
                                                        Constant.mMaxCount--;
                                                    }
                                                    Constant.mMapSetCount.get("" + (month - mFirstMonth)).put(tempDay, "已报");
                                                }

                                            } else {
                                                String count = Constant.mMapSetCount.get("" + (month + 12 - mFirstMonth)).get(tempDay);
                                                if (count != null) {
                                                    if (!count.equals("已满")) {
                                                        Constant.mMaxCount--;
                                                    }
                                                    Constant.mMapSetCount.get("" + (month + 12 - mFirstMonth)).put(tempDay, "已报");
                                                }

                                            }
                                        }
                                    }
                                } else {
                                    // With no user_jobs at all, the applied state is cleared.
                                    mHasApply = false;
                                }
                                // The buttons become clickable only after a response with
                                // non-empty data.
                                mTvLeaveMsg.setClickable(true);
                                mTvChat.setClickable(true);
                                mTvSignGroup.setClickable(true);
                            }
                            mHandler.sendEmptyMessage(1);
                        } else if (errorCode.equals("1")) {//没有该兼职
                            EventFactory.sendNoJob();
                        } else if (errorCode.equals("-1")) {
                            mGetData = true;
                            mHandler.sendEmptyMessage(1);
                            showToast(jsonData.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            openActivity(LoginActivity.class);
                        } else {
                            EventFactory.sendHasJob();
                            mHandler.sendEmptyMessage(1);
                            showToast(jsonData.optString("message"));
                        }
                    }
                });
    }

    /*
    * 获得公司信息
    * */
    private void getCompanyData() {
        // Fills mCompanyName and mCompanyLogo for the chat button; the URL also carries the
        // location stored in Constant.mLon and Constant.mLat. Without a network, both fields stay
        // as they were.
        if (!checkNet()) {
            return;
        }
        OkHttpUtils
                .post()
                .url(Url.COMPANY_INFO + mCompanyId + Url.VP + getToken() + "&lng=" + Constant.mLon + "&lat=" + Constant.mLat)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData res = JsonData.create(response);
                        String errorCode = res.optString("errorCode");
                        if (errorCode.equals("0")) {
                            JsonData data = res.optJson("data");
                            JsonData company = data.optJson("company");
                            if (company != null) {
                                company.optString("company_id");
                                mCompanyLogo = checkNull(company.optString("logo"));
                                mCompanyName = checkNull(company.optString("name"));
                            }
                        } else {
                            showToast(res.optString("message"));
                        }
                    }
                });
    }

    /*
    * 接工
    * */
    private void apply() {
        // Builds the date list from up to twelve month offsets. Continuous jobs walk every open
        // date in Constant.mMapSetDate, and other jobs only the user's picks in
        // Constant.mMapSelectDate. In both cases, days labelled "已满" or "已报" in
        // Constant.mMapSetCount are left out, and each date is wrapped in double quotes.
        showProgress("正在提交...");
        Map<String, String> map = new HashMap<>();
        List<String> array = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Map<String, String> map1;
            if (mIsContinuou) {
                map1 = Constant.mMapSetDate.get("" + i);
            } else {
                map1 = Constant.mMapSelectDate.get("" + i);
            }
            if (map1 != null && map1.size() > 0) {
                for (String key : map1.keySet()) {
                    // Each day is looked up in the count map under the same offset, which
                    // getJobMsg filled for every date it offered.
                    if (!Constant.mMapSetCount.get("" + i).get(key).equals("已满")) {
                        if (!Constant.mMapSetCount.get("" + i).get(key).equals("已报")) {
                            // Appends at the end, so the list follows month-offset order and,
                            // within one month, the key order of the inner map.
                            array.add(array.size(), "\"" + map1.get(key) + "\"");
                        }
                    }
                }
            }
        }
        // Apply endpoint for this job with the version and token suffix from Url.VP.
        String url = Url.URL_ROOT + "/user/job/" + mJobId + "/apply" + Url.VP + getToken();
        map.put("is_team", "0");  // 不参与组团
        map.put("user_job_team_id", mUserJobTeamId);
        // 只有非连续兼职才需提交job_dates，is_obey
        if (!mIsContinuou) {
            // List.toString joins the elements with ", " inside square brackets, so picks A and B
            // are sent as ["A", "B"], a JSON array of strings. Continuous jobs send neither this
            // list nor is_obey.
            map.put("job_dates", array.toString());
            map.put("is_obey", Constant.mIsObey);
        }
        ((PostFormBuilder) OkHttpUtils.post().url(url)).params(map)
                .build()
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
                        // Success clears the picks and shows the dialog that closes the screen.
                        if (errorCode.equals("0")) {
                            Constant.mMapSelectDate.clear();
                            Constant.mSelectCount = 0;
                            showSuccessDialog();
                        } else if (errorCode.equals("-1")) {
                            mGetData = true;
                            showToast(jsonData.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            openActivity(LoginActivity.class);
                            return;
                        } else if (errorCode.equals("2")) {// 被冻结
                            showFrozenDialog();
                        } else {
                            showToast(jsonData.optString("message"));
                        }
                    }
                });
    }

    /*
    *
    * 获取留言
    * */
    private void getMessage() {
        // Requests one page of messages for this job. A failure rolls mPage back so the next
        // load-more asks for the same page again, though page 1 is never lowered; both paths stop
        // the spinner. An empty page, an error code other than "-1", or fewer than five rows ends
        // paging.
        OkHttpUtils
                .post()
                .url(Url.LEVEL_MSG_LIST + getToken() + "&job_id=" + mJobId + "&page=" + mPage)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (mPage > 1) {
                            mPage--;
                        }
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mHandler.sendEmptyMessage(1);
                        JsonData res = JsonData.create(response);
                        String errorCode = res.optString("errorCode");
                        String message = res.optString("message");
                        JsonData data = res.optJson("data");
                        if (errorCode.equals("0")) {
                            if (data == null || data.length() <= 0) {
                                mLvLeaveWork.setNoMore();
                                return;
                            }
                            for (int i = 0; i < data.length(); i++) {
                                JsonData json = data.optJson(i);
                                String json_id = json.optString("id");
                                String created_at = json.optString("created_at");
                                String content = json.optString("content");
                                String name = json.optString("name");
                                String company_content = json.optString("company_content");
                                String json_phone = json.optString("phone");
                                if (StringUtils.isEmpty(name)) {
                                    name = json_phone;
                                }
                                LeaveMsgEntity entity = new LeaveMsgEntity(json_id, name, created_at, content, company_content);
                                mList.add(entity);
                            }
                            mAdapter.notifyDataSetChanged();
                            if (data.length() < 5) {
                                mLvLeaveWork.setNoMore();
                            } else {
                                mLvLeaveWork.setHasMore();
                            }
                        } else if (errorCode.equals("-1")) {
                            mGetData = true;
                            showToast(message);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            openActivity(LoginActivity.class);
                            return;
                        } else {
                            showToast(message);
                            mLvLeaveWork.setNoMore();
                        }

                    }
                });
    }

    /*
    *
    * 显示冻结弹框
    * */
    private void showFrozenDialog() {
        // Cancel only closes the dialog; confirm closes it and opens AppealActivity.
        final MyDialogTwo dialog = new MyDialogTwo(getContext(), "提醒\n您的账号已被冻结，是否申诉？", "立即申诉", 1.7f);
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openActivity(AppealActivity.class);
            }
        });
        dialog.show();
    }

    /**
     * 比较两个时间的大小
     */
    public boolean DateCompare(String s1, String s2) {
        // Returns true when s1 is the same day as s2 or later, comparing the midnight of each
        // parsed date. With an enroll_end_day equal to today it returns true, so the internship
        // stays open on its last day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(s1);
            d2 = sdf.parse(s2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = d1.getTime() - d2.getTime();

        if (diff >= 0) {
            return true;
        }
        return false;
    }

    /*
    *
    * 查看所有留言的列表
    * */
    public class MyAdapter extends BaseAdapter {
        /**
         * MyAdapter reads the fragment's mList directly instead of keeping its own copy, so rows
         * reflect every change once notifyDataSetChanged runs. The context is taken at
         * construction, which happens in onCreateView while the fragment is attached.
         */
        private Context mContext;
        private LayoutInflater inflater;

        public MyAdapter() {
            mContext = getContext();
            inflater = LayoutInflater.from(mContext);
        }

        /**
         * Clears the same list the fragment pages into, not a private copy.
         */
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
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row inflates item_job_msg and stores its ViewHolder as the
            // tag, and a recycled row reuses the stored holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_job_msg, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LeaveMsgEntity itemData = mList.get(position);
            holder.mTvUserName.setText(itemData.getUser_name());
            holder.mTvDate.setText(itemData.getDate());
            holder.mTvUserContent.setText(itemData.getUser_content());
            holder.mTvCompanyContent.setText(itemData.getCompany_content());
            // A reply that is null, empty or the text "null" hides the company block. Otherwise
            // the text gets the "企业回复:" label, whose five characters are styled green, while the
            // two spaces and the reply are black.
            if (itemData.getCompany_content() == null || itemData.getCompany_content().equals("") || itemData.getCompany_content().equals("null")) {
                holder.mLlayoutCompany.setVisibility(View.GONE);
            } else {
                holder.mLlayoutCompany.setVisibility(View.VISIBLE);
                String content = "企业回复:  " + itemData.getCompany_content();
                SpannableString sb = new SpannableString(content);
                sb.setSpan(new TextAppearanceSpan(mContext, R.style.textStyle_green_small), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new TextAppearanceSpan(mContext,
                        R.style.textStyle_black_small), 5, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvCompanyContent.setText(sb, TextView.BufferType.SPANNABLE);

            }
            return convertView;
        }

        /**
         * Binds the item_job_msg views through ButterKnife in its constructor, once per inflated
         * row.
         */
        public class ViewHolder {
            @BindView(R.id.tv_user_name)
            TextView mTvUserName;
            @BindView(R.id.tv_date)
            TextView mTvDate;
            @BindView(R.id.tv_user_content)
            TextView mTvUserContent;
            @BindView(R.id.tv_company_content)
            TextView mTvCompanyContent;
            @BindView(R.id.llayout_main)
            LinearLayout llayout_main;
            @BindView(R.id.llayout_user)
            LinearLayout mLlayoutUser;
            @BindView(R.id.llayout_company)
            LinearLayout mLlayoutCompany;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
