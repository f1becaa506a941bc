/*
 * Screen for resetting the withdrawal password with a code sent to the phone saved at login. The
 * code button reads that phone from shared preferences and passes it to SaltGetter, which switches
 * the button background at start and finish. The confirm button runs checkNull, which also caches
 * the trimmed inputs in mSalt, mPassOne and mPassTwo. submit then posts those cached values with
 * the user token. errorCode "0" closes the screen, and "-1" clears the logged-in flag and opens
 * LoginActivity.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.base.SaltGetter;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.interfaces.OnTimerChangeListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 找回提现密码
 */

public class RetrieveWithdrawalsPwdActivity extends BaseActivity {
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_password_confirm)
    EditText mEtPasswordConfirm;
    @BindView(R.id.btn_verification_code)
    Button mBtnVerificationCode;
    /**
     * Loaded again at each code request rather than in onCreate.
     */
    private String mPhone;
    /**
     * These start empty and are filled only by checkNull, which must run before submit so the
     * request carries the entered values.
     */
    private String mSalt = "";
    private String mPassOne = "";
    private String mPassTwo = "";

    /**
     * 确认按钮监听
     * @param view
     */
    @OnClick({R.id.btn_verification_code,R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                //确认按钮
                if (checkNull() && checkNet()) {
                    // The && short-circuits: checkNet runs only after the fields pass, and submit
                    // only if both hold.
                    submit();
                }
                break;
            case R.id.btn_verification_code:
                //获取验证码
                if (checkNet()) {
                    // The phone is not typed on this screen; it comes from the preferences under
                    // key "phone" and defaults to empty, which fails the check below.
                    mPhone = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, "phone", "");
                    // An empty or malformed stored phone gets a toast asking the user to log in
                    // again, and no code is requested.
                    if (!StringUtils.isEmpty(mPhone) && StringUtils.isPhone(mPhone)) {
                        // The literal "8" is the same value submit sends as "type".
                        SaltGetter.getInstance().getSalt(context, "8",mPhone, mBtnVerificationCode, new OnTimerChangeListener() {
                            @Override
                            public void onStart() {
                                mBtnVerificationCode.setBackgroundResource(R.drawable.btn_verification_code_shape);
                            }

                            @Override
                            public void onFinish() {
                                mBtnVerificationCode.setBackgroundResource(R.drawable.btn_verification_code_selector);
                            }
                        });
                    } else {
                        showToast("手机号错误,请重新登录");
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrievewithdrawalspwd);
        ButterKnife.bind(this);
        new TitleUtils(this, "找回提现密码");
    }

    /**
     * 重置密码
     */
    private void submit() {
        showProgress("正在提交...");
        Map<String, String> maps = new HashMap<>();
        maps.put("type", "8");
        maps.put("password", mPassOne);
        maps.put("validation_code", mSalt);
        // The token is appended to the URL rather than sent as a form parameter; only type,
        // password and code go in the body, and no phone is sent.
        OkHttpUtils.post()
                .url(Url.WITHDRAW_PASSWORD + getToken())
                .params(maps)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure closes the dialog, prints the trace and tells the user.
                        closeProgress();
                        e.printStackTrace();
                        showToast("网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgress();
                        JsonData res = JsonData.create(response);
                        String errorCode = res.optString("errorCode");
                        String message = res.optString("message");
                        if (!StringUtils.isEmpty(message)) {
                            showToast(message);
                        }
                        // Beyond "0", only "-1" is acted on: it writes HAS_LOGGED as false and
                        // opens the login screen without finishing this one. Other codes only show
                        // the message, if there is one.
                        if (errorCode.equals("0")) {
                            finish();
                        }else  if(errorCode.equals("-1")){
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED,false);
                            openActivity(LoginActivity.class);
                        }

                    }
                });
    }

    /**
     * 判断密码是否为空
     * @return  为空，返回false；不为空返回true
     */
    private boolean checkNull() {
        // The code, password and confirmation are all trimmed before comparison.
        mSalt = mEtVerificationCode.getText().toString().trim();
        mPassOne = mEtPassword.getText().toString().trim();
        mPassTwo = mEtPasswordConfirm.getText().toString().trim();
        //验证码
        if (StringUtils.isEmpty(mSalt)) {
            showToast("请输入验证码");
        } else if (mSalt.length() != 4) {
            // The code must be exactly 4 characters here, so "12345" lands on this toast as well
            // as "123".
            showToast("验证码输入错误，请重新输入");
        } else
        //密码
        if (StringUtils.isEmpty(mPassOne)) {
            showToast("请输入密码");
        } else if (mPassOne.length() < 6 || mPassOne.length() > 18) {
            // The length is measured after trimming: " abc123 " becomes six characters and passes,
            // and a 19-character password fails.
            showToast("密码长度为6-18位");
        } else
        //重复密码
        if (StringUtils.isEmpty(mPassTwo)) {
            showToast("请再次输入密码");
        } else if (!mPassOne.equals(mPassTwo)) {
            // The comparison is case-sensitive on the trimmed values.
            showToast("两次输入的密码不一致");
        } else {
            //条件符合
            return true;
        }
        // Every failed rule falls through to here after its toast.
        return false;
    }
}
