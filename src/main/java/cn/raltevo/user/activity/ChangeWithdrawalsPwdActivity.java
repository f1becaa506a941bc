/*
 * Changes the six-digit withdrawal password. A confirm tap runs checkForm() and then checkNet();
 * when both pass, changeWithdrawalsPwd() posts the old and new passwords with the session token.
 * On errorCode "0" the screen closes. On "-1" the logged-in flag is cleared and the login screen
 * opens, and any other code only shows the server message.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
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

public class ChangeWithdrawalsPwdActivity extends BaseActivity {
    @BindView(R.id.et_password_old)
    EditText mEtPasswordOld;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_password_confirm)
    EditText mEtPasswordConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changewithdrawalspwd);
        ButterKnife.bind(this);
        new TitleUtils(this, "修改提现密码");
    }


    @OnClick(R.id.btn_sure)
    public void onClick() {
        // The && short-circuits, so the network is checked only after the form is valid.
        if (checkForm() && checkNet())
            changeWithdrawalsPwd();
    }

    /**
     * Stops at the first failure, which shows one toast and returns false. The checks run in this
     * order: old password present and 6 long, new password present and 6 long, new differs from
     * old, confirmation present and equal to new.
     */
    private boolean checkForm() {
        if (StringUtils.isEmpty(mEtPasswordOld.getText().toString())) {
            ToastUtils.show(this, "请输入原提现密码");
            return false;
        }
        // Only the length is checked here, so "abcdef" passes while "12345" or "1234567" fail.
        if (mEtPasswordOld.getText().length() != 6) {
            ToastUtils.show(this, "密码由6位数字组成");
            return false;
        }

        if (StringUtils.isEmpty(mEtPassword.getText().toString())) {
            ToastUtils.show(this, "请输入新提现密码");
            return false;
        }
        if (mEtPassword.getText().length() != 6) {
            ToastUtils.show(this, "密码由6位数字组成");
            return false;
        }
        // Runs once both lengths are 6; for example, old "123456" and new "123456" are rejected.
        if (mEtPassword.getText().toString().equals(mEtPasswordOld.getText().toString())) {
            ToastUtils.show(this, "新提现密码不能与原提现密码一致");
            return false;
        }
        if (StringUtils.isEmpty(mEtPasswordConfirm.getText().toString())) {
            ToastUtils.show(this, "请确认新提现密码");
            return false;
        }
        if (!mEtPasswordConfirm.getText().toString().equals(mEtPassword.getText().toString())) {
            ToastUtils.show(this, "两次输入的密码不一致");
            return false;
        }
        return true;
    }

    private void changeWithdrawalsPwd() {
        showProgress("正在提交...");
        Map<String, String> map = new HashMap<>();
        map.put("old_password", mEtPasswordOld.getText().toString());
        // The confirmation is not sent; it only has to match the new password on the device.
        map.put("new_password", mEtPassword.getText().toString());

        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(Url.CHANGE_WITHDRAW_PASSWORD + getToken());
        postFormBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("error", e.toString());
                closeProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                closeProgress();
                JsonData data = JsonData.create(response);
                String errorCode = data.optString("errorCode");
                String message = data.optString("message");

                // The server message is toasted for every code before the branches below run.
                ToastUtils.show(ChangeWithdrawalsPwdActivity.this, message);
                if (errorCode.equals("0")) {
                    finish();
                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(ChangeWithdrawalsPwdActivity.this.context, data.optString("message"));
                    // Clears the logged-in flag before opening LoginActivity; this branch does not
                    // call finish().
                    PreferenceHelper.write(ChangeWithdrawalsPwdActivity.this.context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    openActivity(LoginActivity.class);
                } else {
                    ToastUtils.show(ChangeWithdrawalsPwdActivity.this.context, data.optString("message"));
                }
            }
        });
    }
}
