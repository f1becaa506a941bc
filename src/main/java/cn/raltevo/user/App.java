package cn.raltevo.user;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import okhttp3.Call;

/**
 * The application: starts the chat client (RongIM) on the app's chat server and gives it the
 * names and portraits of chat users and groups. {@link #connectChat} connects the logged-in user.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RongIMClient.setServerInfo(Url.CHAT_SERVER, null);
        RongIM.init(this);
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                loadUserInfo(App.this, userId);
                return null;
            }
        }, true);
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                loadGroupInfo(App.this, groupId);
                return null;
            }
        }, true);
    }

    /** Connects the chat with the chat token of the user whose login token is stored (after log in). */
    public static void connectChat(Context context) {
        String token = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
        if (token.isEmpty()) {
            return;
        }
        OkHttpUtils.get().url(Url.CHAT_TOKEN + token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                if (jsonData.optString("errorCode").equals("0")) {
                    RongIM.connect(jsonData.optJson("data").optString("token"), new RongIMClient.ConnectCallback() {
                        @Override
                        public void onSuccess(String userId) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }

                        @Override
                        public void onTokenIncorrect() {
                        }
                    });
                }
            }
        });
    }

    /** Asks the server for a chat user's name and portrait and hands them to the chat's cache. */
    private static void loadUserInfo(Context context, final String tag) {
        getData(context, Url.FRIEND_INFO, "&friend_user_tag=" + tag, new DataCallback() {
            @Override
            public void onData(JsonData data) {
                String name = data.optString("is_company").equals("1") && !data.optString("short_name").isEmpty()
                        ? data.optString("short_name") : data.optString("name");
                if (!name.isEmpty()) {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(tag, name,
                            Uri.parse(Url.IMAGE_ROOT + data.optString("avatar"))));
                }
            }
        });
    }

    /** Asks the server for a chat group's name and portrait and hands them to the chat's cache. */
    private static void loadGroupInfo(Context context, final String groupId) {
        getData(context, Url.GET_GROUP_INFO, "&rongyunid=" + groupId + "&is_member=1", new DataCallback() {
            @Override
            public void onData(JsonData data) {
                JsonData info = data.optJson("info");
                if (!info.optString("name").isEmpty()) {
                    RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, info.optString("name"),
                            Uri.parse(info.optString("avatar"))));
                }
            }
        });
    }

    private interface DataCallback {
        void onData(JsonData data);
    }

    /** GETs url + the stored login token + query and hands the answer's data on (nothing when it fails). */
    private static void getData(Context context, String url, String query, final DataCallback callback) {
        String token = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
        OkHttpUtils.get().url(url + token + query).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onData(JsonData.create(response).optJson("data"));
            }
        });
    }
}
