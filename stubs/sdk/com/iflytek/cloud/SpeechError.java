// Stand-in for the iFlytek speech SDK (a device): a speech error; the stand-in reports none.
package com.iflytek.cloud;

public class SpeechError {

    private SpeechError() {
    }
}
