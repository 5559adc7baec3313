/*
 * Opens the iFlytek recognizer dialog and handles each result it delivers. It extracts the text,
 * stores it in the caller's map under the result's sn, then rewrites the EditText with all stored
 * parts joined. The map is cleared first, so each dictation session starts empty, and recognizer
 * errors show a toast.
 */
package com.pelratix.huairen.utils;

import android.app.Activity;
import android.widget.EditText;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 科大讯飞语音听写: 识别的各句按序号(sn)存入 results, 拼成一句填入输入框
 */
public class SpeechRecognitionTools {

    public void startDictation(Activity activity, final EditText editText, final HashMap<String, String> results,
            SpeechRecognizer iat, RecognizerDialog dialog) {
        // Clearing here drops the text left over from the previous session.
        results.clear();
        dialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                try {
                    // {"sn":1,"ws":[{"cw":[{"w":"北京"}]},...]}: 每个词取第一个候选
                    JSONObject json = new JSONObject(result.getResultString());
                    JSONArray words = json.getJSONArray("ws");
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; i < words.length(); i++) {
                        // Takes only the first candidate of each word.
                        text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
                    }
                    // A result with the same sn overwrites the stored entry, so a repeated segment
                    // is not added twice.
                    results.put(json.optString("sn"), text.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse error, showing whatever parts were stored so far.
                StringBuilder all = new StringBuilder();
                for (String part : results.values()) {
                    all.append(part);
                }
                editText.setText(all.toString());
                // Moves the cursor to the end of the new text.
                editText.setSelection(editText.length());
            }

            @Override
            public void onError(SpeechError error) {
                Tools.showToast("语音识别失败", false);
            }
        });
        dialog.show();
    }
}
