/*
 * Stand-in for the QQ open SDK (com.tencent.tauth): only the members the app calls.
 * QQ is a sign-in service; this stand-in plays QQ on this device: a log-in answers with a token and
 * the openid of this device's QQ account ("qq" + the device id), a share answers success. Answers
 * arrive on the main thread, as QQ's do.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private final Handler main = new Handler(Looper.getMainLooper());
    private String accessToken;
    private long expiresAt;
    private String openId;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Log-in answers come straight to the listener here, so there is no activity result to read. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0)
                    .put("openid", "qq" + (device == null ? "device" : device))
                    .put("access_token", "qqtoken" + System.currentTimeMillis())
                    .put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
        return 0;
    }

    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String id) {
        openId = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
        expiresAt = 0;
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(new JSONObject());
            }
        });
    }
}
