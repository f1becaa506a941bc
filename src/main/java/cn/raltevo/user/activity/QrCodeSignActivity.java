/*
 * Performs a QR-code sign-in: onCreate reads the prepared address from the "url" extra, and sign
 * GETs it while a progress dialog shows. The errorCode in the JSON reply picks the outcome. On "0"
 * it opens SignCompleteActivity with data.type and closes this screen. On "-1" it shows the
 * message, clears the logged-in flag and sends the user to LoginActivity. Any other code leaves
 * the server's message on this screen.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.TitleUtils;
import okhttp3.Call;

/**
 * Sign-in by QR code: opens the scanned sign-in address (with phone, place and token added by WorkActivity) and
 * shows the result: SignCompleteActivity with the sign type on success, else the server's message.
 */
public class QrCodeSignActivity extends BaseActivity {

    private TextView mTvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_sign);
        new TitleUtils(this, "扫码签到");
        mTvContent = (TextView) findViewById(R.id.tv_content);
        sign(getTextFromBundle("url"));
    }

    private void sign(String url) {
        showProgress("正在签到...");
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The dialog is closed on both the error and the response path, so it never
                // outlives the request.
                closeProgress();
                mTvContent.setText("签到失败！请检查手机网络");
            }

            @Override
            public void onResponse(String response, int id) {
                closeProgress();
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if (errorCode.equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", jsonData.optJson("data").optString("type"));
                    openActivity(SignCompleteActivity.class, bundle);
                    finish();
                } else if (errorCode.equals("-1")) {
                    showToast(jsonData.optString("message"));
                    // HAS_LOGGED is cleared before LoginActivity opens, so the stored login state
                    // agrees with the forced return to the login screen.
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    openActivity(LoginActivity.class);
                    finish();
                } else {
                    // Failure codes other than -1 keep the user here and show the server's own
                    // text in place of the content.
                    mTvContent.setText(jsonData.optString("message"));
                }
            }
        });
    }
}
