/*
 * Runs the sign-up screen, where the user enters a phone number, requests a verification code,
 * fills in the password, its confirmation and an optional invitation code, accepts the usage
 * agreement and submits. Clicks from four views arrive in onClick, which dispatches by view id. On
 * submit, checkForm stops at the first invalid field and shows a toast; only when every field
 * passes does toRegister post the form to Url.REGISTER. The screen closes when the server reports
 * errorCode "0".
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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

public class RegisterActivity extends BaseActivity {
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
	@BindView(R.id.et_invitation_code)
	EditText mEtInvitationCode;
	@BindView(R.id.cb_check)
	CheckBox mCbCheck;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setImmersion();
		// The layout must be set before ButterKnife.bind, because binding looks up the annotated
		// ids in it, and a missing view makes binding fail.
		setContentView(R.layout.activity_register);
		ButterKnife.bind(this);
		setTitleLayout(findViewById(R.id.llayout_title));
	}

	@OnClick({R.id.llayout_back, R.id.btn_register, R.id.tv_verification_code,R.id.tv_use_protocol})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.llayout_back:
				finish();
				break;
			case R.id.tv_verification_code:
				// The phone number is checked before a code is requested. The check uses the raw
				// text, while the request sends the trimmed number.
				if (StringUtils.isEmpty(mEtPhone.getText()))
					ToastUtils.show(this, "手机号码不能为空");
				else if (!StringUtils.isPhone(mEtPhone.getText().toString()))
					ToastUtils.show(this, "请输入正确的手机号码");
				else
					SaltGetter.getInstance().
							getSalt(context, "1", mEtPhone.getText().toString().trim(), mTvVerificationCode, new OnTimerChangeListener() {
								@Override
								public void onStart() {
									mTvVerificationCode.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
								}

								@Override
								public void onFinish() {
									mTvVerificationCode.setTextColor(ContextCompat.getColor(context, R.color.verification_code_text));
								}
							});
				break;
			case R.id.btn_register:
				if (checkForm())
					toRegister();
				break;
			case R.id.tv_use_protocol:
				openActivity(UserProtocolActivity.class);
				break;
		}
	}

	/**
	 * Tests the fields in a fixed order and reports only the first failure. For example, the code
	 * "123" has length 3 and fails the minimum of 4, and the password "abc12" fails the minimum of
	 * 6. An empty invitation code passes, but "ab12" fails because a non-empty code needs 6
	 * characters. Returns true only when every check passes, including the agreement box.
	 */
	private boolean checkForm() {
		String phone, salt, password, confirm, invitataionCode;
		phone = mEtPhone.getText().toString();
		salt = mEtVerificationCode.getText().toString();
		password = mEtPassword.getText().toString();
		confirm = mEtPasswordConfirm.getText().toString();
		invitataionCode = mEtInvitationCode.getText().toString();
		if (StringUtils.isEmpty(phone))
			ToastUtils.show(this, "手机号码不能为空");
		else if (!StringUtils.isPhone(phone))
			ToastUtils.show(this, "手机号码输入错误，请重新输入");
		else if (StringUtils.isEmpty(salt))
			ToastUtils.show(this, "验证码不能为空");
		else if (salt.length() < 4)
			ToastUtils.show(this, "验证码输入错误，请重新输入");
		else if (StringUtils.isEmpty(password))
			ToastUtils.show(this, "密码不能为空");
		else if (password.length() < 6)
			ToastUtils.show(this, "密码格式错误，请重新输入");
		else if (StringUtils.isEmpty(confirm))
			ToastUtils.show(this, "确认密码不能为空");
		else if (!confirm.equals(password))
			ToastUtils.show(this, "请输入相同的密码");
		else if (!StringUtils.isEmpty(invitataionCode) && invitataionCode.length() < 6)
			ToastUtils.show(this, "邀请码格式错误，请重新输入");
		else if (!mCbCheck.isChecked())
			ToastUtils.show(this, "请同意使用协议");
		else
			return true;
		return false;
	}

	private void toRegister() {
		showProgress("正在提交...");
		// Fields are sent as typed, without trimming, and the invitation code is sent even when it
		// is empty.
		Map<String, String> map = new HashMap<>();
		map.put("phone", mEtPhone.getText().toString());
		map.put("password", mEtPassword.getText().toString());
		map.put("validation_code", mEtVerificationCode.getText().toString());
		map.put("invitation_code", mEtInvitationCode.getText().toString());
		OkHttpUtils
				.post()
				.url(Url.REGISTER)
				.params(map)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						Log.e("error", e.toString());
						ToastUtils.show(RegisterActivity.this, "网络错误，请稍后重试");
						// Each callback closes the progress dialog shown at the start of the
						// request.
						closeProgress();
					}

					@Override
					public void onResponse(String response, int id) {
						// The server's message is shown whatever the outcome. Only errorCode "0"
						// counts as success and closes the screen; any other code leaves the form
						// in place for another try.
						closeProgress();
						JsonData jsonData = JsonData.create(response);
						String errorCode = jsonData.optString("errorCode");
						String message = jsonData.optString("message");
						ToastUtils.show(RegisterActivity.this, message);
						if (errorCode.equals("0"))
							finish();
					}
				});
	}

}
