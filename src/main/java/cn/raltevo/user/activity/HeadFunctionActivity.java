/*
 * Shows a team-leader screen: each time it resumes, it fetches the level, the referral count and
 * the remaining count from the team-list endpoint and writes them into three text views. Four rows
 * open other activities through onClick. Views are bound in onCreate, before onResume triggers the
 * request, so the callback can set their text. A progress indicator covers the request and is
 * closed on both the error and the response path.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.TitleUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HeadFunctionActivity extends BaseActivity{
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_recommend_number)
    TextView mTvRecommendNumber;
    @BindView(R.id.tv_difference_number)
    TextView mTvDifferenceNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headfunction);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        new TitleUtils(this,"团长功能");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the counts when the user returns from a child
        // screen.
        getData();
    }

    @OnClick({R.id.rllayout_upgrade,R.id.rllayout_member_list,R.id.rllayout_recommended_detail,R.id.rllayout_head_task})
    public void onClick(View view){
        // Only the four bound row ids are handled; any other view id does nothing.
        switch (view.getId()){
            case R.id.rllayout_upgrade:
                openActivity(InvitationCodeActivity.class);
                break;
            case R.id.rllayout_member_list:
                openActivity(MemberListActivity.class);
                break;
            case R.id.rllayout_recommended_detail:
                openActivity(RecommendedDetailActivity.class);
                break;
            case R.id.rllayout_head_task:
                openActivity(HeadTaskActivity.class);
                break;
        }
    }
    private void getData() {
        if(checkNet()){
            showProgress();
            // The token is appended straight to the URL. When checkNet fails, no request is made
            // and no progress is shown.
            OkHttpUtils.get().url(Url.TEAM_LIST+getToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure only the progress closes, and the text views keep their
                            // previous values.
                            closeProgress();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            closeProgress();
                            JsonData jsonData = JsonData.create(response);
                            // Only an errorCode of "0" updates the views. The level shows as "V"
                            // followed by checkNullToZero's result, while both counts are
                            // displayed as received.
                            if(jsonData.optString("errorCode").equals("0")){
                                JsonData data = jsonData.optJson("data");
                                String level = data.optString("level");//级别
                                String recommend_number = data.optString("recommend_number");//推荐人数
                                String lack = data.optString("lack");//还差人数
                                mTvLevel.setText("V"+checkNullToZero(level));
                                mTvRecommendNumber.setText(recommend_number);
                                mTvDifferenceNumber.setText(lack);
                            }
                        }
                    });
        }
    }
}
