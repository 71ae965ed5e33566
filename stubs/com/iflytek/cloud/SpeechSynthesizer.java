// Stand-in for the iFlytek cloud speech SDK, which can't be had here: it reports its init code
// (0 once SpeechUtility.createUtility has run, nonzero otherwise), keeps the parameters set on
// it, and logs the text it is told to say with them under the tag "SpeechSynthesizer".
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpeechSynthesizer {
    /** Init code reported when no SpeechUtility was created. */
    public static final int ERROR_NOT_CREATED = 1;

    private final Map<String, String> params = new LinkedHashMap<>();

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        listener.onInit(SpeechUtility.isCreatedFor(context) ? 0 : ERROR_NOT_CREATED);
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startSpeaking(String text, Object listener) {
        Log.i("SpeechSynthesizer", "speak " + text + " " + params);
        return 0;
    }
}
