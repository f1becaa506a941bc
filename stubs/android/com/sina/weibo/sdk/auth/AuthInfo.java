/* Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): only the members the app calls. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app's Weibo key, redirect address and scope. */
public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
