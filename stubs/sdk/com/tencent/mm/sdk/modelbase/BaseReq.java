// Stand-in for the WeChat SDK (a sign-in and billing service): a request to WeChat, named by its transaction.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public boolean checkArgs() {
        return true;
    }
}
