/*
 * Manages the user's withdrawal account. onCreate reads the hasAlipay extra and shows either an
 * empty state or the account details, fetching the details from the server when an account exists.
 * The add and edit buttons both lead to the same chain: a password dialog, a server check of that
 * password, then an account form whose submission posts the account and refetches it for display.
 * All three requests read errorCode the same way: "0" is success, "-1" clears the logged-in flag
 * and opens LoginActivity, and any other value toasts the server message. Each request's callbacks
 * close the progress shown before it.
 */
package cn.raltevo.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class WithdrawalsAccounActivity extends BaseActivity {

    @BindView(R.id.rllayout_no_account)
    RelativeLayout mRllayoutNoAccount;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.llayout_has_account)
    LinearLayout mLlayoutHasAccount;


    /**
     * Reassigned on every button click; showAddAccountDialog dismisses whichever instance is
     * current.
     */
    private Dialog mWithdrawalsPwdDialog;//提现密码对话框
    /**
     * Account form dialog, dismissed by setWithdrawAccount after a successful save or by its
     * cancel button.
     */
    private Dialog mDialogAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawalsaccount);
        ButterKnife.bind(this);
        new TitleUtils(this,"我的提现账号");

        String hasAlipay = getTextFromBundle("hasAlipay");
        // "0" means no account yet and "1" means one exists; any other value leaves both layouts
        // as the layout file sets them.
        if (hasAlipay.equals("0")) {
            mRllayoutNoAccount.setVisibility(View.VISIBLE);
            mLlayoutHasAccount.setVisibility(View.GONE);
        } else if (hasAlipay.equals("1")) {
            // getWithdrawAccount's callbacks close this progress.
            showProgress();
            mRllayoutNoAccount.setVisibility(View.GONE);
            mLlayoutHasAccount.setVisibility(View.VISIBLE);
            if (checkNet()) {
               getWithdrawAccount();
            }
        }
    }

    @OnClick({R.id.btn_add_account, R.id.btn_edit})
    public void onClick(View view) {
        // Both buttons pass through the same password check, whether adding a first account or
        // replacing the existing one.
        switch (view.getId()) {
            case R.id.btn_add_account:
                showWithdrawalsPwdDialog();
                break;
            case R.id.btn_edit:
                showWithdrawalsPwdDialog();
                break;
        }
    }


    /**
     * 网络请求--获取提现帐号
     */
    private void getWithdrawAccount (){
        // The value from getToken() is concatenated directly onto the URL; there are no other
        // parameters.
        OkHttpUtils.get().url(Url.WITHDRAW_ACCOUNT + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed fetch only logs and closes progress, leaving the account text as it
                // was.
                Log.e("error", e.toString());
                closeProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                closeProgress();
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if (errorCode.equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    // A missing or empty data object leaves the shown account text unchanged.
                    if (data != null && data.length() > 0) {
                        String alipay_username = data.optString("alipay_username");
                        String alipay_realname = data.optString("alipay_realname");
                        mTvAccount.setText(alipay_username);
                        mTvName.setText(alipay_realname);
                    }
                } else if (errorCode.equals("-1")) {
                    // HAS_LOGGED is written false before LoginActivity opens, so the stored state
                    // reads as logged out.
                    ToastUtils.show(context, jsonData.optString("message"));
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    openActivity(LoginActivity.class);
                } else {
                    ToastUtils.show(context, jsonData.optString("message"));
                }
            }
        });

    }

    /**
     * 显示提现密码对话框
     */
    private void showWithdrawalsPwdDialog() {
        // A new dialog is built on each call rather than reusing the previous one.
        View view = View.inflate(this, R.layout.dialog_withdrawals_password, null);
        mWithdrawalsPwdDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        mWithdrawalsPwdDialog.setContentView(view);

        Window dialogWindow = mWithdrawalsPwdDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        Display d = getWindowManager().getDefaultDisplay();
        lp.y = -100;
        // Width is 80% of the display width, e.g. 1080 px gives (int)(1080 * 0.8) = 864 px; y =
        // -100 offsets the centered dialog vertically by 100 px.
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);

        // Declared final so the sure-button listener can read it.
        final EditText mEtPassword = (EditText) mWithdrawalsPwdDialog.findViewById(R.id.et_password);
        TextView mTvCancle = (TextView) mWithdrawalsPwdDialog.findViewById(R.id.tv_cancel);
        TextView mTvSure = (TextView) mWithdrawalsPwdDialog.findViewById(R.id.tv_sure);

        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWithdrawalsPwdDialog.dismiss();
            }
        });
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = mEtPassword.getText().toString().trim();
                // Only emptiness and length are checked locally: an empty input shows the prompt,
                // "12345" shows the six-digit hint, and any six characters go to the server.
                if (StringUtils.isEmpty(password)) {
                    ToastUtils.show(context, "请输入提现密码");
                } else if (password.length() != 6) {
                    ToastUtils.show(context, "提现密码由6位数字组成");
                } else {
                    if (checkNet()) {
                        showProgress();
                        checkWithdrawalsPwd(password);
                        // The field is cleared once the request is sent, so a rejected password
                        // must be typed again; the dialog stays open until the check succeeds.
                        mEtPassword.setText("");
                    }
                }
            }
        });

        mWithdrawalsPwdDialog.show();
    }

    /**
     * 网络请求--校验提现密码
     */
    private void checkWithdrawalsPwd(String password) {
        Map<String, String> map = new HashMap<>();
        map.put("withdraw_password", password);
        OkHttpUtils.post().url(Url.CHECK_WITHDRAW_PASSWORD + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("error", e.toString());
                closeProgress();
                // Unlike the fetch and save requests, a failure here also toasts a retry message.
                ToastUtils.show(context, "网络请求失败，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                closeProgress();
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if (errorCode.equals("0")) {
                    // Only a password the server accepts opens the account form.
                    showAddAccountDialog();
                } else if (errorCode.equals("-1")) {
                    ToastUtils.show(context, jsonData.optString("message"));
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    openActivity(LoginActivity.class);
                } else {
                    ToastUtils.show(context, jsonData.optString("message"));
                }
            }
        });
    }

    /**
     * 显示添加账号对话框
     */
    private void showAddAccountDialog() {
        // Dismisses the password dialog held in the field, the one whose sure button started this
        // check.
        mWithdrawalsPwdDialog.dismiss();
        View view = View.inflate(this, R.layout.dialog_withdrawals_account, null);
        mDialogAccount = new Dialog(this, R.style.MyDialogStyleBottom);
        mDialogAccount.setContentView(view);

        Window dialogWindow = mDialogAccount.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        Display d = getWindowManager().getDefaultDisplay();
        lp.y = -100;
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);

        final EditText mEtAccount = (EditText) mDialogAccount.findViewById(R.id.et_account);
        final EditText mEtAccountConfirm = (EditText) mDialogAccount.findViewById(R.id.et_account_confirm);
        final EditText mEtName = (EditText) mDialogAccount.findViewById(R.id.et_name);
        TextView mTvCancle = (TextView) mDialogAccount.findViewById(R.id.tv_cancel);
        TextView mTvSure = (TextView) mDialogAccount.findViewById(R.id.tv_sure);

        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogAccount.dismiss();
            }
        });
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = mEtAccount.getText().toString().trim();
                String confirmname = mEtAccountConfirm.getText().toString().trim();
                String realname = mEtName.getText().toString().trim();
                // checkForm shows its own toast on failure, so nothing more happens here when it
                // returns false.
                if (checkForm(username, confirmname, realname)) {
                    if (checkNet()) {
                        showProgress("正在提交...");
                        // The confirmation value only feeds validation; just the account and real
                        // name are sent.
                        setWithdrawAccount(username, realname);
                    }
                }
            }
        });

        mDialogAccount.show();
    }

    /**
     * 检验表单
     */
    private boolean checkForm(String username, String confirmname, String realname) {
        // Checks run in order and stop at the first failure with one toast, e.g. a well-formed
        // account with an empty confirmation reports only the missing confirmation.
        if (username.equals("")) {
            ToastUtils.show(this,"请输入支付宝账号");
            return false;
        } else if (!StringUtils.isZhifubao(username)) {
            ToastUtils.show(this,"支付宝账号格式错误");
            return false;
        } else if (confirmname.equals("")) {
            ToastUtils.show(this,"请确认支付宝账号");
            return false;
        } else if (!confirmname.equals(username)) {
            ToastUtils.show(this,"两次输入的支付宝账号不一致");
            return false;
        } else if (realname.equals("")) {
            ToastUtils.show(this,"请输入支付宝账号真实姓名");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 网络请求--设置提现账号
     */
    private void setWithdrawAccount(String username, String realname) {
        Map<String, String> map = new HashMap<>();
        map.put("alipay_username", username);
        map.put("alipay_realname", realname);
        // Uses the same URL as the fetch, but a POST with form parameters saves the account
        // instead of reading it.
        OkHttpUtils.post().url(Url.WITHDRAW_ACCOUNT + getToken()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("error", e.toString());
                // Progress closes but the form stays open, so the user can submit again.
                closeProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                // Success leaves progress open because the refetch in getWithdrawAccount closes it
                // in its callbacks.
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if (errorCode.equals("0")) {
                    mDialogAccount.dismiss();//刷新页面
                    // Switching layouts before the refetch covers a screen that opened with
                    // hasAlipay "0".
                    mRllayoutNoAccount.setVisibility(View.GONE);
                    mLlayoutHasAccount.setVisibility(View.VISIBLE);
                    getWithdrawAccount();

                } else if (errorCode.equals("-1")) {
                    // Each failure branch closes progress itself, because no follow-up request
                    // will.
                    closeProgress();
                    ToastUtils.show(WithdrawalsAccounActivity.this, jsonData.optString("message"));
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    openActivity(LoginActivity.class);
                } else {
                    closeProgress();
                    ToastUtils.show(WithdrawalsAccounActivity.this, jsonData.optString("message"));
                }
            }
        });
    }
}
