/*
 * Lets the user fill in and save a resume. onCreate binds the views, loads the stored resume into
 * the form when the intent says one exists, and starts loading the province-city-district tree and
 * the top-level major categories. Row taps open a month picker, a degree picker, the avatar
 * dialog, the phone screen or the address picker. mHandler opens the address picker only once the
 * area data is parsed and the row has been tapped. Saving runs checkForm, uploads a new avatar
 * first when mNewPath is set, then posts every field in editResume; errorCode -1 replies clear the
 * logged-in preference and open login.
 */
package cn.raltevo.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.InterShipScreenEntity;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 功能：编辑简历
 */
public class EditResumeActivity extends BaseActivity {

    @BindView(R.id.img_head)
    RoundImageView mImgHead;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.rbtn_male)
    RadioButton mRbtnMale;
    @BindView(R.id.rbtn_female)
    RadioButton mRbtnFemale;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.rbtn_student)
    RadioButton mRbtnStudent;
    @BindView(R.id.rbtn_not_student)
    RadioButton mRbtnNotStudent;
    @BindView(R.id.et_height)
    EditText mEtHeight;
    @BindView(R.id.tv_province)
    MarqueeTextView mTvProvince;
    @BindView(R.id.tv_city)
    MarqueeTextView mTvCity;
    @BindView(R.id.tv_district)
    MarqueeTextView mTvDistrict;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.et_school)
    EditText mEtSchool;
    @BindView(R.id.tv_education)
    TextView mTvEducation;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.et_QQ)
    EditText mEtQQ;
    @BindView(R.id.et_wechat)
    EditText mEtWeChat;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_self_evaluation)
    EditText mEtSelfEvaluation;


    @BindView(R.id.et_school_name)
    EditText mEtSchoolName;
    @BindView(R.id.tv_specialty_type)
    TextView mTvSpecialtyType;
    @BindView(R.id.tv_major)
    TextView mTvMajor;
    @BindView(R.id.et_specialty_name)
    EditText mEtSpecialtyName;
    @BindView(R.id.rllayout_district)
    RelativeLayout mRllayoutDistrict;
    @BindView(R.id.rllayout_specialty_type)
    RelativeLayout  rllayout_specialty_type;

    /**
     * Parallel lists filled by resolveAreaData. Names and ids share indices at every level, so
     * mListCity.get(p).get(c) and mListCityId.get(p).get(c) describe the same city, and
     * mListDistinct.get(p).get(c) is that city's district list, possibly empty.
     */
    final ArrayList<String> mListProvince = new ArrayList<>();//省份
    final ArrayList<String> mListProvinceId = new ArrayList<>();//省份id
    final ArrayList<ArrayList<String>> mListCity = new ArrayList<>();//城市
    final ArrayList<ArrayList<String>> mListCityId = new ArrayList<>();//城市id
    final ArrayList<ArrayList<ArrayList<String>>> mListDistinct = new ArrayList<>();//地区
    final ArrayList<ArrayList<ArrayList<String>>> mListDistinctId = new ArrayList<>();//地区id


    /**
     * Ids sent by editResume, set from the stored resume or from the address picker. mCityId must
     * be non-empty for checkForm to pass, while an empty mDistrictId is allowed for cities without
     * districts.
     */
    private String mProvinceId = "";
    private String mCityId = "";
    private String mDistrictId = "";
    /**
     * Last address-picker positions, used to reopen the picker where the user left it; loading a
     * stored resume does not change them, so the picker then opens at the first entry.
     */
    private int mProvinceIndex = 0;
    private int mCityIndex = 0;
    private int mDistrictIndex = 0;

    private boolean mFlagAreaData = false;//两个标志，控制同时获取地址API接口和以下数据后才启动控件
    /**
     * True from a tap on the address row until the picker is shown or the download fails; tells
     * handler message 1 to open the picker once the data arrives.
     */
    private boolean mFlagGetArea = false;
    /**
     * Read on the address-row tap to decide whether getArea must run again.
     */
    private boolean mFlagNet = true;

    /**
     * Server code for the degree, set by selectEducation or the stored resume; 1 is the code of
     * picker position 1.
     */
    private int mEducation = 1;//学历

    private String mImgUrl = "";//上传头像后服务器上的头像地址
    String mId = "";
    String mName = "";
    /**
     * Major categories appended by getMajorOneType; MyAdapter declares its own mList, which hides
     * this one inside the adapter.
     */
    private List<InterShipScreenEntity> mList = new ArrayList<>();
    /**
     * Pickers are rebuilt on each open and kept here so onBackPressed can dismiss whichever one is
     * showing.
     */
    TimePickerView mPvTime;//时间选择器
    OptionsPickerView<String> mPvAddress;//地址选择器
    OptionsPickerView<String> mPvEducation;//学历选择器

    /**
     * The views are bound before any listener or request can touch them. The intent must carry a
     * "hasResume" string extra, and only "1" loads the stored resume; getArea runs in either case
     * so the address picker has data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_editresume);
        ButterKnife.bind(this);
        new TitleUtils(this, "我的简历", "保存").setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving stops at the first failed check, and checkForm shows its own toast. With
                // no new avatar path the form is posted at once; otherwise uploadPic runs first
                // and editResume is called from the onSuccess below.
                if (!checkNet()) {
                    return;
                }
                if (!checkForm()) {
                    return;
                }

                if (StringUtils.isEmpty(mNewPath)) {//不用上传头像
                    showProgress("正在提交...");
                    editResume();
                } else {//先上传头像
                    showProgress("正在提交...");
                    uploadPic();
                }
            }
        });

        // onSuccess stores the given path in mImgUrl and submits the form; onError only hides the
        // progress shown by the save button.
        setOnPicUpLoadListener(new OnPicUpLoadListener() {
            @Override
            public void onSuccess(String path) {
                mImgUrl = path;
                editResume();
            }

            @Override
            public void onError() {
                closeProgress();
            }

        });

        if (getIntent().getExtras().getString("hasResume").equals("1")) {//有简历，使用简历填充所有数据
            getResumeData();
        }
        getArea();//放外面获取地址列表
        getMajorOneType();//获取专业大类

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, not just in onCreate, so that returning from ChangePhoneActivity
        // shows the new number; the server's phone value is not used for this field.
        String phone = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, "phone", "");
        mTvPhone.setText(phone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mNewPath decides whether saving uploads an avatar first; it is reset to empty when the
        // screen is destroyed.
        mNewPath = "";
    }

    @OnClick({R.id.rllayout_changeavatar,//头像
            R.id.rllayout_birthday,//出生年月
            R.id.llayout_address,
            R.id.rllayout_education,
            R.id.rllayout_phone,
            R.id.rllayout_specialty_type
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rllayout_education://学历
                selectEducation();
                break;
            case R.id.rllayout_changeavatar://头像
                showChangeAvatarDialog(mImgHead, 0);//打开对话框
                break;
            case R.id.rllayout_birthday://出生年月
                selectDate();
                break;
            case R.id.llayout_address://期望从事地区
                // Shows progress and marks a pending tap, then sends message 2. If the area data
                // is already parsed, the handler opens the picker now; otherwise resolveAreaData's
                // message 1 opens it later. If the last getArea had no network, it is retried
                // here.
                showProgress();
                mFlagGetArea = true;
                mHandler.sendEmptyMessage(2);
                if (!mFlagNet) {
                    getArea();
                }
                break;
            case R.id.rllayout_phone://手机
                openActivity(ChangePhoneActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On each finger-down, the keyboard is hidden when a focused EditText exists and the touch
        // lands outside it; the touch itself is still delivered below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Same fallback as the default Activity dispatch: onTouchEvent runs only when no view in
        // the window consumed the event.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its rectangle in the
     * window. The comparisons are strict, so a touch exactly on an edge counts as outside. For
     * example, a field at left 100 with width 200 keeps the keyboard for x 150 but hides it for x
     * 100 or 300. Any other focused view, or none, returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    //保存检查表单内容
    private boolean checkForm() {
        // Checks run in this order and stop at the first failure, each showing its own toast.
        // Height may be empty; if given, it must parse to more than 0, so "0" or "-5" fail. A city
        // id is required but a district id is not. The school name must be non-empty and at most
        // 20 characters after trimming, so 21 characters fail.
        boolean result = false;

        if (StringUtils.isEmpty(mEtName.getText().toString())) {
            ToastUtils.show(this, "请输入姓名");
        } else if (StringUtils.isEmpty(mTvBirthday.getText().toString())) {
            ToastUtils.show(this, "请选择出生年月");
        } else if (!StringUtils.isEmpty(mEtHeight.getText().toString()) && Float.parseFloat(mEtHeight.getText().toString()) <= 0) {
            ToastUtils.show(this, "请输入大于0厘米的身高");
        } else if (StringUtils.isEmpty(mCityId)) {
            ToastUtils.show(this, "请选择省市地区");
         } else if (StringUtils.isEmpty(mEtSchoolName.getText().toString())) {
            ToastUtils.show(this, "请输入学校名称");
         } else if (mEtSchoolName.getText().toString().trim().length() > 20) {
            ToastUtils.show(this, "学校长度为20个字以内，请重新输入");
        } else {
            result = true;
        }
        return result;
    }

    //获取详情
    private void getResumeData() {
        // Without network it returns before showing progress, leaving the form empty.
        if (!checkNet()) {
            return;
        }

        showProgress();
        OkHttpUtils.post().url(Url.RESUME + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
                Log.e("error", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // errorCode "0" with hasResume "1" fills the form; "-1" clears the logged-in
                // preference and opens login; any other code only shows the message. A missing or
                // empty data object leaves the form unchanged.
                closeProgress();
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if (errorCode.equals("0")) {
                    String hasResume = jsonData.optString("hasResume");
                    if (hasResume.equals("1")) {
                        JsonData data = jsonData.optJson("data");
                        if (data != null && data.length() > 0) {
                            String avatar = data.optString("avatar");
                            String name = data.optString("name");
                            String gender = data.optString("gender");
                            String birthday = data.optString("birthday");
                            String height = data.optString("height");
                            String education_situation = data.optString("education_situation");
                            String school = data.optString("school");
                            String education_qualification = data.optString("education_qualification");
                            // The stored ids are copied into the fields editResume sends, so
                            // saving without reopening the address picker keeps the same area and
                            // passes checkForm's city check.
                            mProvinceId = data.optString("province_id");
                            String province_name = data.optString("province_name");
                            mCityId = data.optString("city_id");
                            String city_name = data.optString("city_name");
                            mDistrictId = data.optString("district_id");
                            String district_name = data.optString("district_name");

                            // The phone shown comes from preferences in onResume, so this value is
                            // read but not used.
                            data.optString("phone");
                            String qq = data.optString("qq");
                            String wechat_name = data.optString("wechat_name");
                            String email = data.optString("email");
                            String self_introduction = data.optString("self_introduction");
                            String address_detail = data.optString("address_detail");
                            if (!StringUtils.isEmpty(address_detail)) {
                                mEtAddress.setText(address_detail);
                            }

                            // mPicUrl is what editResume sends as avatar, so an unchanged avatar
                            // is sent back as it came; if the image fails to load, a bundled
                            // fallback image is shown.
                            mPicUrl = avatar;
                            if (!StringUtils.isEmpty(avatar)) {
                                Picasso.with(context).load(Url.IMAGE_ROOT + avatar).error(R.mipmap.resume_103).into(mImgHead);//获取头像填充
                            }
                            mEtName.setText(name);//姓名
                            // Codes "1" and "2" check a button; any other value leaves the buttons
                            // as the layout set them.
                            if (gender.equals("1")) {//性别
                                mRbtnMale.setChecked(true);
                            } else if (gender.equals("2")) {
                                mRbtnFemale.setChecked(true);
                            }
                            mTvBirthday.setText(birthday);//出生日期
                            if (education_situation.equals("1")) {//学生/非学生
                                mRbtnStudent.setChecked(true);
                            } else if (education_situation.equals("2")) {
                                mRbtnNotStudent.setChecked(true);
                            }

                            // A height of "0" means none was given and shows as an empty field,
                            // which checkForm accepts.
                            if (height.equals("0")) {//身高
                                mEtHeight.setText("");
                            } else {
                                mEtHeight.setText(height);
                            }
                            //填充期望从事地区
                            mTvProvince.setTextColor(getResources().getColor(R.color.light_black));
                            mTvCity.setTextColor(getResources().getColor(R.color.light_black));
                            mTvDistrict.setTextColor(getResources().getColor(R.color.light_black));
                            mTvProvince.setText(province_name);
                            mTvCity.setText(city_name);
                            mTvDistrict.setText(checkNull(district_name));

                            mEtSchoolName.setText(school);//学校名称
                            // The array is indexed by the server code and matches
                            // selectEducation's mapping: code 2 shows 专科, 1 shows 本科, 0 shows 其他.
                            if (!StringUtils.isEmpty(education_qualification)) {//学历，代码同selectEducation
                                mEducation = Integer.parseInt(education_qualification);
                                mTvEducation.setText(new String[]{"其他", "本科", "专科", "硕士", "博士"}[mEducation]);
                            }
                            mEtQQ.setText(qq);//QQ
                            mEtWeChat.setText(wechat_name);//微信
                            mEtEmail.setText(email);//邮箱
                            mEtSelfEvaluation.setText(self_introduction);//自我介绍
                        }
                    }
                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(EditResumeActivity.this, jsonData.optString("message"));
                    PreferenceHelper.write(EditResumeActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    openActivity(LoginActivity.class);
                } else {
                    ToastUtils.show(EditResumeActivity.this, jsonData.optString("message"));
                }
            }
        });
    }

    //获取省市地区列表数据
    private void getArea() {
        if (!checkNet()) {
            mFlagNet = false;
            return;
        }
        mFlagNet = true;
        // Uses the list cached under "area_pcd" when it is present and non-empty. Otherwise it
        // downloads the list and caches the raw response with a lifetime of 1*24*60*60 = 86400. A
        // failed download clears mFlagNet, so the next tap on the address row retries it.
        if (mAcache.getAsString("area_pcd") == null || mAcache.getAsString("area_pcd").length() == 0) {//本地缓存，没有数据
            OkHttpUtils.get().url(Url.P_C_D_LIST + getToken()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mFlagNet = false;
                    if (mFlagGetArea) {
                        closeProgress();
                        mFlagGetArea = false;
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    mAcache.put("area_pcd", response, 1 * 24 * 60 * 60);
                    resolveAreaData(response);
                }
            });
        } else {
            // Cached data is parsed at once, so resolveAreaData's message 1 is queued while
            // onCreate or the tap handler is still running.
            String response = mAcache.getAsString("area_pcd");
            resolveAreaData(response);
        }
    }

    //解析和分隔数据
    private void resolveAreaData(String response) {
        // Every call rebuilds the lists from this response instead of appending to earlier
        // results.
        mListProvince.clear();
        mListProvinceId.clear();
        mListCity.clear();
        mListCityId.clear();
        mListDistinct.clear();
        mListDistinctId.clear();

        JsonData jsonData = JsonData.create(response);
        if (jsonData != null && jsonData.length() > 0) {
            // Builds one entry per province, with its city list and a district list per city.
            // Every city gets a district list even with no "child" entries, and every province
            // gets a city list even when empty, so the three levels line up by index. For example,
            // a province with cities A (3 districts) and B (none) gives the mListCity entry [A, B]
            // and the mListDistinct entry [[d1, d2, d3], []].
            for (int i = 0; i < jsonData.length(); i++) {
                JsonData province = jsonData.optJson(i);
                String province_id = province.optString("id");
                String province_name = province.optString("name");
                mListProvince.add(province_name);
                mListProvinceId.add(province_id);

                ArrayList<String> listCity = new ArrayList<>();
                ArrayList<String> listCityId = new ArrayList<>();
                ArrayList<ArrayList<String>> listDistinct1 = new ArrayList<>();
                ArrayList<ArrayList<String>> listDistinctId1 = new ArrayList<>();

                JsonData child = province.optJson("child");
                if (child != null && child.length() > 0) {
                    for (int j = 0; j < child.length(); j++) {
                        JsonData city = child.optJson(j);
                        String city_id = city.optString("id");
                        String city_name = city.optString("name");
                        listCity.add(city_name);
                        listCityId.add(city_id);

                        ArrayList<String> listDistinct2 = new ArrayList<>();
                        ArrayList<String> listDistinctId2 = new ArrayList<>();
                        JsonData child1 = city.optJson("child");
                        if (child1 != null && child1.length() > 0) {
                            for (int k = 0; k < child1.length(); k++) {
                                JsonData distinct = child1.optJson(k);
                                String distinct_id = distinct.optString("id");
                                String distinct_name = distinct.optString("name");
                                listDistinct2.add(distinct_name);
                                listDistinctId2.add(distinct_id);
                            }
                        }
                        listDistinct1.add(listDistinct2);//第三级
                        listDistinctId1.add(listDistinctId2);
                    }
                }
                mListCity.add(listCity);//第二级
                mListCityId.add(listCityId);
                mListDistinct.add(listDistinct1);
                mListDistinctId.add(listDistinctId1);
            }
        }
        // Marks the data ready and posts message 1; the handler opens the picker only if a tap is
        // already waiting.
        mFlagAreaData = true;
        mHandler.sendEmptyMessage(1);
    }

    //提交改变
    private void editResume() {
        // Request body built from the current form. gender is "1" only when male is checked and
        // "2" otherwise, including when neither button is checked; education_situation follows the
        // same rule with the student button.
        Map<String, String> map = new HashMap<>();
        map.put("avatar", mPicUrl);//头像
        map.put("name", mEtName.getText().toString().trim());//姓名
        map.put("gender", mRbtnMale.isChecked() ? "1" : "2");//性别
        map.put("birthday", mTvBirthday.getText().toString());//出生年月
        map.put("education_situation", mRbtnStudent.isChecked() ? "1" : "2");//学生/非学生
        map.put("height", mEtHeight.getText().toString().trim());//身高
        map.put("province_id", mProvinceId);
        map.put("city_id", mCityId);
        map.put("district_id", mDistrictId);
        map.put("school", mEtSchoolName.getText().toString().trim());
        // Comes from selectEducation or the stored resume; it is 1 if neither gave one.
        map.put("education_qualification", mEducation + "");//学历
        map.put("phone", mTvPhone.getText().toString());//手机

        map.put("qq", mEtQQ.getText().toString().trim());//QQ
        map.put("wechat_name", mEtWeChat.getText().toString().trim());//微信
        map.put("self_introduction", mEtSelfEvaluation.getText().toString().trim());//自我介绍
        map.put("address_detail", mEtAddress.getText().toString()); //意向地点
        // The token goes in the URL and the fields are sent as form parameters.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(Url.EDIT_RESUME + getToken());
        postFormBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
                Log.e("error", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                closeProgress();
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                String message = jsonData.optString("message");
                // On "0" the server's message is shown and the screen closes; other codes keep the
                // screen open so the user can retry.
                if (errorCode.equals("0")) {
                    ToastUtils.show(EditResumeActivity.this, message);
                    finish();
                } else if (errorCode.equals("-1")) {
                    PreferenceHelper.write(EditResumeActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    ToastUtils.show(EditResumeActivity.this, message);
                    openActivity(LoginActivity.class);
                } else {
                    ToastUtils.show(EditResumeActivity.this, message);
                }
            }
        });
    }

    /**
     * The year range runs from the current year minus 50 up to the current year. An empty birthday
     * starts the picker 20 years before today. Otherwise the shown "yyyy-MM" text is parsed, and
     * if parsing fails the picker keeps its own default time.
     */
    private void selectDate() {
        mPvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        mPvTime.setTitle("选择出生年月");
        mPvTime.setVisibleItems(5);
        final Calendar calendar = Calendar.getInstance();
        mPvTime.setRange(calendar.get(Calendar.YEAR) - 50, calendar.get(Calendar.YEAR));
        if (StringUtils.isEmpty(mTvBirthday.getText().toString())) {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR) - 20;
            int month = c.get(Calendar.MONTH);
            int date = c.get(Calendar.DATE);
            c.set(year, month, date);
            mPvTime.setTime(c.getTime());
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
            try {
                mPvTime.setTime(dateFormat.parse(mTvBirthday.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        mPvTime.setCyclic(true);
        mPvTime.setCancelable(true);
        //时间选择后回调
        mPvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A choice is rejected only when its year is at least the current year and its
                // month index is later than the current month. For example, if today is in month
                // index 4, choosing month index 7 of the current year shows the toast, while month
                // index 4 is accepted.
                if (date.getYear() + 1900 >= calendar.get(Calendar.YEAR) && date.getMonth() > calendar.get(Calendar.MONTH)) {
                    ToastUtils.show(EditResumeActivity.this, "出生年月不能晚于当前时间\n请重新选择出生年月");
                } else {
                    // getTime uses the same "yyyy-MM" pattern that selectDate parses, so the
                    // stored text round-trips when the picker is reopened.
                    mTvBirthday.setText(getTime(date));
                }
            }
        });
        mPvTime.show();
    }

    //显示地址选择器
    private void selectAddress() {
        // Called only from mHandler, once both the data flag and the tap flag are set. The picker
        // reopens at the last chosen positions.
        mPvAddress = new OptionsPickerView<>(this);
        mPvAddress.setPicker(mListProvince, mListCity, mListDistinct, true);
        mPvAddress.setTitle("选择地址");
        mPvAddress.setVisibleItems(7);
        mPvAddress.setType(2);
        mPvAddress.setCancelable(true);
        mPvAddress.setCyclic(false, false, false);
        mPvAddress.setSelectOptions(mProvinceIndex, mCityIndex, mDistrictIndex);
        mPvAddress.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                mProvinceIndex = options1;
                mCityIndex = option2;
                mDistrictIndex = options3;

                // The indices come straight from the picker. A city without districts has an empty
                // list, so options3 is not used and both the district text and its id become
                // empty. The free-text address is cleared on every selection.
                String privince = mListProvince.get(options1);
                String city = mListCity.get(options1).get(option2);
                String district;
                mProvinceId = mListProvinceId.get(options1);
                mCityId = mListCityId.get(options1).get(option2);

                if (mListDistinct.get(options1).get(option2).size() > 0) {
                    district = mListDistinct.get(options1).get(option2).get(options3);
                    mDistrictId = mListDistinctId.get(options1).get(option2).get(options3);
                } else {
                    district = "";
                    mDistrictId = "";
                }

                mTvProvince.setTextColor(getResources().getColor(R.color.light_black));
                mTvCity.setTextColor(getResources().getColor(R.color.light_black));
                mTvDistrict.setTextColor(getResources().getColor(R.color.light_black));
                mTvProvince.setText(privince);
                mTvCity.setText(city);
                // A district whose name is the text "null" is also shown as empty.
                if (district.length() > 0 && district != null && !district.equals("null")) {
                    mTvDistrict.setText(district);
                } else {
                    mTvDistrict.setText("");
                }
                mEtAddress.setText("");
            }
        });
        mPvAddress.show();
        // The address-row tap showed the progress; closing it and clearing mFlagGetArea here means
        // a later message 1 does not reopen the picker.
        closeProgress();
        mFlagGetArea = false;
    }

    //显示学历选择器
    private void selectEducation() {
        // The order of the wheel entries is not the order of the server codes, and the listener
        // maps between them. For example, position 0 (专科) stores code 2, position 1 (本科) code 1,
        // and position 4 (其他) code 0.
        final ArrayList<String> listEducation = new ArrayList<>();
        listEducation.add("专科");
        listEducation.add("本科");
        listEducation.add("硕士");
        listEducation.add("博士");
        listEducation.add("其他");

        mPvEducation = new OptionsPickerView<>(this);
        mPvEducation.setPicker(listEducation);
        mPvEducation.setTitle("选择学历");
        mPvEducation.setVisibleItems(5);
        mPvEducation.setCancelable(true);
        mPvEducation.setCyclic(false);
        // The wheel always opens at position 2, whatever degree is currently selected.
        mPvEducation.setSelectOptions(2);
        mPvEducation.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String education = listEducation.get(options1);
                mTvEducation.setText(education);
                if (options1 == 0) {
                    mEducation = 2;
                } else if (options1 == 1) {
                    mEducation = 1;
                } else if (options1 == 2) {
                    mEducation = 3;
                } else if (options1 == 3) {
                    mEducation = 4;
                } else if (options1 == 4) {
                    mEducation = 0;
                }
            }
        });
        mPvEducation.show();
    }


    /**
     * Two-flag rendezvous for the address picker. resolveAreaData sends message 1, which opens the
     * picker if a tap is waiting; the tap sends message 2, which opens it if the data is ready.
     * Whichever of the two happens second opens the picker. Created with no Looper argument, the
     * handler runs messages on the thread that constructs the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    if (mFlagGetArea) {
                        selectAddress();
                    }
                    break;
                case 2:
                    if (mFlagAreaData) {
                        selectAddress();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //日期转字符串
    private static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * Back first dismisses a visible picker, checked in the order time, degree, address; only when
     * none is showing does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (mPvTime != null && mPvTime.isShowing()) {
            mPvTime.dismiss();
        } else if (mPvEducation != null && mPvEducation.isShowing()) {
            mPvEducation.dismiss();
        } else if (mPvAddress != null && mPvAddress.isShowing()) {
            mPvAddress.dismiss();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Loads the top-level major categories (empty parent_id) and appends each one to the
     * activity's mList as an entity; errors are ignored. mId and mName are overwritten for each
     * item, so afterwards they hold the last category's values.
     */
    private void getMajorOneType() {
        OkHttpUtils.get().url(Url.MAJOR + getToken() + "&parent_id=").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                JsonData info = jsonData.optJson("info");
                for (int i = 0; info != null && i < info.length(); i++) {
                    JsonData item_info = info.optJson(i);
                    mId = item_info.optString("id");
                    mName = item_info.optString("name");
                    InterShipScreenEntity majorTypeEntity = new InterShipScreenEntity(mName, mId, 0);
                    mList.add(majorTypeEntity);
                }
            }
        });
    }

    //学校所学专业
    public class MyAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater inflater;

        /**
         * Rows shown by this adapter; this list starts empty and is separate from the activity's
         * mList.
         */
        private List<InterShipScreenEntity> mList = new ArrayList<>();

        public MyAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * A null item is skipped, but the list is redrawn either way.
         */
        public void append(InterShipScreenEntity itemDataType) {
            if (itemDataType != null) {
                mList.add(itemDataType);
            }
            notifyDataSetChanged();
        }

        /**
         * Adds each given item after the existing ones without removing any, and redraws even when
         * the input is empty.
         */
        public void replace(List<InterShipScreenEntity> itemDataTypes) {
            if (itemDataTypes.size() > 0) {
                for (InterShipScreenEntity itemDataType : itemDataTypes) {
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
            ViewHolder holder = null;
            // Holder reuse: a row is inflated and its holder stored as the tag only when there is
            // no recycled view. A recycled view brings back its holder, so the text and colour
            // must be set every time below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_textview, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTvName.setText(mList.get(position).getmOneType());
            // Only the row at mIsPosition is drawn red and all others in the normal colour; the
            // colour is set in both branches because a recycled row may have been red before.
            if (mIsPosition == position) {
                holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.black_week));
            }
            return convertView;
        }

        class ViewHolder {

            @BindView(R.id.tv_name)
            TextView mTvName;

            ViewHolder(View view) {
                // Fills mTvName from the row view through the ViewHolder binder.
                ButterKnife.bind(this, view);
            }
        }
    }
    /**
     * Row index that MyAdapter draws in red; it starts at 0, so the first row is highlighted until
     * it changes.
     */
    private int mIsPosition;
}
