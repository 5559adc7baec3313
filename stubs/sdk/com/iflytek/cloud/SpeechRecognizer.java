// Stand-in for the iFlytek speech recognizer (a device): there is no microphone, so it hears nothing.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public void cancel() {
    }

    public void destroy() {
    }
}
