/*
 * Lists the user's group chats and opens a chat for the tapped row. onResume loads the list only
 * while mGetData is set: on the first resume, and again after the server reports errorCode "-1",
 * which marks the user as logged out and opens the login screen. The fetch calls the friend list
 * endpoint with type=2 and keeps only entries whose is_company is "2". A "no data" footer is shown
 * when none remain. Tapping a row refreshes the chat library's cached group info and starts a
 * group chat with that row's id and name.
 */
package cn.raltevo.user.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.GroupAdapter;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.ChatFriendEntity;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/*@群聊*/

public class GroupActivity extends BaseActivity {

    @BindView(R.id.lv_group)
    ListView mLvGroup;

    /**
     * True at start so the first onResume loads. It is cleared once a load begins and set again
     * only on errorCode "-1", so returning from other screens does not refetch.
     */
    private boolean mGetData = true;
    private TextView mTvFoot;
    private ProgressBar mPbFoot;
    private View mFootView;

    private List<ChatFriendEntity> mList = new ArrayList<>();
    private GroupAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        ButterKnife.bind(this);
        new TitleUtils(this, "群聊");
        initFoot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mGetData) {
            // A new adapter and click listener are set on each load, which also restores the
            // listener that the empty-list branch removes.
            initAdapter();
            mList.clear();
            mAdapter.notifyDataSetChanged();
            getFriendsList();
            mGetData = false;
        }
    }

    /**
     * The footer is built once here but is added to the list only when a load ends with no groups.
     */
    private void initFoot() {
        mFootView = View.inflate(context, R.layout.view_list_foot, null);
        mTvFoot = (TextView) mFootView.findViewById(R.id.tv_foot);
        mPbFoot = (ProgressBar) mFootView.findViewById(R.id.pb_foot);
        mPbFoot.setVisibility(View.GONE);
        mTvFoot.setText("暂无数据...");
    }

    private void initAdapter() {
        mAdapter = new GroupAdapter(context, mList);
        mLvGroup.setAdapter(mAdapter);
        mLvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String userId = mList.get(position).getId();
                String userName = mList.get(position).getName();
                String avatar = mList.get(position).getPic();

                // The cache is refreshed only when both id and name are present, but the chat
                // opens either way. The avatar is appended as-is, e.g. "a.png" becomes
                // IMAGE_ROOT_GROUP + "a.png".
                if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(userName)) {
                    RongIM.getInstance().refreshGroupInfoCache(new Group(userId, userName, Uri.parse(Url.IMAGE_ROOT_GROUP + avatar)));
                }

                RongIM.getInstance().startGroupChat(GroupActivity.this, mList.get(position).getId(), mList.get(position).getName());
            }
        });
    }

    private void getFriendsList() {
        // Without a network the load is skipped, yet onResume still clears mGetData, so later
        // resumes do not retry.
        if (!checkNet()) {
            return;
        }
        showProgress();
        OkHttpUtils.get().url(Url.FRIEND_LIST + getToken() + "&type=2").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                closeProgress();
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if (errorCode.equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JsonData friend = data.optJson(i);
                            String tag = friend.optString("tag");
                            String name = friend.optString("name");
                            String photo = friend.optString("avatar");
                            String type = friend.optString("is_company");
                            // Only entries whose is_company is "2" are read. Other entries are
                            // skipped.
                            if (!type.equals("2")) {
                                continue;
                            }
                            ChatFriendEntity entity = new ChatFriendEntity(tag, checkNull(name), photo, type);
                            mList.add(entity);
                        }
                        mAdapter.notifyDataSetChanged();
                        // The footer appears only when a successful reply has a non-empty data
                        // array that yields no groups. The row listener is removed so that a tap
                        // on the footer cannot reach the handler, which would index past the empty
                        // list.
                        if (mList.size() == 0) {
                            mLvGroup.setOnItemClickListener(null);
                            mLvGroup.addFooterView(mFootView);
                            mLvGroup.setDividerHeight(0);
                        }
                    }
                } else if (errorCode.equals("-1")) {
                    // Resetting mGetData makes the list reload on the next resume, e.g. after
                    // returning from login.
                    mGetData = true;
                    showToast(jsonData.optString("message"));
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    openActivity(LoginActivity.class);
                } else {
                    showToast(jsonData.optString("message"));
                }
            }
        });
    }
}
