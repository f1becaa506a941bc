/* Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): only the members the app calls. */
package com.sina.weibo.sdk.exception;

/** A failed Weibo call. */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
