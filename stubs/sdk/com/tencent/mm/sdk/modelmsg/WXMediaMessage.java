// Stand-in for the WeChat SDK (a sign-in and billing service): the message a share request carries.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** What the message carries: a text or a web page. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
