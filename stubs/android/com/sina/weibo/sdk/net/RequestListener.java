/* Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): only the members the app calls. */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/** The answer to a Weibo open API request. */
public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
