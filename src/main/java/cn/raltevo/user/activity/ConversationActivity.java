/*
 * Shows one chat inside an embedded conversation fragment under the app's own title bar. The
 * chat's type and target id come from the data URI of the launching intent. On first start the URI
 * is parsed: a group chat fetches group info from the server and adds the fragment only when that
 * reply succeeds, while other chats add it at once. A chat with the service account gets its own
 * message-click routing, which opens app screens from a JSON extra on text messages. The chat SDK
 * listeners, the location provider and the event-bus subscription are set up here, and onResume
 * answers any pending location request once the map screen returns.
 */
package cn.raltevo.user.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventFactory;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.fragment.ConversationFragmentEx;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConversationActivity extends FragmentActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_group_member)
    ImageView mImgGroupMember;
    /**
     * Null until enterFragment runs; onKeyDown checks it before asking it about back handling or
     * location sharing.
     */
    ConversationFragmentEx fragment;

    /**
     * Read from the targetId query parameter of the intent URI; it also serves as the group id for
     * the member screen and the group-info request.
     */
    private String mTargetId;
    /**
     * Stays null until the intent URI has been parsed, and that is what onStart tests.
     */
    private Conversation.ConversationType mConversationType;
    /**
     * Set by the location provider and answered, then cleared, in onResume.
     */
    private RongIM.LocationProvider.LocationCallback mLocationCallback;
    /**
     * Passed to ConversationFragmentEx.newFragment when the fragment is made, so it must be set
     * before enterFragment runs: true for the service chat, and taken from the server's
     * is_full_gag flag for a group.
     */
    private boolean mHideExtension = false;


    /**
     * Sets up only what does not depend on the intent: views, the event subscription and the
     * location provider; the chat itself is built in onStart.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; while registered, RELOAD events close this screen.
        EventBus.getDefault().register(this);
        // The chat's location button: the current fix becomes the place to send, shown on the map;
        // it is sent on return (onResume).
        RongIM.setLocationProvider(new RongIM.LocationProvider() {
            @Override
            public void onStartLocation(Context context, LocationCallback locationCallback) {
                mLocationCallback = locationCallback;
                // onResume builds the message from these copies (mLatMess, mLonMess, mNowPlace),
                // not from mLat and mLon, which it checks only for a zero fix.
                Constant.mLatMess = Constant.mLat;
                Constant.mLonMess = Constant.mLon;
                Constant.mNowPlace = Constant.mAddress;
                Intent intent = new Intent(context, ShowMessageMapActivity.class);
                // The map screen receives the same coordinates and place name as extras.
                intent.putExtra("lon", Constant.mLonMess).putExtra("lat", Constant.mLatMess).putExtra("place", Constant.mNowPlace);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only the first onStart sets the chat up, so a return to the screen adds no second
        // fragment, group request or listeners.
        if (mConversationType == null)
            getIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Parses a URI ending in /conversation/<type> with targetId and title parameters, chooses a
     * set-up branch by conversation type, and then, for the service account, replaces the click
     * listener. With no intent data nothing is set, so onStart tries again on the next start.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            mTargetId = intent.getData().getQueryParameter("targetId");
            String title = intent.getData().getQueryParameter("title");
            RongExtensionManager.getInstance().getExtensionModules();

            // The last path segment is upper-cased to match the enum constant, so group becomes
            // GROUP; a segment with no matching constant makes valueOf throw
            // IllegalArgumentException.
            mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));

            // Group chats wait for getData: the fragment is added from its success reply, and the
            // title comes from the group name and member count rather than from the URI.
            if (mConversationType == Conversation.ConversationType.GROUP) {
                mImgGroupMember.setVisibility(View.VISIBLE);
                getData();
                // Every outgoing message passes through unchanged; the listener only watches send
                // results.
                RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                    @Override
                    public Message onSend(Message message) {
                        return message;
                    }

                    @Override
                    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                        Log.e("Main", "onSent: sentMessageErrorCode == " + sentMessageErrorCode);
                        // NOT_IN_GROUP stores this chat's id in the shared
                        // Constant.NOT_IN_GROUP_ID, the same field that getData sets when the
                        // server answers errorCode 1.
                        if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
                            Constant.NOT_IN_GROUP_ID = mTargetId;
                        }
                        // Returning false here leaves the SDK's own handling of the send result in
                        // place.
                        return false;
                    }
                });
                // In a group, tapping an avatar looks that user up on the server and opens a
                // profile screen; if the target is also the service account, the listener set
                // further down replaces this one.
                RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
                    @Override
                    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, final UserInfo userInfo) {
                        // The tapped user's id is appended as friend_user_tag after the token; a
                        // failed request is ignored and opens nothing.
                        OkHttpUtils.get()
                                .url(Url.FRIEND_INFO + getToken() + "&friend_user_tag=" + userInfo.getUserId())
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                JsonData jsonData = JsonData.create(response);
                                String errorCode = jsonData.optString("errorCode");
                                if (errorCode.equals("0")) {
                                    JsonData data = jsonData.optJson("data");
                                    // A screen opens only when data is present and non-empty.
                                    if (null != data && data.length() > 0) {
                                        // For a non-company user, friend_status 2 opens the
                                        // people-detail screen. Otherwise the resume screen opens
                                        // only when the tapped id equals the signed-in user's
                                        // stored TAG, and anyone else gets people-detail. A
                                        // company user (is_company 1) always gets the resume
                                        // screen; any other is_company value opens nothing.
                                        if (data.optString("is_company").equals("0")) {
                                            String mFriendStatus = data.optString("friend_status");
                                            String mFriend_username = data.optString("name");
                                            if (mFriendStatus.equals("2")) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("tag", userInfo.getUserId());
                                                Intent intent = new Intent(ConversationActivity.this, SearchPeopleDetailActivity.class);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                String my_tag = PreferenceHelper.readString(ConversationActivity.this,
                                                        SPConstants.SHARED_PREFERENCE_NAME, "TAG", "");
                                                if (my_tag.equals(userInfo.getUserId())) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("tag", userInfo.getUserId());
                                                    bundle.putString("from", "2");
                                                    Intent intent = new Intent(ConversationActivity.this, ResumeActivity.class);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                } else {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("tag", userInfo.getUserId());
                                                    Intent intent = new Intent(ConversationActivity.this, SearchPeopleDetailActivity.class);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                            }
                                        } else if (data.optString("is_company").equals("1")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("tag", userInfo.getUserId());
                                            bundle.putString("from", "2");
                                            Intent intent = new Intent(ConversationActivity.this, ResumeActivity.class);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }
                                } else if (errorCode.equals("-1")) {
                                    ToastUtils.show(ConversationActivity.this, jsonData.optString("message"));
                                    PreferenceHelper.write(ConversationActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                                    Intent intent = new Intent(ConversationActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.show(ConversationActivity.this, jsonData.optString("message"));
                                }
                            }
                        });
                        // Returns true at once, before the request answers, so the tap counts as
                        // handled by this listener.
                        return true;
                    }

                    @Override
                    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                        return false;
                    }

                    @Override
                    public boolean onMessageClick(final Context context, View view, Message message) {
                        return false;
                    }

                    @Override
                    public boolean onMessageLinkClick(Context context, String s) {
                        return false;
                    }

                    @Override
                    public boolean onMessageLongClick(Context context, View view, Message message) {
                        return false;
                    }
                });

            } else {
                // Non-group chats take the title straight from the URI's title parameter and add
                // the fragment at once.
                mTvTitle.setText(title);
                mImgGroupMember.setVisibility(View.GONE);
                enterFragment(mConversationType, mTargetId);
            }
            // Runs for any conversation type; mHideExtension is set before enterFragment so that
            // the service chat's fragment is built with it true.
            if (mTargetId.equals(Constant.SERVICE_ID)) {
                mHideExtension = true;
                RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
                    @Override
                    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                        return false;
                    }

                    @Override
                    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                        return false;
                    }

                    // Every branch returns false after acting on the tap.
                    @Override
                    public boolean onMessageClick(final Context context, View view, Message message) {
                        // A TextMessage's extra is JSON with a "show_type" field. Other content
                        // types are left to the SDK's default handling.
                        if (!(message.getContent() instanceof TextMessage)) {
                            return false;
                        }
                        TextMessage msg = (TextMessage) message.getContent();
                        String extra = msg.getExtra();
                        JsonData remark = JsonData.create(extra);
                        Log.e("Main", "remark: " + remark.toString());
                        // Any show_type value not listed falls to the default, which posts home
                        // tab 0 and opens HomeActivity, just as cases 1, 5, 12 and 13 do.
                        switch (remark.optString("show_type")) {
                            case "0":// 外链
                                // type 1 opens the company/job screen with type_id as job_id; any
                                // other type treats type_id as a URL for ExtensionUrlActivity.
                                // flag is added only when is_practice is 1, and this case sets no
                                // intent flags.
                                if (remark.optString("type").equals("1")) {// type=1 企业信息
                                    Bundle bundle = new Bundle();
                                    bundle.putString("job_id", remark.optString("type_id"));
                                    if (remark.optString("is_practice").equals("1")) {
                                        bundle.putString("flag", "1");
                                    }
                                    Intent intent = new Intent(context, JobCompanyActivity.class);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", remark.optString("type_id"));
                                    Intent intent = new Intent(context, ExtensionUrlActivity.class);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                                break;
                            case "1":
                                EventFactory.sendTransitionHomeTab(0);
                                // NEW_TASK lets the start work from a context that may not be an
                                // activity, and CLEAR_TOP closes any screens above an existing
                                // HomeActivity in its task; the tab event is posted before the
                                // start.
                                Intent intent1 = new Intent(context, HomeActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent1);
                                break;
                            case "2":// 实名认证
                                Intent intent2 = new Intent(context, AuthenticationActivity.class);
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent2);
                                break;
                            case "3":// 加入工作组
                                Bundle bundle3 = new Bundle();
                                // Unlike cases 0 and 10, flag is always present here: 1 when
                                // is_practice is 1, otherwise 0. user_job_team_id is passed along
                                // as well.
                                bundle3.putString("job_id", remark.optString("job_id"));
                                bundle3.putString("user_job_team_id", remark.optString("user_job_team_id"));
                                if (remark.optString("is_practice").equals("1")) {
                                    bundle3.putString("flag", "1");
                                } else {
                                    bundle3.putString("flag", "0");
                                }
                                Intent intent3 = new Intent(context, JobCompanyActivity.class);
                                intent3.putExtras(bundle3);
                                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent3);
                                break;
                            case "4":
                                EventFactory.sendTransitionHomeTab(1);
                                // Tab 1 with work event 2; cases 9 and 15 do the same.
                                EventFactory.sendTransitionWork(2);
                                Intent intent4 = new Intent(context, HomeActivity.class);
                                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent4);
                                break;
                            case "5":
                                EventFactory.sendTransitionHomeTab(0);
                                Intent intent5 = new Intent(context, HomeActivity.class);
                                intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent5);
                                break;
                            case "6":
                                // Case 6 starts HomeActivity before posting tab 1, the reverse of
                                // the order the other home cases use.
                                Intent intent6 = new Intent(context, HomeActivity.class);
                                intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent6);
                                EventFactory.sendTransitionHomeTab(1);
                                break;
                            case "7":// 调转我的钱包
                                Intent intent7 = new Intent(context, WalletActivity.class);
                                intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent7);
                                break;
                            case "8":
                                EventFactory.sendTransitionHomeTab(1);
                                // Tab 1 with work event 4, the only case that passes 4.
                                EventFactory.sendTransitionWork(4);
                                Intent intent8 = new Intent(context, HomeActivity.class);
                                intent8.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent8);
                                break;
                            case "9":
                                EventFactory.sendTransitionHomeTab(1);
                                EventFactory.sendTransitionWork(2);
                                Intent intent9 = new Intent(context, HomeActivity.class);
                                intent9.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent9);
                                break;
                            case "10":
                                Bundle bundle10 = new Bundle();
                                bundle10.putString("job_id", remark.optString("job_id"));
                                if (remark.optString("is_practice").equals("1")) {
                                    bundle10.putString("flag", "1");
                                }
                                Intent intent10 = new Intent(context, JobCompanyActivity.class);
                                intent10.putExtras(bundle10);
                                intent10.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent10);
                                break;
                            case "11":
                                Bundle bundle11 = new Bundle();
                                bundle11.putString("job_id", remark.optString("job_id"));
                                // The appeal screen gets both job_id and job_date from the extra.
                                bundle11.putString("job_date", remark.optString("job_date"));
                                Intent intent11 = new Intent(context, AppealActivity.class);
                                intent11.putExtras(bundle11);
                                intent11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent11);
                                break;
                            case "12":
                                EventFactory.sendTransitionHomeTab(0);
                                Intent intent12 = new Intent(context, HomeActivity.class);
                                intent12.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent12);
                                break;
                            case "13":
                                EventFactory.sendTransitionHomeTab(0);
                                Intent intent13 = new Intent(context, HomeActivity.class);
                                intent13.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent13);
                                break;
                            case "14":// 岗位签到
                                Bundle bundle14 = new Bundle();
                                bundle14.putString("job_id", remark.optString("job_id"));
                                // tag is fixed at 1 for FieldSignActivity.
                                bundle14.putString("tag", "1");
                                Intent intent14 = new Intent(context, FieldSignActivity.class);
                                intent14.putExtras(bundle14);
                                intent14.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent14);
                                break;
                            case "15":
                                EventFactory.sendTransitionHomeTab(1);
                                EventFactory.sendTransitionWork(2);
                                Intent intent15 = new Intent(context, HomeActivity.class);
                                intent15.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent15);
                                break;
                            default:// 调转首页
                                EventFactory.sendTransitionHomeTab(0);
                                Intent intent = new Intent(context, HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                                break;
                        }
                        return false;
                    }

                    @Override
                    public boolean onMessageLinkClick(Context context, String link) {
                        // In the service chat, link taps return true, whereas the group listener
                        // returns false.
                        return true;
                    }

                    @Override
                    public boolean onMessageLongClick(Context context, View view, Message message) {
                        return false;
                    }
                });
                enterFragment(mConversationType, mTargetId);
            }
        }

    }

    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        fragment = ConversationFragmentEx.newFragment(mHideExtension);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        fragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.conversation, fragment);
        // The group-info answer can arrive after the screen was stopped or left.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Back goes to the fragment first. Only if the fragment does not consume it does the activity
     * either show the quit-location-sharing dialog, returning true, or finish. In every other case
     * false is returned, including when the fragment is still null.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (fragment != null && !fragment.onBackPressed()) {
                if (fragment.isLocationSharing()) {
                    fragment.showQuitLocationSharingDialog(this);
                    return true;
                }
                ConversationActivity.this.finish();
            }
        }
        return false;
    }
    /**
     * Bound to both views by the generated ViewBinder; the member icon opens GroupMemberActivity
     * with the chat's target id as group_id.
     */
    @OnClick({R.id.llayout_back,R.id.img_group_member})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout_back:
                finish();
                break;
            case R.id.img_group_member:
                Bundle bundle = new Bundle();
                bundle.putString("group_id",mTargetId);
                Intent intent = new Intent(this, GroupMemberActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
    /**
     * Requests the group's info and members with the stored token. onError does nothing, so a
     * failed request leaves the chat with no fragment.
     */
    private void getData() {
        String url = Url.GET_GROUP_INFO + getToken() + "&rongyunid=" + mTargetId + "&is_member=1";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if (errorCode.equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    JsonData info = data.optJson("info");
                    String rongyun_id = info.optString("rongyun_id");
                    String name = info.optString("name");
                    String avatar = info.optString("avatar");
                    String is_full_gag = info.optString("is_full_gag");

                    // The SDK's group cache is refreshed only when both the id and the name are
                    // non-empty; the avatar string is parsed as given.
                    if (!StringUtils.isEmpty(rongyun_id) && !StringUtils.isEmpty(name))
                        RongIM.getInstance().refreshGroupInfoCache(new Group(rongyun_id, name, Uri.parse(avatar)));
                    JsonData member_list = data.optJson("member_list");
                    // With a non-empty member list, the title is the name cut to 8 characters plus
                    // two dots when it is longer, followed by the member count. A 10-character
                    // name ABCDEFGHIJ with 5 members becomes ABCDEFGH.. followed by a count of 5;
                    // a name of 8 or fewer characters is shown whole. With no members the title is
                    // left unchanged.
                    if (null != member_list && member_list.length() > 0) {
                        int number = member_list.length();
                        if (name.length() > 8) {
                            mTvTitle.setText(name.substring(0, 8) + "..  (" + number + "人)");
                        } else {
                            mTvTitle.setText(name + "  (" + number + "人)");
                        }
                    }
                    // is_full_gag 0 hides the input extension and any other value shows it; it is
                    // set before enterFragment, which reads it.
                    if(is_full_gag.equals("0")){
                        mHideExtension = true;
                    }else {
                        mHideExtension = false;
                    }
                    enterFragment(mConversationType, mTargetId);
                }else if (errorCode.equals("-1")) {
                    PreferenceHelper.write(ConversationActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    Intent intent = new Intent(ConversationActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else if(errorCode.equals("1")){
                    Constant.NOT_IN_GROUP_ID = mTargetId;
                    ToastUtils.showToast(ConversationActivity.this,"该群已解散");
                    mImgGroupMember.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Reads the stored login token, falling back to an empty string when none is stored; callers
     * append it directly to request URLs.
     */
    private String getToken() {
        String mToken = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
        return mToken;
    }
    /**
     * Any RELOAD event closes this screen; other event types are ignored.
     */
    @Subscribe
    public void onEventMainThread(Event<Integer> t) {
        if (t.getEventType() == EventType.RELOAD) {
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Set only by onStartLocation, so this runs when the screen resumes after the map screen.
        if (mLocationCallback != null) {
            // A zero latitude or longitude in the current fix counts as no location, and the
            // request fails.
            if (Constant.mLat != 0 && Constant.mLon != 0) {
                // The static map preview lists longitude before latitude: lon 121.5 and lat 31.2
                // give location=121.5,31.2, used as both the centre and marker A.
                Uri uri = Uri.parse("http://restapi.amap.com/v3/staticmap?location=" + Constant.mLonMess + "," + Constant.mLatMess
                        + "&zoom=11&size=400*300&markers=mid,,A:" + Constant.mLonMess + "," + Constant.mLatMess + "&key=YOUR_AMAP_KEY");
                // The message takes latitude first, then longitude, the place name and the preview
                // URI.
                LocationMessage locationMessage = LocationMessage.obtain(Constant.mLatMess, Constant.mLonMess, Constant.mNowPlace, uri);
                mLocationCallback.onSuccess(locationMessage);
            } else {
                mLocationCallback.onFailure("获取位置失败!");
            }
            // Answered once, so a later return does not send it again.
            mLocationCallback = null;
        }
    }
}
