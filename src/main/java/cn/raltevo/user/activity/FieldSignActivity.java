/*
 * Runs a field sign-in screen: it loads the user's job list, lets the user pick a job, shows that
 * job's sign history by month and day, and submits a sign-in with location, photo path and remark.
 * onCreate calls getJobList, which chooses a job and posts message 2 to mHandler;
 * getJobSignDetails then fills mAllList, and initData renders the chosen month and day. Location
 * results are kept in static Constant fields, which the sign dialog and outsideSign read. A photo
 * is uploaded first by doUpload, and the server path it returns in mFilePath is sent with the sign
 * request. While today's record is shown, a Timer advances a local clock and posts message 1 so
 * that showTime updates the label on the main thread.
 */
package cn.raltevo.user.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.DateAdapter;
import cn.raltevo.user.adapter.PositionAdapter;
import cn.raltevo.user.contants.AppConstant;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.PositionEntity;
import cn.raltevo.user.entity.WorkEntity;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.BitmapUtil;
import cn.raltevo.user.utils.CameraUtil;
import cn.raltevo.user.utils.LocationUtils;
import cn.raltevo.user.utils.ScreenUtils;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.RoundImageView;

import com.amap.api.location.AMapLocation;
import com.squareup.picasso.Picasso;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class FieldSignActivity extends BaseActivity {
    @BindView(R.id.llayout_no_job)
    LinearLayout mLlayoutNoJob;
    @BindView(R.id.ll_has_job)
    LinearLayout mLlayoutHasJob;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.rllayout_position)
    RelativeLayout mRllayoutPosition;
    @BindView(R.id.img_head)
    RoundImageView mImgHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.llayout_sign)
    LinearLayout mLlayoutSign;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.tv_see_detail)
    TextView mTvSeeDetail;
    @BindView(R.id.llayout_num)
    LinearLayout mLlayoutNum;
    @BindView(R.id.tv_time_1)
    LinearLayout mTvTime1;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.rlayout_data)
    RelativeLayout mRlayoutData;
    @BindView(R.id.recy_time)
    RecyclerView mRecyTime;
    @BindView(R.id.llayout_sign_root)
    LinearLayout mLlayoutSignRoot;
    @BindView(R.id.tv_sign_address)
    TextView mTvSignAddress;
    @BindView(R.id.img_sign)
    ImageView mImgSign;
    @BindView(R.id.llayout_sign_recorde)
    LinearLayout mLlayoutSignRecorde;
    @BindView(R.id.llayout_recorde)
    LinearLayout mLlayoutRecorde;
    @BindView(R.id.llayout_data)
    LinearLayout mLlayoutData;
    @BindView(R.id.tv_memo)
    TextView mTvMemo;
    @BindView(R.id.tv_memo_02)
    TextView mTvMemo02;
    /**
     * Set only when dialogshow builds the sign dialog. It is read by the dialog's confirm button
     * and by checkFrom.
     */
    private EditText mEtContent;
    /**
     * The trimmed remark that outsideSign sends as the remark parameter.
     */
    private String mContent = "";
    /**
     * Jobs listed in the position popup. getJobList rebuilds it with the current job first, when
     * there is one, followed by the other jobs in server order.
     */
    private List<PositionEntity> mListJob = new ArrayList<>();
    private PositionAdapter mAdapterPosition;
    /**
     * The chosen job's ID, sent by getJobSignDetails and outsideSign. It can be preset from the
     * launching intent and is empty when no job is chosen.
     */
    private String mJobId = "";
    /**
     * True only when the latest location attempt succeeded; the sign button refuses to open the
     * dialog otherwise.
     */
    private boolean mHasLocation = false;
    private String mAvatar = "";
    private String mName = "";
    /**
     * mTimer and mTimerTask are created together by startTimer and released together by
     * closeTimer.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Local clock fields that the Timer thread advances once per second and that showTime formats.
     */
    private int mHour;
    private int mMinute;
    private int mSecond;
    /**
     * The handler is created with the activity, so messages sent from the Timer thread or from
     * network callbacks run here on the main thread. Message 1 redraws the clock and message 2
     * reloads the sign details for mJobId.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showTime();
                    break;
                case 2:
                    getJobSignDetails();//获取工作签到信息
                    break;
            }
        }
    };
    /**
     * Local file path of the photo that doUpload sends.
     */
    private String mNewPath = "";
    private static final int REQUEST_CODE_CAMERA = 18;
    /**
     * Server path returned by doUpload and sent as job_sign_image. It is reset after each sign
     * request and when the dialog is cancelled.
     */
    private String mFilePath = "";
    /**
     * user_job_date_id of the sign record for the day on display, passed on to the detail screen.
     */
    private String mUserJobDateId;
    /**
     * One entry per day of sign history for the current job. initData reads the day as yyyy-MM-dd
     * through getId, the sign count through getPosition, and the day's record through
     * getWorkEntity.
     */
    private List<PositionEntity> mAllList = new ArrayList<>();
    /**
     * mListYearMonth and mListDay hold the distinct months and days that initData derives from
     * mAllList; they back the month popup and the day strip.
     */
    private List<String> mListYearMonth = new ArrayList<>();
    private List<String> mListDay = new ArrayList<>();
    private MyAdapter mAdapterMonth;
    private DateAdapter mAdapterDate;
    /**
     * Index into mListYearMonth. It is reset to 0 whenever a different job is picked, so it stays
     * in range of the rebuilt list.
     */
    private int mYearMonthPosition = 0;
    /**
     * Index into mListDay. It is set by a day tap and reset to 0 whenever a new job or month is
     * chosen.
     */
    public int mDayPosition = 0;
    private String tag;
    /**
     * A value of "1" hides the data area and locks the job selection; the default is "0".
     */
    private String mTag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fieldsign);
        ButterKnife.bind(this);

        new TitleUtils(this, "外勤签到");
        // initView must run before anything reaches initData, which uses mAdapterDate. initBundle
        // must run before getJobList so that a job_id passed in can be matched against the
        // returned list.
        initView();
        initBundle();
        getJobList();//获取当前日的兼职列表
        //定位
        location();
    }


    /**
     * 定位
     */
    private void location() {
        // On success the coordinates and address go into the static Constant fields read by
        // dialogshow and outsideSign. On failure the address line becomes a relocate prompt, and
        // tapping it calls location again through onClick.
        LocationUtils.startLocation(context, new LocationUtils.OnLocationSuccessListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                mHasLocation = true;
                Constant.mLon = aMapLocation.getLongitude();
                Constant.mLat = aMapLocation.getLatitude();
                Constant.mAddress = aMapLocation.getAddress();
                mTvAddress.setText("当前位置：" + Constant.mAddress);
            }

            @Override
            public void onFaild() {
                mHasLocation = false;
                mTvAddress.setText("当前位置：重新定位");
            }
        });
    }

    private void initView() {
        mAdapterPosition = new PositionAdapter(this, mListJob);
        mAdapterMonth = new MyAdapter(context);

        mRecyTime.setHasFixedSize(true);
        // With a span count of 1, the horizontal staggered grid becomes a single scrolling row of
        // days.
        int spanCount = 1; //每行item个数
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL);
        mRecyTime.setLayoutManager(layoutManager);
        mAdapterDate = new DateAdapter(this, mListDay);
        mRecyTime.setAdapter(mAdapterDate);
        // Tapping a day only re-renders from the mAllList already loaded; no request is made.
        mAdapterDate.setmOnItemClickListener(new DateAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int posiyion) {
                mDayPosition = posiyion;
                initData();
            }
        });
    }

    /**
     * 获取传递过来的数值
     */
    private void initBundle() {
        // job_id and tag are optional. Without extras, mJobId stays empty and mTag keeps "0".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mJobId = bundle.getString("job_id");
            mTag = bundle.getString("tag");
        }
        if (mTag.equals("1")) {
            mLlayoutData.setVisibility(View.GONE);
        } else {
            mLlayoutData.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rllayout_position, R.id.tv_see_detail, R.id.tv_month, R.id.llayout_sign, R.id.tv_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rllayout_position://兼职
                // Switching jobs is disabled when the screen was opened with tag "1".
                if (!mTag.equals("1")) {
                    selectPosition();
                }
                break;

            case R.id.tv_see_detail://查看签到详情
                // The detail screen is keyed by the user_job_date_id that initData stored for the
                // selected day.
                Bundle bundle = new Bundle();
                bundle.putString("user_job_date_id", mUserJobDateId);
                bundle.putString("hesd_img", mAvatar);
                bundle.putString("name", mName);
                openActivity(SignDetailsActivity.class, bundle);
                break;

            case R.id.llayout_sign://签到
                // The sign dialog opens only when both the network check and the last location fix
                // have succeeded; each failure shows its own centred toast.
                if (checkNet("0")) {
                    if (mHasLocation) {
                        dialogshow();
                    } else {
                        showTextToast("定位失败！请重新定位");
                    }
                } else {
                    showTextToast("签到失败！请检查手机网络");
                }
                break;

            case R.id.tv_address://重新定位
                location();
                break;

            case R.id.tv_month://月份
                showPopupWindow();

                break;

            default:
                break;
        }
    }


    /**
     * 获取职位列表
     */
    private void getJobList() {
        if (!checkNet("0")) {
            showTextToast("签到失败！请检查手机网络");
            return;
        }
        // The progress indicator is closed in onError and in both branches of onResponse.
        showProgress();
        OkHttpUtils.get().url(Url.OUTSIDE_JOB_LIST + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
            }

            @Override

            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                // An errorCode of "0" marks success; any other value shows the server's message.
                if (jsonData.optString("errorCode").equals("0")) {
                    closeProgress();
                    JsonData data = jsonData.optJson("data");
                    mName = data.optString("name");
                    mAvatar = data.optString("avatar");
                    mTvName.setText(checkNull(mName));
                    mImgHead.setRectAdius(360);
                    // The avatar path is appended to the image root URL, and a failed load falls
                    // back to the default user icon.
                    Picasso.with(context)
                            .load(Url.IMAGE_ROOT + mAvatar)
                            .error(R.mipmap.user_80)
                            .into(mImgHead);
                    //获取兼职数据
                    mListJob.clear();
                    JsonData jobs = data.optJson("job");
                    JsonData job_current = data.optJson("job_current");
                    //当前职位不为空
                    if (job_current.length() > 0) {
                        mLlayoutNoJob.setVisibility(View.GONE);
                        mLlayoutHasJob.setVisibility(View.VISIBLE);
                        // The current job is added first, so when present it sits at index 0,
                        // which the branch without a job_id below relies on.
                        PositionEntity entity1 = new PositionEntity(job_current.optString("id"), job_current.optString("name"));
                        mListJob.add(entity1);
                    }
                    //兼职数据不为空
                    if (jobs != null && jobs.length() > 0) {
                        mLlayoutNoJob.setVisibility(View.GONE);
                        mLlayoutHasJob.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jobs.length(); i++) {
                            JsonData job = jobs.optJson(i);
                            String job_id = job.optString("id");
                            String job_name = job.optString("name");
                            PositionEntity entity = new PositionEntity(job_id, job_name);
                            mListJob.add(entity);
                        }
                    }
                    if (mListJob.size() > 0) {
                        // The loop does not stop at a match, so k ends as the last index whose ID
                        // equals mJobId, or -1 if none matches. For example, with IDs [a, b, a]
                        // and mJobId a, k is 2.
                        int k = -1;
                        //判断传递过来的job_id是否是一个数组里的值
                        if (!StringUtils.isEmpty(mJobId)) {
                            for (int i = 0; i < mListJob.size(); i++) {
                                if (mListJob.get(i).getId().equals(mJobId)) {
                                    k = i;
                                }
                            }
                            //包含
                            if (k >= 0) {
                                mTvPosition.setText(mListJob.get(k).getPosition());
                                mLlayoutSign.setBackgroundResource(R.mipmap.bg_field_sign_green);
                                mLlayoutSign.setClickable(true);
                                mLlayoutData.setVisibility(View.VISIBLE);
                                // Message 2 makes the handler call getJobSignDetails.
                                mHandler.sendEmptyMessage(2);
                            } else {
                                // A job_id passed in that is not in the returned list switches the
                                // screen to the no-job panel with a timing message.
                                mTvMemo.setText("该兼职未到或者已过了签到时间");
                                mTvMemo02.setVisibility(View.GONE);
                                mLlayoutNoJob.setVisibility(View.VISIBLE);
                                mLlayoutHasJob.setVisibility(View.GONE);
                            }
                        } else {
                            //未传递job_id
                            if (job_current.length() > 0) {
                                mTvPosition.setText(mListJob.get(0).getPosition());
                                mJobId = mListJob.get(0).getId();
                                mLlayoutSign.setBackgroundResource(R.mipmap.bg_field_sign_green);
                                mLlayoutSign.setClickable(true);
                                mLlayoutData.setVisibility(View.VISIBLE);
                                mHandler.sendEmptyMessage(2);
                            } else {
                                mTvPosition.setText("当前无工作中的兼职，下拉查看历史兼职");
                                mJobId = "";
                                mLlayoutSign.setClickable(false);
                                mLlayoutData.setVisibility(View.GONE);

                                mLlayoutSign.setBackgroundResource(R.mipmap.bg_field_sign_gray);
                            }
                        }
                    }
                    //没有工作
                    if (job_current.length() <= 0 && jobs.length() <= 0) {
                        mTvMemo.setText("您今天没有任何工作哦！");
                        mTvMemo02.setVisibility(View.VISIBLE);
                        mLlayoutNoJob.setVisibility(View.VISIBLE);
                        mLlayoutHasJob.setVisibility(View.GONE);
                        closeTimer();
                    }
                    // The position popup's adapter shares mListJob, so it must be told the list
                    // changed.
                    mAdapterPosition.notifyDataSetChanged();
                } else {
                    closeProgress();
                    showToast(jsonData.optString("message"));
                }
            }
        });
    }

    /**
     * 获取工作签到信息
     */
    private void getJobSignDetails() {
        Map<String, String> map = new HashMap<>();
        // The job is sent as a form field and the token travels in the URL.
        map.put("job_id", mJobId);
        ((PostFormBuilder) OkHttpUtils.post().url(Url.SIGN_DETAILS + getToken())).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                // The list is cleared before the result is checked, and initData runs only on
                // success.
                mAllList.clear();
                if (errorCode.equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    JsonData signs_data = data.optJson("signs_data");
                    // Each history item becomes one PositionEntity built from the date, the sign
                    // count and a WorkEntity for that day's sign record.
                    for (int i = 0; i < signs_data.length(); i++) {
                        JsonData item_data = signs_data.optJson(i);
                        String date = item_data.optString("date");
                        String number = item_data.optString("number");
                        JsonData signs = item_data.optJson("sign");
                        String user_job_date_id = signs.optString("user_job_date_id");
                        String created_at = signs.optString("created_at");
                        String address = signs.optString("address");
                        String lng = signs.optString("lng");
                        String lat = signs.optString("lat");
                        String job_sign_image = signs.optString("job_sign_image");
                        WorkEntity workEntity = new WorkEntity(user_job_date_id, created_at, address, lng, lat, job_sign_image);
                        PositionEntity p = new PositionEntity(date, number, workEntity);
                        mAllList.add(p);
                    }
                    // Renders with the current month and day indexes, so after a sign-in the same
                    // selection is shown again.
                    initData();
                } else {
                    showToast(jsonData.optString("message"));
                }
            }
        });
    }

    private void initData() {
        mListYearMonth.clear();
        mListDay.clear();
        WorkEntity workEntity = null;
        String number = "0";
        // Only the chosen day is marked as selected in the date adapter.
        mAdapterDate.getmSelectArray().clear();
        mAdapterDate.getmSelectArray().put(mDayPosition, true);
        List<String> mListYearMonthOld = new ArrayList<>();
        // The first pass collects the yyyy-MM prefix of every date, and the second keeps only the
        // first occurrence of each. Months therefore appear in server order without duplicates:
        // prefixes A, A, B give [A, B].
        for (int i = 0; i < mAllList.size(); i++) {
            String mYearMonth = mAllList.get(i).getId().substring(0, 7);
            mListYearMonthOld.add(mYearMonth);
        }
        for (int i = 0; i < mListYearMonthOld.size(); i++) {
            String str = mListYearMonthOld.get(i);
            if (!mListYearMonth.contains(str)) {
                mListYearMonth.add(str);
            }
        }
        // mYearMonthPosition must index into the rebuilt month list.
        String mYearMonth = mListYearMonth.get(mYearMonthPosition);
        mTvMonth.setText(mYearMonth);
        // Days of the chosen month come from characters 8 to 10 of the date, its dd part, again
        // deduplicated in first-seen order.
        List<String> oldday = new ArrayList<>();
        for (int i = 0; i < mAllList.size(); i++) {
            if (mYearMonth.equals(mAllList.get(i).getId().substring(0, 7))) {
                oldday.add(mAllList.get(i).getId().substring(8, 10));
            }
        }
        for (int i = 0; i < oldday.size(); i++) {
            String str = oldday.get(i);
            if (!mListDay.contains(str)) {
                mListDay.add(str);
            }
        }
        // Rebuilds the full yyyy-MM-dd key from the chosen month and day. If several entries share
        // that key, the last one supplies the record and the count.
        String mYearMonthDay = mYearMonth + "-" + mListDay.get(mDayPosition);
        for (int i = 0; i < mAllList.size(); i++) {
            if (mYearMonthDay.equals(mAllList.get(i).getId())) {
                workEntity = mAllList.get(i).getWorkEntity();
                number = mAllList.get(i).getPosition();
            }
        }
        // Today's date in the same yyyy-MM-dd format, so DateCompare compares whole days.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String mCurrect = dateFormat.format(new Date().getTime());
        // For a future day the record area is hidden and the user is told it is not yet time to
        // sign.
        if (DateCompare(mYearMonthDay, mCurrect) == 1) {
            mLlayoutRecorde.setVisibility(View.GONE);
            ToastUtils.show(context, "还没有到签到时间哦");
        } else if (DateCompare(mYearMonthDay, mCurrect) == 0) {
            mLlayoutRecorde.setVisibility(View.VISIBLE);
            mLlayoutSignRoot.setVisibility(View.VISIBLE);
            mLlayoutSignRecorde.setVisibility(View.GONE);
            //计时器
            initTime();
            mTvCount.setText(number);
            if (number.equals("0")) {
                mTvSeeDetail.setVisibility(View.GONE);
            } else {
                mTvSeeDetail.setVisibility(View.VISIBLE);
                // This branch runs only when number came from a matching entry, so workEntity was
                // assigned in the same step.
                mUserJobDateId = workEntity.getId();
            }
        } else {
            // For a past day the stored record replaces the sign area. With a count of "0" only
            // the date is shown and the record row is hidden.
            mLlayoutRecorde.setVisibility(View.VISIBLE);
            mLlayoutSignRoot.setVisibility(View.GONE);
            mTvCount.setText(number);
            if (number.equals("0")) {
                mLlayoutSignRecorde.setVisibility(View.GONE);
                mTvCurrentTime.setText(mYearMonthDay);
                mTvSeeDetail.setVisibility(View.GONE);
            } else {
                mLlayoutSignRecorde.setVisibility(View.VISIBLE);
                mTvSignAddress.setText(workEntity.getName());
                mTvCurrentTime.setText(workEntity.getType());
                Picasso.with(context).load(Url.IMAGE_ROOT + workEntity.getExtra()).into(mImgSign);
                mTvSeeDetail.setVisibility(View.VISIBLE);
                mUserJobDateId = workEntity.getId();
            }
        }
        // Refreshes the day strip and copies the month list into the popup adapter.
        mAdapterDate.notifyDataSetChanged();
        mAdapterMonth.replace(mListYearMonth);
    }

    /**
     * 日期比较
     *
     * @param s1
     * @param s2
     * @return 1:s1>s2 ;  0:s1=s2 ;  2:s1<s2
     */

    public int DateCompare(String s1, String s2) {
        // Both strings parse to midnight of their day, so the sign of the millisecond difference
        // decides the result: positive gives 1, zero gives 0 and negative gives 2.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(s1);
            d2 = sdf.parse(s2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d1.getTime() - d2.getTime() > 0) {
            return 1;
        } else if (d1.getTime() - d2.getTime() == 0) {
            return 0;
        } else {
            return 2;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 1 with resultCode -1, the platform's RESULT_OK, returns the photo path
            // in the IMG_PATH extra.
            case 1:
                if (resultCode == -1 && data != null) {
                    // Cleared first because onResume runs after onActivityResult, so onResume will
                    // not upload the same photo a second time.
                    AppConstant.IMG_PATH = "";
                    mImgDetail.setImageURI(Uri.parse(data.getStringExtra("IMG_PATH")));
                    ViewGroup.LayoutParams params = mImgDetail.getLayoutParams();
                    // The preview is set to 150 by 150 pixels once a photo is chosen.
                    params.width = 150;
                    params.height = 150;
                    mImgDetail.setLayoutParams(params);
                    mNewPath = data.getStringExtra("IMG_PATH");
                    tag = data.getStringExtra("PIC_WIDTH");
                    doUpload();
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty shared IMG_PATH means a photo is waiting: it is shown in the dialog preview
        // and uploaded. Every doUpload outcome clears IMG_PATH again.
        if (AppConstant.IMG_PATH != null && !AppConstant.IMG_PATH.equals("")) {
            mImgDetail.setImageURI(Uri.parse(AppConstant.IMG_PATH));
            ViewGroup.LayoutParams params = mImgDetail.getLayoutParams();
            params.width = 150;
            params.height = 150;
            mNewPath = AppConstant.IMG_PATH;
            mImgDetail.setLayoutParams(params);
            doUpload();
        }
    }

    /**
     * 签到
     */
    private void outsideSign() {
        showProgress("正在提交...");
        Map<String, String> map = new HashMap<>();
        // Location comes from the last successful fix stored in Constant, and job_sign_image
        // carries the server path from doUpload.
        map.put("job_id", mJobId);
        map.put("lng", "" + Constant.mLon);
        map.put("lat", "" + Constant.mLat);
        map.put("address", Constant.mAddress);
        map.put("job_sign_image", checkNull(mFilePath));
        map.put("remark", mContent);
        ((PostFormBuilder) OkHttpUtils.post().url(Url.SIGN_OUTSIDE + getToken())).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                closeProgress();
                JsonData jsonData = JsonData.create(response);
                if (jsonData.optString("errorCode").equals("0")) {
                    // On success the shared photo path is cleared, the history is reloaded so the
                    // new sign appears, and the success dialog opens.
                    AppConstant.IMG_PATH = "";
                    getJobSignDetails();
                    showQuitDialog();
                } else {
                    showToast(jsonData.optString("message"));
                }
            }
        });
        // Cleared as soon as the request is queued. The value is already in the params map, so the
        // next sign-in needs a fresh upload.
        mFilePath = "";
    }

    /**
     * 显示 所在兼职
     */
    private void selectPosition() {
        // The popup is pulled up 6dp so that it overlaps the position row.
        int yoff = ScreenUtils.dpToPxInt(context, 6);
        int height;
        // Height: more than 4 jobs caps the list at 170dp; otherwise it is 42.5dp per job, or one
        // row when the list is empty; 15dp is added in every case. For example, 3 jobs give
        // 127.5dp + 15dp.
        if (mListJob.size() > 4) {
            height = ScreenUtils.dpToPxInt(this, 170) + ScreenUtils.dpToPxInt(context, 15);
        } else {
            if (mListJob.size() > 0) {
                height = ScreenUtils.dpToPxInt(this, 42.5f * mListJob.size()) + ScreenUtils.dpToPxInt(context, 15);
            } else {
                height = ScreenUtils.dpToPxInt(this, 42.5f) + ScreenUtils.dpToPxInt(context, 15);
            }
        }
        View view = View.inflate(this, R.layout.popupwindow_position, null);
        ShadowViewHelper.bindShadowHelper(new ShadowProperty()
                .setShadowColor(0x77000000)
                .setShadowRadius(ScreenUtils.dpToPxInt(context, 3.0f))
                .setShadowDy(ScreenUtils.dpToPxInt(context, 0.5f))
                , view);

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mRllayoutPosition, 0, -yoff);
        ListView mLvPosition = (ListView) view.findViewById(R.id.lv_position);
        mLvPosition.setAdapter(mAdapterPosition);
        mLvPosition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Both indexes are reset so initData starts at the first entry of the new job's
                // history. Details reload only when a different job was picked.
                mYearMonthPosition = 0;
                mDayPosition = 0;
                mTvPosition.setText(mListJob.get(position).getPosition());
                mLlayoutNoJob.setVisibility(View.GONE);
                if (!mJobId.equals(mListJob.get(position).getId())) {
                    mJobId = mListJob.get(position).getId();
                    mHandler.sendEmptyMessage(2);//获取工作签到信息
                }
            }
        });
    }

    /**
     * Preview inside the sign dialog. It is reassigned each time dialogshow runs, and the photo
     * paths update it.
     */
    private ImageView mImgDetail;

    private void dialogshow() {
        // The dialog shows the sign time to the minute and the address from the last location fix.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String mCurrect = dateFormat.format(new Date().getTime());
        final View view = View.inflate(this, R.layout.dialog_sign_pop, null);
        final Dialog myDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        myDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView mTvPunchTheClock = (TextView) view.findViewById(R.id.tv_punch_the_clock);
        mTvPunchTheClock.setText(mCurrect);
        TextView mTvPunchPoint = (TextView) view.findViewById(R.id.tv_punch_point);
        mTvPunchPoint.setText(Constant.mAddress);
        mImgDetail = (ImageView) view.findViewById(R.id.img_detail);
        // Tapping the preview opens the camera and clears any pending IMG_PATH so that an older
        // photo is not uploaded on resume.
        mImgDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraUtil.getInstance().camera(FieldSignActivity.this);
                AppConstant.IMG_PATH = "";
            }
        });
        mEtContent = (EditText) view.findViewById(R.id.et_content);
        TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView mTvDetermine = (TextView) view.findViewById(R.id.tv_Determine);
        mTvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm stores the trimmed remark, submits the sign-in and closes the dialog.
                mContent = mEtContent.getText().toString().trim();
                outsideSign();
                myDialog.dismiss();
            }
        });

        // Cancel drops both the local and the uploaded photo paths so neither is sent with a later
        // sign-in.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                mFilePath = "";
                mNewPath = "";
            }
        });
        //获取屏幕宽度
        WindowManager wm = getWindowManager();
        //使用display中的屏幕宽度
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = myDialog.getWindow().getAttributes();//获取对话框当前的参数值
        // The dialog is 80% of the display width, for example 864px on a 1080px-wide screen.
        p.width = (int)
                (d.getWidth() * 0.8);
        myDialog.getWindow().setAttributes(p);
        // Not cancelable, so only its two buttons close it.
        myDialog.setCancelable(false);
        myDialog.show();
    }

    /**
     * 显示月份
     */
    private void showPopupWindow() {
        // The popup takes the month label's width and drops below it.
        int mWidth = mTvMonth.getWidth();
        View mWiew = View.inflate(this, R.layout.popwindows_choose_msg, null);
        ListView mLv = (ListView) mWiew.findViewById(R.id.lv_choose_msg);
        final PopupWindow popupWindow = new PopupWindow(mWiew, mWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mLv.setAdapter(mAdapterMonth);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a month resets the day to the first one and re-renders from the history
                // already loaded.
                mYearMonthPosition = position;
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
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mTvMonth);
    }


    //判断填写情况
    private boolean checkFrom() {
        // Stores the trimmed remark in mContent and returns false with a prompt when it is empty.
        // It requires dialogshow to have set mEtContent.
        boolean valid = true;
        mContent = mEtContent.getText().toString().trim();
        if (StringUtils.isEmpty(mContent)) {
            ToastUtils.show(FieldSignActivity.this, "请输入打卡备注");
            valid = false;
        }
        return valid;
    }


    /**
     * 上传图片
     */
    private void doUpload() {
        // Sends the file at mNewPath as the multipart field image, with the token in the URL.
        File mFile = new File(mNewPath);
        OkHttpUtils.post()
                .addFile("image", mFile.getName(), mFile)
                .url(Url.UPLOAD_IMAGE + getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgress();
                        AppConstant.IMG_PATH = "";

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        if (jsonData.optString("errorCode").equals("0")) {
                            // The server's path for the image, which outsideSign later sends as
                            // job_sign_image.
                            mFilePath = jsonData.optString("data");//照片的路径
                            Log.e("Main", "mFilePath: " + mFilePath);
                            AppConstant.IMG_PATH = "";
                            closeProgress();
                        } else {
                            ToastUtils.show(context, jsonData.optString("message"));
                            // Both outcomes clear IMG_PATH, as onError does, so onResume will not
                            // send the same photo again.
                            AppConstant.IMG_PATH = "";
                        }
                        closeProgress();
                    }
                });

    }

    /**
     * 签到成功弹窗
     */
    private void showQuitDialog() {
        // Reuses a shared dialog layout: the cancel button and the view between the buttons are
        // hidden, leaving one button that closes the dialog. The width is 75% of the display.
        View view = View.inflate(this, R.layout.dialog_head_join_recommend, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView mImg = (ImageView) view.findViewById(R.id.img_title);
        TextView mTvTitle = (TextView) view.findViewById(R.id.tv_content);
        TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView mTvSure = (TextView) view.findViewById(R.id.tv_sure);
        View mView = view.findViewById(R.id.view);
        mTvCancel.setVisibility(View.GONE);
        mView.setVisibility(View.GONE);
        mImg.setVisibility(View.VISIBLE);
        mTvTitle.setText("签到成功!");
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //获取屏幕宽度
        WindowManager wm = getWindowManager();
        //使用display中的屏幕宽度
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();//获取对话框当前的参数值
        p.width = (int)
                (d.getWidth() * 0.75);
        dialog.getWindow().setAttributes(p);
        dialog.show();
    }

    private void initTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String mCurrect = dateFormat.format(new Date().getTime());
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        // Seeds the clock once from the device time; after that only the Timer advances it.
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        mSecond = calendar.get(Calendar.SECOND);
        mTvCurrentTime.setText("  " + mCurrect);
        showTime();
        startTimer();
    }

    private void showTime() {
        String hour;
        String minute;
        String s;

        // Each part is zero-padded to two digits: 9, 5 and 7 give 09:05:07.
        if (mHour < 10) {
            hour = "0" + mHour;
        } else {
            hour = "" + mHour;
        }

        if (mMinute < 10) {
            minute = "0" + mMinute;
        } else {
            minute = "" + mMinute;
        }

        if (mSecond < 10) {
            s = "0" + mSecond;
        } else {
            s = "" + mSecond;
        }
        mTvTime.setText(hour + ":" + minute + ":" + s);
    }

    /**
     * 居中显示消息
     *
     * @param text
     */
    private void showTextToast(String text) {
        // Uses a custom toast layout centred on screen instead of the default position.
        View view = View.inflate(context, R.layout.toast_sign, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_toast);
        textView.setText(text);
        Toast toast = new Toast(this);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 开始计时
     */
    private void startTimer() {
        // A new timer starts only when no task exists, so repeated renders of today do not stack
        // timers; closeTimer must run before the clock can be restarted.
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Seconds carry into minutes and minutes into hours, and 23:59:59 wraps to
                    // 00:00:00.
                    mSecond++;
                    if (mSecond >= 60) {
                        mSecond = 0;
                        mMinute++;
                        if (mMinute >= 60) {
                            mMinute = 0;
                            mHour++;
                            if (mHour >= 24) {
                                mHour = 0;
                            }
                        }
                    }
                    // This runs on the Timer thread, so the view update is handed to mHandler.
                    mHandler.sendEmptyMessage(1);
                }
            };
            mTimer = new Timer();
            // The first run is immediate, then the task repeats every 1000ms.
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    /**
     * 关闭计时器
     */
    private void closeTimer() {
        if (mTimer != null) {
            // Cancelling the Timer stops its task. Nulling both fields lets startTimer build new
            // ones.
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask = null;
        }
    }

    /**
     * 保存图片
     */
    private void rotateAndSave(Bitmap mBitmap) {
        if (mBitmap != null) {
            // Saves the bitmap under a timestamped name, uploads the saved file and shows the
            // bitmap in the preview. A null bitmap only produces an error toast.
            mNewPath = BitmapUtil.SavePhoto(mBitmap, "photo_" + Calendar.getInstance().getTimeInMillis() + ".jpg");
            doUpload();
            mImgDetail.setImageBitmap(null);
            mImgDetail.setImageBitmap(mBitmap);
        } else {
            ToastUtils.show(context, "图片解析失败，请检查该图片是否正常");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the clock thread and clears the shared IMG_PATH so that a later instance's
        // onResume does not pick up this photo.
        closeTimer();
        //清空图片
        mNewPath = "";
        mFilePath = "";
        AppConstant.IMG_PATH = "";
    }

    /**
     * Returns a copy of src with title drawn in white over its left middle, or src itself when src
     * is null.
     */
    public Bitmap createBitmap(Bitmap src, String title) {
        if (src == null) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();

        // The copy is always ARGB_8888 and the same size as src.
        Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(newBitmap);

        mCanvas.drawBitmap(src, 0, 0, null);
        if (title != null) {
            int screenWidth = getScreenWidth();
            // Scales 16dp from screen width to bitmap width in integer arithmetic. A 1080px screen
            // at density 3 gives 48px, so a 2160px-wide bitmap gets 2160*48/1080 = 96.
            float textSize = w * dp2px(this, 16) / screenWidth;

            TextPaint mPaint = new TextPaint();
            Rect textBounds = new Rect();
            mPaint.setTextSize(textSize);
            mPaint.setShadowLayer(0.5f, 0f, 1f, Color.YELLOW);
            mPaint.setAntiAlias(true);
            mPaint.getTextBounds(title, 0, title.length(), textBounds);
            mPaint.setColor(Color.WHITE);
            // Wraps the title to the bitmap width minus one text size, with a line spacing
            // multiplier of 1.0 and 0.5px of extra space between lines.
            StaticLayout layout = new StaticLayout(title, 0, title.length(), mPaint, (int) (w - textSize), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.5F, true);

            // The text starts 8dp from the left edge, scaled the same way as the text size, and
            // halfway down the bitmap.
            float textX = w * dp2px(this, 8) / screenWidth;
            float textY = h / 2;
            mCanvas.translate(textX, textY);
            layout.draw(mCanvas);
        }
        mCanvas.save(Canvas.ALL_SAVE_FLAG);
        mCanvas.restore();
        return newBitmap;
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Full pixel width of the default display, as used by createBitmap's scaling.
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    private int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 42.5dp at density 1.5 is 63.75, plus 0.5 is 64.25, which
        // truncates to 64.
        return (int) (dp * scale + 0.5F);
    }

    /**
     * 可以复用的Adapter
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * Backing list for the month popup, filled by replace from initData.
         */
        private List<String> mList = new ArrayList<>();
        private Context mContext;
        private LayoutInflater inflater;

        public MyAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        /**
         * 添加单条数据
         *
         * @param itemDataType
         */
        public void append(String itemDataType) {
            // null items are ignored.
            if (itemDataType != null) {
                mList.add(itemDataType);
                notifyDataSetChanged();
            }
        }

        /**
         * 添加列表 替换原有数据
         *
         * @param itemDataTypes
         */
        public void replace(List<String> itemDataTypes) {
            // Copies the items one by one, so later changes to the passed list do not reach the
            // adapter.
            mList.clear();
            if (itemDataTypes.size() > 0) {
                for (String itemDataType : itemDataTypes) {
                    mList.add(itemDataType);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * 清空数据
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
            // The position doubles as the item ID.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycles rows: a new row gets a holder stored in its tag, and a reused row reads
            // that holder back.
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
                // Fills mTvName from the row's view.
                ButterKnife.bind(this, view);
            }
        }
    }
}
