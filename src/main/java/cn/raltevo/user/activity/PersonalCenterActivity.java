/*
 * Shows the personal centre screen. On every resume it reads the logged-in flag from shared
 * preferences and either shows the login prompt or asks the server for the user's profile with the
 * stored token. The getData callback fills in the name, phone, verification label and circular
 * avatar (with a default image on load error), saves the name and a leader flag, and swaps the
 * recruit row for the agent-function row when the user has a level. Any non-zero errorCode wipes
 * the stored token and login state. onClick sends most rows to their screens only when
 * checkLogged() is true and to login otherwise. The class also sets up WeChat and QQ SDK handles,
 * a bottom share dialog and a press-back-twice-to-exit handler.
 */
package cn.raltevo.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.base.AppManager;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PicassoCircleTransform;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.ScreenUtils;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.ToastUtils;

import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PersonalCenterActivity extends BaseActivity {
    /**
     * These annotated fields are filled by the view binder when ButterKnife.bind runs, and they
     * stay null before that point.
     */
    @BindView(R.id.llayout_not_login)
    LinearLayout mLlayoutNotLogin;
    @BindView(R.id.img_head)
    ImageView mImgAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_not_authentication)
    TextView mTvNotAuthentication;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.llayout_login)
    LinearLayout mLlayoutLogin;
    @BindView(R.id.rllayout_recruit)
    RelativeLayout mRllayoutRecruit;
    @BindView(R.id.rllayout_head_function)
    RelativeLayout mRllayoutHeadFunction;

    /**
     * Created in onCreate and used by nothing shown here; the QQ result routing in
     * onActivityResult goes through the static Tencent.onActivityResultData instead.
     */
    public Tencent mTencent;
    private IWXAPI mWxAapi;

    /**
     * Starts at 0, so the first back press always lands in the toast branch, because 0 + 2000 is
     * far below the current time in milliseconds.
     */
    private long mBackPressed;// 上次按返回键的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersion();
        setContentView(R.layout.activity_personalcenter);
        // Must follow setContentView, because the binder looks up the ids in the content view that
        // has just been inflated.
        ButterKnife.bind(this);

        // The third argument is the WeChat SDK's signature-check flag, passed here as false.
        mWxAapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);// APP_ID是自己应用的APPID
        // 将应用的appid注册到微信
        mWxAapi.registerApp("YOUR_WX_APP_ID");

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);// 自己应用的QQ APP ID

        // setTitleLayout comes from BaseActivity and receives this layout's title bar view.
        setTitleLayout(findViewById(R.id.llayout_title));

        // These are the defaults for a user without a level; getData's response may swap them once
        // the profile arrives.
        mRllayoutRecruit.setVisibility(View.VISIBLE);// 默认显示“招聘”
        mRllayoutHeadFunction.setVisibility(View.GONE);// 默认隐藏“经纪人职能”
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Constant.mImgBackUp is a view held statically in Constant, and it is hidden each time
        // this screen comes back to the foreground.
        Constant.mImgBackUp.setVisibility(View.GONE);

        // Checked on every resume rather than once in onCreate, so returning from LoginActivity
        // switches the layout and reloads the profile.
        if (PreferenceHelper.readBoolean(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED)) {// 若已经登录
            mLlayoutNotLogin.setVisibility(View.GONE);
            mLlayoutLogin.setVisibility(View.VISIBLE);

            // The request is asynchronous: the logged-in layout is already showing with whatever
            // it held before until onResponse fills it.
            getData();// 获取用户信息
        } else {// 若未登录
            mLlayoutNotLogin.setVisibility(View.VISIBLE);
            mLlayoutLogin.setVisibility(View.GONE);
            mImgAvatar.setImageResource(R.mipmap.header_my_default);// 设置默认头像
        }
    }

    /**
     * 获取用户信息
     */
    private void getData() {
        // The token is appended straight onto Url.MY. The result reaches only onResponse or
        // onError, and onError does nothing, so a failed request leaves the screen as onResume set
        // it.
        OkHttpUtils
                .get()
                .url(Url.MY + getToken())// 带参数
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {

                             }

                             /**
                              * 对String response的处理
                              *
                              * @param response String类型的响应数据
                              */
                             @Override
                             public void onResponse(String response, int id) {


                                 // errorCode is compared as a string: "0" fills the profile, "-1"
                                 // logs out and opens login, and any other value logs out and
                                 // stays here.
                                 final JsonData mJsonData = JsonData.create(response);
                                 String mData = mJsonData.optString("errorCode");
                                 if (mData.equals("0")) {//判断回复的errcode字段是否为0
                                     // The profile sits two levels deep, under data then user.
                                     JsonData mUser = mJsonData.optJson("data").optJson("user");//获取user数据
                                     String mName = mUser.optString("name");//姓名
                                     String mPhone = mUser.optString("phone");//手机号码
                                     String mAvatar = mUser.optString("avatar");//头像
                                     String mIsAuthenticated = mUser.optString("is_authenticated");//是否实名认证
                                     String mLevel = mUser.optString("level");//等级

                                     mLlayoutNotLogin.setVisibility(View.GONE);
                                     mLlayoutLogin.setVisibility(View.VISIBLE);

                                     // checkNull comes from the base class; the same wrapped phone
                                     // value is reused below as the fallback name.
                                     mTvPhone.setText(checkNull(mPhone));

                                     // Only the exact string "0" shows 未实名; any other value of
                                     // is_authenticated shows 已实名.
                                     if (mIsAuthenticated.equals("0")) {
                                         mTvNotAuthentication.setText("未实名");
                                     } else {
                                         mTvNotAuthentication.setText("已实名");
                                     }

                                     // With an empty name the phone number takes its place, for
                                     // example name "" and phone "13800000000" shows the number as
                                     // the title.
                                     if (StringUtils.isEmpty(mName)) {
                                         mTvName.setText(checkNull(mPhone));
                                     } else {
                                         mTvName.setText(mName);
                                     }

                                     // 利用Picasso加载头像，加载出错时显示默认头像
                                     Picasso
                                             .with(context)
                                             .load(Url.IMAGE_ROOT + mAvatar)
                                             .placeholder(R.mipmap.header_my_default)
                                             .error(R.mipmap.header_my_default)
                                             .transform(new PicassoCircleTransform())// 调用自定义的Transformation处理头像使其成为圆形
                                             .into(mImgAvatar);

                                     // The raw name is stored even when empty, so the saved
                                     // preference can differ from the title shown, which may be
                                     // the phone.
                                     PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "name", mName);// 存姓名

                                     // The leader flag follows only whether level is empty, not
                                     // its value. Any non-empty level sets leader true and shows
                                     // the agent-function row in place of recruit.
                                     if (StringUtils.isEmpty(mLevel)) {
                                         PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "leader", false);// 用户不是经纪人

                                         mRllayoutRecruit.setVisibility(View.VISIBLE);
                                         mRllayoutHeadFunction.setVisibility(View.GONE);
                                     } else {
                                         PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "leader", true);// 用户是经纪人

                                         mRllayoutRecruit.setVisibility(View.GONE);
                                         mRllayoutHeadFunction.setVisibility(View.VISIBLE);
                                     }
                                 } else if (mData.equals("-1")) {
                                     // Blanking the token and setting HAS_LOGGED to false means
                                     // the next onResume takes the logged-out branch and skips
                                     // getData.
                                     PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");// 清空token
                                     PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);

                                     mLlayoutNotLogin.setVisibility(View.VISIBLE);
                                     mLlayoutLogin.setVisibility(View.GONE);

                                     PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "avatar", "");// 清空头像
                                     PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "TAG", "");// 清空自定义标签

                                     // The server's message is shown before the login screen
                                     // opens.
                                     ToastUtils.show(PersonalCenterActivity.this, mJsonData.optString("message"));

                                     openActivity(LoginActivity.class);// token无效，提示重新登录
                                 } else {
                                     ToastUtils.show(PersonalCenterActivity.this, mJsonData.optString("message"));

                                     PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");// 清空token
                                     PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);

                                     mLlayoutNotLogin.setVisibility(View.VISIBLE);
                                     mLlayoutLogin.setVisibility(View.GONE);

                                     PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "avatar", "");// 清空头像
                                     PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "TAG", "");// 清空自定义标签

                                     mImgAvatar.setImageResource(R.mipmap.header_my_default);// 设置默认头像
                                 }
                             }
                         }
                );
    }

    /**
     * Lists the same 13 ids to which the binder attaches debouncing listeners, and every one of
     * them arrives here.
     */
    @OnClick({R.id.llayout_share, R.id.img_head, R.id.llayout_not_login, R.id.llayout_resume, R.id.llayout_wallet,
            R.id.rllayout_collection, R.id.rllayout_invitation, R.id.rllayout_recruit, R.id.rllayout_head_function,
            R.id.rllayout_authentication, R.id.rllayout_sign, R.id.rllayout_opinion, R.id.rllayout_more})
    public void onClick(View v) {
        // share, not_login, opinion and more work for logged-out users; every other case checks
        // checkLogged() and sends logged-out users to LoginActivity.
        switch (v.getId()) {
            case R.id.llayout_share://分享
                showShareDialog();
                break;
            case R.id.llayout_not_login://进入登录界面
                openActivity(LoginActivity.class);
                break;
            // Tapping the avatar and tapping the resume row do the same thing, both opening
            // ResumeActivity with from = "1".
            case R.id.img_head://进入简历界面
                if (checkLogged()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "1");//保持区分标签
                    openActivity(ResumeActivity.class, bundle);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.llayout_resume://进入简历界面
                if (checkLogged()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "1");//保持区分标签
                    openActivity(ResumeActivity.class, bundle);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.llayout_wallet://进入钱包界面
                if (checkLogged()) {
                    openActivity(WalletActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.rllayout_collection://进入收藏界面
                if (checkLogged()) {
                    openActivity(CollectionActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.rllayout_invitation://进入我的邀请码界面
                if (checkLogged()) {
                    openActivity(InvitationCodeActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.rllayout_recruit://招聘
                if (checkLogged()) {
                    openActivity(RecruitActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.rllayout_head_function://经纪人职能
                if (checkLogged()) {
                    openActivity(HeadFunctionActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.rllayout_authentication://进入我的认证中心界面
                if (checkLogged()) {
                    openActivity(AuthenticationActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.rllayout_sign://签到
                if (checkLogged()) {
                    // The sign row opens UserHelpActivity with type "0" as its only extra.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "0");
                    openActivity(UserHelpActivity.class, bundle);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.rllayout_opinion://进入意见反馈界面
                openActivity(FeedbackActivity.class);
                break;
            case R.id.rllayout_more://进入更多界面
                // Unlike the other rows, "more" is never gated: it passes the login state along as
                // has_logged and lets MoreActivity act on it.
                Bundle bundle = new Bundle();
                bundle.putBoolean("has_logged", checkLogged());
                openActivity(MoreActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 签到
     */
    private void doSign() {
        // Same token-in-URL GET pattern as getData, but it only reports the outcome and changes no
        // stored state.
        OkHttpUtils
                .get()
                .url(Url.SIGN + getToken())// 带参数
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {

                             }

                             /**
                              * 对String response的处理
                              *
                              * @param response String类型的响应数据
                              */
                             @Override
                             public void onResponse(String response, int id) {


                                 JsonData mJsonData = JsonData.create(response);
                                 String mData = mJsonData.optString("errorCode");// 判断回复的errcode字段是否为0
                                 String message = mJsonData.optString("message");

                                 // Both outcomes toast the server's message, so success and
                                 // failure look the same to the user apart from the message text.
                                 if (mData.equals("0")) {
                                     ToastUtils.show(PersonalCenterActivity.this, message);
                                 } else {
                                     ToastUtils.show(PersonalCenterActivity.this, message);
                                 }
                             }
                         }
                );
    }

    /**
     * 显示分享Dialog
     */
    private void showShareDialog() {

        // A new Dialog is built on each call, so each tap on share shows a fresh dialog with its
        // own listeners.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        // Inflated with no parent, so the layout params come from setContentView below.
        View view = View.inflate(this, R.layout.dialog_share, null);

        LinearLayout mLlayoutWechat = (LinearLayout) view.findViewById(R.id.llayout_wechat);
        LinearLayout mLlayoutWechatFriend = (LinearLayout) view.findViewById(R.id.llayout_wechat_friend);
        LinearLayout mLlayoutQq = (LinearLayout) view.findViewById(R.id.llayout_qq);
        LinearLayout mLlayoutQzone = (LinearLayout) view.findViewById(R.id.llayout_qzone);
        Button mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);

        //打开微信
        mLlayoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //打开朋友圈
        mLlayoutWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //打开QQ
        mLlayoutQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //打开QQ空间
        mLlayoutQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //取消
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog is final so that this anonymous listener can capture it; cancel only
                // dismisses it.
                dialog.dismiss();
            }
        });

        // The window animation is set before show() so that it also applies to the opening of the
        // dialog.
        dialog.getWindow().setWindowAnimations(R.style.MyDialogAnimation);
        // The width is fixed at 250 dp converted to pixels for this screen's density, and the
        // height wraps the content.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.dpToPxInt(this, 250), ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.show();//显示dialog
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request codes 10104 and 10103 are forwarded to the Tencent SDK, each with a fresh
        // BaseUiListener; any other result goes only to super.
        super.onActivityResult(requestCode, resultCode, data);
        // 将QQ分享的结果交给Tencent处理
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        } else if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits. For example, a press at 10000 ms with the field at
        // 0 gives 2000 > 10000, which is false, so it toasts. A press at 11500 then gives 12000 >
        // 11500, so the app exits. A press at 12500 would toast again instead.
        if (mBackPressed + 2000 > System.currentTimeMillis())
            AppManager.getInstance().AppExit(getApplicationContext());
        else
            ToastUtils.show(this, "再按一次退出应用！");
        // Updated on every press, so each press opens a new 2-second window for the next one.
        mBackPressed = System.currentTimeMillis();
    }

    /**
     * Turns each outcome reported by the Tencent SDK into a toast; it uses context from the base
     * class and keeps no state.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            ToastUtils.show(context, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show(context, "分享出错");
        }

        @Override
        public void onCancel() {
            ToastUtils.show(context, "取消分享");
        }
    }
}
