/*
 * Base for Weibo OpenAPI calls: a subclass keeps the context, app key and OAuth2 token given at
 * construction, and sends each request through requestAsync. That method adds the token to the
 * request's parameters and hands the request to the SDK's asynchronous runner.
 */
package cn.raltevo.user.utils;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 微博 OpenAPI 的基类：请求时带上 access_token
 */
public abstract class AbsOpenAPI {

    protected Context mContext;
    protected String mAppKey;
    protected Oauth2AccessToken mAccessToken;

    public AbsOpenAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        mContext = context;
        mAppKey = appKey;
        mAccessToken = accessToken;
    }

    protected void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        // If any argument or the token is null, the request is dropped silently and the listener
        // never hears back.
        if (null == mAccessToken || null == url || null == params || null == httpMethod || null == listener) {
            return;
        }
        // This writes into the caller's own parameter object, so the token stays in it after the
        // call.
        params.put("access_token", mAccessToken.getToken());
        new AsyncWeiboRunner(mContext).requestAsync(url, params, httpMethod, listener);
    }
}
