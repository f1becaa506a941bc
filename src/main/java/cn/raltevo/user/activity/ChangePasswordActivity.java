/*
 * Screen for changing the logged-in user's password. The sure button runs the network and form
 * checks, then posts the old and new passwords to Url.CHANGE_PASSWORD with the token appended, and
 * the reply's message is toasted. On errorCode "0", the stored login flag and password are
 * cleared, LoginActivity opens with from "1", and this screen finishes. On errorCode "-1", the
 * login flag is cleared and LoginActivity opens, but this screen is not finished.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.et_password_old)
    EditText mEtPasswordOld;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_password_confirm)
    EditText mEtPasswordConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        ButterKnife.bind(this);
        new TitleUtils(this, "修改密码");
    }

    @OnClick(R.id.btn_sure)
    public void onClick() {
        // Each guard returns early on failure, so no request is sent.
        if (!checkNet()) return;
        if (!checkForm()) return;
        changePassword();
    }

    /**
     * Checks run top to bottom, and only the first failure is toasted. Old and new passwords must
     * each be 6 to 16 characters, so a five-character "abc12" or a seventeen-character value is
     * rejected. The confirm field must equal the new password exactly. Nothing here stops the new
     * password from matching the old one.
     */
    private boolean checkForm() {
        String password_old = mEtPasswordOld.getText().toString();
        String password = mEtPassword.getText().toString();
        String password_confirm = mEtPasswordConfirm.getText().toString();

        if (StringUtils.isEmpty(password_old)) {
            ToastUtils.show(this, "请输入旧密码");
        } else if (password_old.length() < 6 || password_old.length() > 16) {
            ToastUtils.show(this, "密码由6-16位数字或字母组成");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.show(this, "请输入新密码");
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtils.show(this, "密码由6-16位数字或字母组成");
        } else if (StringUtils.isEmpty(password_confirm)) {
            ToastUtils.show(this, "请输入确认密码");
        } else if (!password_confirm.equals(password)) {
            ToastUtils.show(this, "两次输入的新密码不一致，请重新输入");
        } else {
            return true;
        }
        return false;
    }

    private void changePassword() {
        showProgress("正在提交...");
        Map<String, String> map = new HashMap<>();
        // Only the old and new passwords are sent, and the confirmation stays local.
        map.put("old_password", mEtPasswordOld.getText().toString());
        map.put("new_password", mEtPassword.getText().toString());
        OkHttpUtils.post()
                .url(Url.CHANGE_PASSWORD + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    // A failure hides the progress dialog and tells the user the request failed.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgress();
                        ToastUtils.show(context, "提交失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgress();
                        JsonData data = JsonData.create(response);
                        String errorCode = data.optString("errorCode");
                        ToastUtils.show(context, data.optString("message"));

                        if (errorCode.equals("0")) {
                            PreferenceHelper.write(context,
                                    SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.HAS_LOGGED,
                                    false);
                            PreferenceHelper.write(context,
                                    SPConstants.SHARED_PREFERENCE_NAME,
                                    "password",
                                    ""
                            );
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            openActivity(LoginActivity.class, bundle);
                            finish();
                        } else if (errorCode.equals("-1")) {
                            PreferenceHelper.write(context,
                                    SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.HAS_LOGGED,
                                    false);
                            openActivity(LoginActivity.class);
                        }
                    }
                });
    }

}
