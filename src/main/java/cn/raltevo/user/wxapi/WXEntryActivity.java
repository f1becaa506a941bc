/*
 * Receives the WeChat SDK's callback intent, both at creation and when reused through onNewIntent,
 * and reacts to the response. A stored "weixin_login" preference picks the branch. When it is
 * "login", a successful auth code is posted to the server to log in. Otherwise the response is
 * shown as a share result and the page closes. A successful login stores the user's details, sets
 * the push alias and may open the home screen on a chosen tab. An account without a phone is sent
 * to BindingPhoneActivity while this page stays open, waiting on the event bus.
 */
package cn.raltevo.user.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.raltevo.user.activity.BaseActivity;
import cn.raltevo.user.activity.BindingPhoneActivity;
import cn.raltevo.user.activity.HomeActivity;
import cn.raltevo.user.activity.LoginActivity;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventFactory;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.ToastUtils;
import okhttp3.Call;

/**
 * 微信回调：登录（weixin_login 为 "login"）或分享的结果
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI mWxAapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the page's whole life so that a finishing event posted while the binding
        // screen is open still reaches it; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mWxAapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mWxAapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest callback, not
        // the one that created the page.
        setIntent(intent);
        mWxAapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String weixinLogin = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, "weixin_login", "");
        // Any other value, including the empty default, is treated as a share result.
        if (weixinLogin.equals("login")) {
            // Only a successful auth response carries a code. Returning here skips finish, so the
            // page stays up until the login request answers.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
                wechatLogin(((SendAuth.Resp) resp).code);
                return;
            }
            // Cancel and every other failure show different messages, then fall through to finish.
            ToastUtils.show(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "登录取消" : "登录失败");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtils.show(this, "分享成功");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.show(this, "取消分享");
        } else {
            ToastUtils.show(this, "分享被拒绝");
        }
        finish();
    }

    /**
     * 用微信授权码登录：未绑定手机号的账号先去绑定
     */
    private void wechatLogin(String code) {
        // The progress dialog is closed first in both callbacks.
        showProgress("正在登录...");
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        OkHttpUtils.post()
                .url(Url.WECHAT_LOGIN)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error", e.toString());
                        closeProgress();
                        ToastUtils.show(WXEntryActivity.this, "登录失败");
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgress();
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        // Codes 0 and 2 both count as answered; any other code shows the server's
                        // message and closes the page.
                        if (!errorCode.equals("0") && !errorCode.equals("2")) {
                            ToastUtils.show(WXEntryActivity.this, jsonData.optString("message"));
                            finish();
                        } else if (jsonData.optBoolean("is_redirect")) {
                            // 绑定成功后 BindingPhoneActivity 发出 FINISH_WXLOGIN 关闭本页
                            ToastUtils.show(WXEntryActivity.this, "您还没有绑定手机号码，绑定之后才可以使用微信登录");
                            // No finish here, so this page stays beneath the binding screen.
                            startActivity(new Intent(WXEntryActivity.this, BindingPhoneActivity.class));
                        } else {
                            ToastUtils.show(WXEntryActivity.this, "登录成功");
                            // saveLogin may start HomeActivity before this page finishes.
                            saveLogin(jsonData.optJson("data"));
                            EventFactory.sendFiishLogin();
                            finish();
                        }
                    }
                });
    }

    /**
     * 保存登录信息，设置推送别名，回到登录前的首页标签（同 LoginActivity）
     */
    private void saveLogin(JsonData data) {
        String status = data.optString("status");
        String push_tag = data.optString("push_tag");
        // The token is kept in Constant.TOKEN for this run and also written to preferences under
        // "token".
        Constant.TOKEN = data.optString("token");
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, "name", checkNull(data.optString("name")));
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, "phone", data.optString("phone"));
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, "token", data.optString("token"));
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, "status", status);
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, true);
        // The user counts as a leader when the level field is non-empty.
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, "leader", !StringUtils.isEmpty(data.optString("level")));
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, "avatar", Url.IMAGE_ROOT + data.optString("avatar"));
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, "TAG", push_tag);
        // Any status other than "1" marks the account as frozen.
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, "frozen", !status.equals("1"));

        // A stopped push service is resumed before the alias is set.
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext());
        }
        // The alias is the push_tag value, also saved under "TAG"; the callback only prints the
        // result code.
        JPushInterface.setAlias(getApplicationContext(), push_tag, new TagAliasCallback() {
            @Override
            public void gotResult(int resultCode, String alias, Set<String> tags) {
                System.out.println(resultCode);
            }
        });

        EventFactory.sendRelogin();
        // LoginActivity.mFrom picks the home tab: "1" or "4" gives tab 3, "2" tab 1, "3" tab 2.
        // Any other value leaves -1, so no tab event is sent and HomeActivity is not started.
        int tab = -1;
        if (LoginActivity.mFrom.equals("1") || LoginActivity.mFrom.equals("4")) {
            tab = 3;
        } else if (LoginActivity.mFrom.equals("2")) {
            tab = 1;
        } else if (LoginActivity.mFrom.equals("3")) {
            tab = 2;
        }
        if (tab >= 0) {
            EventFactory.sendTransitionHomeTab(tab);
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    @Subscribe
    public void onEventMainThread(Event<String> event) {
        // Other event types are ignored.
        if (event.getEventType() == EventType.FINISH_WXLOGIN) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
