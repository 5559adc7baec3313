// Stand-in for the iFlytek dictation dialog (a device): there is no microphone, so it hears nothing.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;

public class RecognizerDialog {

    public RecognizerDialog(Context context, InitListener listener) {
    }

    public void setListener(RecognizerDialogListener listener) {
    }

    public void show() {
    }
}
