/*
 * Shows the progress of one job registration as a row of stage icons and a list of time-stamped
 * steps. onCreate reads the record id, name, type and job id from the bundle, shows the name and
 * type, then requests the record from the server. A successful response stores the four timestamps
 * in fields and posts message 1 to mHandler, whose handleMessage calls initData to update the
 * stage icons and fill the list. Tapping the detail link opens JobCompanyActivity for the stored
 * job id.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.RegistractionTrackAdapter;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.City;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.TitleUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RegistrationTrackingActivity extends BaseActivity {

    @BindView(R.id.tv_work_type)
    TextView tvWorkType;
    @BindView(R.id.tv_work_name)
    TextView tvDate;
    @BindView(R.id.tv_look_detail)
    TextView tvLookDetail;
    @BindView(R.id.img_sign_up)
    ImageView imgSignUp;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;
    @BindView(R.id.img_arrow_one)
    ImageView imgArrowOne;
    @BindView(R.id.img_arrow_two)
    ImageView imgArrowTwo;
    @BindView(R.id.img_arrow_three)
    ImageView imgArrowThree;
    @BindView(R.id.img_sign)
    ImageView imgSign;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.img_unsign)
    ImageView imgUnsign;
    @BindView(R.id.tv_unsign)
    TextView tvUnsign;
    @BindView(R.id.img_end)
    ImageView imgEnd;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.lv_tracking)
    ListView lvTracking;

    /**
     * Rows for the list, newest stage first; initData appends to it and hands it to the adapter.
     */
    private List<City> mList = new ArrayList<>();
    private RegistractionTrackAdapter mAdapter;
    /**
     * Record id appended to the request URL; set from the bundle before getDetail runs.
     */
    private String mId = "";
    private String mJobId;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_times)
    TextView tvTimes;

    private String[] content = new String[]{"你已成功报名，请在规定时间到达集合地点", "你已成功签到", "你已成功签退", "您的工资已发放，请注意查收"};
    /**
     * The four timestamp fields hold the server's text; the literal "null" marks a stage not yet
     * reached, and initData tests for it on each field.
     */
    private String price_at;
    private String end_sign_at;
    private String start_sign_at;
    private String created_at;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_registration_tracking);
        // Must follow setContentView so the bound ids exist in the layout, and must come before
        // the setText calls below, which use the bound fields.
        ButterKnife.bind(this);
        TitleUtils titleUitls = new TitleUtils(this, "兼职报名详情");
        mId = getTextFromBundle("id");
        String name = getTextFromBundle("name");
        String type = getTextFromBundle("type");
        mJobId = getTextFromBundle("job_id");
        tvWorkType.setText(type);
        tvDate.setText(name);
        // Requested last, so the bundle texts show before the server reply arrives.
        getDetail();
    }

    /*
    获取详情
    */
    private void getDetail() {
        if (checkNet()) {
            // 兼职详情的网络请求
            OkHttpUtils.get().url(Url.SIGN_UP + mId).build().execute(new StringCallback() {
                // A failed request changes nothing, leaving only the name and type from the bundle
                // on screen.
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    JsonData data = JsonData.create(response);
                    String errorCode = data.optString("errorCode");
                    JsonData jsonData = data.optJson("data");
                    // "0" means success; "-1" clears the stored logged-in flag and sends the user
                    // to the login screen; other codes are ignored.
                    if (errorCode.equals("0")) {
                        created_at = jsonData.optString("created_at");
                        start_sign_at = jsonData.optString("start_sign_at");
                        end_sign_at = jsonData.optString("end_sign_at");
                        price_at = jsonData.optString("price_at");

                        // initData is not called here directly; the message makes it run through
                        // mHandler on the thread that created the activity, where views may be
                        // changed.
                        mHandler.sendEmptyMessage(1);
                    } else if (errorCode.equals("-1")) {
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                SPConstants.HAS_LOGGED, false);
                        openActivity(LoginActivity.class);
                    }
                }
            });
        }
    }

    /*
    初始化数据
    */
    private void initData() {
        // Each reached stage switches its icon to the achieved image and its label to the done
        // text; sign-in and sign-out also switch the arrow that leads to them.
        if (!"null".equals(start_sign_at)) {
            imgSign.setImageResource(R.mipmap.achieve_icon_track);
            tvSign.setText("已签到");
            imgArrowTwo.setImageResource(R.mipmap.arrow_icon_track);
        }
        if (!"null".equals(end_sign_at)) {
            imgUnsign.setImageResource(R.mipmap.achieve_icon_track);
            tvUnsign.setText("已签退");
            imgArrowThree.setImageResource(R.mipmap.arrow_icon_track);
        }

        if (!"null".equals(price_at)) {
            imgEnd.setImageResource(R.mipmap.achieve_icon_track);
            tvEnd.setText("已支付");
        }
        // 顺序为：created/start/end/price
        String created_ats = "";
        // Each array is a {date, time} pair left empty for a missing stage, so the City rows below
        // can always index 0 and 1.
        String[] data1 = {"", ""};
        String[] data2 = {"", ""};
        String[] data3 = {"", ""};
        try {
            // Parsing and formatting again with the minute pattern trims text after the minutes,
            // such as seconds, so splitting on the space gives {date, "08:30"}. A ParseException
            // skips the remaining conversions and leaves their defaults.
            created_ats = format.format(format.parse(checkNull(created_at)));
            if (!start_sign_at.equals("null")) {
                data1 = format.format(format.parse(start_sign_at)).split(" ");
            }
            if (!end_sign_at.equals("null")) {
                data2 = format.format(format.parse(end_sign_at)).split(" ");
            }
            if (!price_at.equals("null")) {
                data3 = format.format(format.parse(price_at)).split(" ");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        String[] data = created_ats.split(" ");

        Log.e("Mian", "initData: " + data3.toString());

        // City takes the time first and the date second; only the rows chosen below reach the
        // list.
        City city1 = new City(data3[1], data3[0], "您的工资已发放，请注意查收");
        City city2 = new City(data2[1], data2[0], "您已成功签退");
        City city3 = new City(data1[1], data1[0], "您已成功签到");
        City city4 = new City(data[1], data[0], "您已成功报名，请在规定时间到达集合地点");

        // Rows are added newest first, payment, sign-out, sign-in, then registration, leaving out
        // any stage still "null". For example, price_at "null", start_sign_at set and end_sign_at
        // "null" add only sign-in and registration, two rows.
        if (!price_at.equals("null")) {
            if (!end_sign_at.equals("null") && !start_sign_at.equals("null")) {
                mList.add(city1);
                mList.add(city2);
                mList.add(city3);
                mList.add(city4);
            } else if (end_sign_at.equals("null") && !start_sign_at.equals("null")) {
                mList.add(city1);
                mList.add(city3);
                mList.add(city4);
            } else if (end_sign_at.equals("null") && start_sign_at.equals("null")) {
                mList.add(city1);
                mList.add(city4);
            } else if (!end_sign_at.equals("null") && start_sign_at.equals("null")) {
                mList.add(city1);
                mList.add(city2);
                mList.add(city4);
            }
        } else if (price_at.equals("null")) {
            if (!end_sign_at.equals("null") && !start_sign_at.equals("null")) {
                mList.add(city2);
                mList.add(city3);
                mList.add(city4);
            } else if (end_sign_at.equals("null") && !start_sign_at.equals("null")) {
                mList.add(city3);
                mList.add(city4);
            } else if (end_sign_at.equals("null") && start_sign_at.equals("null")) {
                // Registration is added last in every branch, so the list is never empty once
                // initData runs.
                mList.add(city4);
            } else if (!end_sign_at.equals("null") && start_sign_at.equals("null")) {
                mList.add(city2);
                mList.add(city4);
            }
        }
        // Built after mList is filled; each call of initData appends to the same list.
        mAdapter = new RegistractionTrackAdapter(context, mList);
        lvTracking.setAdapter(mAdapter);
    }


    /**
     * Message 1 is the only one handled; any other what value does nothing.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    initData();
                    break;
            }

        }
    };

    @OnClick(R.id.tv_look_detail)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_detail:
                Bundle bundle = new Bundle();
                bundle.putString("job_id", mJobId);
                // Passes "0" as flag together with the job id to the company screen.
                bundle.putString("flag", "0");
                openActivity(JobCompanyActivity.class, bundle);
                break;
        }
    }

    /**
     * Minute-precision pattern shared by every parse and format in initData; the space in it is
     * what the splits rely on.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

}
