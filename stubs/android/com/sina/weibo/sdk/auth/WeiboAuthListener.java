/* Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): only the members the app calls. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/** The outcome of a Weibo authorisation. */
public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
