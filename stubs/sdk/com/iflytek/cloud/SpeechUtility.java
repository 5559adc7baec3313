// Stand-in for the iFlytek speech SDK (a device): start-up of the engine, which needs nothing here.
package com.iflytek.cloud;

import android.content.Context;

public final class SpeechUtility {

    private SpeechUtility() {
    }

    public static void createUtility(Context context, String params) {
    }
}
