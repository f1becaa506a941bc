/* Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): only the members the app calls. */
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

/** The parameters of a Weibo open API request. */
public class WeiboParameters {
    final Map<String, String> values = new LinkedHashMap<>();

    public WeiboParameters(String appKey) {
        values.put("source", appKey);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }
}
