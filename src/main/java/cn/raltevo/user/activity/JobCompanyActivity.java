/*
 * Shows one job in two tabs, a job fragment and a company fragment swapped inside the content
 * frame, with share and favorite controls on the job tab only. onCreate reads job_id, flag and
 * user_job_team_id from the intent extras, binds views, registers with EventBus and sets up the
 * WeChat and QQ clients. It then recovers fragments by tag after recreation and opens tab 1. Taps
 * go through onClick: the tab buttons call setTip, share reads share text from Constant statics,
 * and the checkbox posts a favorite request. EventBus events set the checkbox and switch the
 * no-job and has-job layouts, and onResume refreshes the stored logged-in flag.
 */
package cn.raltevo.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventFactory;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.fragment.CompanyMsgFragment;
import cn.raltevo.user.fragment.JobMsgFragment;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.ScreenUtils;
import cn.raltevo.user.utils.ShareUtils;
import cn.raltevo.user.utils.ToastUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JobCompanyActivity extends FragmentActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the ViewBinder, and set back to null by its
     * unbinder.
     */
    @BindView(R.id.rlayout_back)
    RelativeLayout mRlayoutBack;
    @BindView(R.id.btn_job_msg)
    Button mBtnJobMsg;
    @BindView(R.id.btn_company_msg)
    Button mBtnCompanyMsg;
    @BindView(R.id.img_share)
    ImageView mImgShare;
    @BindView(R.id.cb_collect)
    CheckBox mCbCollect;
    @BindView(R.id.content)
    FrameLayout mContent;

    @BindView(R.id.ll_no_job)
    LinearLayout mLlNoJob;
    @BindView(R.id.ll_has_job)
    LinearLayout mLlHasJob;

    /**
     * Bundle.getString returns null for a missing extra, so these can become null even though they
     * start as "".
     */
    private String mJobId = "";
    private String mUserJobTeamId = "";

    private FragmentManager mFragmentManager;

    private JobMsgFragment mJobMsgFragment;
    private CompanyMsgFragment mCompanyMsgFragment;

    /**
     * Passed with mWxAapi to ShareUtils, and used as the client for the share dialog it shows.
     */
    public Tencent mTencent;

    private IWXAPI mWxAapi;

    /**
     * Copied from Constant.mCompanyId whenever an IS_FAVORITE event arrives.
     */
    private String mCompanyId = "";
    private String mTitle = "";
    private String mIntroduce = "";
    private String mShareUrl = "";
    private String mShareImg = "";

    /**
     * "0" gives the job button one label and any other value gives the other; a missing flag extra
     * is treated as "0".
     */
    private String mFlag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_compary_msg);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so events reach this activity for its
        // whole lifetime, including while it is in the background.
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        mJobId = bundle.getString("job_id");
        mFlag = bundle.getString("flag");
        mUserJobTeamId = bundle.getString("user_job_team_id");
        if (mFlag == null){
            mFlag = "0";
        }
        if (mFlag.equals("0")){
            mBtnJobMsg.setText("职位信息");
        }else{
            mBtnJobMsg.setText("岗位信息");
        }

        mWxAapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mWxAapi.registerApp("YOUR_WECHAT_APP_ID");

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        mFragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager brings back the fragments it had; finding them by
        // the same tags setTip adds them with keeps setTip from adding a second copy.
        if (savedInstanceState != null) {
            mJobMsgFragment = (JobMsgFragment) mFragmentManager.findFragmentByTag("job_msg");
            mCompanyMsgFragment = (CompanyMsgFragment) mFragmentManager.findFragmentByTag("company_msg");
        }
        // Opens on the job tab, which creates the job fragment if it was not restored.
        setTip(1);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The stored token is appended to the URL; with no saved token the empty default is
        // appended.
        OkHttpUtils.get().url(Url.MY + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any network failure is recorded as logged out, the same as a non-zero errorCode.
                PreferenceHelper.write(JobCompanyActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData obj = JsonData.create(response);
                String errorCode = obj.optString("errorCode");
                if (errorCode.equals("0")){
                    PreferenceHelper.write(JobCompanyActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, true);
                }else{
                    PreferenceHelper.write(JobCompanyActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // These statics are shared with other screens; clearing them keeps the next job page from
        // sharing or reporting this job's data.
        Constant.mCompanyId = "";
        Constant.mShareTitle = "";
        Constant.mShareDesc = "";
        Constant.mShareImg = "";
        Constant.mShareUrl = "";

        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.rlayout_back, R.id.btn_job_msg, R.id.btn_company_msg, R.id.img_share, R.id.cb_collect, R.id.btn_find})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_find:
                // The event asks the home screen for tab 0; CLEAR_TOP reuses an existing
                // HomeActivity in the task and removes the activities above it, this one included.
                EventFactory.sendTransitionHomeTab(0);
                Intent intent1 = new Intent(JobCompanyActivity.this, HomeActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                break;
            case R.id.rlayout_back:
                finish();
                break;
            case R.id.btn_job_msg:
                setTip(1);
                break;
            case R.id.btn_company_msg:
                setTip(2);
                break;
            case R.id.img_share:
                // The share fields are copied from Constant at tap time, so they carry whatever
                // values were last written there.
                mTitle = Constant.mShareTitle;
                mIntroduce = Constant.mShareDesc;
                mShareImg = Constant.mShareImg;
                mShareUrl = Constant.mShareUrl;

                new ShareUtils(this, JobCompanyActivity.this, mTencent, mWxAapi, mShareUrl, mTitle, mIntroduce, mShareImg).showDialog();
                break;
            case R.id.cb_collect:
                // A CheckBox toggles itself before its click listener runs, so collectionJob
                // treats the current checked state as the requested one and only reverts it on
                // failure.
                collectionJob();
                break;
            default:
                break;
        }
    }


    /**
     * 收藏职务请求
     */
    private void collectionJob() {
        Map<String, String> map = new HashMap<>();
        map.put("job_id", mJobId);

        // The token goes in the URL, while job_id is sent as a form field.
        PostFormBuilder postFormBuilder = (PostFormBuilder) OkHttpUtils.post().url(Url.COLLECTION_JOB + getToken());
        postFormBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the checkbox is flipped back; for example, a tap that
                // checked it leaves it unchecked again.
                mCbCollect.setChecked(!mCbCollect.isChecked());
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData obj = JsonData.create(response);
                String errorCode = obj.optString("errorCode");
                ToastUtils.show(JobCompanyActivity.this, obj.optString("message"));
                if (errorCode.equals("0")) {
                    // success: the checkbox already shows the new state
                } else if (errorCode.equals("-1")) {
                    // For errorCode "-1" the job fragment's mGetData is set, the checkbox is
                    // reverted, the logged-in flag is cleared and LoginActivity is opened.
                    if (mJobMsgFragment != null) {
                        mJobMsgFragment.mGetData = true;
                    }
                    mCbCollect.setChecked(mCbCollect.isChecked() ? false : true);
                    PreferenceHelper.write(JobCompanyActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    Intent intent = new Intent(JobCompanyActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Any errorCode other than "0" or "-1" only reverts the checkbox; the server
                    // message was already shown above for every code.
                    mCbCollect.setChecked(mCbCollect.isChecked() ? false : true);
                }
            }
        });
    }

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        // Builds a dialog in the bottom dialog style from dialog_share, with cancel dismissing it.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);

        View view = View.inflate(this, R.layout.dialog_share, null);

        LinearLayout mLlayoutWechat = (LinearLayout) view.findViewById(R.id.llayout_wechat);
        LinearLayout mLlayoutWechatFriend = (LinearLayout) view.findViewById(R.id.llayout_wechat_friend);
        LinearLayout mLlayoutQq = (LinearLayout) view.findViewById(R.id.llayout_qq);
        LinearLayout mLlayoutQzone = (LinearLayout) view.findViewById(R.id.llayout_qzone);
        Button mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);

        mLlayoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mLlayoutWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mLlayoutQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mLlayoutQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setWindowAnimations(R.style.MyDialogAnimation);
        // The width is 250 dp converted to pixels for this screen, and the height wraps the
        // content.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.dpToPxInt(this, 250), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * 标签点击事件
     *
     * @param tab
     */
    private void setTip(int tab) {
        // Both existing fragments are hidden first, and the chosen one is then added or shown in
        // the same transaction. A tab other than 1 or 2 commits with every fragment hidden.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        hideFragment(fragmentTransaction);
        switch (tab) {
            case 1:
                clickJob();
                if (mJobMsgFragment == null) {
                    mJobMsgFragment = new JobMsgFragment();
                    // Each fragment is created with the same extras the activity was started with,
                    // including job_id and flag.
                    mJobMsgFragment.setArguments(getIntent().getExtras());
                    fragmentTransaction.add(R.id.content, mJobMsgFragment, "job_msg");
                } else {
                    fragmentTransaction.show(mJobMsgFragment);
                }
                break;
            case 2:
                clickCompany();
                if (mCompanyMsgFragment == null) {
                    mCompanyMsgFragment = new CompanyMsgFragment();
                    mCompanyMsgFragment.setArguments(getIntent().getExtras());
                    fragmentTransaction.add(R.id.content, mCompanyMsgFragment, "company_msg");
                } else {
                    fragmentTransaction.show(mCompanyMsgFragment);
                }
                break;
            default:
                break;
        }

        fragmentTransaction.commit();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (mJobMsgFragment != null) {
            fragmentTransaction.hide(mJobMsgFragment);
        }
        if (mCompanyMsgFragment != null) {
            fragmentTransaction.hide(mCompanyMsgFragment);
        }
    }

    /**
     * Highlights the job button and shows the share and collect controls, which clickCompany hides
     * on the company tab.
     */
    private void clickJob() {
        mBtnJobMsg.setBackgroundResource(R.drawable.btn_orange_left_radius);
        mBtnJobMsg.setTextColor(ContextCompat.getColor(this, R.color.white));
        mBtnCompanyMsg.setBackgroundResource(R.drawable.btn_write_right_radius);
        mBtnCompanyMsg.setTextColor(ContextCompat.getColor(this, R.color.orange));

        mImgShare.setVisibility(View.VISIBLE);
        mCbCollect.setVisibility(View.VISIBLE);
    }

    private void clickCompany() {
        mBtnJobMsg.setBackgroundResource(R.drawable.btn_write_left_radius);
        mBtnJobMsg.setTextColor(ContextCompat.getColor(this, R.color.orange));
        mBtnCompanyMsg.setBackgroundResource(R.drawable.btn_orange_right_radius);
        mBtnCompanyMsg.setTextColor(ContextCompat.getColor(this, R.color.white));

        mImgShare.setVisibility(View.GONE);
        mCbCollect.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // QQ / Qzone share results
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        } else if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        }
    }

    /**
     * Shows one toast for each outcome of a QQ share: completed, failed or cancelled.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            ToastUtils.show(JobCompanyActivity.this, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show(JobCompanyActivity.this, "分享出错");
        }

        @Override
        public void onCancel() {
            ToastUtils.show(JobCompanyActivity.this, "取消分享");
        }
    }

    @Subscribe
    public void onEventMainThread(Event<String> event) {
        // An extra of "1" checks the favorite box and any other value unchecks it; the company id
        // is then taken from Constant.
        if (event.getEventType() == EventType.IS_FAVORITE) {
            if (event.getExtraData().equals("1")) {
                mCbCollect.setChecked(true);
            } else {
                mCbCollect.setChecked(false);
            }
            mCompanyId = Constant.mCompanyId;
        }else if(event.getEventType() == EventType.NO_JOB){
            mLlNoJob.setVisibility(View.VISIBLE);
            mLlHasJob.setVisibility(View.GONE);
        }else if (event.getEventType() == EventType.HAS_JOB){
            mLlNoJob.setVisibility(View.GONE);
            mLlHasJob.setVisibility(View.VISIBLE);
        }
    }

    public String getToken() {
        // The token is read from the shared preferences under "token", with "" when none has been
        // saved.
        String mToken = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
        return mToken;
    }
}
