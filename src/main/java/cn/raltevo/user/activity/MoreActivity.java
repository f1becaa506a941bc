/*
 * Shows the "more" screen with account and app options. onCreate binds views, creates the shared
 * Tencent instance, sets the title and version label, and shows the quit button from the bundled
 * has_logged flag. onResume then asks the server whether the token is still valid, and rewrites
 * both the stored HAS_LOGGED flag and the button from its answer. onClick routes five views,
 * sending the password and push pages to LoginActivity when checkLogged fails. Quitting logs out
 * of Tencent at once and calls logout, which only on errorCode "0" stops JPush, disconnects
 * RongIM, rewrites the login preferences and returns to the login screen.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.raltevo.user.R;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.SystemUtils;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.utils.ToastUtils;

import com.tencent.tauth.Tencent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Set;

import okhttp3.Call;

public class MoreActivity extends BaseActivity {

    @BindView(R.id.btn_quit)
    Button mBtnQuit;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    /**
     * Static, so it is shared by every MoreActivity and replaced on each onCreate; the quit
     * handler uses whichever instance was created last.
     */
    public static Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);

        mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", this);

        new TitleUtils(MoreActivity.this, "更多");

        // This only sets the initial visibility; the check in onResume can override it once the
        // server answers.
        boolean has_logged = getBooleanFromBundle("has_logged");
        if (has_logged) {
            mBtnQuit.setVisibility(View.VISIBLE);
        } else {
            mBtnQuit.setVisibility(View.GONE);
        }

        mTvVersion.setText("当前版本:V" + SystemUtils.getVersion(context));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the login screen refreshes the quit button
        // from the server.
        OkHttpUtils.get().url(Url.MY + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request is treated as logged out: the stored flag turns false and the
                // button hides.
                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants
                        .HAS_LOGGED, false);
                mBtnQuit.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                // errorCode "0" means logged in and "-1" logged out; any other code leaves the
                // stored flag and the button as they were.
                if (errorCode.equals("0")) {
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants
                            .HAS_LOGGED, true);
                    mBtnQuit.setVisibility(View.VISIBLE);
                } else if (errorCode.equals("-1")) {
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants
                            .HAS_LOGGED, false);
                    mBtnQuit.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * These are the five ids whose listeners the generated binder routes here.
     */
    @OnClick({R.id.rllayout_change_password, R.id.rllayout_version_testing, R.id
            .rllayout_platform_push, R.id.rllayout_about_app, R.id.btn_quit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rllayout_change_password: // 修改密码
                if (checkLogged()) {
                    openActivity(ChangePasswordActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.rllayout_version_testing: // 版本检测
                checkUpdate(MoreActivity.this, true);
                break;
            case R.id.rllayout_platform_push: // 平台推送
                if (checkLogged()) {
                    openActivity(PlatformPushActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.rllayout_about_app: // 关于应用
                openActivity(AboutActivity.class);
                break;
            case R.id.btn_quit: // 退出登录
                // The Tencent logout happens before the server request, whatever that request's
                // outcome.
                mTencent.logout(MoreActivity.this);
                logout();
                break;
        }
    }

    // 登出
    private void logout() {
        // Without network nothing is sent. A failed request keeps the local session and tells the
        // user that the logout failed.
        if (checkNet()) {
            OkHttpUtils.get().url(Url.LOGOUT + getToken()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.show(context, "退出登录失败，请重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    String message = jsonData.optString("message");
                    // The server's message is shown for every response, whether or not the logout
                    // succeeded.
                    ToastUtils.show(context, message);
                    if (errorCode.equals("0")) {
                        JPushInterface.stopPush(getApplicationContext());
                        JPushInterface.setAlias(getApplicationContext(), "", new TagAliasCallback
                                () {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {

                            }
                        });
                        // RongIM logout is called only while its connection is reported as
                        // CONNECTED.
                        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                            RongIM.getInstance().logout();
                        }
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants
                                .HAS_LOGGED, false);
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "password", "");
                        openActivity(LoginActivity.class);
                        // Finishing removes this screen, so going back from the login screen does
                        // not return to it.
                        finish();
                    }
                }
            });
        }
    }
}
