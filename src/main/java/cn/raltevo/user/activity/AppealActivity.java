/*
 * Lets the user send a written appeal to the server. onCreate reads an optional job id and date
 * from the bundle. A submit click checks that the trimmed text is not empty, then toComplain posts
 * it to a general or a job-specific complaint URL. The response's errorCode decides whether a
 * confirmation dialog, a login redirect or a message toast follows.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import cn.raltevo.user.view.MyDialogOne;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AppealActivity extends BaseActivity {

    @BindView(R.id.et_apeal)
    EditText mEtApeal;

    /**
     * The empty default means that when no job id is passed, the appeal goes to the general
     * complaint URL.
     */
    private String mJobId = "";
    private String mJobDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal);
        ButterKnife.bind(this);
        new TitleUtils(this, "申诉");
        mJobId = getTextFromBundle("job_id");
        mJobDate = getTextFromBundle("job_date");
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Trimming first means input made only of spaces counts as empty and is rejected
                // with a prompt.
                if (StringUtils.isEmpty(mEtApeal.getText().toString().trim())) {
                    ToastUtils.show(AppealActivity.this, "请输入申诉理由");
                } else {
                    toComplain();
                }
                break;
        }
    }

    private void toComplain() {
        showProgress("正在提交...");
        Map<String, String> params = new HashMap<>();
        params.put("content", mEtApeal.getText().toString().trim());
        String url = "";
        // The job id picks the endpoint: with an empty id only the content is sent to COMPLAIN,
        // otherwise job_id and job_date are added and JOB_COMPLAIN is used.
        if (StringUtils.isEmpty(mJobId)) {
            // The token is appended straight to the URL string rather than sent as a parameter.
            url = Url.COMPLAIN + getToken();
        } else {
            url = Url.JOB_COMPLAIN + getToken();
            params.put("job_id", mJobId);
            params.put("job_date", mJobDate);
        }
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure is logged and shown to the user; closing the progress indicator
                        // keeps the screen from staying blocked.
                        Log.e("error", e.toString());
                        closeProgress();
                        ToastUtils.show(AppealActivity.this, "提交失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The progress indicator is closed before parsing, so it closes whatever
                        // result the response holds.
                        closeProgress();
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        String message = jsonData.optString("message");
                        // errorCode "0" means success; the dialog's confirm button then closes
                        // both the dialog and this screen.
                        if (errorCode.equals("0")) {
                            final MyDialogOne myDialogOne = new MyDialogOne(AppealActivity.this,
                                    "您的申诉已提交，申诉结果\n以消息推送形式通知");
                            myDialogOne.setOnSureClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    myDialogOne.dismiss();
                                    finish();
                                }
                            });
                            myDialogOne.show();
                        } else if (errorCode.equals("-1")) {
                            ToastUtils.show(AppealActivity.this, message);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.HAS_LOGGED, false);
                            openActivity(LoginActivity.class);
                        } else {
                            // Any other code shows the server's message and leaves the text in
                            // place, so the user can submit again.
                            ToastUtils.show(AppealActivity.this, message);
                        }
                    }
                });
    }
}
