/*
 * Screen for resetting the login password: the user enters a phone number, requests a verification
 * code, types a new password twice and submits. onClick routes the three bound views. The back
 * area finishes the screen. The code text checks the phone against telRegex and hands it to
 * SaltGetter with a listener that recolours the text. The submit button runs checkForm and then
 * toRetrievePassword, whose POST result message is shown, and the screen closes only when
 * errorCode is "0".
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.base.SaltGetter;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.interfaces.OnTimerChangeListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends BaseActivity {

    @BindView(R.id.llayout_back)
    LinearLayout mLlayoutBack;

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.tv_verification_code)
    TextView mTvVerificationCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_password_confirm)
    EditText mEtPasswordConfirm;
    @BindView(R.id.btn_retrievePassword)
    Button mBtnRetrievePassword;

    /**
     * Used with String.matches, so the whole input must fit one branch: 11 digits starting 13, 145
     * or 147, 15x or 18x except 154 and 184, or 170, 176, 177 or 178. For example 13812345678
     * passes and 14612345678 fails.
     */
    String telRegex = "13\\d{9}|14[57]\\d{8}|15[012356789]\\d{8}|18[012356789]\\d{8}|17[0678]\\d{8}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersion();
        setContentView(R.layout.activity_retrievepassword);
        // bind has to follow setContentView, because the binder looks the views up in the layout
        // just set.
        ButterKnife.bind(this);
        setTitleLayout(findViewById(R.id.llayout_title));
    }

    @OnClick({R.id.llayout_back,R.id.tv_verification_code,R.id.btn_retrievePassword})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.llayout_back:
                finish();
                break;
            case R.id.tv_verification_code:
                // Emptiness and format are checked separately so each failure gets its own toast
                // before any code is requested.
                if (StringUtils.isEmpty(mEtPhone.getText())){
                    ToastUtils.show(this, "手机号码不能为空");
                    return;
                }
                if(!mEtPhone.getText().toString().matches(telRegex)){
                    ToastUtils.show(this,"手机号码输入错误，请重新输入");
                    return;
                }
                //获取验证码
                SaltGetter.getInstance().getSalt(this, "2",mEtPhone.getText().toString(), mTvVerificationCode,new OnTimerChangeListener(){
                    // SaltGetter calls these at the start and end of its run: the hint colour
                    // marks the text as waiting, and the normal code colour is restored
                    // afterwards.
                    @Override
                    public void onStart() {
                        mTvVerificationCode.setTextColor(getResources().getColor(R.color.hint_color));
                    }

                    @Override
                    public void onFinish() {
                        mTvVerificationCode.setTextColor(getResources().getColor(R.color.verification_code_text));
                    }
                });
                break;
            case R.id.btn_retrievePassword:
                //确认按钮
                if (checkForm()) {
                    // The request is sent only when every field has passed checkForm.
                    toRetrievePassword();
                }
                break;
        }
    }

    /**
     * 检验表单是否为空
     * @return  为空，返回false；不为空返回true
     */
    private boolean checkForm() {
        // Values are read untrimmed, so spaces count toward the lengths and the password
        // comparison.
        String phone = mEtPhone.getText().toString();
        String salt = mEtVerificationCode.getText().toString();
        String password = mEtPassword.getText().toString();
        String confirm = mEtPasswordConfirm.getText().toString();

        // The else-if chain stops at the first failing rule and shows its toast; only input
        // passing all eight rules reaches return true. For example, a valid phone with code "123"
        // fails the four-character minimum and returns false without the passwords being looked
        // at.
        if (StringUtils.isEmpty(phone)){
            ToastUtils.show(RetrievePasswordActivity.this,"手机号码不能为空");
        }else if(!phone.matches(telRegex)){
            ToastUtils.show(this,"手机号码输入错误，请重新输入");
        }else if(StringUtils.isEmpty(salt)){
            ToastUtils.show(RetrievePasswordActivity.this,"验证码不能为空");
        }else if(salt.length() < 4){
            ToastUtils.show(RetrievePasswordActivity.this,"验证码输入错误，请重新输入");
        }else if(StringUtils.isEmpty(password)){
            ToastUtils.show(RetrievePasswordActivity.this,"密码不能为空");
        }else if(password.length() < 6){
            ToastUtils.show(RetrievePasswordActivity.this,"密码格式错误，请重新输入");
        }else if(StringUtils.isEmpty(confirm)){
            ToastUtils.show(RetrievePasswordActivity.this,"确认密码不能为空");
        }else if(!confirm.equals(password)) {
            ToastUtils.show(RetrievePasswordActivity.this,"请输入相同的密码");
        }else {
            return true;
        }
        return false;
    }

    /**
     * 找回密码请求服务器接口操作
     */
    private void toRetrievePassword(){
        // Both callbacks close this dialog, whether the request fails or answers.
        showProgress("正在提交...");
        Map<String,String> map = new HashMap<>();
        // Fields are read again from the views rather than taken from checkForm, and are still
        // untrimmed.
        map.put("phone",mEtPhone.getText().toString());
        map.put("password",mEtPassword.getText().toString());
        map.put("validation_code",mEtVerificationCode.getText().toString());

        OkHttpUtils.post()
                .url(Url.FORGET_PASSWORD)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged: no toast appears and the form stays open for
                        // another attempt.
                        Log.e("error", e.toString());
                        closeProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgress();
                        JsonData jd = JsonData.create(response);
                        String errorCode = jd.optString("errorCode");
                        String message = jd.optString("message");
                        // The server message is shown whatever errorCode is; only "0" closes the
                        // screen, and any other value leaves the form filled in.
                        ToastUtils.show(RetrievePasswordActivity.this, message);
                        if (errorCode.equals("0")) {
                            finish();
                        }

                    }
                });
    }



}
