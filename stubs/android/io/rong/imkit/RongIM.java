// Stand-in for RongCloud IMKit (io.rong.imkit), not the real SDK: only the members the app calls.
// Chat screens are the app's own (ConversationActivity) reached through rong:// URIs.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

public class RongIM {

    public interface UserInfoProvider {
        /** The user's info, or null when it will be given later through refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        /** The group's info, or null when it will be given later through refreshGroupInfoCache. */
        Group getGroupInfo(String groupId);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode code);
    }

    public enum SentMessageErrorCode { UNKNOWN, NOT_IN_GROUP, FORBIDDEN_IN_GROUP }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private static LocationProvider locationProvider;
    private static ConversationBehaviorListener behaviorListener;
    private OnSendMessageListener sendListener;
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Set<String> asked = new HashSet<>();
    private final Set<String> askedGroups = new HashSet<>();
    private final List<Runnable> cacheListeners = new ArrayList<>();

    /**
     * Here init only clears the providers, listeners and caches and logs the client out; unlike
     * RongCloud IMKit, it reads no app key and starts no SDK service.
     */
    public static void init(Context context) {
        userInfoProvider = null;
        groupInfoProvider = null;
        locationProvider = null;
        behaviorListener = null;
        INSTANCE.sendListener = null;
        INSTANCE.users.clear();
        INSTANCE.groups.clear();
        INSTANCE.asked.clear();
        INSTANCE.askedGroups.clear();
        INSTANCE.cacheListeners.clear();
        RongIMClient.getInstance().logout();
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    /**
     * The isCacheUserInfo flag is ignored here, and answers stay in the in-memory map until init,
     * whereas IMKit uses the flag to decide whether it caches provider answers.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /**
     * The isCacheGroupInfo flag is likewise ignored here, unlike IMKit.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        behaviorListener = listener;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
        notifyCache();
    }

    public void refreshGroupInfoCache(Group group) {
        groups.put(group.getId(), group);
        notifyCache();
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetId, title);
    }

    /** Opens the app's conversation screen: rong://pkg/conversation/type?targetId=..&title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId,
                                  String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        start(context, uri);
    }

    /** Opens the app's list of one aggregated conversation type: rong://pkg/subconversationlist?type=.. */
    public void startSubConversationList(Context context, Conversation.ConversationType type) {
        start(context, Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("subconversationlist").appendQueryParameter("type", type.getName()).build());
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendListener = listener;
    }

    public void getConversation(final Conversation.ConversationType type, final String targetId,
                                final RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                Conversation found = null;
                for (Conversation c : list) {
                    if (c.getConversationType() == type && c.getTargetId().equals(targetId)) {
                        found = c;
                    }
                }
                callback.onSuccess(found);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                callback.onError(e);
            }
        });
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, top, changed(callback));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId,
                              RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, changed(callback));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, changed(callback));
    }

    /** Sends through the send listener; the listener hears the outcome (NOT_IN_GROUP etc.). */
    public void sendMessage(Message message, final RongIMClient.ResultCallback<Message> callback) {
        final Message m = sendListener == null ? message : sendListener.onSend(message);
        if (m == null) {
            return;
        }
        RongIMClient.getInstance().sendMessage(m.getConversationType(), m.getTargetId(), m.getContent(),
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message sent) {
                        if (sendListener != null) {
                            sendListener.onSent(sent, null);
                        }
                        callback.onSuccess(sent);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        if (sendListener != null) {
                            sendListener.onSent(m, e == RongIMClient.ErrorCode.NOT_IN_GROUP
                                    ? SentMessageErrorCode.NOT_IN_GROUP
                                    : e == RongIMClient.ErrorCode.FORBIDDEN_IN_GROUP
                                    ? SentMessageErrorCode.FORBIDDEN_IN_GROUP : SentMessageErrorCode.UNKNOWN);
                        }
                        callback.onError(e);
                    }
                });
    }

    /** Tells the chat views that a conversation changed, then hands the result on. */
    private RongIMClient.ResultCallback<Boolean> changed(final RongIMClient.ResultCallback<Boolean> callback) {
        return new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                notifyCache();
                if (callback != null) {
                    callback.onSuccess(ok);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
    }

    // ---- caches for the chat views ----

    /** Cached user info, asking the provider once when absent (null until it answers). */
    public UserInfo getUserInfo(String userId) {
        return cached(users, asked, userId, userInfoProvider == null ? null : userInfoProvider::getUserInfo);
    }

    /** Cached group info, asking the provider once when absent (null until it answers). */
    public Group getGroupInfo(String groupId) {
        return cached(groups, askedGroups, groupId, groupInfoProvider == null ? null : groupInfoProvider::getGroupInfo);
    }

    private static <T> T cached(Map<String, T> cache, Set<String> asked, String id, Function<String, T> provider) {
        T t = cache.get(id);
        if (t == null && provider != null && asked.add(id)) {
            t = provider.apply(id);
            if (t != null) {
                cache.put(id, t);
            }
        }
        return t;
    }

    /** The title a conversation shows: the cached user or group name, else its id. */
    public String getTitle(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.GROUP) {
            Group g = getGroupInfo(targetId);
            return g == null ? targetId : g.getName();
        }
        UserInfo u = getUserInfo(targetId);
        return u == null ? targetId : u.getName();
    }

    /** Runs when cached names or the conversations change. */
    public void addCacheListener(Runnable r) {
        cacheListeners.add(r);
    }

    public void removeCacheListener(Runnable r) {
        cacheListeners.remove(r);
    }

    private void notifyCache() {
        for (Runnable r : new ArrayList<>(cacheListeners)) {
            r.run();
        }
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return behaviorListener;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }
}
