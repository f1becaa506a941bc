/*
 * Lists incoming friend applications and lets the user agree to or refuse each one. onCreate binds
 * the list, sets NewFriendsAdapter over mList and builds an empty-state footer; each onResume
 * clears mList and getData reloads it from Url.FRIEND_LIST. Adapter rows call back through
 * mOnBtnClickListener. updateFriendStatus then sends the choice for the entity at that position
 * and, on errorCode "0", sets its status in place. In both requests errorCode "-1" writes
 * HAS_LOGGED false and opens LoginActivity.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.NewFriendsAdapter;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.ChatFriendEntity;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.ScreenUtils;
import cn.raltevo.user.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NewFriendsActivity extends BaseActivity {

    @BindView(R.id.lv_apply)
    ListView mLvApply;

    /**
     * mList is only changed in place, by clear, add or an entity's setStatus, and each change is
     * followed by notifyDataSetChanged on the adapter built over it.
     */
    private List<ChatFriendEntity> mList = new ArrayList<>();

    /**
     * The footer is built once in initFoot and attached only while the server returns no
     * applications.
     */
    private View mFootView;
    private TextView mTvFoot;
    private ProgressBar mPbFoot;

    private NewFriendsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends);
        ButterKnife.bind(this);

        // initAdapter must have run before onResume, which clears mList and notifies mAdapter.
        initAdapter();
        initFoot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getData appends to mList, so clearing first keeps a reload from duplicating rows shown
        // before.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mList.clear();
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.llayout_back, R.id.llayout_add_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llayout_back:
                finish();
                break;
            case R.id.llayout_add_friend: // 添加好友
                openActivity(ChatSearchActivity.class);
                break;
        }
    }

    // 初始化底部
    private void initFoot() {
        mFootView = View.inflate(context, R.layout.view_list_foot, null);
        mTvFoot = ((TextView) mFootView.findViewById(R.id.tv_foot));
        mPbFoot = ((ProgressBar) mFootView.findViewById(R.id.pb_foot));

        // The footer serves as an empty-state label, so its progress bar stays hidden.
        mPbFoot.setVisibility(View.GONE);
        mTvFoot.setText("暂无数据...");
    }

    // 初始化适配器
    private void initAdapter() {
        mAdapter = new NewFriendsAdapter(context, mList, mOnBtnClickListener);
        mLvApply.setAdapter(mAdapter);
    }

    // 获取数据
    private void getData() {
        if (checkNet()) {
            showProgress();
            // The token is appended straight after Url.FRIEND_LIST, followed by the fixed type=1
            // query parameter.
            String url = Url.FRIEND_LIST + getToken() + "&type=1";
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On failure only the progress dialog closes; mList stays empty from onResume
                    // and no footer is added.
                    closeProgress();
                }

                @Override
                public void onResponse(String response, int id) {
                    closeProgress();
                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    String message = jsonData.optString("message");
                    if (errorCode.equals("0")) {
                        // The footer is removed first so that one added by an earlier empty result
                        // does not stay once rows arrive. Each branch then sets the divider to
                        // match: 1 dp with rows and 0 with the footer.
                        mLvApply.removeFooterView(mFootView);
                        mLvApply.setDividerHeight(ScreenUtils.dpToPxInt(context, 1.0F));

                        JsonData data = jsonData.optJson("data");
                        // A missing or zero-length data array counts as no applications.
                        if (data != null && data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                JsonData friendData = data.optJson(i);
                                String tag = friendData.optString("tag");
                                String name = friendData.optString("name");
                                String avatar = friendData.optString("avatar");
                                String isCompany = friendData.optString("is_company");
                                ChatFriendEntity entity = new ChatFriendEntity(tag,
                                        name, avatar, isCompany, "0");
                                mList.add(entity);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mLvApply.addFooterView(mFootView);
                            mLvApply.setDividerHeight(0);
                        }
                    } else if (errorCode.equals("-1")) {
                        showToast(message);
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                SPConstants.HAS_LOGGED, false);
                        openActivity(LoginActivity.class);
                    } else {
                        showToast(message);
                    }
                }
            });
        }
    }

    // 同意或拒绝好友申请
    public NewFriendsAdapter.OnBtnClickListener mOnBtnClickListener = new NewFriendsAdapter
            .OnBtnClickListener() {
        @Override
        public void onAgreeListener(int position) {
            // Agree and refuse differ only in the type sent, "1" or "2".
            updateFriendStatus(position, "1");
        }

        @Override
        public void onRefuseListener(int position) {
            updateFriendStatus(position, "2");
        }
    };

    // 更新好友申请状态
    private void updateFriendStatus(final int position, final String type) {
        if (checkNet()) {
            showProgress("正在提交...");
            // position indexes mList only when the URL is built; the response updates that entry.
            final ChatFriendEntity entity = mList.get(position);
            // For agree, the URL ends with "&friend_user_tag=" plus the entity's id and then
            // "&type=1".
            String url = Url.UPDATE_FRIEND_STATUS + getToken() + "&friend_user_tag=" + entity
                    .getId() + "&type=" + type;
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    closeProgress();
                }

                @Override
                public void onResponse(String response, int id) {
                    closeProgress();
                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    String message = jsonData.optString("message");
                    ToastUtils.show(context, message);
                    if (errorCode.equals("0")) {
                        // Only the tapped entity's status changes and the list redraws, without
                        // reloading from the server.
                        entity.setStatus(type);
                        mAdapter.notifyDataSetChanged();
                    } else if (errorCode.equals("-1")) {
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                SPConstants.HAS_LOGGED, false);
                        // As in getData, "-1" writes HAS_LOGGED false and opens the login screen;
                        // this screen is not finished.
                        openActivity(LoginActivity.class);
                    }
                }
            });
        }
    }
}
