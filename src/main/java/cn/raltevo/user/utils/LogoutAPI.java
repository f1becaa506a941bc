package cn.raltevo.user.utils;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 注销授权
 */
public class LogoutAPI extends AbsOpenAPI {

    private static final String REVOKE_OAUTH_URL = "https://api.weibo.com/oauth2/revokeoauth2";

    /**
     * 注销 API 构造函数。
     *
     * @param context 请求上下文
     * @param appKey  应用的appKey
     * @param accessToken accessToken
     */
    public LogoutAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    /**
     * 异步注销 oauth2 授权。
     *
     * @param listener 异步请求回调接口
     */
    public void logout(RequestListener listener) {
        // Only the app key is sent. The token and request come from AbsOpenAPI, and the result
        // arrives on the listener, not as a return value.
        WeiboParameters params = new WeiboParameters(mAppKey);
        requestAsync(REVOKE_OAUTH_URL, params, "POST", listener);
    }
}
