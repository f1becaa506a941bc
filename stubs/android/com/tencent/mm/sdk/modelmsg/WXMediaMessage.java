/* Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): only the members the app calls. */
package com.tencent.mm.sdk.modelmsg;

/** A message to share: title, description, thumbnail and its media object. */
public class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject object) {
        this.mediaObject = object;
    }
}
