/* Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): only the members the app calls. */
package com.tencent.mm.sdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {
    public String transaction;
}
