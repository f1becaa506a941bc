/*
 * Lets the signed-in user fill in a resume form, optionally prefilled from the server, and submit
 * it. onCreate binds the views and fetches the existing resume when the launch intent says one
 * exists. It also loads the province, city and district tree, from cache or network, into six
 * parallel nested lists. The address row opens a three-column picker only once that data is loaded
 * and the user has tapped, which two flags and mHandler coordinate. Save validates the form,
 * uploads a changed avatar first when needed, then posts every field to the edit endpoint.
 */
package cn.raltevo.user.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.interfaces.OnPicUpLoadListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.MarqueeTextView;
import cn.raltevo.user.view.RoundImageView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class InternshipEditResumeActivity extends BaseActivity
{

    @BindView(R.id.img_head)
    RoundImageView mImgHead;
    @BindView(R.id.rllayout_changeavatar)
    RelativeLayout mRllayoutChangeavatar;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.rbtn_male)
    RadioButton mRbtnMale;
    @BindView(R.id.rbtn_female)
    RadioButton mRbtnFemale;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.rllayout_birthday)
    RelativeLayout mRllayoutBirthday;
    @BindView(R.id.et_height)
    EditText mEtHeight;
    @BindView(R.id.tv_province)
    MarqueeTextView mTvProvince;
    @BindView(R.id.tv_city)
    MarqueeTextView mTvCity;
    @BindView(R.id.rllayout_city)
    MarqueeTextView mTvDistrict;
    @BindView(R.id.llayout_address)
    LinearLayout mLlayoutAddress;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.rbtn_student)
    RadioButton mRbtnStudent;
    @BindView(R.id.rbtn_not_student)
    RadioButton mRbtnNotStudent;
    @BindView(R.id.et_school_name)
    EditText mEtSchoolName;
    @BindView(R.id.tv_specialty_type)
    EditText mTvSpecialtyType;
    @BindView(R.id.rllayout_specialty_type)
    RelativeLayout mRllayoutSpecialtyType;
    @BindView(R.id.et_specialty_name)
    EditText mEtSpecialtyName;
    @BindView(R.id.tv_major)
    TextView mTvMajor;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.rllayout_phone)
    RelativeLayout mRllayoutPhone;
    @BindView(R.id.et_QQ)
    EditText mEtQQ;
    @BindView(R.id.et_wechat)
    EditText mEtWechat;
    @BindView(R.id.et_self_evaluation)
    EditText mEtSelfEvaluation;

    //省市区数组
    final ArrayList<String> mListProvince = new ArrayList<>();
    /**
     * This list is index-aligned with mListProvince: entry i is the id of the province named at i.
     * The city and district lists below nest the same way, so mListCity.get(i).get(j) and
     * mListCityId.get(i).get(j) describe the same city.
     */
    final ArrayList<String> mListProvinceId = new ArrayList<>();
    final ArrayList<ArrayList<String>> mListCity = new ArrayList<>();
    final ArrayList<ArrayList<String>> mListCityId = new ArrayList<>();
    /**
     * Third level: for province i and city j this holds a list of district names. The list is
     * empty rather than absent when the city has no districts, so selectAddress can always call
     * size() on it.
     */
    final ArrayList<ArrayList<ArrayList<String>>> mListDistinct = new ArrayList<>();
    final ArrayList<ArrayList<ArrayList<String>>> mListDistinctId = new ArrayList<>();
    //保存省市区id
    private String mProvinceId = "";
    private String mCityId = "";
    private String mDistrictId = "";

    //保存省市区索引
    private int mProvinceIndex = 0;
    private int mCityIndex = 0;
    private int mDistrictIndex = 0;

    //文化选择器
    OptionsPickerView mPvEducation;
    //时间选择器
    TimePickerView mPvTime;
    //地址选择器
    OptionsPickerView mPvAddress;
    //字符串带样式
    ForegroundColorSpan mSpan;
    ForegroundColorSpan mSpanName;
    SpannableString mSpanString;
    SpannableString mSpanStringName;

    /**
     * Becomes true once resolveAreaData has run and filled the nested lists.
     */
    private boolean mFlagAreaData = false;
    /**
     * True while a tap on the address row is waiting for the picker to appear; selectAddress and a
     * failed fetch both reset it.
     */
    private boolean mFlagGetArea = false;
    /**
     * False means the last getArea call found no network or its request failed and loaded nothing,
     * so a click on the address row retries it.
     */
    private boolean mFlagNet = true;//网络状态，默认true有网

    //文化水平
    private int mEducation = 1;
    //头像
    private String mImgUrl = "";


    /**
     * Coordinates data loading with the user's tap. Message 1 comes from resolveAreaData and opens
     * the picker only if a tap is pending. Message 2 comes from the tap and opens it only if the
     * data is ready. Whichever arrives second shows the picker: a tap before the download finishes
     * keeps the progress dialog up until the response posts message 1.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                    if (mFlagGetArea)
                    {
                        selectAddress();
                    }
                    break;
                case 2:
                    if (mFlagAreaData)
                    {
                        selectAddress();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internship_edit_resume);
        ButterKnife.bind(this);

        TitleUtils titleUtils = new TitleUtils(this, "我的简历", "保存");
        titleUtils.setOnRightClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // checkForm runs only when checkNet passes, because && short-circuits.
                if (checkNet() && checkForm())
                {
                    //此条件表示如果图片被改变就先上传图片然后提交
                    if (StringUtils.isEmpty(mNewPath))
                    {
                        showProgress("正在提交...");
                        editResume();
                    } else
                    {
                        showProgress("正在提交...");
                        // A non-empty mNewPath means a new avatar was chosen. uploadPic runs
                        // first, and the listener below calls editResume only after the upload
                        // returns a URL, so the submitted avatar field is the new one.
                        uploadPic();
                    }
                }
            }
        });

        //上传图片返回设置imgurl
        setOnPicUpLoadListener(new OnPicUpLoadListener()
        {
            @Override
            public void onSuccess(String url)
            {
                // mImgUrl must be replaced before editResume builds its map, so these two lines
                // must stay in this order.
                mImgUrl = url;
                editResume();
            }

            @Override
            public void onError()
            {
                // An upload failure only closes the progress dialog; nothing is submitted.
                closeProgress();
            }
        });

        //获取简历，如果有先展示简历
        if (getIntent().getExtras().getString("hasResume").equals("1"))
        {
            // This runs only when the launching intent's "hasResume" extra equals "1". The extra
            // must be present, since a missing bundle or key makes the equals call above throw.
            getResumeData();
        }

        //获取省市区数据
        getArea();

        //设置专业字符串样式
        mTvMajor.setText("");
        String data = "(必填)";
        String dataName = "专业";
        mSpanStringName = new SpannableString(dataName);
        mSpanString = new SpannableString(data);
        mSpan = new ForegroundColorSpan(getResources().getColor(R.color.city_letter_gray));
        mSpanName = new ForegroundColorSpan(getResources().getColor(R.color.light_grey));
        mSpanString.setSpan(mSpan, 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpanStringName.setSpan(mSpanName, 0, dataName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The label is appended as plain text, and only the "(必填)" suffix carries the
        // city_letter_gray span, so the row shows the label followed by a coloured required
        // marker.
        mTvMajor.append(dataName);
        mTvMajor.append(mSpanString);


    }

    @Override
    protected void onResume()
    {
        super.onResume();
        //设置电话
        String phone = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, "phone", "");
        // The phone is re-read on every resume rather than once in onCreate, so the stored value
        // shows again after returning from ChangePhoneActivity or any other screen; an absent key
        // shows an empty string.
        mTvPhone.setText(phone);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mNewPath = "";
    }


    /**
     * The binder routes all six rows here, and the switch picks the action by view id.
     */
    @OnClick({R.id.rllayout_changeavatar, R.id.rllayout_birthday, R.id.llayout_address, R.id.rllayout_education, R.id.rllayout_phone, R.id.rllayout_specialty_type})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            //更换头像
            case R.id.rllayout_changeavatar:
                showChangeAvatarDialog(mImgHead, 0);
                break;
            //选择出生年月
            case R.id.rllayout_birthday:
                selectDate();
                break;
            //选择地址
            case R.id.llayout_address:
                // The progress dialog stays up until selectAddress or a failed fetch closes it.
                // Message 2 opens the picker at once if the data is already loaded; otherwise the
                // pending flag lets message 1 from resolveAreaData open it later. When the
                // previous getArea found no network or failed, it is retried here so that this tap
                // can still succeed.
                showProgress();
                mFlagGetArea = true;
                mHandler.sendEmptyMessage(2);
                if (!mFlagNet)
                {
                    getArea();
                }

                break;
            //更改电话号码
            case R.id.rllayout_phone:
                openActivity(ChangePhoneActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 提交简历
     */
    private void editResume()
    {

        // The request body is built straight from the widgets. Text is trimmed except for
        // birthday, phone and the detailed address. Gender is "1" only when the male button is
        // checked and "2" otherwise, and education_situation follows the student button the same
        // way.
        Map<String, String> map = new HashMap<>();
        //头像路径
        map.put("avatar", mImgUrl);
        //姓名
        map.put("name", mEtName.getText().toString().trim());
        //性别1男2女
        map.put("gender", mRbtnMale.isChecked() ? "1" : "2");
        //出生年月
        map.put("birthday", mTvBirthday.getText().toString());
        //院校情况1是在校生2不是在校生
        map.put("education_situation", mRbtnStudent.isChecked() ? "1" : "2");
        //身高
        map.put("height", mEtHeight.getText().toString().trim());
        //省市区
        map.put("province_id", mProvinceId);
        // An empty district id is sent when the chosen city has no districts.
        map.put("city_id", mCityId);
        map.put("district_id", mDistrictId);
        //学校名称
        map.put("school", mEtSchoolName.getText().toString().trim());
        //文化水平
        map.put("education_qualification", "" + mEducation);
        //电话
        map.put("phone", mTvPhone.getText().toString());
        //qq
        map.put("qq", mEtQQ.getText().toString().trim());
        //微信
        map.put("wechat_name", mEtWechat.getText().toString().trim());
        //邮箱
        map.put("email", "");
        //自我评价
        map.put("self_introduction", mEtSelfEvaluation.getText().toString().trim());
        //详细地址
        map.put("address_detail", mEtAddress.getText().toString());

        // The token is appended to the URL, while the form fields go as POST params.
        OkHttpUtils.post().url(Url.EDIT_RESUME + getToken())
                .params(map)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // On a network error only the dialog closes and the error is logged, so
                        // the user stays on the form with every input intact.
                        closeProgress();
                        Log.e("error", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        closeProgress();
                        JsonData jsonData = JsonData.create(response);
                        Log.e("Main", "response: " + response);
                        //获取错误码
                        String errorCode = jsonData.optString("errorCode");
                        //获取信息
                        String message = jsonData.optString("message");
                        // errorCode "0" shows the server message and closes the screen. "-1"
                        // clears the logged-in flag in preferences and opens LoginActivity. Any
                        // other code only shows the message.
                        if (errorCode.equals("0"))
                        {
                            ToastUtils.show(InternshipEditResumeActivity.this, message);
                            finish();
                        } else if (errorCode.equals("-1"))
                        {
                            PreferenceHelper.write(InternshipEditResumeActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            ToastUtils.show(InternshipEditResumeActivity.this, message);
                            openActivity(LoginActivity.class);
                        } else
                        {
                            ToastUtils.show(InternshipEditResumeActivity.this, message);
                        }
                    }
                });
    }

    /**
     * 选择出生年月
     */
    private void selectDate()
    {
        // A new picker is built on each tap, so the settings below are reapplied and mPvTime
        // always refers to the latest picker, which is the one onBackPressed dismisses.
        mPvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);

        mPvTime.setTitle("选择出生年月");

        //设置可见范围
        mPvTime.setVisibleItems(5);

        //设置时间范围
        Calendar calendar = Calendar.getInstance();
        // The selectable years run from 50 years before the current year up to the current year.
        mPvTime.setRange(calendar.get(Calendar.YEAR) - 50, calendar.get(Calendar.YEAR));
        //设置初始时间
        if (StringUtils.isEmpty(mTvBirthday.getText().toString()))
        {
            // With no birthday shown, the picker starts exactly 20 years before today, keeping
            // today's month and day.
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR) - 20;
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            c.set(year, month, day);
            mPvTime.setTime(c.getTime());
        } else
        {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            try
            {
                // The shown text is parsed with the same "yyyy-MM" pattern getTime writes; a parse
                // failure only logs and leaves the picker at its default time.
                mPvTime.setTime(format.parse(mTvBirthday.getText().toString()));
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        }

        //循环
        mPvTime.setCyclic(true);
        //是否可以取消
        mPvTime.setCancelable(true);

        mPvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date)
            {
                //确保出生年月不能晚于当前时间
                if (date.getYear() + 1900 >= calendar.get(Calendar.YEAR))
                {
                    // Date.getYear counts from 1900, hence the +1900 above, and getMonth is
                    // zero-based like Calendar.MONTH, so the two values compare directly. A pick
                    // is refused when its year is not before the current year and its month index
                    // exceeds the current one. For example, with the current month index 2, index
                    // 5 in the current year is refused, while index 2 is accepted.
                    if (date.getMonth() > calendar.get(Calendar.MONTH))
                    {
                        ToastUtils.show(InternshipEditResumeActivity.this, "出生年月不能晚于当前时间\n请重新选择出生年月");
                        return;
                    }
                }
                // The date is stored as "yyyy-MM", the same text the parse above reads and
                // editResume submits.
                mTvBirthday.setText(getTime(date));

            }
        });

        mPvTime.show();

    }

    /**
     * 选择地址
     */
    private void selectAddress()
    {
        mPvAddress = new OptionsPickerView(this);

        mPvAddress.setPicker(mListProvince, mListCity, mListDistinct, true);
        mPvAddress.setTitle("选择地址");
        mPvAddress.setVisibleItems(7);
        mPvAddress.setType(2);
        mPvAddress.setCancelable(true);
        mPvAddress.setCyclic(false, false, false);
        // Reopens on the indices saved by the last confirmation.
        mPvAddress.setSelectOptions(mProvinceIndex, mCityIndex, mDistrictIndex);

        mPvAddress.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3)
            {
                // These indices address the parallel lists built by resolveAreaData, so names and
                // ids are read along the same path. For example, options 3, 1, 0 read the city
                // name from mListCity.get(3).get(1) and its id from mListCityId.get(3).get(1).
                mProvinceIndex = options1;
                mCityIndex = option2;
                mDistrictIndex = options3;

                String privince = mListProvince.get(options1);
                String city = mListCity.get(options1).get(option2);
                String district = "";

                mProvinceId = mListProvinceId.get(options1);
                mCityId = mListCityId.get(options1).get(option2);

                // A city without districts has an empty inner list, so options3 is not used for
                // it. The district text stays "", and mDistrictId is cleared rather than left over
                // from an earlier choice.
                if (mListDistinct.get(options1).get(option2).size() > 0)
                {
                    district = mListDistinct.get(options1).get(option2).get(options3);
                    mDistrictId = mListDistinctId.get(options1).get(option2).get(options3);
                } else
                {
                    mDistrictId = "";
                }

                // The text switches to the normal colour once real values are set, as
                // getResumeData also does.
                mTvProvince.setTextColor(getResources().getColor(R.color.light_black));
                mTvCity.setTextColor(getResources().getColor(R.color.light_black));
                mTvDistrict.setTextColor(getResources().getColor(R.color.light_black));

                mTvProvince.setText(privince);
                mTvCity.setText(city);
                mTvDistrict.setText(district);
            }
        });

        mPvAddress.show();

        // Closing the dialog and clearing the pending flag ends this tap's wait, so a later
        // message 1 will not reopen the picker by itself.
        closeProgress();
        mFlagGetArea = false;
    }

    /**
     * 检查表单
     */
    private boolean checkForm()
    {
        // The checks run in a fixed order and stop at the first failure, so only one toast
        // appears. Province and city are enforced through mCityId alone. QQ and WeChat are
        // optional and are validated only when non-empty. The trimmed school name may have at most
        // 20 characters: 20 passes and 21 fails.
        boolean result = false;
        if (StringUtils.isEmpty(mEtName.getText().toString()))
        {
            ToastUtils.show(this, "请输入姓名");
        } else if (StringUtils.isEmpty(mTvBirthday.getText().toString()))
        {
            ToastUtils.show(this, "请选择出生年月");
        } else if (StringUtils.isEmpty(mEtHeight.getText().toString()))
        {
            ToastUtils.show(this, "请输入身高");
        } else if (StringUtils.isEmpty(mCityId))
        {
            ToastUtils.show(this, "请选择省市地区");
        } else if (StringUtils.isEmpty(mEtAddress.getText().toString()))
        {
            ToastUtils.show(this, "请输入详细地址");
        } else if (StringUtils.isEmpty(mEtSchoolName.getText().toString()))
        {
            ToastUtils.show(this, "请输入学校名称");
        }
        //判断学校名称长度不能超过20
        else if (mEtSchoolName.getText().toString().trim().length() > 20)
        {
            ToastUtils.show(this, "学校长度为20个字以内，请重新输入");
        } else if (StringUtils.isEmpty(mTvSpecialtyType.getText().toString()))
        {
            ToastUtils.show(this, "请选择专业类型");
        } else if (StringUtils.isEmpty(mEtSpecialtyName.getText().toString()))
        {
            ToastUtils.show(this, "请输入专业");
        } else if (!StringUtils.isEmpty(mEtQQ.getText().toString()) &&
                !StringUtils.isQQ(mEtQQ.getText().toString()))
        {
            ToastUtils.show(this, "QQ号输入错误，请重新输入");
        } else if (!StringUtils.isEmpty(mEtWechat.getText().toString()) &&
                !StringUtils.isWeiXin(mEtWechat.getText().toString()))
        {
            ToastUtils.show(this, "微信号输入错误，请重新输入");
        } else
        {
            result = true;
        }
        return result;
    }


    /*******************************************其他处理*********************************************/
    /**
     * 点击任意位置隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Only on a finger-down, the soft keyboard is hidden when an EditText has focus and the
        // touch lands outside it. The event is then still passed to the window, so the tapped
        // widget receives it as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev))
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev))
        {
            return true;
        }
        // Falls back to the activity's own onTouchEvent when no view in the window consumed the
        // event.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when focus is in an EditText and the point lies outside its window bounds.
     * The comparisons are strict, so a touch exactly on an edge counts as outside. For example, a
     * field at left 40 and top 300, 600 wide and 100 tall, spans x 40–640 and y 300–400: a touch
     * at (50, 350) keeps the keyboard, and one at (50, 450) hides it. A null or non-EditText focus
     * returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event)
    {
        if (v != null && (v instanceof EditText))
        {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)
            {
                return false;
            } else
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取简历，如果返回信息能得到简历显示简历
     */
    private void getResumeData()
    {
        // Without a network nothing is requested, and the form stays empty.
        if (!checkNet())
        {
            return;
        }
        showProgress();
        OkHttpUtils.post().url(Url.RESUME + getToken())
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        closeProgress();
                        Log.e("error", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        // The dialog closes before parsing, so it goes away on every response
                        // branch.
                        closeProgress();
                        JsonData jsonData = JsonData.create(response);
                        //获取错误码
                        String errorCode = jsonData.optString("errorCode");

                        // Only errorCode "0" together with the response's own hasResume "1" and a
                        // non-empty data object fills the form; any other combination leaves the
                        // fields as they are.
                        if (errorCode.equals("0"))
                        {
                            String hasResume = jsonData.optString("hasResume");

                            if (hasResume.equals("1"))
                            {
                                JsonData data = jsonData.optJson("data");
                                if (data != null && data.length() > 0)
                                {
                                    //头像
                                    String avatar = data.optString("avatar");
                                    //姓名
                                    String name = data.optString("name");
                                    //性别
                                    String gender = data.optString("gender");
                                    //出生年月
                                    String birthday = data.optString("birthday");
                                    //身高
                                    String height = data.optString("height");
                                    //院校情况
                                    String education_situation = data.optString("education_situation");
                                    //学校
                                    String school = data.optString("school");
                                    //省id
                                    mProvinceId = data.optString("province_id");
                                    //省名字
                                    String province_name = data.optString("province_name");
                                    //市id
                                    mCityId = data.optString("city_id");
                                    //市名字
                                    String city_name = data.optString("city_name");
                                    //区id
                                    mDistrictId = data.optString("district_id");
                                    //区名字
                                    String district_name = data.optString("district_name");
                                    //电话
                                    data.optString("phone");
                                    //qq
                                    String qq = data.optString("qq");
                                    //微信
                                    String wechat_name = data.optString("wechat_name");
                                    //邮箱
                                    data.optString("email");
                                    //自我评价
                                    String self_introduction = data.optString("self_introduction");


                                    // The server's relative avatar path is kept, so a later save
                                    // resends it unchanged unless an upload replaces it. Display
                                    // prefixes IMAGE_ROOT and falls back to resume_103 if loading
                                    // fails.
                                    mImgUrl = avatar;

                                    if (!StringUtils.isEmpty(avatar))
                                    {
                                        Picasso.with(context)
                                                .load(Url.IMAGE_ROOT + avatar)
                                                .error(R.mipmap.resume_103)
                                                .into(mImgHead);
                                    }
                                    mEtName.setText(name);
                                    // Only "1" and "2" check a radio button; any other value
                                    // leaves the current check state.
                                    if (gender.equals("1"))
                                    {
                                        mRbtnMale.setChecked(true);
                                    } else if (gender.equals("2"))
                                    {
                                        mRbtnFemale.setChecked(true);
                                    }
                                    mTvBirthday.setText(birthday);
                                    if (education_situation.equals("1"))
                                    {
                                        mRbtnStudent.setChecked(true);
                                    } else if (education_situation.equals("2"))
                                    {
                                        mRbtnNotStudent.setChecked(true);
                                    }
                                    mEtHeight.setText(height);

                                    // The ids were already stored in the fields above, so
                                    // checkForm accepts the address without reopening the picker.
                                    // Only the names are shown here, and the picker indices keep
                                    // their current values.
                                    mTvProvince.setTextColor(getResources().getColor(R.color.light_black));
                                    mTvCity.setTextColor(getResources().getColor(R.color.light_black));
                                    mTvDistrict.setTextColor(getResources().getColor(R.color.light_black));
                                    mTvProvince.setText(province_name);
                                    mTvCity.setText(city_name);
                                    mTvDistrict.setText(district_name);

                                    mEtSchoolName.setText(school);
                                    mEtQQ.setText(qq);
                                    mEtWechat.setText(wechat_name);

                                    mEtSelfEvaluation.setText(self_introduction);
                                }
                            }
                        } else if (errorCode.equals("-1"))
                        {
                            // Session expiry is handled as in editResume: show the message, clear
                            // HAS_LOGGED and open LoginActivity.
                            ToastUtils.show(InternshipEditResumeActivity.this, jsonData.optString("message"));
                            PreferenceHelper.write(InternshipEditResumeActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            openActivity(LoginActivity.class);
                        } else
                        {
                            ToastUtils.show(InternshipEditResumeActivity.this, jsonData.optString("message"));
                        }
                    }
                });

    }

    /**
     * 获取省市区信息
     */
    private void getArea()
    {
        // Records network availability for the address row's retry. With a network, the cached
        // text under "area_pcd" is parsed when it is non-empty. Otherwise the list is fetched and
        // cached with the lifetime argument 60*60*24 = 86400.
        if (!checkNet())
        {
            mFlagNet = false;
        } else
        {
            mFlagNet = true;
            //如果本地保存此段数据就不再请求，在缓存里面判断看是否存在此数据，
            //如果已经存在直接解析出来，如果没有再向服务器请求
            if (mAcache.getAsString("area_pcd") != null && mAcache.getAsString("area_pcd").length() != 0)
            {
                String response = mAcache.getAsString("area_pcd");
                resolveAreaData(response);
            } else
            {
                OkHttpUtils.get().url(Url.P_C_D_LIST + getToken()).build().execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // On failure the retry flag is set. If a tap is waiting, its progress
                        // dialog is closed and the pending flag cleared, so the next tap starts
                        // cleanly.
                        Log.e("error", e.toString());
                        mFlagNet = false;
                        if (mFlagGetArea)
                        {
                            closeProgress();
                            mFlagGetArea = false;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        // The raw response is cached before parsing, so the cache holds the server
                        // text exactly as received.
                        mAcache.put("area_pcd", response, 60 * 60 * 24);
                        resolveAreaData(response);
                    }
                });

            }
        }

    }

    /**
     * 解析省市区数据
     *
     * @param response
     */
    private void resolveAreaData(String response)
    {
        // Flattens the province, city and district JSON tree into the six parallel lists by
        // appending to them. Each province adds one entry to every top-level list even when it has
        // no child array. For example, a province with two cities, the second without districts,
        // adds its name and id, a city list of 2, and district lists [[...], []]. The method then
        // marks the data ready and posts message 1 even when nothing was parsed.
        JsonData jsonData = JsonData.create(response);
        //解析数据
        if (jsonData != null && jsonData.length() > 0)
        {
            for (int i = 0; i < jsonData.length(); i++)
            {
                JsonData province = jsonData.optJson(i);
                //存放省id
                String province_id;
                //存放省名字
                String province_name;
                //存放市名字和id
                ArrayList<String> listCity = new ArrayList<>();
                ArrayList<String> listCityId = new ArrayList<>();
                //存放县区名字和id
                ArrayList<ArrayList<String>> listDistinct1 = new ArrayList<>();
                ArrayList<ArrayList<String>> listDistinctId1 = new ArrayList<>();

                province_id = province.optString("id");
                province_name = province.optString("name");
                mListProvince.add(province_name);
                mListProvinceId.add(province_id);

                JsonData child = province.optJson("child");

                if (child != null && child.length() > 0)
                {
                    for (int j = 0; j < child.length(); j++)
                    {

                        JsonData city = child.optJson(j);

                        //存放市id
                        String city_id;
                        //存放市名字
                        String city_name;
                        //存放县区名字和id
                        ArrayList<String> listDistinct2 = new ArrayList<>();
                        ArrayList<String> listDistinctId2 = new ArrayList<>();

                        city_id = city.optString("id");
                        city_name = city.optString("name");
                        listCity.add(city_name);
                        listCityId.add(city_id);

                        JsonData child1 = city.optJson("child");
                        if (child1 != null && child1.length() > 0)
                        {
                            for (int k = 0; k < child1.length(); k++)
                            {
                                JsonData distinct = child1.optJson(k);
                                //存放县区id
                                String distinct_id;
                                //存放县区名字
                                String distinct_name;

                                distinct_id = distinct.optString("id");
                                distinct_name = distinct.optString("name");
                                listDistinct2.add(distinct_name);
                                listDistinctId2.add(distinct_id);
                            }
                        }
                        // A district list is added for every city, even an empty one, so the
                        // district lists stay index-aligned with the city lists.
                        listDistinct1.add(listDistinct2);
                        listDistinctId1.add(listDistinctId2);
                    }
                }
                mListCity.add(listCity);
                mListCityId.add(listCityId);
                mListDistinct.add(listDistinct1);
                mListDistinctId.add(listDistinctId1);
            }
        }
        mFlagAreaData = true;
        mHandler.sendEmptyMessage(1);
    }

    private static String getTime(Date date)
    {//可根据需要自行截取数据显示
        // Uses the same pattern selectDate parses, so a chosen birthday reopens the picker at that
        // month.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }


    @Override
    public void onBackPressed()
    {
        // Back first dismisses whichever picker is showing, checked in this order, and leaves the
        // screen only when none is open.
        if (mPvTime != null && mPvTime.isShowing())
        {
            mPvTime.dismiss();
        } else if (mPvEducation != null && mPvEducation.isShowing())
        {
            mPvEducation.dismiss();
        } else if (mPvAddress != null && mPvAddress.isShowing())
        {
            mPvAddress.dismiss();
        } else
        {
            super.onBackPressed();
        }

    }
}
