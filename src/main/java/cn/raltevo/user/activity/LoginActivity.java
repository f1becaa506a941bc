/*
 * Runs the login screen: phone-and-password login posted to Url.LOGIN, or WeChat, QQ and Weibo
 * authorization whose token and id QQLogin posts to the server. onCreate logs out of a connected
 * RongIM session, registers with EventBus, broadcasts not-logged-in, builds the SDK clients and
 * prefills a cached phone. Clicks all arrive in onClick; QQ and Weibo answers come back through
 * onActivityResult to loginListener and AuthListener. On success the profile and login flags go to
 * shared preferences, Constant.TOKEN and the JPush alias are set, relogin is broadcast, mFrom may
 * pick a HomeActivity tab, and the activity finishes.
 */
package cn.raltevo.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.raltevo.user.R;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventFactory;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.AccessTokenKeeper;
import cn.raltevo.user.utils.LogoutAPI;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.MyDialogTwo;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * context, showProgress, closeProgress, checkNet, openActivity, getTextFromBundle, checkNull,
 * setImmersion and setTitleLayout are not defined here; they are inherited from BaseActivity.
 */
public class LoginActivity extends BaseActivity {
    /**
     * These three fields are filled by ButterKnife.bind in onCreate, so they cannot be used before
     * that call.
     */
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.img_delete)
    ImageView mImgDelete;

    private IWXAPI mWxAapi;     //微信

    /**
     * Static and public, so other code can reach the same QQ client. It is replaced on every
     * onCreate.
     */
    public static Tencent mTencent;     //QQ


    /**
     * Weibo settings are built in onCreate. The SsoHandler is created from them on the first Weibo
     * click and then reused, and onActivityResult forwards results to it only once it exists.
     */
    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;

    /**
     * Static, so it holds the 'from' value of the most recently created LoginActivity. After a
     * successful login it decides which HomeActivity tab to open; an empty value means none.
     */
    public static String mFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersion();
        setContentView(R.layout.activity_login);
        // Must come after setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        setTitleLayout(findViewById(R.id.llayout_title));
        if (RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            RongIM.getInstance().logout();
        }
        // Registered here and unregistered in onDestroy; onEventMainThread only receives
        // FINISH_LOGIN while registered.
        EventBus.getDefault().register(this);
        // Sent on every entry, before any login attempt; a successful login later sends
        // sendRelogin.
        EventFactory.sendNotLogin();
        // QQ
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // 微信
        mWxAapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mWxAapi.registerApp("YOUR_WECHAT_APP_ID");

        //微博
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

        // 判断是否从搜索页面（等需在登录之前进入界面，登录成功之后返回的页面）
        mFrom = getTextFromBundle("from");

        // 判断是否有缓存电话,并根据是否有电话显示消除按键
        String phone = PreferenceHelper.
                readString(LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "phone", "");
        // Restores the phone saved by an earlier login only when it is non-empty and not the
        // literal text null. The delete icon is shown here because the watcher is added afterwards
        // and does not see this setText.
        if (phone != null && phone.length() > 0 & !phone.equals("null")) {
            mEtPhone.setText (PreferenceHelper.readString(this,SPConstants.SHARED_PREFERENCE_NAME,"phone",""));
            mImgDelete.setVisibility(View.VISIBLE);
        }
        // Added after the prefill, so it reacts only to the user's later edits.
        setTextListener();
    }

    // 手机号输入监听
    private void setTextListener() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Keeps the delete icon visible exactly while the phone field has text. A click on
            // img_delete empties the field, and this watcher then hides the icon.
            @Override
            public void afterTextChanged(Editable editable) {
                if (mEtPhone.getText().toString().equals("")) {
                    mImgDelete.setVisibility(View.GONE);
                } else {
                    mImgDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * One handler for all eight clickable views, chosen by id; it is called through the
     * ButterKnife bindings.
     */
    @OnClick({R.id.llayout_back, R.id.img_delete, R.id.btn_login, R.id.tv_forgetPwd, R.id.tv_register,
    R.id.llayout_login_wechat, R.id.llayout_login_qq, R.id.llayout_login_weibo})
    public void onClick(View view) {
        switch (view.getId()) {
            // Same as onBackPressed: it requests home tab 0 and starts HomeActivity without
            // finishing this screen.
            case R.id.llayout_back:
                EventFactory.sendTransitionHomeTab(0);
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                break;
            case R.id.img_delete:
                mEtPhone.setText("");
                break;
            case R.id.btn_login:
                // checkForm runs first and shows its own toast. The network check and the request
                // happen only for a valid form.
                if (checkForm() && checkNet()) {
                    toLogin();
                }
                break;
            case R.id.tv_forgetPwd:
                openActivity(RetrievePasswordActivity.class);
                break;
            case R.id.tv_register:
                openActivity(RegisterActivity.class);
                break;
            case R.id.llayout_login_wechat:
                if (checkNet()) {
                    showProgress();
                    // The weixin_login flag is written before the auth request is sent. No
                    // callback in this activity receives the WeChat result, so the 5-second timer
                    // below is what closes the spinner here.
                    PreferenceHelper.write(context,SPConstants.SHARED_PREFERENCE_NAME,"weixin_login","login");
                    SendAuth.Req mReq = new SendAuth.Req();
                    mReq.scope = "snsapi_userinfo";
                    mReq.state = "wechat_sdk_demo_test";
                    mWxAapi.sendReq(mReq);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeProgress();
                        }
                    }, 5000);
                }
                break;
            case R.id.llayout_login_qq:
                if (checkNet()) {
                    showProgress();
                    // 会话无效时才调用登录接口授权
                    if (!mTencent.isSessionValid()) {
                        mTencent.login(this, "all", loginListener);
                    } else {
                        QQLogin(mTencent.getAccessToken(), mTencent.getOpenId(), Url.QQ_LOGIN);
                    }
                    // Closes the spinner after 5 seconds even if QQ or the server has not
                    // answered; the listeners may close it earlier.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeProgress();
                        }
                    }, 5000);
                }
                break;
            case R.id.llayout_login_weibo:
                if (checkNet()) {
                    showProgress();
                    // mAuthInfo is set unconditionally in onCreate, so the handler is built on the
                    // first Weibo click and kept for onActivityResult.
                    if (mSsoHandler == null && mAuthInfo != null) {
                        mSsoHandler = new SsoHandler(LoginActivity.this, mAuthInfo);
                    }
                    if (mSsoHandler != null) {
                        mSsoHandler.authorize(new AuthListener());
                    } else {
                        Log.e("LoginButton", "Please setWeiboAuthInfo(...) for first");
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeProgress();
                        }
                    }, 5000);
                }
                break;
        }
    }




    /**
     * BaseUiListener filters out null or empty responses first, so only non-empty QQ results reach
     * doComplete.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            initOpenidAndToken(values);
        }
    };

    /**
     * Reads access_token, expires_in and openid from the QQ result. The Tencent session is updated
     * only when all three are non-empty, but the server call is made either way. A missing key
     * makes getString throw JSONException, which is caught with nothing done; then no server call
     * happens and the spinner waits for the 5-second timer.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {

        try {
            String mToken = jsonObject.getString("access_token");
            String mExpires = jsonObject.getString("expires_in");
            String mOpenId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(mToken) && !TextUtils.isEmpty(mExpires) && !TextUtils.isEmpty(mOpenId)) {
                mTencent.setAccessToken(mToken, mExpires);
                mTencent.setOpenId(mOpenId);
            }
            QQLogin(mToken, mOpenId, Url.QQ_LOGIN);
        } catch (Exception e) {

        }
    }

    /*QQ 登录结果在 onActivityResult 里回调*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11101 is passed to the Tencent SDK, which then calls loginListener.
        // Every result is also offered to the Weibo SsoHandler once one exists.
        if (requestCode == 11101) {

            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);

        }
        super.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 判断手机号、密码是否合法
     *
     * @return 是否合法
     */
    private boolean checkForm() {
        // Checks in order and stops at the first failure, showing one toast: empty phone, phone
        // format per StringUtils.isPhone, empty password, then length. Example: a 5-character
        // password passes the first three checks and fails the 6 to 16 length rule; 17 characters
        // fails the same way.
        boolean isChecked = false;
        String phone = mEtPhone.getText().toString();
        String password = mEtPassword.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(this, "手机号码不能为空");
        } else if (!StringUtils.isPhone(phone)) {
            ToastUtils.show(this, "手机号码输入错误，请重新输入");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.show(this, "密码不能为空");
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtils.show(this, "密码由6-16位数字或字母组成");
        } else {
            isChecked = true;
        }
        return isChecked;
    }

    /**
     * 手机号登录
     */
    private void toLogin() {
        // Posts phone and password as form parameters. The callback treats errorCode 0 or 2 as
        // success; any other code clears HAS_LOGGED and toasts the server's message.
        showProgress("正在登录...");
        Map<String, String> map = new HashMap<>();
        map.put("phone", mEtPhone.getText().toString());
        map.put("password", mEtPassword.getText().toString());
        OkHttpUtils.post()
                .url(Url.LOGIN)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a request failure, HAS_LOGGED is written false, so the app is left
                        // marked as logged out.
                        closeProgress();
                        Log.e("error", e.toString());
                        PreferenceHelper.write(LoginActivity.this,
                                SPConstants.SHARED_PREFERENCE_NAME,  SPConstants.HAS_LOGGED , false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgress();
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        String message = jsonData.optString("message");
                        // 登录成功
                        if (errorCode.equals("0") || errorCode.equals("2")) {
                            JsonData json = jsonData.optJson("data");
                            String avatar = json.optString("avatar");
                            String name = checkNull(json.optString("name"));
                            String phone = json.optString("phone");
                            String token = json.optString("token");
                            String status = json.optString("status");   // 状态(1:正常,0:冻结)
                            String level = json.optString("level");
                            // 推送标识
                            String push_tag = json.optString("push_tag");
                            // Constant.TOKEN serves the running process; the same token is also
                            // written to preferences below for later launches.
                            Constant.TOKEN = token;

                            PreferenceHelper.write(LoginActivity.this,
                                    SPConstants.SHARED_PREFERENCE_NAME,"name",name);

                            PreferenceHelper.write(LoginActivity.this,
                                    SPConstants.SHARED_PREFERENCE_NAME,"phone",phone);

                            PreferenceHelper.write(LoginActivity.this,
                                    SPConstants.SHARED_PREFERENCE_NAME,"token",token);
                            // 状态(1:正常,0:冻结)
                            PreferenceHelper.write(LoginActivity.this,
                                    SPConstants.SHARED_PREFERENCE_NAME,"status",status);
                            // 保存密码
                            PreferenceHelper.write(LoginActivity.this,
                                    SPConstants.SHARED_PREFERENCE_NAME, "password",
                                    mEtPassword.getText().toString());
                            //标记为登录状态
                            PreferenceHelper.write(LoginActivity.this,
                                    SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED , true);
                            // 是否是团长
                            PreferenceHelper.write(LoginActivity.this,
                                    SPConstants.SHARED_PREFERENCE_NAME, "leader" , !StringUtils.isEmpty(level));

                            // leader is true for any non-empty level. avatar is stored as
                            // Url.IMAGE_ROOT followed by the returned path, so a path a.png is
                            // saved as IMAGE_ROOT + a.png.
                            PreferenceHelper.write(LoginActivity.this,
                                    SPConstants.SHARED_PREFERENCE_NAME, "avatar", Url.IMAGE_ROOT + avatar);
                            // frozen is false only when status is exactly 1; any other value,
                            // including an empty one, marks the account frozen.
                            if (status.equals("1")) {
                                PreferenceHelper.write(LoginActivity.this,
                                        SPConstants.SHARED_PREFERENCE_NAME, "frozen", false);
                            } else {
                                PreferenceHelper.write(LoginActivity.this,
                                        SPConstants.SHARED_PREFERENCE_NAME, "frozen", true);
                            }
                            PreferenceHelper.write(LoginActivity.this,
                                    SPConstants.SHARED_PREFERENCE_NAME, "TAG", push_tag);

                            // Push is resumed if it was stopped, then push_tag is set as this
                            // device's JPush alias. The callback only prints the result code.
                            if (JPushInterface.isPushStopped(getApplicationContext())) {
                                JPushInterface.resumePush(getApplicationContext());
                            }
                            JPushInterface.setAlias(getApplicationContext(), push_tag, new TagAliasCallback() {

                                @Override
                                public void gotResult(int resultCode, String alias, Set<String> tags) {
                                    System.out.println(resultCode);
                                }
                            });

                            // mFrom picks the HomeActivity tab: 1 and 4 open tab 3, 2 opens tab 1,
                            // and 3 opens tab 2. An empty or any other value opens nothing, and
                            // finish runs in every case.
                            EventFactory.sendRelogin();
                            if (!mFrom.equals("")) {
                                if (mFrom.equals("1")) {
                                    EventFactory.sendTransitionHomeTab(3);
                                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                } else if (mFrom.equals("2")) {
                                    EventFactory.sendTransitionHomeTab(1);
                                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                } else if (mFrom.equals("3")) {
                                    EventFactory.sendTransitionHomeTab(2);
                                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                } else if (mFrom.equals("4")) {
                                    EventFactory.sendTransitionHomeTab(3);
                                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                }
                            }
                            finish();
                        } else {
                            // Any other errorCode, for example 1, clears HAS_LOGGED and shows the
                            // server's message, leaving the user on this screen.
                            PreferenceHelper.write(LoginActivity.this,
                                    SPConstants.SHARED_PREFERENCE_NAME,  SPConstants.HAS_LOGGED , false);
                            ToastUtils.show(LoginActivity.this, message);
                        }

                    }
                });
    }

    // 账号已被冻结，申诉确认弹框
    private void showFrozenDialog() {
        // Confirm dismisses the dialog and opens AppealActivity; cancel only dismisses it.
        final MyDialogTwo dialog = new MyDialogTwo
                (this, "提醒\n您的账号已被冻结，是否申诉？", "立即申诉", 1.7f);
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openActivity(AppealActivity.class);
            }
        });
        dialog.show();
    }

    // 回到首页
    @Override
    public void onBackPressed() {
        // super is not called, so Back does not close this screen itself; it requests home tab 0
        // and starts HomeActivity instead.
        EventFactory.sendTransitionHomeTab(0);
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any progress dialog when the screen stops, so it is not left showing behind
        // another activity.
        closeProgress();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // On every destroy, a Weibo logout request is sent with the token read from
        // AccessTokenKeeper. LogOutRequestListener clears the saved copy when the reply says true.
        new LogoutAPI(this, "YOUR_WEIBO_APP_KEY", AccessTokenKeeper.readAccessToken(this))
                .logout(new LogOutRequestListener());
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Event<Integer> integerEvent) {
        EventType eventType = integerEvent.getEventType();
        if (eventType == EventType.FINISH_LOGIN) {
            finish();
        }
    }

    /**
     * Handles the Weibo SSO result. A valid token is saved with AccessTokenKeeper, and its token
     * and uid are posted to Url.WEIBO_LOGIN through QQLogin. An invalid or missing token changes
     * nothing, so the 5-second timer closes the spinner.
     */
    private class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {

            // 从 Bundle 中解析 Token
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken != null && accessToken.isSessionValid()) {
                SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String time = date.format(new Date(accessToken.getExpiresTime()));

                /*保存Token*/
                AccessTokenKeeper.writeAccessToken(getApplicationContext(), accessToken);
                String mToken = accessToken.getToken();
                String mOpenId = accessToken.getUid();
                ToastUtils.show(context, "授权成功");
                QQLogin(mToken, mOpenId, Url.WEIBO_LOGIN);
            }
        }

        /**
         * Both error and cancel only show a toast; the spinner is left to the 5-second timer.
         */
        @Override
        public void onWeiboException(WeiboException e) {
            ToastUtils.show(context, "登录出错");
        }

        @Override
        public void onCancel() {
            ToastUtils.show(context, "取消登录");
        }
    }


    /**
     * Only a result of true, in any letter case, clears the saved Weibo token. An empty reply is
     * ignored, and a reply that is not JSON or lacks result prints the stack trace and keeps the
     * token.
     */
    private class LogOutRequestListener implements RequestListener {
        @Override
        public void onComplete(String response) {


            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String value = obj.getString("result");

                    if ("true".equalsIgnoreCase(value)) {
                        AccessTokenKeeper.clear(LoginActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onWeiboException(WeiboException e) {

        }
    }


    /**
     * Base for the QQ callbacks. A null response or an empty JSON object gets a toast and closes
     * the progress dialog; anything else goes to doComplete, which does nothing unless a subclass
     * overrides it.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                ToastUtils.show(context, "返回为空", "登录失败");
                closeProgress();
                return;
            }
            JSONObject mJsonResponse = (JSONObject) response;
            if (null != mJsonResponse && mJsonResponse.length() == 0) {
                ToastUtils.show(context, "返回为空", "登录失败");
                closeProgress();
                return;
            }
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        /**
         * Error and cancel both toast and close the progress dialog at once, ahead of the 5-second
         * timer.
         */
        @Override
        public void onError(UiError e) {
            ToastUtils.show(context, "出现错误");
            Log.i("uiError", "" + e.errorMessage);
            closeProgress();

        }

        @Override
        public void onCancel() {
            ToastUtils.show(context, "登录取消");
            closeProgress();
        }
    }



    /**
     * Used by both QQ and Weibo login; it posts access_token and openid to the given url.
     * errorCode 0 with is_redirect true opens BindingPhoneActivity and keeps this screen.
     * errorCode 0 otherwise stores the profile as toLogin does, apart from the password, and
     * finishes. Any other code shows the server's message.
     */
    private void QQLogin(String access_token, String openid, String url) {


        Map<String, String> mMap = new HashMap<>();
        mMap.put("access_token", access_token);
        mMap.put("openid", openid);

        OkHttpUtils.post()
                .url(url)
                .params(mMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        if (jsonData.optString("errorCode").equals("0")) {
                            // is_redirect is read from the top level of the reply, not from data.
                            boolean is_redirect = jsonData.optBoolean("is_redirect");
                            if (is_redirect) {
                                ToastUtils.show(LoginActivity.this,"您还没有绑定手机号码，绑定之后才可以使用微信登录");

                                Intent intent = new Intent(LoginActivity.this, BindingPhoneActivity.class);
                                startActivity(intent);

                            } else {
                                ToastUtils.show(LoginActivity.this, "登录成功");
                                JsonData data = jsonData.optJson("data");
                                String avatar = data.optString("avatar");
                                String name = checkNull(data.optString("name"));
                                String phone = data.optString("phone");
                                String token = data.optString("token");
                                String status = data.optString("status");    // 状态(1:正常,0:冻结)
                                String level = data.optString("level");
                                String push_tag = data.optString("push_tag");
                                Constant.TOKEN = token;
                                // 存储相关信息

                                PreferenceHelper.write(LoginActivity.this
                                        , SPConstants.SHARED_PREFERENCE_NAME, "name", name);
                                PreferenceHelper.write(LoginActivity.this
                                        , SPConstants.SHARED_PREFERENCE_NAME, "phone", phone);

                                PreferenceHelper.write(LoginActivity.this
                                        , SPConstants.SHARED_PREFERENCE_NAME, "token", token);
                                PreferenceHelper.write(LoginActivity.this
                                        , SPConstants.SHARED_PREFERENCE_NAME, "status", status);
                                //  是否登录
                                PreferenceHelper.write(LoginActivity.this,
                                        SPConstants.SHARED_PREFERENCE_NAME,
                                        SPConstants.HAS_LOGGED , true);
                                // 是否是团长
                                PreferenceHelper.write(LoginActivity.this,
                                        SPConstants.SHARED_PREFERENCE_NAME, "leader" , !StringUtils.isEmpty(level));


                                PreferenceHelper.write(
                                        LoginActivity.this, SPConstants.SHARED_PREFERENCE_NAME
                                        , "avatar", Url.IMAGE_ROOT + avatar);
                                PreferenceHelper.write(LoginActivity.this,
                                        SPConstants.SHARED_PREFERENCE_NAME, "TAG", push_tag);
                                // Same rule as the phone login: only status 1 counts as not
                                // frozen.
                                if (status.equals("1")) {
                                    PreferenceHelper.write(LoginActivity.this,
                                            SPConstants.SHARED_PREFERENCE_NAME, "frozen", false);
                                } else {
                                    PreferenceHelper.write(LoginActivity.this,
                                            SPConstants.SHARED_PREFERENCE_NAME, "frozen", true);
                                }

                                if (JPushInterface.isPushStopped(getApplicationContext())) {
                                    JPushInterface.resumePush(getApplicationContext());
                                }
                                JPushInterface.setAlias(getApplicationContext(), push_tag, new TagAliasCallback() {

                                    @Override
                                    public void gotResult(int resultCode, String alias, Set<String> tags) {
                                        System.out.println(resultCode);
                                    }
                                });

                                EventFactory.sendRelogin();
                                // Same tab mapping as toLogin: 1 and 4 open tab 3, 2 opens tab 1,
                                // and 3 opens tab 2.
                                if (!mFrom.equals("")) {
                                    if (mFrom.equals("1")) {
                                        EventFactory.sendTransitionHomeTab(3);
                                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                        startActivity(intent);
                                    } else if (mFrom.equals("2")) {
                                        EventFactory.sendTransitionHomeTab(1);
                                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                        startActivity(intent);
                                    } else if (mFrom.equals("3")) {
                                        EventFactory.sendTransitionHomeTab(2);
                                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                        startActivity(intent);
                                    } else if (mFrom.equals("4")) {
                                        EventFactory.sendTransitionHomeTab(3);
                                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                        startActivity(intent);
                                    }
                                }
                                finish();
                            }
                        } else {
                            ToastUtils.show(context, jsonData.optString("message"));
                        }
                        // Reached on every branch, including after finish, so the spinner is
                        // cleared whenever the server answers.
                        closeProgress();
                    }
                });
    }



}
