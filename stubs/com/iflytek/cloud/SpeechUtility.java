// Stand-in for the iFlytek cloud speech SDK, which can't be had here: the engine set up once
// for the application that creates it, with its app id.
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

public class SpeechUtility {
    private static SpeechUtility utility;

    private final Context appContext;

    private SpeechUtility(Context appContext) {
        this.appContext = appContext;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        Log.i("SpeechUtility", "created with " + params);
        utility = new SpeechUtility(context.getApplicationContext());
        return utility;
    }

    /** Whether createUtility has run for the application that the context belongs to. */
    static boolean isCreatedFor(Context context) {
        return utility != null && utility.appContext == context.getApplicationContext();
    }
}
