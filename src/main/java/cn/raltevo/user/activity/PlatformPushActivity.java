/*
 * Shows the push-frequency choices from the server in a list and saves the user's pick as soon as
 * it is tapped. Each onResume reloads the options and the current choice through getData, which
 * sets both mFrequency and mSavedFrequency. A tap sets mFrequency, marks it selected in the
 * adapter and calls push. push posts that value and records it as saved on success. On a network
 * error or an unrecognised error code it rolls the selection back to mSavedFrequency, and
 * errorCode "-1" in either reply clears the logged-in flag and opens LoginActivity.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.PlatformPushAdapter;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.PublicEntity;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 平台推送设置
 */

public class PlatformPushActivity extends BaseActivity {

    @BindView(R.id.lv_frequency)
    ListView mLvFrequency;

    private PlatformPushAdapter mAdapter;
    /**
     * getData clears and refills this list in place rather than replacing it, and item clicks read
     * ids from it by position.
     */
    private List<PublicEntity> mList = new ArrayList<>();

    /**
     * Id of the choice currently shown as selected; it can run ahead of mSavedFrequency while a
     * save is waiting for its reply.
     */
    private String mFrequency = "";

    /**
     * Last choice the server is known to hold; the list goes back to it when a save fails.
     */
    private String mSavedFrequency = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platformpush);
        ButterKnife.bind(this);
        new TitleUtils(this, "平台推送订阅");

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the options again each time the screen
        // comes back to the foreground, for example after returning from LoginActivity.
        getData();
    }

    private void initView() {
        mAdapter = new PlatformPushAdapter(this, mList);
        mLvFrequency.setAdapter(mAdapter);

        mLvFrequency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes mList directly, so the list must hold items in the
                // order the adapter shows them.
                mFrequency = mList.get(i).getId();
                mAdapter.setSelectId(mFrequency);
                // A save is sent on every tap, including a tap on the item that is already
                // selected.
                push();
            }
        });
    }

    private void getData() {
        if (checkNet()) {
            showProgress("正在加载...");
            OkHttpUtils.get().url(Url.PLATFORM_PUSH_DATA + getToken()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception exception, int i) {
                    closeProgress();
                }

                @Override
                public void onResponse(String response, int i) {
                    closeProgress();
                    JsonData jsonData = JsonData.create(response);
                    String code = jsonData.optString("errorCode");
                    if (code.equals("0")) {
                        JsonData data = jsonData.optJson("data");
                        // Old options are cleared before the array is checked, so a reply without
                        // push_period_times_array leaves the list empty.
                        mList.clear();
                        JsonData array = data.optJson("push_period_times_array");
                        if(array != null && data.length() > 0){
                            for (int i1 = 0; i1 < array.length(); i1++) {
                                JsonData json = array.optJson(i1);
                                String id = json.optString("id");
                                String name = json.optString("name");
                                mList.add(new PublicEntity(id ,name));
                            }
                        }
                        // The server's current choice becomes both the shown value and the
                        // rollback baseline.
                        String push_period_times_current = data.optString("push_period_times_current");
                        mFrequency = push_period_times_current;
                        mSavedFrequency = push_period_times_current;
                        mAdapter.setSelectId(mFrequency);
                    } else if (code.equals("-1")) {
                        showToast(jsonData.optString("message"));
                        // Error code -1 is treated as a lost session: the stored logged-in flag is
                        // set to false before the login screen opens.
                        PreferenceHelper.write(context,SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        openActivity(LoginActivity.class);
                    } else {
                        showToast(jsonData.optString("message"));
                    }
                }
            });
        }

    }

    private void push(){
        if(checkNet()){
            showProgress("");
            Map<String,String> map = new HashMap<>();
            // Captured in a final local so the callback records the value that was actually sent.
            // If another tap changes mFrequency before this reply arrives, the correct value is
            // still saved.
            final String frequency = mFrequency;
            map.put("push_period_times",frequency);

            OkHttpUtils.post().url(Url.PLATFORM_PUSH + getToken()).params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    closeProgress();
                    showToast("设置失败");
                    // Restores the last confirmed choice so the list does not show a value the
                    // server never accepted.
                    mFrequency = mSavedFrequency;
                    mAdapter.setSelectId(mFrequency);
                }

                @Override
                public void onResponse(String response, int id) {
                    closeProgress();
                    JsonData jsonData = JsonData.create(response);
                    String code = jsonData.optString("errorCode");
                    if (code.equals("0")) {
                        // Only a confirmed save moves the rollback baseline to the sent value.
                        mSavedFrequency = frequency;
                        showToast("设置成功");
                    } else if (code.equals("-1")) {
                        ToastUtils.show(context,jsonData.optString("message"));
                        PreferenceHelper.write(context,SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        openActivity(LoginActivity.class);
                    } else {
                        ToastUtils.show(context,jsonData.optString("message"));
                        // Same rollback as onError: a rejected value is replaced by the last saved
                        // one in both the field and the adapter.
                        mFrequency = mSavedFrequency;
                        mAdapter.setSelectId(mFrequency);
                    }
                }
            });
        }
    }
}
