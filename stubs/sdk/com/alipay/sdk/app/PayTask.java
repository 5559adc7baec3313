// Stand-in for the Alipay SDK (a billing service): every payment comes back as not made, cancelled by the user.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers at once, in Alipay's result format, with status 6001 (cancelled by the user). */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户取消支付};result={}";
    }

    public String getVersion() {
        return "stand-in";
    }
}
