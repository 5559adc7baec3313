// Stand-in for the iFlytek speech synthesizer (a device): plays no sound, but calls the listeners as speech would.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * startSpeaking reports onSpeakBegin and then onCompleted(null), both from the main looper. A
 * pause holds back the completion until resumeSpeaking; isSpeaking stays true until it is reported.
 */
public class SpeechSynthesizer {

    private static final int SUCCESS = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SynthesizerListener listener;
    private boolean speaking;
    private boolean paused;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            speaking = false;
            listener.onCompleted(null);
        }
    };

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(SUCCESS);
                }
            });
        }
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        // Ignores the key and value and always returns true, where the real synthesizer applies
        // the parameter.
        return true;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        handler.removeCallbacksAndMessages(null);
        this.listener = listener;
        speaking = true;
        paused = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
            }
        });
        // Completion is queued right after begin, with no onBufferProgress or onSpeakProgress
        // between them, unlike the real engine, which reports progress while it plays.
        handler.post(complete);
        return SUCCESS;
    }

    public void pauseSpeaking() {
        if (speaking && !paused) {
            paused = true;
            handler.removeCallbacks(complete);
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (paused) {
            paused = false;
            listener.onSpeakResumed();
            handler.post(complete);
        }
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
        speaking = false;
        paused = false;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void destroy() {
        stopSpeaking();
    }
}
