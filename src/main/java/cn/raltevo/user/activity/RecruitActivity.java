/*
 * Shows the recruitment screen. onCreate binds the views and requests the upgrade rules once, and
 * the upgrade button opens InvitationCodeActivity. The server's data string is treated as HTML and
 * rendered into mTvHeadUpgradeRules. Error code -1 sends the user back to login like the other
 * screens.
 */
package cn.raltevo.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.TitleUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 招募界面
 */

public class RecruitActivity extends BaseActivity {

    @BindView(R.id.tv_head_privilege)
    TextView mTvHeadPrivilege;
    @BindView(R.id.tv_head_upgrade_rules)
    TextView mTvHeadUpgradeRules;
    @BindView(R.id.btn_upgrade)
    Button mBtnUpgrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit);
        ButterKnife.bind(this);
        new TitleUtils(this, "团长招募");

        // The rules are fetched only in onCreate, so they are not refreshed when the screen is
        // resumed.
        getData();
    }

    @OnClick(R.id.btn_upgrade)
    public void onClick(View view) {
        // Any view id other than btn_upgrade falls through and does nothing.
        switch (view.getId()) {
            case R.id.btn_upgrade:
                Intent intent = new Intent(this, InvitationCodeActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void getData() {
        if (checkNet()) {
            showProgress();
            OkHttpUtils.get().url(Url.RECRUITMENT + getToken()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // A network failure only hides the progress dialog; the rules text stays as
                    // the layout defines it.
                    closeProgress();
                }

                @Override
                public void onResponse(String response, int i) {
                    closeProgress();
                    JsonData jsonData = JsonData.create(response);
                    String code = jsonData.optString("errorCode");
                    if (code.equals("0")) {
                        String data = jsonData.optString("data");
                        // Html.fromHtml renders the markup in data as styled text instead of
                        // showing the tags literally.
                        mTvHeadUpgradeRules.setText(Html.fromHtml(data));
                    } else if (code.equals("-1")) {
                        showToast(jsonData.optString("message"));
                        // Error code -1 is treated as an expired session: the logged-in flag is
                        // cleared before LoginActivity opens.
                        PreferenceHelper.write(context,SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        openActivity(LoginActivity.class);
                    } else {
                        showToast(jsonData.optString("message"));
                    }
                }
            });
        }

    }
}
