// Stand-in for the WeChat SDK (a sign-in and billing service): a text to share.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;
}
