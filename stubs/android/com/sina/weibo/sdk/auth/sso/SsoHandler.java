/*
 * Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): only the members the app calls.
 * Weibo is a sign-in service; this stand-in plays the Weibo app on this device: an authorisation
 * answers, on the main thread, with a token for this device's Weibo account (uid "wb" + the device id).
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
    }

    public void authorize(final WeiboAuthListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        final Bundle values = new Bundle();
        values.putString("uid", "wb" + (device == null ? "device" : device));
        values.putString("access_token", "wbtoken" + System.currentTimeMillis());
        values.putString("expires_in", "157679999");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** The answer went straight to the listener, so there is no activity result to read. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
