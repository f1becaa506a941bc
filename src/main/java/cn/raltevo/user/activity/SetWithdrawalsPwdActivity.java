/*
 * Sets a withdrawal password in two steps. The send-code button reads the stored phone number,
 * checks it and asks SaltGetter for a type "7" code, passing the button so it can drive a
 * countdown and swap backgrounds through the listener. The confirm button runs checkNull, which
 * copies and checks all three inputs into mSalt, mPassOne and mPassTwo. Only then does it check
 * the network and call submit, which posts those stored values. submit depends on checkNull having
 * run first in the same click. A reply code "0" closes the screen.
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
 * 设置提现密码
 */
public class SetWithdrawalsPwdActivity extends BaseActivity {

    @BindView(R.id.et_verification_code)
    EditText  mEtVerificationCode;//输入验证码
    @BindView(R.id.btn_verification_code)
    Button    mBtnVerificationCode;//发送验证码按钮
    @BindView(R.id.et_password)
    EditText  mEtPassword;//输入密码
    @BindView(R.id.et_password_confirm)
    EditText  mEtPasswordConfirm;//再次输入密码

    /**
     * Despite the name, this holds the typed verification code that checkNull fills and submit
     * sends.
     */
    private String mSalt    = "";//验证码字符串
    private String mPassOne = "";//输入密码字符串
    private String mPassTwo = "";//再次输入密码字符串
    private String mPhone;//手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setwithdrawalspwd);
        ButterKnife.bind(this);
        new TitleUtils(this, "设置提现密码");
    }

    @OnClick({R.id.btn_verification_code, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_verification_code://发送验证码
                if(this.checkNet()){
                    // The phone comes from preferences, not from input, so an empty or invalid
                    // value can only be fixed by logging in again.
                    mPhone=PreferenceHelper.readString(context,SPConstants.SHARED_PREFERENCE_NAME,"phone","");
                    if(!StringUtils.isEmpty(mPhone)&&StringUtils.isPhone(mPhone)){
                        // Type "7" is the same value submit sends, so the code is requested for
                        // the same purpose it is later used for.
                        SaltGetter.getInstance().getSalt(context, "7", mPhone, mBtnVerificationCode, new OnTimerChangeListener() {
                            @Override
                            public void onStart() {
                                // onStart and onFinish bracket the countdown run by SaltGetter and
                                // switch the button's look between waiting and ready.
                                mBtnVerificationCode.setBackgroundResource(R.drawable.btn_verification_code_shape);
                            }

                            @Override
                            public void onFinish() {
                                mBtnVerificationCode.setBackgroundResource(R.drawable.btn_verification_code_selector);
                            }

                        });
                    }else{
                        this.showToast("手机号错误,请重新登录");
                    }

                }
                break;
            case R.id.btn_sure://确定
                // The && order means the network is checked only after every input is valid, and
                // submit runs only if both checks pass.
                if(this.checkNull()&&this.checkNet()){
                    this.submit();
                }
                break;
        }
    }

    /**
     * 提交设置提现密码
     */
    private void submit() {
        this.showProgress("正在提交...");
        Map<String, String> maps = new HashMap<>();
        maps.put("type", "7");
        // Only the first password is sent; the confirmation is used only for the match check in
        // checkNull.
        maps.put("password", mPassOne);//提现密码
        maps.put("validation_code", mSalt);//验证码
        OkHttpUtils.post().url(Url.WITHDRAW_PASSWORD + this.getToken()).params(maps).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
                e.printStackTrace();
                showToast("提交失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                closeProgress();
                JsonData res       = JsonData.create(response);
                String   errorCode = res.optString("errorCode");
                String   message   = res.optString("message");
                // The server message is shown whenever it is non-empty, on success as well as on
                // failure.
                if (!StringUtils.isEmpty(message)) {
                    showToast(message);
                }
                // Success closes this screen. "-1" clears the logged-in flag and opens login. Any
                // other code only shows the message.
                if (errorCode.equals("0")) {
                    finish();
                } else if (errorCode.equals("-1")) {//登录失效
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    openActivity(LoginActivity.class);
                }

            }
        });

    }

    /**
     * 检查输入是否为空
     * @return true:都不为空，所有信息都已填写完毕  false:有一个或几个为空
     */
    private boolean checkNull() {
        // Stays false unless every check below passes, so any single failure returns false.
        boolean flag = false;

        mSalt = mEtVerificationCode.getText().toString().trim();//验证码
        mPassOne = mEtPassword.getText().toString().trim();//新密码
        // The password and the confirmation are both trimmed before they are compared.
        mPassTwo = mEtPasswordConfirm.getText().toString().trim();//确认新密码


        // The checks run in order and only the first failing one shows a toast. For example, an
        // empty code reports "请输入验证码" even if the passwords are also empty.
        if (StringUtils.isEmpty(mSalt)) {
            showToast("请输入验证码");
        } else if (mSalt.length() != 4) {
            showToast("验证码输入错误，请重新输入");
        } else if (StringUtils.isEmpty(mPassOne)) {
            showToast("请输入密码");
        } else if (mPassOne.length() < 6 || mPassOne.length() > 16) {
            showToast("密码由6-16位组成");
        } else if (StringUtils.isEmpty(mPassTwo)) {
            showToast("请再次输入密码");
        } else if (!mPassOne.equals(mPassTwo)) {
            showToast("两次输入的密码不一致");
        } else {
            flag = true;
        }

        return flag;
    }
}
