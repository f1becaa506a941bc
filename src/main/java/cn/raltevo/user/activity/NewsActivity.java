/*
 * Hosts the messages screen, where two tab buttons switch a content frame between the chat
 * library's conversation list and a friends fragment, and a badge marks pending friend requests.
 * onCreate binds views, registers for events and recovers any existing fragments by tag. onResume
 * and the tab clicks both go through setTip, which hides both fragments, restyles the buttons and
 * adds or shows the chosen one in one transaction. getNewFriends asks the server for friend
 * requests with the stored token, but only while the messages tab is active; it sets the badge and
 * a logged-in flag, or opens the login screen on an error code. mIndex holds the last chosen tab
 * and is shared by setTip, onResume and getNewFriends.
 */
package cn.raltevo.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.base.AppManager;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventFactory;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.fragment.ChatFriendFragment;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsActivity extends FragmentActivity {

    @BindView(R.id.content)
    FrameLayout mContent;
    @BindView(R.id.btn_chat_msg)
    Button mBtnChatMsg;
    @BindView(R.id.btn_chat_friend)
    Button mBtnChatFriend;
    @BindView(R.id.tv_count)
    TextView mTvCount;

    /**
     * Created lazily in setTip or recovered by tag in onCreate; null means not yet added to the
     * frame.
     */
    private ChatFriendFragment mChatFriendFragment;
    private ConversationListFragment mChatMsgFragment;

    private FragmentManager mFragmentManager;
    /**
     * Current tab, 1 for messages and 2 for friends; starting at 1 makes the first resume open
     * messages.
     */
    private int mIndex = 1;

    /**
     * Time in milliseconds of the last back press; at 0, the first press only shows the toast,
     * because 0 + 2000 is below the current time.
     */
    private long mBackPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        //取得fragment的管理者
        mFragmentManager = getSupportFragmentManager();
        // Recovering by the tags used in setTip keeps it from adding a second copy of a fragment
        // that the manager already holds after recreation.
        mChatMsgFragment = (ConversationListFragment) mFragmentManager.findFragmentByTag("chat_msg");
        mChatFriendFragment = (ChatFriendFragment) mFragmentManager.findFragmentByTag("chat_friend");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate never picks a tab, so this call also builds the first one, and later resumes
        // reapply the last tab.
        setTip(mIndex);
        Constant.mImgBackUp.setVisibility(View.GONE);
        // The stored group id is forwarded once as an event and then reset to empty, so later
        // resumes don't resend it.
        if (!StringUtils.isEmpty(Constant.NOT_IN_GROUP_ID))
        {
            EventFactory.sendNotInGroup(Constant.NOT_IN_GROUP_ID);
            Constant.NOT_IN_GROUP_ID = "";
        }
        // Refreshes the friend request badge on every resume; it is skipped when the friends tab
        // is active.
        getNewFriends();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.img_search, R.id.btn_chat_msg, R.id.btn_chat_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                Intent intent = new Intent(this, ChatSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_chat_msg:
                // setTip sets mIndex to 1 first, so the request in getNewFriends runs rather than
                // being skipped.
                setTip(1);
                getNewFriends();
                break;
            case R.id.btn_chat_friend:
                // The badge is hidden as soon as the friends tab opens.
                mTvCount.setVisibility(View.GONE);
                setTip(2);
                break;
        }
    }

    /**
     * 设置选项卡
     *
     * @param index 1：消息，2：好友
     */
    private void setTip(int index) {

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // Hiding both fragments first leaves only the chosen one visible once the transaction
        // commits.
        hideFragment(fragmentTransaction);
        Uri uri;
        switch (index) {
            case 1: //消息页面
                mIndex = 1;
                clickMessage();
                if (mChatMsgFragment == null) {
                    mChatMsgFragment = new ConversationListFragment();
                    // A new list gets its URI before it is added under the tag that onCreate looks
                    // up.
                    uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                            .appendPath("conversationlist")
                            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//该会话非聚合显示
                            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                            .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                            .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                            .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                            .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                            .build();
                    mChatMsgFragment.setUri(uri);
                    fragmentTransaction.add(R.id.content, mChatMsgFragment, "chat_msg");
                } else {
                    // The same URI is reset on an existing list each time the tab is shown again.
                    uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                            .appendPath("conversationlist")
                            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//该会话非聚合显示
                            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                            .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                            .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                            .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                            .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                            .build();
                    mChatMsgFragment.setUri(uri);
                    fragmentTransaction.show(mChatMsgFragment);
                }

                //置顶客服会话
                RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, Constant.SERVICE_ID, new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        // Pins the conversation with the fixed service id only if it exists and is
                        // not already on top, and passes no callback for the pin itself.
                        if (conversation != null && !conversation.isTop())
                            RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE,
                                    Constant.SERVICE_ID, true, null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
            case 2: //联系人页面
                mIndex = 2;
                clickContact();
                // A new friends fragment is added under the tag recovered in onCreate.
                if (mChatFriendFragment == null) {
                    mChatFriendFragment = new ChatFriendFragment();
                    fragmentTransaction.add(R.id.content, mChatFriendFragment, "chat_friend");
                } else {
                    // An existing fragment is told to reload its contacts before it is shown; a
                    // newly added one gets no such event.
                    EventFactory.sendRefreshContacts();
                    fragmentTransaction.show(mChatFriendFragment);
                }
                break;
        }
        // Hide, add and show happen in one commit, so the frame never shows both fragments.
        fragmentTransaction.commit();
    }

    /**
     * 隐藏Fragment
     *
     * @param fragmentTransaction
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        // Either fragment may still be null if its tab has never been opened.
        if (mChatMsgFragment != null) {
            fragmentTransaction.hide(mChatMsgFragment);
        }
        if (mChatFriendFragment != null) {
            fragmentTransaction.hide(mChatFriendFragment);
        }

    }

    /**
     * 点击消息
     */
    private void clickMessage() {
        // Messages is active: orange left button with white text, white right button with orange
        // text.
        mBtnChatMsg.setBackgroundResource(R.drawable.btn_orange_left_radius);
        mBtnChatMsg.setTextColor(ContextCompat.getColor(this,R.color.white));
        mBtnChatFriend.setBackgroundResource(R.drawable.btn_write_right_radius);
        mBtnChatFriend.setTextColor(ContextCompat.getColor(this,R.color.orange));
    }

    /**
     * 点击好友
     */
    private void clickContact() {
        // The mirror of clickMessage, making the right button orange and the left one white.
        mBtnChatMsg.setBackgroundResource(R.drawable.btn_write_left_radius);
        mBtnChatMsg.setTextColor(ContextCompat.getColor(this,R.color.orange));
        mBtnChatFriend.setBackgroundResource(R.drawable.btn_orange_right_radius);
        mBtnChatFriend.setTextColor(ContextCompat.getColor(this,R.color.white));

    }

    /**
     * 获取好友请求
     */
    private void getNewFriends() {

        // On the friends tab no request is sent and the badge stays hidden.
        if (mIndex == 2) {
            mTvCount.setVisibility(View.GONE);
        } else {

            // The query is the FRIEND_LIST prefix, then the stored token, then "&type=1".
            OkHttpUtils
                    .get()
                    .url(Url.FRIEND_LIST + getToken() + "&type=1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request hides the badge and stores the user as not logged
                            // in.
                            mTvCount.setVisibility(View.GONE);
                            PreferenceHelper.write(NewsActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.HAS_LOGGED, false);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JsonData jsonData = JsonData.create(response);
                            // An errorCode of "0" counts as success; the badge shows only when
                            // "data" is present and non-empty.
                            if (jsonData.optString("errorCode").equals("0")) {
                                PreferenceHelper.write(NewsActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                                        SPConstants.HAS_LOGGED, true);
                                JsonData data = jsonData.optJson("data");
                                if (data != null && data.length() > 0) {
                                    mTvCount.setVisibility(View.VISIBLE);
                                } else {
                                    mTvCount.setVisibility(View.GONE);
                                }
                            } else {
                                // Any other code marks the user logged out, shows the server's
                                // message and starts the login screen, while this activity stays
                                // open.
                                mTvCount.setVisibility(View.GONE);
                                PreferenceHelper.write(NewsActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                                        SPConstants.HAS_LOGGED, false);
                                ToastUtils.show(NewsActivity.this, jsonData.optString("message"));
                                Intent intent = new Intent(NewsActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
        }
    }

    /**
     * 点击手机back键,两秒内再次点击则退出应用
     */
    @Override
    public void onBackPressed() {

        // Two presses less than 2000 ms apart exit the app; with a press at 10000, one at 11500
        // exits (12000 > 11500), but one at 12500 only shows the toast again.
        if (mBackPressed + 2000 > System.currentTimeMillis())
            AppManager.getInstance().AppExit(getApplicationContext());
        else
            ToastUtils.show(NewsActivity.this, "再按一次退出应用！");
        // Updated on every press, so the window always counts from the most recent press.
        mBackPressed = System.currentTimeMillis();
    }

    /**
     * 获取token
     */
    public String getToken() {
        // Reads the "token" entry from the shared preferences file named in SPConstants.
        String mToken = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME,
                "token");
        return mToken;
    }

    /**
     * Receives Event<Integer> posts only while registered, that is between onCreate and onDestroy.
     */
    @Subscribe
    public void onEventMainThread(Event<Integer> event) {
        if (event.getEventType() == EventType.NOT_LOGIN) {
        }
    }
}
