/*
 * Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): only the members the app calls.
 * Weibo's open API is a sign-in service; no request leaves the device: a token revoke
 * (oauth2/revokeoauth2, the only call the app makes) answers {"result":"true"} on the main thread.
 */
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {

    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(final String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (url.endsWith("/oauth2/revokeoauth2")) {
                    listener.onComplete("{\"result\":\"true\"}");
                } else {
                    listener.onWeiboException(new WeiboException("no network in the stand-in: " + url));
                }
            }
        });
    }
}
