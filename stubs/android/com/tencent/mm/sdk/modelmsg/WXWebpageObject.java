/* Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): only the members the app calls. */
package com.tencent.mm.sdk.modelmsg;

/** A web page to share. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
