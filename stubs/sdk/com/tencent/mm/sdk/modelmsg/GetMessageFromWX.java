// Stand-in for the WeChat SDK (a sign-in and billing service): a request WeChat passes in, rebuilt from its bundle.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class GetMessageFromWX {

    private GetMessageFromWX() {
    }

    public static class Req extends BaseReq {

        public Req(Bundle bundle) {
            transaction = bundle.getString("transaction");
        }
    }
}
