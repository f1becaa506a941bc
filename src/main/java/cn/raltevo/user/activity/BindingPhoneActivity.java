/*
 * Screen where a user enters a phone number and a verification code to bind that number to an
 * account. Tapping the code label validates the number and asks SaltGetter to request a code,
 * recoloring the label through the timer listener. Tapping the bind button checks the network and
 * the form, then posts both values to Url.WECHAT_BINDING. A reply with errorCode "0" is handled as
 * a login: the token goes into Constant.TOKEN and preferences, the push alias is set, events are
 * posted, and the static LoginActivity.mFrom picks which home tab to open before this screen
 * finishes.
 */
package cn.raltevo.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.raltevo.user.R;
import cn.raltevo.user.base.SaltGetter;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.eventbus.EventFactory;
import cn.raltevo.user.interfaces.OnTimerChangeListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * 绑定手机号界面
 */
public class BindingPhoneActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call and after unbinding.
     */
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.tv_verification_code)
    TextView mTvVerificationCode;

    // 手机号判断
    String telRegex = "13\\d{9}|14[57]\\d{8}|15[012356789]\\d{8}"
            + "|18[012356789]\\d{8}|17[0678]\\d{8}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        // Must follow setContentView, because binding looks up the views in the inflated layout.
        ButterKnife.bind(this);
        new TitleUtils(this, "绑定手机");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_verification_code,R.id.btn_binding,R.id.llayout_back})
    public void onClick(View view) {
        // One handler serves all three clicked views, and the tapped view's id selects the branch.
        // Ids other than these three do nothing.
        switch (view.getId()) {
            case  R.id.llayout_back:
                finish();
                break;
            case R.id.tv_verification_code:
                // The checks return early, so only the first problem is toasted and no code
                // request is sent.
                if (StringUtils.isEmpty(mEtPhone.getText())) {
                    ToastUtils.show(this, "手机号码不能为空");
                    return;
                } else if (!mEtPhone.getText().toString().matches(telRegex)) {
                    ToastUtils.show(this, "手机号码输入错误，请重新输入");
                    return;
                }

                // 获取验证码
                SaltGetter.getInstance()
                        .getSalt(this,
                                "4",
                                mEtPhone.getText().toString(),
                                mTvVerificationCode,
                                new OnTimerChangeListener() {
                                    // SaltGetter receives the label and this listener. onStart
                                    // switches the label to the hint color, and onFinish restores
                                    // the verification-code color.
                                    @Override
                                    public void onStart() {
                                        mTvVerificationCode.setTextColor(
                                                getResources().getColor(R.color.hint_color)
                                        );
                                    }

                                    @Override
                                    public void onFinish() {
                                        mTvVerificationCode.setTextColor(
                                                getResources().getColor(R.color.verification_code_text)
                                        );
                                    }
                                }
                        );
                break;
            case R.id.btn_binding:
                // If either guard fails, the handler stops here and no request is sent.
                if (!checkNet()) return;
                if (!checkForm()) return;
                toBinding();
                break;
        }
    }

    /**
     * Posts the phone and the code as form parameters. The progress dialog opened here is closed
     * first in both callback paths.
     */
    private void toBinding() {
        showProgress("正在提交...");
        Map<String, String> map = new HashMap<>();
        map.put("phone", mEtPhone.getText().toString());
        map.put("validation_code", mEtVerificationCode.getText().toString());
        OkHttpUtils.post()
                .url(Url.WECHAT_BINDING)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only logs the failure, so the user sees the dialog close with no
                        // message.
                        Log.e("error", e.toString());
                        closeProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgress();
                        JsonData data = JsonData.create(response);
                        String errorCode = data.optString("errorCode");
                        String message = data.optString("message");
                        // The server's message is toasted whatever the errorCode, so a failed
                        // binding is reported only through that text.
                        ToastUtils.show(BindingPhoneActivity.this, message);

                        // Any errorCode other than "0" stops after the toast and leaves this
                        // screen open.
                        if (errorCode.equals("0")) {
                            JsonData dataData = data.optJson("data");
                            String avatar = dataData.optString("avatar");
                            String name = checkNull(dataData.optString("name"));
                            String phone = dataData.optString("phone");
                            String token = dataData.optString("token");
                            String status = dataData.optString("status");
                            String level = dataData.optString("level");
                            String push_tag = dataData.optString("push_tag");

                            // The token is held in Constant.TOKEN for later requests and is also
                            // written to preferences below.
                            Constant.TOKEN = token;

                            PreferenceHelper.write(BindingPhoneActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "name", name);
                            PreferenceHelper.write(BindingPhoneActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "phone", phone);
                            PreferenceHelper.write(BindingPhoneActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "token", token);
                            PreferenceHelper.write(BindingPhoneActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "status", status);
                            PreferenceHelper.write(BindingPhoneActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, true);
                            // leader is true whenever level is non-empty: level "2" gives true and
                            // "" gives false. The level value itself is not stored.
                            PreferenceHelper.write(BindingPhoneActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "leader", StringUtils.isEmpty(level) ? false : true);
                            // The stored avatar is Url.IMAGE_ROOT with the returned avatar value
                            // appended.
                            PreferenceHelper.write(BindingPhoneActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "avatar", Url.IMAGE_ROOT + avatar);
                            PreferenceHelper.write(BindingPhoneActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "TAG", push_tag);

                            // Only status "1" writes frozen as false. Any other value, including
                            // empty, writes frozen as true.
                            if (status.equals("1")) {
                                PreferenceHelper.write(BindingPhoneActivity.this,
                                        SPConstants.SHARED_PREFERENCE_NAME,
                                        "frozen",
                                        false
                                );
                            } else {
                                PreferenceHelper.write(BindingPhoneActivity.this,
                                        SPConstants.SHARED_PREFERENCE_NAME,
                                        "frozen",
                                        true
                                );
                            }

                            // 设置推送别名
                            if (JPushInterface.isPushStopped(getApplicationContext())) {
                                // Resumes push if it was stopped, before push_tag is registered as
                                // this device's alias.
                                JPushInterface.resumePush(getApplicationContext());
                            }
                            JPushInterface.setAlias(getApplicationContext(),
                                    push_tag,
                                    new TagAliasCallback() {
                                        @Override
                                        public void gotResult(int i, String s, Set<String> set) {
                                            // The alias result code is only printed, and the rest
                                            // of the login flow continues without waiting for it.
                                            System.out.println(i);
                                        }
                                    });

                            EventFactory.sendRelogin();
                            // The static LoginActivity.mFrom chooses the home tab. "1" and "4"
                            // both send tab 3, "2" sends tab 1 and "3" sends tab 2. An empty or
                            // other value opens no HomeActivity.
                            if (!LoginActivity.mFrom.equals("")) {
                                if (LoginActivity.mFrom.equals("1")) {
                                    EventFactory.sendTransitionHomeTab(3);
                                    Intent intent = new Intent(BindingPhoneActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                } else if (LoginActivity.mFrom.equals("2")) {
                                    EventFactory.sendTransitionHomeTab(1);
                                    Intent intent = new Intent(BindingPhoneActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                } else if (LoginActivity.mFrom.equals("3")) {
                                    EventFactory.sendTransitionHomeTab(2);
                                    Intent intent = new Intent(BindingPhoneActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                } else if (LoginActivity.mFrom.equals("4")) {
                                    EventFactory.sendTransitionHomeTab(3);
                                    Intent intent = new Intent(BindingPhoneActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                }
                            }

                            // Posts the sendFiishWXLogin and sendFiishLogin events, then closes
                            // this screen after any HomeActivity launch above.
                            EventFactory.sendFiishWXLogin();
                            EventFactory.sendFiishLogin();
                            finish();
                        }
                    }
                });
    }

    /**
     * Validates in this order: phone empty, phone format, code empty, code length. Only the first
     * failure is toasted, and the method returns true only when all four pass. A code needs at
     * least four characters, so "123" is rejected and "1234" passes, with no upper bound here.
     */
    private boolean checkForm() {
        String phone = mEtPhone.getText().toString();
        String verification = mEtVerificationCode.getText().toString();

        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(this, "手机号码不能为空");
        } else if (!phone.matches(telRegex)) {
            ToastUtils.show(this, "手机号码输入错误，请重新输入");
        } else if (StringUtils.isEmpty(verification)) {
            ToastUtils.show(this, "验证码不能为空");
        } else if (verification.length() < 4) {
            ToastUtils.show(this, "验证码输入错误，请重新输入");
        } else {
            return true;
        }
        return false;
    }

}
