/*
 * Shows a job's working dates on a twelve-month calendar pager. When from is "0" it displays the
 * dates the user has signed up for; otherwise it lets the user edit them. getJobDate fetches the
 * job's dates and fills the shared static maps in Constant. Those maps are keyed by month offset
 * from the first usable date, and each holds day to date string. It then signals mHandler to build
 * the pager from that state. In edit mode the confirm button leads to resolveDate, which gathers
 * the chosen dates from the Constant maps and sends them through editJobDate. onDestroy resets the
 * shared maps and counters, so state from one visit does not leak into the next.
 */
package cn.raltevo.user.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.DateEntity;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.MyDialogOne;
import cn.raltevo.user.view.MyDialogTwo;
import cn.raltevo.user.view.MyViewPager;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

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

public class ChangeJoinDateActivity extends FragmentActivity {

    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.vp_calendar)
    MyViewPager mVpCalendar;
    @BindView(R.id.img_calendar_left)
    ImageView mImgCalendarLeft;
    @BindView(R.id.img_calendar_right)
    ImageView mImgCalendarRight;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.tv_apply_day)
    TextView mTvApplyDay;
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.llayout_back)
    LinearLayout mLlayoutBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Set from the server's is_continuous field on every load. It decides whether the pager and
     * resolveDate use the full date map or the selectable one.
     */
    private boolean mIsContinuou=false;
    private String mJobId;
    /**
     * The first date kept from join_array. It fixes the base month of the calendar and is passed
     * to the pager.
     */
    private String mFirstDate = "";
    /**
     * Year and one-based month of mFirstDate. Both start at 0, and CURRENT_YEAR == 0 means the
     * base has not yet been set. Once set, they stay fixed for the activity's life, so later
     * reloads map months to the same offsets.
     */
    private int CURRENT_MONTH, CURRENT_YEAR = 0;
    private static Calendar mCalendar;
    private List<DateEntity> mSelectDate = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    private String mFrom;
    /**
     * Today's date captured once in onCreate, with a one-based month, so it can be compared
     * directly with months parsed from "yyyy-MM-dd" strings.
     */
    private int mYear, mMonth, mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setImmersion();

        setContentView(R.layout.activity_change_join_date);

        ButterKnife.bind(this);

        setTitleLayout(findViewById(R.id.llayout_title));

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);

        // The launching intent must carry the "job_id" and "from" extras; a missing "from" makes
        // the equals calls below throw.
        Bundle bundle = getIntent().getExtras();
        mJobId = bundle.getString("job_id");
        mFrom = bundle.getString("from");

        if(mFrom.equals("0")){
            mTvTitle.setText("报名日期");
            mBtnSure.setVisibility(View.GONE);
            mTvPrompt.setText("标记为已报名的工作日期");
        }else {
            mTvTitle.setText("修改日期");
            mBtnSure.setVisibility(View.VISIBLE);
            mTvPrompt.setText("标记为已报名的工作日期");
        }

        Calendar c =  Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to line up with the MM part of the
        // server's date strings.
        mMonth = c.get(Calendar.MONTH)+1;
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // The first load has type "0" and cannot show the continuous-job dialog. A second load
        // with type "1", one second later, is the only path that can. onResume also calls
        // getJobDate("0"), so on first launch the data is fetched three times. Each fetch adds
        // into the same static maps.
        getJobDate("0");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.setMessage("正在加载。。。");
                mProgressDialog.show();
                getJobDate("1");
            }
        },1000);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the dates whenever the screen returns to the foreground. Because map entries are
        // keyed by day, repeated loads overwrite entries rather than duplicate them.
        getJobDate("0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The date maps and counters live in static fields on Constant and are shared with the
        // calendar pages. They are reset here so the next opening of this screen starts empty.
        Constant.mMapSetDate.clear();
        Constant.mMapSelectDate.clear();

        Constant.mSelectCount = 0;
        Constant.mSelectAll = false;

    }

    /**
     * Routes the four bound views. The arrows page the calendar, back finishes, and confirm either
     * finishes (from "0") or asks for confirmation before submitting the edited dates.
     */
    @OnClick({R.id.img_calendar_left, R.id.img_calendar_right, R.id.btn_sure, R.id.llayout_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llayout_back:
                finish();
                break;
            case R.id.img_calendar_left:
                mVpCalendar.toLeft();
                break;
            case R.id.img_calendar_right:
                mVpCalendar.toRight();
                break;
            case R.id.btn_sure:
                if(mFrom.equals("0")){
                     finish();
                }else {
                    final MyDialogTwo dialogTwo = new MyDialogTwo(this,"确定修改报名日期?");
                    dialogTwo.setOnSureClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogTwo.dismiss();
                            mProgressDialog.setMessage("正在提交...");
                            mProgressDialog.show();
                            resolveDate();
                        }
                    });
                    dialogTwo.setOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogTwo.dismiss();
                        }
                    });
                    dialogTwo.show();
                }
                break;
        }
    }

    //处理日期
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                mVpCalendar.initPager(getSupportFragmentManager(),mTvDate,mImgCalendarRight,
                        true,1,mFirstDate,mIsContinuou,mFrom, new MyViewPager.OnPageScrollStateChanged() {
                            @Override
                            public void onPageScrollStateChanged(int position) {
                                // There are twelve month pages, numbered 0 to 11. For example,
                                // page 0 hides the left arrow and page 11 hides the right arrow;
                                // any page between shows both.
                                if(position==0){
                                    mImgCalendarLeft.setVisibility(View.INVISIBLE);
                                }else {
                                    mImgCalendarLeft.setVisibility(View.VISIBLE);
                                }

                                if(position==11){
                                    mImgCalendarRight.setVisibility(View.INVISIBLE);
                                }else {
                                    mImgCalendarRight.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }
        }
    };

    //选择日期
    private void resolveDate() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.format(new Date().getTime());
        List<String> array = new ArrayList<>();
        for (int i=0;i<12;i++){
            Map<String,String> map = null;
            if(mIsContinuou){
                map = Constant.mMapSetDate.get(""+i);//记录全部数据
            }else {
                map = Constant.mMapSelectDateTwo.get(""+i);//记录可选数据
            }

            if(map!=null&&map.size()>0){
                for (String v : map.values()) {
                    array.add(array.size(),"\""+v+"\"");
                    Log.e("main时间",array.toString());
                }
            }
        }

        // This loop only logs each date with its quotes stripped; the submitted text keeps the
        // quotes.
        for (int j=0;j<array.size();j++){
            String mTime = array.get(j).replace("\"","");
            Log.e("main",mTime);
        }
        editJobDate(array.toString());
    }

    //获取岗位日期
    private void getJobDate(final String type) {

        mProgressDialog.show();

        OkHttpUtils
                .get()
                .url(Url.URL_ROOT + "/user/user/job/" + mJobId+"/date" + Url.VP + getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        mProgressDialog.cancel();

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        JsonData jsonData = JsonData.create(response);

                        String errorCode = jsonData.optString("errorCode");

                        /**** 获取正确数据****/
                        if (errorCode.equals("0")) {

                            JsonData data = jsonData.optJson("data");

                            //是否是连续岗位
                            String  is_continuous = data.optString("is_continuous");
                            // A missing, empty or "0" is_continuous counts as a non-continuous
                            // job.
                            if(StringUtils.isEmpty(is_continuous)||is_continuous.equals("0")){
                                 //非连续岗位
                                mIsContinuou = false;
                            }else {
                                mIsContinuou = true;
                                // In edit mode a continuous job's dates cannot be changed, so
                                // confirm is disabled. On the type "1" load, a notice appears
                                // after one second, and closing it finishes the screen.
                                if(mFrom.equals("1")){
                                    mBtnSure.setEnabled(false);  //连续岗位不可修改
                                    mBtnSure.setFocusable(false);
                                    if(type.equals("1")){
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                String mConTent = "该兼职商家要求连续报名，报名日期不可更改";
                                                final  MyDialogOne myDialogOne = new MyDialogOne(ChangeJoinDateActivity.this,mConTent,"我知道了");
                                                myDialogOne.setContentGravity(Gravity.CENTER);
                                                myDialogOne.show();
                                                myDialogOne.setOnSureClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        myDialogOne.dismiss();
                                                        finish();
                                                    }
                                                });
                                            }
                                        },1000);
                                    }

                                }
                            }

                            // Each element of join_array is an object whose keys are "yyyy-MM-dd"
                            // date strings, with a count as the value. The date parts are cut out
                            // by fixed positions, so a key shorter than ten characters is skipped.
                            // Only IndexOutOfBoundsException is caught here.
                            JsonData join_array = data.optJson("join_array");
                            if (join_array != null && join_array.length() > 0) {
                                for (int i = 0; i < join_array.length(); i++) {
                                    JsonData join = join_array.optJson(i);
                                    Iterator<?> iterator = join.keys();
                                    while (iterator.hasNext()) {
                                        String key = iterator.next().toString();
                                        String number = join.optString(key);
                                        int year = 0 ,month = 0, day1 = 0;
                                        String day="";
                                        try {
                                          //key 格式 yyyy-MM-dd
                                          year = Integer.parseInt(key.substring(0, 4));
                                          month = Integer.parseInt(key.substring(5, 7));
                                          day = key.substring(8, 10);
                                          day1 = Integer.parseInt(day);
                                        } catch (IndexOutOfBoundsException e) {
                                          continue;
                                        }

                                        // In edit mode, a date is dropped if it is today or
                                        // earlier, or if its count is "0". For example, with today
                                        // as the 15th of month 6, day 15 of month 6 is dropped and
                                        // day 16 is kept. In view mode every parsed date is kept.
                                        if(mFrom.equals("1")&&(
                                                year < mYear ||
                                                        (year == mYear &&
                                                        ( month < mMonth || (month == mMonth && day1<=mDay))) ||
                                                        number.equals("0"))){

                                        }  else {
                                            // The first kept date sets the calendar base. If
                                            // parsing fails the exception is ignored, mCalendar
                                            // stays at the current time, and the base becomes
                                            // today's year and month.
                                            if (CURRENT_YEAR == 0) {
                                                mFirstDate = key;
                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                                mCalendar = Calendar.getInstance();
                                                try {
                                                    mCalendar.setTime(sdf.parse(mFirstDate));
                                                } catch (ParseException e) {
                                                }
                                                CURRENT_YEAR = mCalendar.get(Calendar.YEAR);
                                                CURRENT_MONTH = mCalendar.get(Calendar.MONTH) + 1;
                                            }

                                            Map<String, String> map = null;
                                            // The offset counts months after the base and wraps
                                            // across a year end. For example, with base month 11,
                                            // month 12 gives offset 1 and month 2 gives 2+12-11 =
                                            // 3. The year is not compared, so dates twelve or more
                                            // months apart share an offset.
                                            if (month >= CURRENT_MONTH) {
                                                map = Constant.mMapSetDate.get("" + (month - CURRENT_MONTH));
                                            } else {
                                                map = Constant.mMapSetDate.get("" + (month + 12 - CURRENT_MONTH));
                                            }
                                            if (map == null) {
                                                map = new HashMap<>();
                                            }
                                            // The key is the two-digit day text, such as "07", so
                                            // a repeated date replaces its earlier entry.
                                            map.put(day, key);
                                            if (month >= CURRENT_MONTH) {
                                                Constant.mMapSetDate.put("" + (month - CURRENT_MONTH), map);
                                            } else {
                                                Constant.mMapSetDate.put("" + (month + 12 - CURRENT_MONTH), map);
                                            }
                                        }
                                    }
                                }
                            }
                            // user_jobs lists the dates the user has already signed up for. In
                            // edit mode only dates strictly after today pass the filter below;
                            // view mode accepts all of them.
                            int select_count = 0;
                            //已选中的日期
                            JsonData user_jobs = data.optJson("user_jobs");
                            if (user_jobs != null && user_jobs.length() > 0) {
                                for (int j = 0; j < user_jobs.length(); j++) {
                                    JsonData user_job = user_jobs.optJson(j);
                                    String job_date = user_job.optString("job_date");
                                    String status = user_job.optString("status");
                                    int year = 0 ,month = 0, day1 = 0;
                                    String day = "";
                                    try {
                                        year = Integer.parseInt(job_date.substring(0, 4));
                                        month = Integer.parseInt(job_date.substring(5, 7));
                                        day = job_date.substring(8, 10);
                                        day1 = Integer.parseInt(day);
                                    } catch (IndexOutOfBoundsException e) {
                                        continue;
                                    }
                                    if(!mFrom.equals("1")||(year > mYear || (year == mYear && ( month > mMonth || (month == mMonth && day1>mDay))))){
                                        //报名和修改

                                        if(mFrom.equals("0")){
                                            Map<String, String> map=null;
                                            if (month >= CURRENT_MONTH) {
                                                map = Constant.mMapSelectDate.get("" + (month - CURRENT_MONTH));
                                            } else {
                                                map = Constant.mMapSelectDate.get("" + (month + 12 - CURRENT_MONTH));
                                            }
                                            if (map == null) {
                                                map = new HashMap<>();
                                            }
                                            map.put(day, job_date);
                                            if (month >= CURRENT_MONTH) {
                                                Constant.mMapSelectDate.put("" + (month - CURRENT_MONTH), map);
                                            } else {
                                                Constant.mMapSelectDate.put("" + (month + 12 - CURRENT_MONTH), map);
                                            }
                                            select_count+=1;
                                        }else {

                                            // In edit mode a status of "2" puts the date in both
                                            // maps, so it is shown as selected and can be offered
                                            // again. Any other status removes that day from
                                            // mMapSetDate, so it is no longer offered.
                                            if(status.equals("2")){
                                                Map<String, String> map=null;
                                                Map<String, String> mapDate=null;
                                                if (month >= CURRENT_MONTH) {
                                                    map = Constant.mMapSelectDate.get("" + (month - CURRENT_MONTH));
                                                    mapDate= Constant.mMapSetDate.get("" + (month - CURRENT_MONTH));
                                                } else {
                                                    map = Constant.mMapSelectDate.get("" + (month + 12 - CURRENT_MONTH));
                                                    mapDate= Constant.mMapSetDate.get("" + (month + 12 - CURRENT_MONTH));
                                                }
                                                if (map == null) {
                                                    map = new HashMap<>();
                                                }
                                                if (mapDate == null) {
                                                    mapDate = new HashMap<>();
                                                }
                                                map.put(day, job_date);
                                                mapDate.put(day, job_date);
                                                if (month >= CURRENT_MONTH) {
                                                    Constant.mMapSelectDate.put("" + (month - CURRENT_MONTH), map);
                                                    Constant.mMapSetDate.put("" + (month - CURRENT_MONTH), mapDate);
                                                } else {
                                                    Constant.mMapSelectDate.put("" + (month + 12 - CURRENT_MONTH), map);
                                                    Constant.mMapSetDate.put("" + (month + 12 - CURRENT_MONTH), mapDate);
                                                }
                                                select_count+=1;
                                            }else {
                                                if(month >= CURRENT_MONTH){
                                                    if(Constant.mMapSetDate.get("" + (month - CURRENT_MONTH))!=null&&Constant.mMapSetDate.get("" + (month - CURRENT_MONTH)).get(day)!=null){
                                                        Constant.mMapSetDate.get("" + (month - CURRENT_MONTH)).remove(day);
                                                    }

                                                }else {
                                                    if(Constant.mMapSetDate.get("" + (month+12 - CURRENT_MONTH))!=null&&Constant.mMapSetDate.get("" + (month+12 - CURRENT_MONTH)).get(day)!=null){
                                                        Constant.mMapSetDate.get("" + (month+12 - CURRENT_MONTH)).remove(day);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The count is stored only when user_jobs is non-empty; otherwise
                                // the previous value of Constant.mSelectCount remains.
                                Constant.mSelectCount = select_count;
                            }

                            // For a continuous job, any selected date marks all dates as selected.
                            if(mIsContinuou){  //连续岗位
                              if(Constant.mSelectCount>0){
                                  Constant.mSelectAll = true;
                              }else {
                                  Constant.mSelectAll = false;
                              }

                            }

                            String apply_day = data.optString("apply_day");
                            mTvApplyDay.setText("已报名"+apply_day+"天");
                            // The pager is rebuilt only after both maps are filled, and this
                            // happens again on every successful load.
                            mHandler.sendEmptyMessage(1);
                            mProgressDialog.cancel();
                        } else if (errorCode.equals("-1")) {
                            mProgressDialog.cancel();
                            //Token验证错误，跳转登录
                            ToastUtils.show(ChangeJoinDateActivity.this,jsonData.optString("message"));
                            PreferenceHelper.write(ChangeJoinDateActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            Intent intent = new Intent(ChangeJoinDateActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            //其他错误
                            mProgressDialog.cancel();
                            ToastUtils.show(ChangeJoinDateActivity.this,jsonData.optString("message"));
                        }
                    }
                });
    }

    /**
     * Posts the bracketed date list as the job_dates form field. The server's message is shown
     * whatever the result, and the screen closes only when errorCode is "0". A network error only
     * cancels the progress dialog.
     */
    private void editJobDate(String dates) {
        Map<String, String> map = new HashMap<>();
        map.put("job_dates", dates);
        Log.e("Main", dates);
        ((PostFormBuilder) OkHttpUtils
                .post()
                .url(Url.URL_ROOT + "/user/user/job/" + mJobId+"/date-edit" + Url.VP + getToken())).params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mProgressDialog.cancel();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        mProgressDialog.cancel();

                        JsonData jsonData = JsonData.create(response);

                        String errorCode = jsonData.optString("errorCode");

                        ToastUtils.show(ChangeJoinDateActivity.this,jsonData.optString("message"));


                        /**** 获取正确数据****/
                        if (errorCode.equals("0")) {
                             finish();
                        }
                    }
                });
    }

    /**
     * Returns the stored token, or "" if none is saved. Both requests append it to the URL after
     * Url.VP.
     */
    public String getToken() {
        String mToken = "";
        mToken = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
        return mToken;
    }

    /**
     * On KitKat and later the status bar is translucent (see setImmersion), so the title bar is
     * padded down by the status bar height. On older versions a background image is set instead.
     */
    protected void setTitleLayout(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = StringUtils.getStatusBarHeight(getBaseContext());
            view.setPadding(0, statusHeight, 0, 0);
        } else {
            view.setBackgroundResource(R.mipmap.bg_regsiter_a);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setImmersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
