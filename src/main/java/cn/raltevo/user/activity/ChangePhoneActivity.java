/*
 * Lets a signed-in user move the account to a new phone number. onCreate binds the views, sets the
 * title and shows the current number read from shared preferences. Tapping the code label checks
 * the new number and passes it to SaltGetter with a timer listener that greys the label while it
 * runs. Tapping the confirm button checks the number and the code, then changePhone() posts both
 * with the session token. A response with errorCode "0" clears the logged-in flag and sends the
 * user back to the login screen.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import cn.raltevo.user.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.tv_verification_code)
    TextView mTvVerificationCode;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    /**
     * String.matches needs the whole input to fit, so only 11-digit numbers with an allowed prefix
     * pass. For example, "13812345678" passes via 13\d{9}, while "14612345678" fails because 14
     * must be followed by 5 or 7.
     */
    String telRegex = "13\\d{9}|14[57]\\d{8}|15[012356789]\\d{8}|18[012356789]\\d{8}|17[0678]\\d{8}";//正则表达式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changephone);
        // Must run after setContentView, because the bound views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        new TitleUtils(this, "更改绑定手机号");
        // Shows the number saved under the "phone" key as the current binding; the new number is
        // typed into mEtPhone.
        mTvPhone.setText(PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, "phone"));
    }

    @OnClick({R.id.tv_verification_code, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_verification_code:
                // Each failed check shows a toast and breaks out of the switch, so no request is
                // started.
                if (StringUtils.isEmpty(mEtPhone.getText())) {
                    ToastUtils.show(this, "手机号码不能为空");
                    break;
                }
                if (!(mEtPhone.getText().toString().matches(telRegex))) {
                    ToastUtils.show(this, "手机号码输入错误，请重新输入");
                    break;
                }
                // The label is passed along with a listener whose onStart and onFinish switch its
                // color between the hint color and the normal code color.
                SaltGetter.getInstance().getSalt(this, "6", mEtPhone.getText().toString(), mTvVerificationCode, new OnTimerChangeListener() {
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
            case R.id.btn_sure:
                // The network is checked before any field. This line returns rather than breaks,
                // with the same effect of sending nothing.
                if (!checkNet()) return;
                if (StringUtils.isEmpty(mEtPhone.getText())) {
                    ToastUtils.show(this, "手机号码不能为空");
                    break;
                }
                if (!(mEtPhone.getText().toString().matches(telRegex))) {
                    ToastUtils.show(this, "手机号码输入错误，请重新输入");
                    break;
                }
                if (StringUtils.isEmpty(mEtVerificationCode.getText())) {
                    ToastUtils.show(this, "验证码不能为空");
                    break;
                }
                // Only a lower bound is applied: "123" is rejected, while "1234" or any longer
                // code goes on to the server.
                if (mEtVerificationCode.getText().length() < 4) {
                    ToastUtils.show(this, "验证码输入错误，请重新输入");
                    break;
                }
                changePhone();
                break;
        }
    }

    private void changePhone() {
        // Both callbacks close this progress dialog, so it goes away on error as well as on a
        // response.
        showProgress("正在提交...");
        Map<String, String> map = new HashMap<>();
        map.put("phone", mEtPhone.getText().toString());
        map.put("validation_code", mEtVerificationCode.getText().toString());

        // The token is appended directly to the endpoint URL; the form body holds only the new
        // phone and the code.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(Url.CHANGE_PHONE + getToken());
        postFormBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
                Log.e("error", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                closeProgress();
                JsonData data = JsonData.create(response);
                Log.e("Main", "response: " + response);
                String errorCode = data.optString("errorCode");
                String message = data.optString("message");

                // The server message is shown whatever the error code is.
                ToastUtils.show(ChangePhoneActivity.this, message);
                if (errorCode.equals("0")) {
                    // Success marks the user as logged out, then opens LoginActivity and finishes
                    // this screen so the user signs in again.
                    PreferenceHelper.write(ChangePhoneActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    openActivity(LoginActivity.class);
                    finish();
                }
            }
        });
    }
}
