/*
 * Shows a resume screen in one of two modes, chosen by the "from" extra: "1" loads the signed-in
 * user's own resume, and "2" loads another user's details by the "tag" extra, which can be a
 * personal resume or a company profile. onCreate binds views, builds the title bar for the mode
 * and attaches the two list adapters. onResume reloads the data every time, so changes made in
 * EditResumeActivity show on return. Each response fills the text views and chooses which panel is
 * visible: no resume, personal resume or company. It also rebuilds the experience and review lists
 * and turns leisure times into a 21-cell grid through initAdaper. Clicks open the editor or the
 * licence screen, expand or collapse the experience list, or send a friend request. Error code
 * "-1" clears the logged-in flag and opens LoginActivity.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.ExperienceAdapter;
import cn.raltevo.user.adapter.ScreenDayTypeAdapter;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.LocalPartTimeEneity;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.MyGridView;
import cn.raltevo.user.view.MyListView;
import cn.raltevo.user.view.RoundImageView;

import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * function: 我的简历/详情
 */
public class ResumeActivity extends BaseActivity {

    /**
     * Visible only in mode 1 when the server reports hasResume "0". The handlers that fill a panel
     * show exactly one of this, mScrollHasResume and mScrollCompany, and hide the other two.
     */
    @BindView(R.id.llayout_no_resume)
    LinearLayout mLlNoResume;
    @BindView(R.id.scroll_has_resume)
    ScrollView mScrollHasResume;
    @BindView(R.id.img_head)
    RoundImageView mImgHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_student)
    TextView mTvStudent;
    /**
     * Hidden in mode 1. In mode 2, showAddFriendBtnState decides whether it is visible and
     * clickable, and a successful addFriend makes it unclickable.
     */
    @BindView(R.id.btn_add_friend)
    Button mBtnAddFriend;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.tv_education)
    TextView mTvEducation;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_qq)
    TextView mTvQQ;
    @BindView(R.id.tv_wechat)
    TextView mTvWeChat;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_self_evaluation)
    TextView mTvSelfEvaluation;
    @BindView(R.id.lv_experience)
    MyListView mLvExperience;
    /**
     * Shown only when there are more than three experience entries; a click on it toggles between
     * the full list and the first three.
     */
    @BindView(R.id.llayout_more)
    LinearLayout mLlayoutMore;
    /**
     * Its text also holds the toggle state: "更多" means the list is collapsed and "收起" means it is
     * expanded. onClick reads the label to decide which way to switch.
     */
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.img_more)
    ImageView mImgMore;
    @BindView(R.id.lv_evaluate)
    MyListView mLvEvaluate;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    /**
     * Enabled only for a company whose type is "2" or "3"; its click opens
     * BusinessLicenceActivity.
     */
    @BindView(R.id.rl_authentication)
    RelativeLayout mRlAuthentication;
    @BindView(R.id.tv_short_name)
    TextView mTvShortName;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_company_type)
    TextView mTvCompanyType;
    @BindView(R.id.tv_contact_name)
    TextView mTvContactName;
    @BindView(R.id.tv_contact_phone)
    TextView mTvContactPhone;
    @BindView(R.id.tv_company_scale)
    TextView mTvCompanyScale;
    @BindView(R.id.tv_office_location)
    TextView mTvOfficeLocation;
    @BindView(R.id.tv_address_detail)
    TextView mTvAddressDetail;
    @BindView(R.id.tv_company_introduction)
    TextView mTvCompanyIntroduction;
    @BindView(R.id.scroll_company)
    ScrollView mScrollCompany;
    @BindView(R.id.tv_education_status)
    TextView mTvEducationStatus;
    @BindView(R.id.tv_career_objective)
    TextView mTvCareerObjective;
    /**
     * Holds 21 cells, built by initAdaper as 3 time-type rows of 7 day columns.
     */
    @BindView(R.id.grid_day)
    MyGridView mGridDay;
    @BindView(R.id.tv_specialty_type)
    TextView mTvSpecialtyType;
    @BindView(R.id.tv_specialty_name)
    TextView mTvSpecialtyName;
    @BindView(R.id.tv_internship_intention)
    TextView mTvInternshipIntention;
    @BindView(R.id.tv_internship_time)
    TextView mTvInternshipTime;
    @BindView(R.id.llayout_career_objective)
    LinearLayout mLlayoutCareerObjective;
    @BindView(R.id.llayout_free_time)
    LinearLayout mLlayoutFreeTime;
    /**
     * mView7 and mView8 are shown and hidden together with the career-objective row, mView9 and
     * mView10 with the free-time row, mView01 with the internship-intention row, and mView02 and
     * mView03 with the internship-time row.
     */
    @BindView(R.id.view_7)
    View mView7;
    @BindView(R.id.view_8)
    View mView8;
    @BindView(R.id.view_9)
    View mView9;
    @BindView(R.id.view_10)
    View mView10;
    @BindView(R.id.llayout_01)
    LinearLayout mLlayout01;
    @BindView(R.id.view_01)
    View mView01;
    @BindView(R.id.llayout_02)
    LinearLayout mLlayout02;
    @BindView(R.id.view_02)
    View mView02;
    @BindView(R.id.view_03)
    View mView03;
    @BindView(R.id.tv_authentication)
    TextView mTvAuthentication;

    /**
     * Created in onCreate only for mode "1" or "2". In mode 1 its right-hand edit action stays
     * hidden until a load reports that a resume exists.
     */
    private TitleUtils mTitleUtils;
    private ExperienceAdapter mAdapterExperience;
    private ExperienceAdapter mAdapterEvaluate;
    /**
     * Set from "friend_status" in the mode-2 personal branch and read by showAddFriendBtnState,
     * which is called right after it is set.
     */
    private String mFriendStatus;
    /**
     * The position names are appended to this field, so onResume resets it before each load;
     * otherwise the names would repeat on every return to the screen.
     */
    private String mJobIntention = "";
    /**
     * Both onCreate and getResumeData call equals on this value, so the intent must carry extras
     * that include "from"; a null bundle or a missing key ends in a NullPointerException.
     */
    private String mFrom;           //1--我的/详情 2--好友详情
    /**
     * The other user's tag. It is sent as friend_user_tag in both request URLs, compared with the
     * stored "TAG" to detect one's own profile, and checked for the substring "company" to choose
     * the title.
     */
    private String mTag;
    /**
     * Stays empty until a mode-2 company response arrives; it is then passed to
     * BusinessLicenceActivity when the authentication row is clicked.
     */
    private String mBusinessLicenceImage = "";
    /**
     * The value from the last mode-1 response. It is passed as "hasResume" to EditResumeActivity
     * from both the title edit action and btn_create.
     */
    private String mHasResume = "0";        //0--无简历 1--有简历

    /**
     * Holds the full experience list. mListTemp holds at most its first three entries, and
     * mAdapterExperience is switched between the two with setList.
     */
    private List<String> mListExperience = new ArrayList<>();
    private List<String> mListTemp = new ArrayList<>();
    /**
     * Cleared and refilled in place by each response, then mAdapterEvaluate is notified; the field
     * itself is never reassigned.
     */
    private List<String> mListEvaluate = new ArrayList<>();
    private ScreenDayTypeAdapter mScreenDayTypeAdapter;
    /**
     * Holds the 21 grid cells that initAdaper rebuilds on each call, with ids "0" to "20".
     */
    List<LocalPartTimeEneity> mDataDayList = new ArrayList<>();
    private List<String> mListDay = new ArrayList<>();
    private String mTextMajorName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView, because it looks up the views in the
        // content set here; a view not found there fails the bind.
        setContentView(R.layout.activity_resume);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        mFrom = bundle.getString("from");    //判断来自哪个页面
        mTag = bundle.getString("tag");
        // In mode 1 the edit action reads mHasResume when it is clicked, not when it is built, so
        // it passes the value from the most recent load.
        if (mFrom.equals("1")) {
            mTitleUtils = new TitleUtils(this, "我的简历", "编辑").setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("hasResume", mHasResume);
                    openActivity(EditResumeActivity.class, bundle);
                }
            });
            // The edit action starts hidden; the mode-1 response shows it only when hasResume is
            // not "0", and a failed load leaves it hidden.
            mTitleUtils.setRightTextVisibility(false);
            mBtnAddFriend.setVisibility(View.GONE);
        } else if (mFrom.equals("2")) {
            // The mode-2 title depends only on whether the tag contains "company". The panel shown
            // later depends on the response's is_company value, so the two are decided separately.
            if (mTag.contains("company")) {
                mTitleUtils = new TitleUtils(this, "企业信息");
            } else {
                mTitleUtils = new TitleUtils(this, "个人简历");
            }
        }

        // The adapters are attached once here. Later loads change the backing lists or call
        // setList, then call notifyDataSetChanged instead of creating new adapters.
        mAdapterExperience = new ExperienceAdapter(this, mListExperience);
        mLvExperience.setAdapter(mAdapterExperience);
        mAdapterEvaluate = new ExperienceAdapter(this, mListEvaluate);
        mLvEvaluate.setAdapter(mAdapterEvaluate);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The response handlers build the job-intention text by appending to mJobIntention. For
        // example, positions A and B give "A B ", and without this reset a second visit would show
        // "A B A B ".
        mJobIntention = "";
        getResumeData();    //获取简历信息
    }

    /**
     * One handler serves all four clickable views, each matched by id. ResumeActivity$$ViewBinder
     * attaches it through debouncing listeners.
     */
    @OnClick({R.id.llayout_more, R.id.btn_create, R.id.btn_add_friend, R.id.rl_authentication})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llayout_more:
                // Expanding shows the full mListExperience and plays the up animation on the
                // arrow; collapsing returns to the three-entry mListTemp with the down animation.
                // Any other label text does nothing.
                if (mTvMore.getText().equals("更多")) {
                    mTvMore.setText("收起");
                    mImgMore.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_img_up));
                    mAdapterExperience.setList(mListExperience);
                } else if (mTvMore.getText().equals("收起")) {
                    mTvMore.setText("更多");
                    mImgMore.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_img_down));
                    mAdapterExperience.setList(mListTemp);
                }
                break;
            case R.id.btn_create:
                // Opens the editor with the same hasResume value that the title edit action
                // passes.
                Bundle bundle = new Bundle();
                bundle.putString("hasResume", mHasResume);
                openActivity(EditResumeActivity.class, bundle);
                break;
            case R.id.btn_add_friend:
                addFriend();
                break;
            case R.id.rl_authentication:
                // Passes the licence image path from the last company response, which is an empty
                // string if none has arrived yet. The row is disabled unless the company's type is
                // "2" or "3".
                Bundle bundle0 = new Bundle();
                bundle0.putString("business_licence_image", mBusinessLicenceImage);
                openActivity(BusinessLicenceActivity.class, bundle0);
                break;
        }
    }

    //加好友
    private void addFriend() {
        // Sends nothing if checkNet returns false. The query values are joined into the URL
        // without encoding, so mTag must already be safe to put in a URL.
        if (checkNet()) {
            showProgress("正在提交...");
            OkHttpUtils.get().url(Url.UPDATE_FRIEND_STATUS + getToken() + "&friend_user_tag=" + mTag + "&type=0").build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a network failure only the progress indicator is closed; the button keeps
                    // its state and can be pressed again.
                    closeProgress();
                }

                @Override
                public void onResponse(String response, int id) {
                    closeProgress();
                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    String message = jsonData.optString("message");
                    // The server's message is shown for every error code, before the code is
                    // checked.
                    ToastUtils.show(ResumeActivity.this, message);
                    // On success the button gets the same white text and drawable that
                    // showAddFriendBtnState uses for statuses "1" and "4", and it stops taking
                    // clicks, so a request cannot be sent twice from this screen.
                    if (errorCode.equals("0")) {
                        mBtnAddFriend.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bafter_add_friend_shape));
                        mBtnAddFriend.setTextColor(0xffffffff);
                        mBtnAddFriend.setClickable(false);
                    } else if (errorCode.equals("-1")) {
                        PreferenceHelper.write(ResumeActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        openActivity(LoginActivity.class);
                    }
                }
            });
        }
    }

    /**
     * 获取简历信息
     */
    private void getResumeData() {
        // The progress indicator opens before the mode check, and each callback below closes it.
        if (checkNet()) {
            showProgress();
            // Mode 1 sends a POST with the token in the URL and no form fields.
            if (mFrom.equals("1")) {        //mFrom = 1  获取个人简历详情
                OkHttpUtils.post().url(Url.RESUME + getToken()).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgress();
                        // After a failed load the edit action stays hidden and the panels keep
                        // their current state; the error goes only to the log.
                        mTitleUtils.setRightTextVisibility(false);
                        Log.e("error", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgress();
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if (errorCode.equals("0")) {
                            // Only "0" counts as no resume. Any other value, including an empty
                            // string, takes the has-resume branch.
                            mHasResume = jsonData.optString("hasResume");   //判断用户是否曾经创建过简历 --0无N有
                            if (mHasResume.equals("0")) {       //0--无简历
                                // Persists the outcome under HAS_RESUME in the shared preferences,
                                // alongside switching the panels.
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_RESUME, false);       //保存是否有简历
                                mTitleUtils.setRightTextVisibility(false);
                                mLlNoResume.setVisibility(View.VISIBLE);
                                mScrollHasResume.setVisibility(View.GONE);
                                // The company panel is hidden in both mode-1 branches; only mode 2
                                // can show it.
                                mScrollCompany.setVisibility(View.GONE);
                            } else {
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_RESUME, true);      //有简历
                                mTitleUtils.setRightTextVisibility(true);
                                mLlNoResume.setVisibility(View.GONE);
                                mScrollHasResume.setVisibility(View.VISIBLE);
                                mScrollCompany.setVisibility(View.GONE);

                                JsonData data = jsonData.optJson("data");               //简历数据
                                // If "data" is missing or empty, the resume panel is shown but
                                // keeps the values from a previous load or from the layout.
                                if (data != null && data.length() > 0) {
                                    String avatar = data.optString("avatar");           //头像
                                    String name = data.optString("name");               //姓名
                                    String gender = data.optString("gender");           //性别，1:男  2:女
                                    String birthday = data.optString("birthday");       //生日
                                    String age = data.optString("age");                 //年龄
                                    String height = data.optString("height");           //身高cm
                                    String education_situation = data.optString("education_situation");         //教育情况，1--在校学生  2--非学生
                                    String education_qualification = data.optString("education_qualification"); //学历情况，1--本科  2--专科  3--硕士  4--博士  0--其他
                                    String school = data.optString("school");           //学校
                                    String province_id = data.optString("province_id");         //省id
                                    String province_name = data.optString("province_name");     //省名
                                    String city_id = data.optString("city_id");         //市id
                                    String city_name = data.optString("city_name");     //市名
                                    String district_id = data.optString("district_id"); //县/区id
                                    String district_name = data.optString("district_name");     //县/区名
                                    String phone = data.optString("phone");             //电话
                                    String qq = data.optString("qq");                   //qq
                                    String wechat_name = data.optString("wechat_name"); //微信号
                                    String email = data.optString("email");             //邮箱
                                    String self_introduction = data.optString("self_introduction");     //自我介绍
                                    String major_id = data.optString("major_id");       //专业类型id
                                    String major_type_name = data.optString("major_type_name"); //专业类型名称
                                    String major_name = data.optString("major_name");   //专业名称
                                    String address_detail = data.optString("address_detail"); //详细地址

                                    // Stores the full avatar URL, IMAGE_ROOT plus the path, under
                                    // "avatar", then loads the same URL into mImgHead. Picasso
                                    // shows resume_103 if the load fails; an empty path leaves
                                    // only IMAGE_ROOT as the URL.
                                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "avatar", Url.IMAGE_ROOT + avatar);   //保存头像
                                    Picasso.with(context).load(Url.IMAGE_ROOT + avatar).error(R.mipmap.resume_103).into(mImgHead);
                                    mTvSpecialtyType.setText(checkNull(major_type_name));
                                    mTvSpecialtyName.setText(checkNull(major_name));
                                    mTvName.setText(checkNull(name));
                                    // A gender other than "1" or "2" leaves mTvSex with its
                                    // previous text.
                                    if (gender.equals("1")) {
                                        mTvSex.setText("男");
                                    } else if (gender.equals("2")) {
                                        mTvSex.setText("女");
                                    }
                                    // The age always gets the "岁" suffix, for example "22" becomes
                                    // "22岁".
                                    mTvAge.setText(checkNullToZero(age) + "岁");
                                    // Height "0" or an empty height clears the field instead of
                                    // showing "0cm"; for example, "170" becomes "170cm".
                                    if (height.equals("0") || StringUtils.isEmpty(height)) {
                                        mTvHeight.setText("");
                                    } else {
                                        mTvHeight.setText(checkNullToZero(height) + "cm");
                                    }
                                    // Only "1" shows the student tag and only "2" hides it. Other
                                    // values leave both the label and the tag as they were.
                                    if (education_situation.equals("1")) {
                                        mTvEducationStatus.setText("在校学生");
                                        mTvStudent.setVisibility(View.VISIBLE);
                                    } else if (education_situation.equals("2")) {
                                        mTvEducationStatus.setText("非学生");
                                        mTvStudent.setVisibility(View.GONE);
                                    }
                                    // Any value outside "0" to "4" leaves mTvEducation unchanged.
                                    if (education_qualification.equals("1")) {
                                        mTvEducation.setText("本科");
                                    } else if (education_qualification.equals("2")) {
                                        mTvEducation.setText("专科");
                                    } else if (education_qualification.equals("3")) {
                                        mTvEducation.setText("硕士");
                                    } else if (education_qualification.equals("4")) {
                                        mTvEducation.setText("博士");
                                    } else if (education_qualification.equals("0")) {
                                        mTvEducation.setText("其他");
                                    }
                                    mTvSchool.setText(checkNull(school));
                                    // The location joins city and district with no separator; the
                                    // province is not included here.
                                    mTvLocation.setText(checkNull(city_name) + checkNull(district_name));
                                    mTvPhone.setText(checkNull(phone));
                                    mTvQQ.setText(checkNull(qq));
                                    mTvWeChat.setText(checkNull(wechat_name));
                                    mTvEmail.setText(checkNull(email));
                                    mTvSelfEvaluation.setText(checkNull(self_introduction));

                                    // Both lists are cleared before they are refilled because
                                    // onResume reloads on every visit; without this, each return
                                    // would append a second copy.
                                    mListExperience.clear();
                                    mListTemp.clear();
                                    JsonData experience = data.optJson("experience");       //经验
                                    if (experience != null && experience.length() > 0) {
                                        for (int i = 0; i < experience.length(); i++) {
                                            JsonData experienceData = experience.optJson(i);
                                            String experience_name = experienceData.optString("name");  //经历名称
                                            String number = experienceData.optString("number");     //次数
                                            // Each entry reads name, "——", count, "次"; for
                                            // example, name "Cook" with number "3" becomes
                                            // "Cook——3次".
                                            mListExperience.add(experience_name + "——" + number + "次");
                                        }
                                    }
                                    // With more than three entries the list starts collapsed. For
                                    // example, five entries put the first three in mListTemp, show
                                    // the more row and set the label to "更多". Exactly three
                                    // entries are all shown and the row is hidden.
                                    if (mListExperience.size() > 3) {
                                        mLlayoutMore.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < 3; i++) {
                                            mListTemp.add(mListExperience.get(i));
                                        }
                                        mAdapterExperience.setList(mListTemp);
                                        mTvMore.setText("更多");
                                    } else {
                                        mLlayoutMore.setVisibility(View.GONE);
                                        mAdapterExperience.setList(mListExperience);
                                    }
                                    mAdapterExperience.notifyDataSetChanged();

                                    //求职意向
                                    JsonData position_intention = data.optJson("position_intention");
                                    // The position names are joined with a trailing space each,
                                    // and the career-objective row and its two paired views are
                                    // shown only when there is at least one name.
                                    if (position_intention != null && position_intention.length() > 0) {
                                        for (int i = 0; i < position_intention.length(); i++) {
                                            JsonData positionData = position_intention.optJson(i);
                                            String position_name = positionData.optString("position_name");  //职位名称
                                            mJobIntention += position_name + " ";
                                        }
                                        mTvCareerObjective.setText(mJobIntention);
                                        mLlayoutCareerObjective.setVisibility(View.VISIBLE);
                                        mView7.setVisibility(View.VISIBLE);
                                        mView8.setVisibility(View.VISIBLE);
                                    } else {
                                        mLlayoutCareerObjective.setVisibility(View.GONE);
                                        mView7.setVisibility(View.GONE);
                                        mView8.setVisibility(View.GONE);
                                    }
                                    //专业意向
                                    String mMajorIntention = "";
                                    JsonData major_intention = data.optJson("major");
                                    if (major_intention != null && major_intention.length() > 0) {
                                        for (int i = 0; i < major_intention.length(); i++) {
                                            JsonData positionData = major_intention.optJson(i);
                                            String position_name = positionData.optString("name");  //专业名称
                                            mMajorIntention += position_name + " ";
                                        }
                                        mTvInternshipIntention.setText(mMajorIntention);
                                        mLlayout01.setVisibility(View.VISIBLE);
                                        mView01.setVisibility(View.VISIBLE);
                                        mTvInternshipIntention.setVisibility(View.VISIBLE);
                                    } else {
                                        mLlayout01.setVisibility(View.GONE);
                                        mView01.setVisibility(View.GONE);
                                        mTvInternshipIntention.setVisibility(View.GONE);
                                    }

                                    //实习时间
                                    JsonData job_date = data.optJson("job_date");
                                    // A missing "job_date" object becomes empty strings, which
                                    // fall into the hide branch.
                                    String job_date_end = job_date != null ? job_date.optString("job_date_end") : "";
                                    String job_date_start = job_date != null ? job_date.optString("job_date_start") : "";
                                    // Both dates must be non-empty and must not be the text
                                    // "null". The row then shows start, "至", end, for example
                                    // "2019-07-01至2019-08-31".
                                    if (job_date_start != null && job_date_start.length() > 0 && !job_date_start.equals("null") && job_date_end != null && job_date_end.length() > 0 && !job_date_end.equals("null")) { //判断实习时间是否为空 或者null
                                        mLlayout02.setVisibility(View.VISIBLE);
                                        mTvInternshipTime.setText(job_date_start + "至" + job_date_end);
                                    } else {
                                        mLlayout02.setVisibility(View.GONE);
                                        mView02.setVisibility(View.GONE);
                                        mView03.setVisibility(View.GONE);
                                    }

                                    //空闲时间
                                    List<LocalPartTimeEneity> localPartTimeEneities = new ArrayList<>();
                                    JsonData leisure_times = data.optJson("leisure_times");             //空闲时间
                                    if (leisure_times != null && leisure_times.length() > 0) {
                                        for (int i = 0; i < leisure_times.length(); i++) {
                                            JsonData times = leisure_times.optJson(i);
                                            String week = times.optString("week");          //星期
                                            String time = times.optString("time");          //时间类型
                                            LocalPartTimeEneity localPartTimeEneity = new LocalPartTimeEneity(week, time);
                                            localPartTimeEneities.add(localPartTimeEneity);
                                        }
                                        initAdaper(localPartTimeEneities);    //设置空闲时间适配器
                                        mLlayoutFreeTime.setVisibility(View.VISIBLE);
                                        mView9.setVisibility(View.VISIBLE);
                                        mView10.setVisibility(View.VISIBLE);
                                    } else {
                                        mLlayoutFreeTime.setVisibility(View.GONE);
                                        mView9.setVisibility(View.GONE);
                                        mView10.setVisibility(View.GONE);
                                    }

                                    //认证评价
                                    mListEvaluate.clear();
                                    JsonData review = data.optJson("review");
                                    if (review != null && review.length() > 0) {
                                        for (int i = 0; i < review.length(); i++) {
                                            JsonData evaluateData = review.optJson(i);
                                            String review_name = evaluateData.optString("name");  //标签
                                            String number = evaluateData.optString("number");     //次数
                                            mListEvaluate.add(review_name + "：" + number + "次");
                                        }
                                    }
                                    mAdapterEvaluate.notifyDataSetChanged();
                                }
                            }
                        } else if (errorCode.equals("-1")) {
                            // Error code "-1" shows the server message, clears the logged-in flag
                            // and opens login. Any other non-zero code only shows the message.
                            ToastUtils.show(ResumeActivity.this, jsonData.optString("message"));
                            PreferenceHelper.write(ResumeActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            openActivity(LoginActivity.class);
                        } else {
                            ToastUtils.show(ResumeActivity.this, jsonData.optString("message"));
                        }
                        closeProgress();
                    }
                });
            } else if (mFrom.equals("2")) {     //mFrom = 2  获取好友详情

                // Mode 2 sends a GET with the token and friend_user_tag in the URL, using the same
                // unencoded concatenation as addFriend.
                OkHttpUtils.get().url(Url.FRIEND_INFO + getToken() + "&friend_user_tag=" + mTag).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure closes the progress indicator and shows no message.
                        closeProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Unlike mode 1, this handler closes the progress indicator only once, at
                        // its end, after all views are filled.
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if (errorCode.equals("0")) {
                            JsonData data = jsonData.optJson("data");
                            if (data != null && data.length() > 0) {
                                // is_company "0" fills the personal panel and "1" the company
                                // panel; any other value leaves all three panels as they were.
                                if (data.optString("is_company").equals("0")) {         //0--没有企业信息
                                    mLlNoResume.setVisibility(View.GONE);
                                    mScrollHasResume.setVisibility(View.VISIBLE);
                                    mScrollCompany.setVisibility(View.GONE);
                                    String avatar = data.optString("avatar");           //头像
                                    String name = data.optString("name");               //姓名
                                    String gender = data.optString("gender");           //性别，1:男  2:女
                                    String birthday = data.optString("birthday");       //生日
                                    String age = data.optString("age");                 //年龄
                                    String height = data.optString("height");           //身高cm
                                    String education_situation = data.optString("education_situation");         //教育情况，1--在校学生  2--非学生
                                    String education_qualification = data.optString("education_qualification"); //学历情况，1--本科  2--专科  3--硕士  4--博士  0--其他
                                    String school = data.optString("school");           //学校
                                    String province_id = data.optString("province_id");         //省id
                                    String province_name = data.optString("province_name");     //省名
                                    String city_id = data.optString("city_id");         //市id
                                    String city_name = data.optString("city_name");     //市名
                                    String district_id = data.optString("district_id"); //县/区id
                                    String district_name = data.optString("district_name");     //县/区名
                                    String phone = data.optString("phone");             //电话
                                    String qq = data.optString("qq");                   //qq
                                    String wechat_name = data.optString("wechat_name"); //微信号
                                    String email = data.optString("email");             //邮箱
                                    String self_introduction = data.optString("self_introduction");     //自我介绍
                                    String major_id = data.optString("major_id");       //专业类型id
                                    // This response uses different keys from mode 1:
                                    // mTvSpecialtyType gets "major_name" and mTvSpecialtyName gets
                                    // "ur_major_name".
                                    String major_type_name = data.optString("ur_major_name");         //用户专业
                                    String major_name = data.optString("major_name");   //专业名称
                                    // Stored for showAddFriendBtnState, which this branch calls
                                    // once all the views are filled.
                                    mFriendStatus = data.optString("friend_status");      //好友状态

                                    // Unlike mode 1, the avatar URL is not written to the
                                    // preferences here; it only goes into the image view.
                                    Picasso.with(context).load(Url.IMAGE_ROOT + avatar).error(R.mipmap.resume_103).into(mImgHead);
                                    mTvSpecialtyType.setText(checkNull(major_name));
                                    mTvSpecialtyName.setText(checkNull(major_type_name));
                                    mTvName.setText(checkNull(name));
                                    if (gender.equals("1")) {
                                        mTvSex.setText("男");
                                    } else if (gender.equals("2")) {
                                        mTvSex.setText("女");
                                    }
                                    mTvAge.setText(checkNullToZero(age) + "岁");
                                    // Only "0" clears the height here. An empty height is not
                                    // checked, as it is in mode 1, and goes to the "cm" branch.
                                    if (height.equals("0")) {
                                        mTvHeight.setText("");
                                    } else {
                                        mTvHeight.setText(checkNullToZero(height) + "cm");
                                    }
                                    if (education_situation.equals("1")) {
                                        mTvEducationStatus.setText("在校学生");
                                        mTvStudent.setVisibility(View.VISIBLE);
                                    } else if (education_situation.equals("2")) {
                                        mTvEducationStatus.setText("非学生");
                                        mTvStudent.setVisibility(View.GONE);
                                    }
                                    if (education_qualification.equals("1")) {
                                        mTvEducation.setText("本科");
                                    } else if (education_qualification.equals("2")) {
                                        mTvEducation.setText("专科");
                                    } else if (education_qualification.equals("3")) {
                                        mTvEducation.setText("硕士");
                                    } else if (education_qualification.equals("4")) {
                                        mTvEducation.setText("博士");
                                    } else if (education_qualification.equals("0")) {
                                        mTvEducation.setText("其他");
                                    }
                                    mTvSchool.setText(checkNull(school));
                                    mTvLocation.setText(checkNull(city_name) + checkNull(district_name));
                                    mTvPhone.setText(checkNull(phone));
                                    mTvQQ.setText(checkNull(qq));
                                    mTvWeChat.setText(checkNull(wechat_name));
                                    mTvEmail.setText(checkNull(email));
                                    mTvSelfEvaluation.setText(checkNull(self_introduction));

                                    mListExperience.clear();
                                    mListTemp.clear();
                                    JsonData experience = data.optJson("experience");       //经验
                                    if (experience != null && experience.length() > 0) {
                                        for (int i = 0; i < experience.length(); i++) {
                                            JsonData experienceData = experience.optJson(i);
                                            String experience_name = experienceData.optString("name");  //经历名称
                                            String number = experienceData.optString("number");     //次数
                                            String num = experienceData.optString("num");
                                            mListExperience.add(experience_name + "——" + number + "次");
                                        }
                                    }
                                    // With more than three entries this matches mode 1, except
                                    // that the "更多" label is not set here. With three or fewer,
                                    // only the more row is hidden and setList is not called.
                                    if (mListExperience.size() > 3) {
                                        mLlayoutMore.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < 3; i++) {
                                            mListTemp.add(mListExperience.get(i));
                                        }
                                        mAdapterExperience.setList(mListTemp);
                                    } else {
                                        mLlayoutMore.setVisibility(View.GONE);
                                    }
                                    mAdapterExperience.notifyDataSetChanged();

                                    //求职意向
                                    JsonData position_intention = data.optJson("user_position_intention_list");
                                    if (position_intention != null && position_intention.length() > 0) {
                                        for (int i = 0; i < position_intention.length(); i++) {
                                            JsonData positionData = position_intention.optJson(i);
                                            String position_name = positionData.optString("name");  //职位名称
                                            // Appends to the same field as mode 1; onResume's
                                            // reset keeps repeated loads from stacking.
                                            mJobIntention += position_name + " ";
                                        }
                                        mTvCareerObjective.setText(mJobIntention);
                                    } else {
                                        mLlayoutCareerObjective.setVisibility(View.GONE);
                                        mView7.setVisibility(View.GONE);
                                        mView8.setVisibility(View.GONE);
                                    }

                                    //专业意向
                                    String mMajorIntention = "";
                                    // Major intentions use the same "major" key as mode 1, joined
                                    // into a local string with trailing spaces.
                                    JsonData major_intention = data.optJson("major");
                                    if (major_intention != null && major_intention.length() > 0) {
                                        for (int i = 0; i < major_intention.length(); i++) {
                                            JsonData positionData = major_intention.optJson(i);
                                            String position_name = positionData.optString("name");  //专业名称
                                            mMajorIntention += position_name + " ";
                                        }
                                        mTvInternshipIntention.setText(mMajorIntention);
                                    } else {
                                        mLlayout01.setVisibility(View.GONE);
                                        mView01.setVisibility(View.GONE);
                                        mTvInternshipIntention.setVisibility(View.GONE);
                                    }

                                    //实习时间
                                    JsonData job_date = data.optJson("job_date");
                                    String job_date_end = job_date != null ? job_date.optString("job_date_end") : "";
                                    String job_date_start = job_date != null ? job_date.optString("job_date_start") : "";
                                    if (job_date_start != null && job_date_start.length() > 0 && !job_date_start.equals("null") && job_date_end != null && job_date_end.length() > 0 && !job_date_end.equals("null")) { //判断实习时间是否为空 或者null
                                        mLlayout02.setVisibility(View.VISIBLE);
                                        mTvInternshipTime.setText(job_date_start + "至" + job_date_end);
                                    } else {
                                        mLlayout02.setVisibility(View.GONE);
                                        mView02.setVisibility(View.GONE);
                                        mView03.setVisibility(View.GONE);
                                    }

                                    //空闲时间
                                    List<LocalPartTimeEneity> localPartTimeEneities = new ArrayList<>();
                                    // Mode 2 uses "user_leisure_time_list", with "leisure_week"
                                    // and "leisure_time" holding the day and the time type.
                                    JsonData leisure_times = data.optJson("user_leisure_time_list");                   //空闲时间
                                    if (leisure_times != null && leisure_times.length() > 0) {
                                        for (int i = 0; i < leisure_times.length(); i++) {
                                            JsonData times = leisure_times.optJson(i);
                                            String week = times.optString("leisure_week");              //星期
                                            String time_type = times.optString("leisure_time");         //时间类型
                                            LocalPartTimeEneity localPartTimeEneity = new LocalPartTimeEneity(week, time_type);
                                            localPartTimeEneities.add(localPartTimeEneity);
                                        }
                                        initAdaper(localPartTimeEneities);
                                    } else {
                                        mLlayoutFreeTime.setVisibility(View.GONE);
                                        mView9.setVisibility(View.GONE);
                                        mView10.setVisibility(View.GONE);
                                    }

                                    //认证评价
                                    mListEvaluate.clear();
                                    // Mode 2 reads reviews from "evaluate" rather than "review",
                                    // with the same entry format.
                                    JsonData evaluate = data.optJson("evaluate");
                                    if (evaluate != null && evaluate.length() > 0) {
                                        for (int i = 0; i < evaluate.length(); i++) {
                                            JsonData evaluateData = evaluate.optJson(i);
                                            String review_name = evaluateData.optString("name");  //标签
                                            String number = evaluateData.optString("number");     //次数
                                            mListEvaluate.add(review_name + "：" + number + "次");
                                        }
                                    }
                                    mAdapterEvaluate.notifyDataSetChanged();
                                    // Called last so that mFriendStatus, set at the top of this
                                    // branch, is already filled.
                                    showAddFriendBtnState();

                                } else if (data.optString("is_company").equals("1")) {  //有企业信息
                                    mLlNoResume.setVisibility(View.GONE);
                                    mScrollHasResume.setVisibility(View.GONE);
                                    mScrollCompany.setVisibility(View.VISIBLE);

                                    // Kept in a field so the authentication row's click can pass
                                    // it on later.
                                    mBusinessLicenceImage = data.optString("business_licence_image");
                                    String type = data.optString("type");                           //认证状态，2、3显示为已认证
                                    String short_name = data.optString("short_name");               //简称
                                    String name = data.optString("name");                           //企业全称
                                    String industry_name = data.optString("industry_name");         //企业类型
                                    String contact_name = data.optString("contact_name");           //联系人姓名
                                    String contact_way = data.optString("contact_way");             //联系方式
                                    String scale = data.optString("scale");                         //企业规模 1：微型 2：小型 3：中型 4：大型
                                    String province_name = data.optString("province_name");         //办公地点省份
                                    String city_name = data.optString("city_name");                 //办公地点城市
                                    String district_name = data.optString("district_name");         //办公地点区/县
                                    String address_detail = data.optString("address_detail");       //详细地址
                                    String introduction = data.optString("introduction");           //企业简介

                                    // Types "2" and "3" show "已认证", show the arrow and enable the
                                    // row. Every other type shows "未认证" and disables the row, and
                                    // INVISIBLE keeps the arrow's space in the layout.
                                    if (type.equals("2") || type.equals("3")) {
                                        mTvAuthentication.setText("已认证");
                                        mImgRight.setVisibility(View.VISIBLE);
                                        mRlAuthentication.setEnabled(true);
                                    } else {
                                        mTvAuthentication.setText("未认证");
                                        mImgRight.setVisibility(View.INVISIBLE);
                                        mRlAuthentication.setEnabled(false);
                                    }
                                    mTvShortName.setText(checkNull(short_name));
                                    mTvCompanyName.setText(checkNull(name));
                                    mTvCompanyType.setText(checkNull(industry_name));
                                    mTvContactName.setText(checkNull(contact_name));
                                    mTvContactPhone.setText(checkNull(contact_way));
                                    // A scale outside "1" to "4" leaves mTvCompanyScale unchanged.
                                    if (scale.equals("1")) {
                                        mTvCompanyScale.setText("微型");
                                    } else if (scale.equals("2")) {
                                        mTvCompanyScale.setText("小型");
                                    } else if (scale.equals("3")) {
                                        mTvCompanyScale.setText("中型");
                                    } else if (scale.equals("4")) {
                                        mTvCompanyScale.setText("大型");
                                    }
                                    // Unlike the personal location, the office location includes
                                    // the province: province, city and district joined with no
                                    // separator.
                                    mTvOfficeLocation.setText(checkNull(province_name) + checkNull(city_name) + checkNull(district_name));
                                    mTvAddressDetail.setText(checkNull(address_detail));
                                    mTvCompanyIntroduction.setText(checkNull(introduction));
                                }
                            }
                        } else if (errorCode.equals("-1")) {
                            ToastUtils.show(ResumeActivity.this, jsonData.optString("message"));
                            PreferenceHelper.write(ResumeActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            openActivity(LoginActivity.class);
                        } else {
                            ToastUtils.show(ResumeActivity.this, jsonData.optString("message"));
                        }
                        closeProgress();
                    }
                });
            }
        }
    }

    //显示添加好友按钮状态
    private void showAddFriendBtnState() {
        // Reads the stored "TAG" with "" as the default, so when nothing is stored the button is
        // shown unless mTag is also empty.
        String my_tag = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, "TAG", "");
        // A match with the signed-in user's own tag hides the button, whatever the friend status
        // is.
        if (my_tag.equals(mTag)) {      //如果是相同标签，说明是自己 不能显示按钮
            mBtnAddFriend.setVisibility(View.GONE);
        } else {

            // Statuses "1" and "4" show the button greyed with white text and unclickable, "2"
            // hides it, and any other value, including an empty one, shows it. mFriendStatus must
            // not be null here; the mode-2 branch sets it just before calling this method.
            if (mFriendStatus.equals("1") || mFriendStatus.equals("4")) {   //状态1、4：按钮置灰且不可点击
                mBtnAddFriend.setTextColor(0xffffffff);
                mBtnAddFriend.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bafter_add_friend_shape));
                mBtnAddFriend.setVisibility(View.VISIBLE);
                mBtnAddFriend.setClickable(false);
            } else if (mFriendStatus.equals("2")) {         //状态2：隐藏按钮
                mBtnAddFriend.setVisibility(View.GONE);
            } else {
                mBtnAddFriend.setVisibility(View.VISIBLE);      //其他情况显示添加按钮
            }
        }
    }

    //把星期和时间类型换算成网格位置：时间类型1、2、3依次对应第一、二、三行，星期对应列
    private void initAdaper(List<LocalPartTimeEneity> localPartTimeEneities) {
        // Cell positions are kept as strings because they are compared below with the string ids
        // of the grid entries.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < localPartTimeEneities.size(); i++) {
            // The caller builds each entity from a (week, time type) pair, and these two getters
            // read that pair back as day and timeType.
            String day = localPartTimeEneities.get(i).getmId();
            String timeType = localPartTimeEneities.get(i).getmType();
            // Each case adds day + 7 × (timeType − 1); for example, day "3" with time type "2"
            // gives 3 + 7 = 10. A day outside "0" to "6" or a type outside "1" to "3" adds
            // nothing.
            if (day.equals("0")) {
                if (timeType.equals("1")) {
                    list.add("0");
                } else if (timeType.equals("2")) {
                    list.add("7");
                } else if (timeType.equals("3")) {
                    list.add("14");
                }
            } else if (day.equals("1")) {
                if (timeType.equals("1")) {
                    list.add("1");
                } else if (timeType.equals("2")) {
                    list.add("8");
                } else if (timeType.equals("3")) {
                    list.add("15");
                }
            } else if (day.equals("2")) {
                if (timeType.equals("1")) {
                    list.add("2");
                } else if (timeType.equals("2")) {
                    list.add("9");
                } else if (timeType.equals("3")) {
                    list.add("16");
                }
            } else if (day.equals("3")) {
                if (timeType.equals("1")) {
                    list.add("3");
                } else if (timeType.equals("2")) {
                    list.add("10");
                } else if (timeType.equals("3")) {
                    list.add("17");
                }
            } else if (day.equals("4")) {
                if (timeType.equals("1")) {
                    list.add("4");
                } else if (timeType.equals("2")) {
                    list.add("11");
                } else if (timeType.equals("3")) {
                    list.add("18");
                }
            } else if (day.equals("5")) {
                if (timeType.equals("1")) {
                    list.add("5");
                } else if (timeType.equals("2")) {
                    list.add("12");
                } else if (timeType.equals("3")) {
                    list.add("19");
                }
            } else if (day.equals("6")) {
                if (timeType.equals("1")) {
                    list.add("6");
                } else if (timeType.equals("2")) {
                    list.add("13");
                } else if (timeType.equals("3")) {
                    list.add("20");
                }
            }
        }

        // The grid list is cleared and rebuilt as 21 entries with ids "0" to "20" and select value
        // 0, so cells from a previous load do not stay marked.
        mDataDayList.clear();
        for (int i = 0; i < 3 * 7; i++) {
            LocalPartTimeEneity eneity = new LocalPartTimeEneity(i + "", "", 0);
            mDataDayList.add(eneity);
        }
        // Each cell whose id appears in list gets select value 1; a duplicate position simply sets
        // the same value again.
        for (int m = 0; m < mDataDayList.size(); m++) {
            String dayId = mDataDayList.get(m).getmId();
            for (int n = 0; n < list.size(); n++) {
                if (dayId.equals(list.get(n))) {
                    mDataDayList.get(m).setmSelectColor(1);
                }
            }
        }
        // Each call builds a new adapter over mDataDayList and attaches it to the grid, replacing
        // the one from the previous load.
        mScreenDayTypeAdapter = new ScreenDayTypeAdapter(this, mDataDayList);
        mGridDay.setAdapter(mScreenDayTypeAdapter);

    }
}
