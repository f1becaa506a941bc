/*
 * Shows the user's chat contacts and a new-friend badge, and opens instant-messaging chats from
 * the list. onCreateView binds the views, builds an adapter over the shared mList and subscribes
 * to the event bus. Each onResume sends two GET requests carrying the login token. The "type=2"
 * reply rebuilds mList and registers group names and pictures with RongIM, and the "type=1" reply
 * only toggles the badge. A REFRESH_CONTACTS event repeats both requests, and an errorCode of "-1"
 * clears the logged-in flag and opens the login screen.
 */
package cn.raltevo.user.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.GroupActivity;
import cn.raltevo.user.activity.LoginActivity;
import cn.raltevo.user.activity.NewFriendsActivity;
import cn.raltevo.user.adapter.ChatFriendAdapter;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.ChatFriendEntity;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatFriendFragment extends BaseFragment{
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.lv_chat)
    ListView mLvChat;
    private ChatFriendAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<ChatFriendEntity> mList=new ArrayList<>();
    private boolean mCanShow=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent passed, the inflated root's layout params are not applied by the
        // inflater.
        View view=inflater.inflate(R.layout.fragment_friend,null);
        ButterKnife.bind(this, view);
        initAdapter();
        // The check is needed because EventBus throws if an already registered subscriber
        // registers again, which would happen when the view is recreated for the same fragment
        // instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from a chat or the new-friends screen
        // refreshes the list and the badge.
        getFriendsList();
        getNewFriends();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mList.clear();
        mAdapter.notifyDataSetChanged();
        // Undoes the registration made in onCreateView; without it the bus would keep calling into
        // this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.rl_new_friend, R.id.ll_group_chat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_new_friend:
                openActivity(NewFriendsActivity.class);
                break;
            case R.id.ll_group_chat:
                openActivity(GroupActivity.class);
                break;
        }
    }

    private void initAdapter(){
        mAdapter=new ChatFriendAdapter(getContext(),mList);
        mLvChat.setAdapter(mAdapter);
        mLvChat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String targetId;
                String title;
                String avatar;
                // A type of "2" opens a group chat; any other value opens a private chat. Both use
                // the entry's id as the RongIM target.
                if(mList.get(position).getType().equals("2")){//聊天群
                    targetId=mList.get(position).getId();
                    title=mList.get(position).getName();
                    avatar=mList.get(position).getPic();
                    RongIM.getInstance().startGroupChat(getActivity(),targetId,title);
                }else{
                    targetId=mList.get(position).getId();
                    title=mList.get(position).getName();
                    avatar=mList.get(position).getPic();
                    // The user cache is refreshed only when both id and name are present. The
                    // avatar URI is Url.IMAGE_ROOT followed by the stored path, so a path "a.png"
                    // becomes IMAGE_ROOT + "a.png".
                    if(!StringUtils.isEmpty(targetId)&&!StringUtils.isEmpty(title))
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetId,title, Uri.parse(Url.IMAGE_ROOT+avatar)));
                    RongIM.getInstance().startPrivateChat(getActivity(),targetId,title);
                }
            }
        });
    }

    private void getFriendsList() {
        if(checkNet()){
            showProgress();
            com.zhy.http.okhttp.OkHttpUtils.get()
                    .url(Url.FRIEND_LIST + getToken() + "&type=2")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network error only the spinner closes; the list keeps what it
                            // showed before.
                            closeProgress();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            closeProgress();
                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            // errorCode is compared as text, so a reply without the key, or with a
                            // different value, falls through to the later branches.
                            if (errorCode.equals("0")) {
                                JsonData jsonData1 = jsonData.optJson("data");
                                // The list is cleared on every successful response, so an empty or
                                // missing array empties the screen.
                                mList.clear();
                                if (jsonData1 != null && jsonData1.length() > 0) {
                                    for (int i = 0; i < jsonData1.length(); i++) {
                                        JsonData jsonData2 = jsonData1.optJson(i);
                                        String tag = jsonData2.optString("tag");
                                        String name = jsonData2.optString("name");
                                        String avatar = jsonData2.optString("avatar");
                                        String is_company=jsonData2.optString("is_company");
                                        ChatFriendEntity chatFriendEntity = new ChatFriendEntity(tag, checkNull(name), avatar,is_company);
                                        // An is_company value of "2" is never added to the list.
                                        // If it has a tag and a name, it is only registered in
                                        // RongIM's group cache, with its picture built from
                                        // Url.IMAGE_ROOT_GROUP plus the avatar path. Every other
                                        // value is listed as a contact.
                                        if(is_company.equals("2")) {//聊天群
                                            if (!StringUtils.isEmpty(tag) && !StringUtils.isEmpty(name)){
                                                RongIM.getInstance().refreshGroupInfoCache(new Group(tag, name, Uri.parse(Url.IMAGE_ROOT_GROUP+avatar)));
                                            }
                                        }else{
                                            mList.add(chatFriendEntity);
                                        }
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            } else if(errorCode.equals("-1")){
                                showToast(jsonData.optString("message"));
                                // Resetting HAS_LOGGED before opening the login screen records
                                // that the stored session is no longer valid.
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED, false);
                                openActivity(LoginActivity.class);
                            }else{
                                showToast(jsonData.optString("message"));
                            }
                        }
                    });
        }
    }

    /**
     * Unlike getFriendsList, this runs without a network check or spinner, since it only drives
     * the badge.
     */
    private void getNewFriends(){
        com.zhy.http.okhttp.OkHttpUtils.get()
                .url(Url.FRIEND_LIST + getToken() + "&type=1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        if(jsonData.optString("errorCode").equals("0")){
                            JsonData jsonData1 = jsonData.optJson("data");
                            // Any non-empty array shows the badge: one pending request shows it
                            // just as ten do. The number itself is never written into the label.
                            if (jsonData1 != null && jsonData1.length() > 0) {
                                mTvCount.setVisibility(View.VISIBLE);
                            }else{
                                mTvCount.setVisibility(View.GONE);
                            }
                        }else{
                            mTvCount.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(Event<Integer> event) {
        if(event.getEventType()== EventType.REFRESH_CONTACTS){
            // Re-entering onResume re-sends both the list and the badge request.
            onResume();//重新加载数据
        }
    }
}
